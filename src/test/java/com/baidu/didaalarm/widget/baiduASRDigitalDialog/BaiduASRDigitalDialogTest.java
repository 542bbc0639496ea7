/*
 * Drives voice entry end to end. A connected wifi network and a fake microphone are installed,
 * then the main screen's voice button opens BaiduASRDigitalDialog. The main looper is stepped one
 * task at a time until the dialog closes, while the recognizer sends its chunks to the ServerRule
 * server; that server answers the last chunk with a fixed sentence. The test then looks in the
 * main screen's clock list for the clock titled with that sentence and checks its memo word, its
 * period and its time of 08:00.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.MainActivity;
import com.baidu.didaalarm.data.model.Clock;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaiduASRDigitalDialogTest {
    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final FreshAppRule fresh = new FreshAppRule();

    @Test
    public void aReminderSpokenAfterTheHomeScreensVoiceButtonIsSavedAndListed() throws Exception {
        // Type 1 is ConnectivityManager.TYPE_WIFI; this newInstance form takes no type name, so
        // mTypeName is set to "WIFI" by reflection on the next line.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
                .setActiveNetworkInfo(wifi);
        // the microphone: 0.25 s of quiet, 1 s of a loud tone, then quiet (8000 samples a second)
        final int[] samples = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples[0]++) {
                    // Samples 2001 to 9999 are loud, in runs of 8 samples at 3000 and 8 at 0; at
                    // 8000 a second, the first 2000 samples are the 0.25 s of quiet. Because i
                    // restarts at 0 on each read, the on/off pattern restarts at each buffer's
                    // start.
                    audio[offset + i] = (short) (samples[0] > 2000 && samples[0] < 10000 && i % 16 < 8 ? 3000 : 0);
                }
                return size;
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.btn_voice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaiduASRDigitalDialog);
        // the recognizing animation redraws without end: run one task at a time till the dialog closes
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The 20 s limit ends the loop if the dialog never closes, so the assertions below fail
        // instead of the test hanging.
        for (long end = System.currentTimeMillis() + 20000; dialog.isShowing() && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                // An idle looper here means the work is still on other threads (recording,
                // posting), so the loop waits briefly instead of spinning.
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }

        // the server answered the last (negative) chunk with the sentence of its data file
        assertTrue(server.server().speechIndexes().toString().contains("-"));
        ListAdapter rows = ((ListView) main.findViewById(R.id.lv_clocks)).getAdapter();
        Clock clock = null;
        // The last matching row wins; if none matches, clock stays null and the next line throws a
        // NullPointerException.
        for (int i = 0; i < rows.getCount(); i++) {
            if ("每天早上八点提醒我跑步".equals(((Clock) rows.getItem(i)).getTitle())) {
                clock = (Clock) rows.getItem(i);
            }
        }
        assertEquals("跑步", clock.getMemoWord());
        assertEquals(0x11111110, (int) clock.getPeriod());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(clock.getAlarmDateTime());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }
}
