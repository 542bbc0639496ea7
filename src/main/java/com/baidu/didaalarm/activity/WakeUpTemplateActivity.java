/*
 * Wake-up alarm template screen built on TemplateBaseActivity. setupActivity builds the time,
 * period, delay, ring, memo, caption and video sections. onBeforeSave compares each section with
 * the value it showed when loaded, to mark changes. ensureClock writes the sections into clock.
 * The delay section is used only when otherIndex is not 2, and the caption section only when
 * isRemindOther is set.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.dida.widget.TimePicker;

import java.util.Calendar;

public class WakeUpTemplateActivity
        extends TemplateBaseActivity {
    private TimePicker timePicker;
    private final int defaultHour = 7;
    private final int defaultMinute = 30;
    /**
     * The picker's hour and minute as last shown; checkTimeChanged compares the current picker
     * against these.
     */
    private int hour;
    private int minute;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.baidu.didaalarm.R.layout.activity_wake_up_template);
        readIntentExtras();
        // Type 1 here matches the card id that ensureClock gives the clock.
        setupActivity(this, 1L, com.baidu.didaalarm.R.string.wakeup_alarm);
        com.baidu.mobstat.StatService.onEvent(this, "WakeUpTemplate_onCreate",
                getString(com.baidu.didaalarm.R.string.WakeUpTemplate_onCreate));
    }

    @Override
    protected final void setupActivity(Activity activity, long type, int titleResId) {
        // The parent is passed this activity, not the activity argument.
        super.setupActivity(this, type, titleResId);
        initTimeView();
        initPeriodView();
        if (hasNonDefaultType()) {
            initDelayView();
        }
        initRingView();
        initMemoView();
        applyOtherMode();
        initMemoVideoView();
    }

    /**
     * True for every otherIndex except 2. With 2, the delay view is never set up, checked or
     * saved.
     */
    private boolean hasNonDefaultType() {
        return 2L != otherIndex;
    }

    @Override
    protected final void applyOtherMode() {
        // Reminding someone else adds the caption section and the parent's handling; otherwise
        // only the ring layout is shown.
        if (isRemindOther) {
            initCaptionView();
            captionLayout.setVisibility(View.VISIBLE);
            super.applyOtherMode();
        } else {
            ringLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onBeforeSave() {
        // The checks follow the same order and delay condition as the saves in ensureClock.
        // onExtraLoaded adds the caption check when reminding someone else.
        checkTimeChanged();
        checkPeriodChanged();
        if (hasNonDefaultType()) {
            checkDelayChanged();
        }
        checkRingChanged();
        checkMemoChanged();
        onExtraLoaded();
    }

    @Override
    protected final void ensureClock() {
        // super.ensureClock runs first because the lines below write straight into clock.
        super.ensureClock();
        // Banner and logo both store the drawable's resource id as a decimal string.
        clock.setBanner(String.valueOf(com.baidu.didaalarm.R.drawable.banner_early));
        clock.setCardId(1L);
        clock.setLogo(String.valueOf(com.baidu.didaalarm.R.drawable.banner_early));
        saveTime();
        savePeriod();
        if (hasNonDefaultType()) {
            saveDelay();
        }
        saveRing();
        saveMemoWord();
        saveRing();
        // For a reminder to someone else, this step also saves the caption.
        applyClockTypeFromCheckbox();
        saveMemoVideo();
    }

    @Override
    protected final void applyClockTypeFromCheckbox() {
        super.applyClockTypeFromCheckbox();
        if (isRemindOther) {
            saveCaption();
        }
    }

    @Override
    protected final void onExtraLoaded() {
        super.onExtraLoaded();
        if (isRemindOther) {
            checkCaptionChanged();
        }
    }

    @Override
    protected final void initTimeView() {
        timePicker = (TimePicker) findViewById(com.baidu.didaalarm.R.id.tp_time);
        updateTimeText();
    }

    @Override
    protected final void updateTimeText() {
        // An existing clock shows its own original time. Otherwise today's date is used with
        // 07:30, or otherTime when reminding someone else. Seconds and milliseconds keep the
        // current values, so at 14:05:42 the picker gets today at 07:30:42.
        if (clock != null) {
            timePicker.setTimeInMillis(clock.getOriDateTime());
        } else {
            Calendar calendar = Calendar.getInstance();
            if (isRemindOther) {
                calendar.setTimeInMillis(otherTime);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
                calendar.set(Calendar.MINUTE, defaultMinute);
            }
            timePicker.setTimeInMillis(calendar.getTimeInMillis());
        }
        // hour and minute are captured after the picker is set, so they hold the values that were
        // actually displayed.
        hour = timePicker.getHour();
        minute = timePicker.getMinute();
    }

    @Override
    protected final void checkTimeChanged() {
        int newHour = timePicker.getHour();
        int newMinute = timePicker.getMinute();

        // Each field is checked on its own; for example, 7:30 changed to 8:30 differs only in the
        // hour.
        markChangedIfDifferent(hour, newHour);
        markChangedIfDifferent(minute, newMinute);
    }

    @Override
    protected final void saveTime() {
        if (clock != null) {
            clock.setOriDateTime(timePicker.getTimeInMillis());
        }
    }

    @Override
    protected final void updatePeriodText() {
        if (clock != null) {
            // An existing clock shows its own repeat code, a reminder to someone else shows code
            // 0, and a new wake-up alarm shows the fixed code 286330880.
            periodValueView.setText(RemindSettings.getInstance().formatRepeatCode(clock.getPeriod()));
        } else if (isRemindOther) {
            periodValueView.setText(RemindSettings.getInstance().formatRepeatCode(0));
        } else {
            periodValueView
                    .setText(RemindSettings.getInstance().formatRepeatCode(286330880));
        }

        // periodText keeps the displayed text as the baseline for spotting a later change to the
        // period.
        periodText = periodValueView.getText().toString();
    }

    @Override
    protected final void savePeriod() {
        if (clock != null) {
            // The stored period comes from parsing the displayed text back into a code, so the
            // text must stay in the format parseRepeatCode reads.
            clock.setPeriod(RemindSettings.getInstance().parseRepeatCode(periodValueView.getText().toString()));
        }
    }

    @Override
    protected final void initPeriodListeners() {
        initPeriodChangeListener();
        // The change listener is created first, and then the layout click opens the wake-up repeat
        // dialog.
        periodClickListener = new WakeUpRepeatDialogOpenListener(this);
        periodLayout.setOnClickListener(periodClickListener);
    }

    @Override
    protected final void initPeriodChangeListener() {
        periodChangeListener = new WakeUpPeriodConfirmListener(this);
    }
}
