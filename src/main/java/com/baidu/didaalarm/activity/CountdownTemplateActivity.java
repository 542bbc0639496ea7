/*
 * Lets the user pick a countdown length on a ClockPicker, with quick buttons for 1, 5, 15 and 30
 * minutes, and saves it into a card-5 Clock. Picker changes, presets and resets all keep the start
 * button enabled only for a non-zero length, with at most one quick button highlighted.
 * ensureClock writes the length into the clock as the hour, minute and second of today. It also
 * remembers the length in static fields, which readIntentExtras applies to the picker the next
 * time the screen opens in the same process.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.dida.widget.ClockPicker;
import com.baidu.dida.widget.DateChangeListener;
import com.baidu.didaalarm.R;

import java.util.Calendar;

public class CountdownTemplateActivity extends TemplateBaseActivity implements DateChangeListener {
    /**
     * Static, so the last saved length outlives this activity instance. All three start at zero,
     * which leaves start disabled on the first open.
     */
    private static int pickedHours = 0;
    private static int pickedSeconds = 0;
    private static int pickedMinutes = 0;
    ClockPicker clockPicker;
    private Button startButton;
    /**
     * Starts true so the first disableStart call really greys the button. Both toggles act only
     * when the state actually changes.
     */
    private boolean startEnabled = true;
    ImageView oneMinButton;
    ImageView fiveMinButton;
    ImageView fifteenMinButton;
    ImageView thirtyMinButton;
    ImageView[] quickButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown_template);
        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(2 | 16 | 32);
        setupActivity(this, 5L, R.string.countdown_alarm);
        readIntentExtras();
        com.baidu.mobstat.StatService.onEvent(this, "CountdownTemplate_onCreate", getString(R.string.CountdownTemplate_onCreate));
    }

    @Override
    protected final void setupActivity(Activity activity, long cardId, int navResourceId) {
        super.setupActivity(this, cardId, navResourceId);
        initCaptionView();
        clockPicker = (ClockPicker) findViewById(R.id.cp_time);
        clockPicker.setListener(this);
        clockPicker.setHour(0);
        clockPicker.setMinute(0);
        clockPicker.setSecond(0);
        oneMinButton = (ImageView) findViewById(R.id.tv_one_minute);
        oneMinButton.setOnClickListener(new CountdownPreset1Listener(this));
        fiveMinButton = (ImageView) findViewById(R.id.tv_five_minutes);
        fiveMinButton.setOnClickListener(new CountdownPreset5Listener(this));
        fifteenMinButton = (ImageView) findViewById(R.id.tv_fifteen_minutes);
        fifteenMinButton.setOnClickListener(new CountdownPreset15Listener(this));
        thirtyMinButton = (ImageView) findViewById(R.id.tv_thirty_minutes);
        thirtyMinButton.setOnClickListener(new CountdownPreset30Listener(this));
        // Grouped so that toggleQuickButton and onDateChanged can clear every button but one.
        quickButtons = new ImageView[]{oneMinButton, fiveMinButton, fifteenMinButton, thirtyMinButton};
        initRingView();
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new CountdownSaveClickListener(this));
    }

    @Override
    protected final void readIntentExtras() {
        super.readIntentExtras();
        applyTime(pickedHours, pickedMinutes, pickedSeconds);
        // A quick button is highlighted only for an exact whole preset. Example: 0:15:00 selects
        // the 15-minute button, while 0:15:10 selects none.
        if (pickedHours == 0 && pickedSeconds == 0) {
            if (pickedMinutes == 1) {
                oneMinButton.setSelected(true);
            } else if (pickedMinutes == 5) {
                fiveMinButton.setSelected(true);
            } else if (pickedMinutes == 15) {
                fifteenMinButton.setSelected(true);
            } else if (pickedMinutes == 30) {
                thirtyMinButton.setSelected(true);
            }
        }
    }

    @Override
    protected final void ensureClock() {
        super.ensureClock();
        clock.setBanner(String.valueOf(R.drawable.banner_countdown));
        clock.setCardId(5L);
        clock.setLogo(String.valueOf(R.drawable.banner_countdown));
        saveCaption();
        if (clock != null) {
            // The length is stored as a time of day on today's date with milliseconds zeroed.
            // Example: a picked 0:05:00 becomes today at 00:05:00.000, which
            // CountdownDetailActivity reads back as hours, minutes and seconds.
            Calendar cal = Calendar.getInstance();
            cal.set(11, clockPicker.getHour());
            cal.set(12, clockPicker.getMinute());
            cal.set(13, clockPicker.getSecond());
            cal.set(14, 0);
            clock.setOriDateTime(cal.getTimeInMillis());
        }
        saveRing();
        // Remembered for the next time this screen opens.
        pickedHours = clockPicker.getHour();
        pickedMinutes = clockPicker.getMinute();
        pickedSeconds = clockPicker.getSecond();
    }

    @Override
    protected final void setupNavBar(int titleResourceId) {
        super.setupNavBar(titleResourceId);
        navRightView.setVisibility(View.GONE);
    }

    static void applyMinutes(CountdownTemplateActivity activity, int minutes) {
        activity.applyTime(0, minutes, 0);
    }

    /**
     * Sets all three picker fields and enables start only for a non-zero length. Example: 0:00:00
     * disables it.
     */
    final void applyTime(int hour, int minute, int sec) {
        clockPicker.setHour(hour);
        clockPicker.setMinute(minute);
        clockPicker.setSecond(sec);
        if (hour == 0 && minute == 0 && sec == 0) {
            disableStart();
        } else {
            enableStart();
        }
    }

    /**
     * Zeroes the picker and disables start directly, without touching the quick buttons.
     */
    static void resetTime(CountdownTemplateActivity activity) {
        activity.clockPicker.setHour(0);
        activity.clockPicker.setMinute(0);
        activity.clockPicker.setSecond(0);
        activity.disableStart();
    }

    // Toggles the given quick button and clears the others
    static void toggleQuickButton(CountdownTemplateActivity activity, ImageView view) {
        // A second tap on the selected button deselects it. The picker time is not changed here.
        view.setSelected(!view.isSelected());
        for (ImageView other : activity.quickButtons) {
            if (other != view) {
                other.setSelected(false);
            }
        }
    }

    private void enableStart() {
        if (!startEnabled) {
            startButton.setEnabled(true);
            startButton.setTextColor(getResources().getColorStateList(R.drawable.btn_contact_remind_color_selector));
            startButton.setBackgroundResource(R.drawable.btn_start_selector);
            startEnabled = true;
        }
    }

    final void disableStart() {
        if (startEnabled) {
            startButton.setEnabled(false);
            startButton.setBackgroundResource(R.drawable.button_start_disable);
            startButton.setTextColor(getResources().getColor(R.color.text_light_blue));
            startEnabled = false;
        }
    }

    @Override // com.baidu.dida.widget.DateChangeListener
    public final void onDateChanged(int hour, int minute, int sec) {
        // Called on every picker change. Start is enabled for any non-zero length, every quick
        // button is cleared, and one is reselected only if the new value is exactly 1, 5, 15 or 30
        // minutes.
        if (hour == 0 && minute == 0 && sec == 0) {
            disableStart();
        } else {
            enableStart();
        }
        for (ImageView v : quickButtons) {
            v.setSelected(false);
        }
        if (hour == 0 && sec == 0) {
            if (minute == 1) {
                oneMinButton.setSelected(true);
            } else if (minute == 5) {
                fiveMinButton.setSelected(true);
            } else if (minute == 15) {
                fifteenMinButton.setSelected(true);
            } else if (minute == 30) {
                thirtyMinButton.setSelected(true);
            }
        }
    }
}
