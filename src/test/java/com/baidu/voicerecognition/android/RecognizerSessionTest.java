/*
 * Exercises RecognizerSession against the ServerRule server's speech and token endpoints.
 * session() installs a wifi network, gives TokenManager a key and secret, and routes every message
 * the session sends into reports by its what code. post() enqueues three pieces, then polls the
 * main looper until a given report has arrived and three chunks have reached the server. The tests
 * check how chunks are numbered and how the final result is read, that a late completion does not
 * end the session twice, that empty streaming segment ends send nothing, and that a refused token
 * gives report 339972.
 */
package com.baidu.voicerecognition.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import clockserver.ServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecognizerSessionTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The handler uses the main looper, so this list only grows while a loop below calls idle();
     * tests read it only after such a call.
     */
    private final List<Integer> reports = new ArrayList<Integer>();

    /** Posts three pieces (2000-byte buffer at 8 kHz, so one chunk each) and waits for the given report. */
    private RecognizerSession post(String apiKey, int until) throws Exception {
        RecognitionParams params = new RecognitionParams();
        params.ptcListEnabled = true;
        RecognizerSession session = session(apiKey, params);
        session.enqueueData(new byte[3000], true, false, false);
        session.enqueueData(new byte[3000], false, false, false);
        session.enqueueData(new byte[500], false, false, true);
        // the three posts run at once: wait for the report and for all three to reach the server
        for (long end = System.currentTimeMillis() + 10000; (!reports.contains(until)
                || server.server().speechIndexes().size() < 3) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return session;
    }

    private RecognizerSession session(String apiKey, RecognitionParams params) {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(wifi);
        TokenManager tokens = TokenManager.getInstance(app);
        // The key and secret are written on the instance that getInstance returns, before the
        // session is built; the empty key passed by the third test goes in here the same way.
        tokens.apiKey = apiKey;
        tokens.secretKey = "secret";
        tokens.clearToken();
        RecognizerSession session = new RecognizerSession(app, params);
        session.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.add(msg.what);
            }
        });
        return session;
    }

    @Test
    public void chunksCountFromOneTheLastIsNegativeAndItsJsonResIsTheResult() throws Exception {
        RecognizerSession session = post("key", 65538);
        // Compared as sets because the three posts run at once and may reach the server in any
        // order; the last chunk's idx is negative, -3.
        assertEquals(new HashSet<String>(Arrays.asList("1", "2", "-3")), new HashSet<String>(server.server().speechIndexes()));
        // 65537 must be the first report, ahead of the 65538 that post() waited for.
        assertEquals(65537, (int) reports.get(0));
        assertEquals(1, session.getResult().items.size());
        // Each result item is itself JSON text: its item array holds the sentence, and its
        // json_res field holds further JSON text whose first result carries the domain.
        JSONObject result = new JSONObject((String) session.getResult().items.get(0));
        assertEquals("每天早上八点提醒我跑步", result.getJSONArray("item").getString(0));
        assertEquals("alarm-dl", new JSONObject(result.getString("json_res")).getJSONArray("results").getJSONObject(0).getString("domain"));

        // once all three are done, a later completion does not end the session again
        for (long end = System.currentTimeMillis() + 10000; session.currentThreadNum > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        reports.clear();
        // reports was cleared just above, so any 65538 seen after this call would come from this
        // call alone.
        RecognizerSession.handlePostMessage(session, Message.obtain(null, 2, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reports.contains(65538));
    }

    @Test
    public void streamingSegmentEndsWithNothingToSendLeaveThePostSlotsFree() throws Exception {
        RecognitionParams params = new RecognitionParams();
        params.streaming = true;
        RecognizerSession session = session("key", params);
        for (int i = 0; i < 3; i++) {
            // Three segment ends with null data and nothing queued, then one 500-byte final piece;
            // only one chunk, idx -1, may reach the server, which shows the empty ends posted
            // nothing.
            session.enqueueData(null, false, true, false);
        }
        session.enqueueData(new byte[500], false, false, true);
        for (long end = System.currentTimeMillis() + 10000; server.server().speechIndexes().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals("[-1]", server.server().speechIndexes().toString());
    }

    @Test
    public void aRefusedTokenIsReportedAsServerError3004() throws Exception {
        // The key is empty, and the awaited report 339972 is the one the test's name ties to
        // server error -3004.
        post("", 339972);
        assertTrue(reports.contains(339972));
    }
}
