/*
 * Runs the editor screen for a custom reminder on top of TemplateBaseActivity. onCreate reads the
 * intent extras, takes a date picked in the calendar view when the screen was opened from there,
 * and then calls setupActivity, which builds each section in a fixed order. The repeat value is
 * read back from the label shown in periodValueView through RemindSettings, and both
 * initDateListeners (display) and saveDateToClock (storage) branch on that same value to pick
 * matching helpers. ensureClock creates the clock with card id 3 and the custom banner only when
 * no clock exists yet, then writes every input into it. The expand, collapse and period listeners
 * are the CustomTemplate click-listener classes, each built with this activity.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomTemplateActivity extends TemplateBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_template);

        // Parse extras
        readIntentExtras();

        // read date from calendar view
        Intent intent = getIntent();
        // The extra defaults to false, so the selected calendar date is loaded only when the
        // calendar view started this screen.
        if (intent.getBooleanExtra("come_from_calendar", false)) {
            loadSelectedDate();
        }

        // Header
        setupActivity(this, 3L, R.string.custom_alarm);
        com.baidu.mobstat.StatService.onEvent(this, "CustomTemplate_onCreate",
                getString(R.string.CustomTemplate_onCreate));
    }

    /**
     * Initialize components.
     *
     * @param activity Activity object.
     * @param cardType Card type.
     * @param titleId  Title string identifier.
     */

    @Override
    protected final void setupActivity(Activity activity, long cardType, int titleId) {
        // The base setup runs first, with this instance passed in place of the activity argument,
        // and the section initializers follow in order.
        super.setupActivity(this, cardType, titleId);
        this.initCaptionView();
        this.initTimeView();
        this.initPeriodView();
        this.initDateView();
        this.initMemoView();
        this.initExpandView();
        this.initAdvanceView();
        this.initRingView();
        this.initCollapseView();
        applyOtherMode();

        // Only an existing clock with template 6 hides the memo row; a new reminder (clock null)
        // keeps it visible.
        if (clock != null && clock.getTemplateId().longValue() == 6L) {
            memoLayout.setVisibility(View.GONE);
        }
        // memo video view
        initMemoVideoView();
    }

    /**
     * Do process before save.
     */
    @Override
    protected final void onBeforeSave() {
        // Caption, date, time
        this.checkCaptionChanged();
        // The checks run in the same order as the sections, and initExpandView is run again
        // between the date checks and the advance and ring checks.
        this.checkTimeChanged();
        this.checkPeriodChanged();
        this.checkDateChanged();
        // Advance and ring
        this.initExpandView();
        this.checkAdvanceChanged();
        this.checkRingChanged();
        // Others
        onExtraLoaded();
    }

    /**
     * Make sure that clock is not null and save the input into it.
     */
    @Override
    protected final void ensureClock() {
        // A new clock is created only once, so editing an existing clock keeps its own banner,
        // card id and logo.
        if (clock == null) {
            super.ensureClock();
            // Custom clock
            clock.setBanner(String.valueOf(R.drawable.banner_defined));
            clock.setCardId(3L);
            clock.setLogo(String.valueOf(R.drawable.banner_defined));
        }

        // Caption, date, time
        this.saveCaption();
        this.saveTime();
        this.savePeriod();
        // This is the override below, which branches on the repeat value shown in the period row.
        this.saveDateToClock();
        this.saveMemoWord();

        // Advance and ring
        this.saveAdvance();
        this.saveRing();
        applyClockTypeFromCheckbox();

        // memo video
        this.saveMemoVideo();
    }

    @Override
    protected final void bindExpandListener() {
        expandListener = new CustomTemplateExpandClickListener(this);
        super.bindExpandListener();
    }

    @Override
    protected final void bindCollapseListener() {
        collapseListener = new CustomTemplateCollapseClickListener(this);
        super.bindCollapseListener();
    }

    @Override
    protected final void updateTimeText() {
        Calendar calendar = Calendar.getInstance();

        // An existing clock shows its original time. A new one is moved to the next whole hour:
        // 14:25 becomes 15:00, 14:00 stays 14:00, and 23:30 becomes 00:00 of the next day as
        // Calendar rolls over.
        if (clock != null) {
            calendar.setTimeInMillis(clock.getOriDateTime());
        } else {
            if (calendar.get(Calendar.MINUTE) > 0) {
                // In custom template next hour
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                calendar.set(Calendar.MINUTE, 0);
            }
        }
        // HH gives 24-hour time; timeText keeps the same string that is shown.
        timeText = new SimpleDateFormat("HH:mm").format(calendar.getTime());
        timeValueView.setText(timeText);
    }


    @Override
    protected final void updateDateText() {
        if (clock != null) {
            periodValueView.setText(RemindSettings.getInstance().getRepeatName(clock.getPeriod()
                    .intValue()));
        } else {
            // A new reminder starts with the name of repeat value 0.
            periodValueView.setText(RemindSettings.getInstance().getRepeatName(0));
        }
        // initDateListeners reads the label just set, so it has to run after setText.
        this.initDateListeners();
        periodText = periodValueView.getText().toString();

    }

    @Override
    protected final void saveDateToClock() {
        // With no clock nothing is saved; the repeat value comes from the shown label, so that
        // label must be one that RemindSettings can map back.
        if (clock != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            RemindSettings settings = RemindSettings.getInstance();
            int repeat = settings.getRepeatValue(periodValueView.getText()
                    .toString());

            if (repeat == 4) {
                super.saveDateToClock();
            } else if (repeat == 3) {
                this.saveWeekday();
            } else if (repeat == 2) {
                this.saveMonthDay();
            } else if (repeat == 1) {
                this.saveLunarDate();
            } else if (RemindSettings.getInstance().isCustomRepeat(repeat)) {
                this.saveRepeatPeriod();
            } else if (repeat == 0) {
                // Repeat values 4 and 0 both store the date through the base implementation.
                super.saveDateToClock();
            }
        }
    }

    @Override
    protected final void initDateListeners() {
        Calendar now = Calendar.getInstance();
        if (clock != null) {
            now.setTimeInMillis(clock.getOriDateTime());
        }

        // Without a period view the value stays 0, which selects the base date listeners.
        int repeat = 0;
        if (periodValueView != null) {
            repeat = RemindSettings.getInstance().getRepeatValue(
                    periodValueView.getText().toString());
        }

        // The date row is made visible first so that a row hidden by an earlier repeat-4 choice
        // comes back; only the repeat-4 branch hides it again.
        dateLayout.setVisibility(View.VISIBLE);

        if (repeat == 4) {
            // With repeat 4 the date is fixed to today and the row is hidden, but dateText is
            // still kept.
            dateValueView.setText(DateUtils2.formatToday());
            dateLayout.setVisibility(View.GONE);
            dateText = dateValueView.getText().toString();
        } else if (repeat == 3) {
            this.initRepeatListeners();
            this.updateAlarmDateText();
        } else if (repeat == 2) {
            this.initMonthListeners();
            this.updateDayOfMonthText();
        } else if (repeat == 1) {
            this.initWeekListeners();
            this.updateMonthDayText();
        } else if (RemindSettings.getInstance().isCustomRepeat(repeat)) {
            this.initDateListenersAlt();
            this.updateRepeatText();
        } else if (repeat == 0) {
            super.initDateListeners();
            super.updateDateText();
        }
    }


    @Override
    protected final void updateDayOfMonthText() {
        // The day comes from the clock's original date time, or from today for a new reminder. For
        // example, the 15th is passed as formatMonthDay(15).
        if (clock != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(clock.getOriDateTime());
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dateValueView.setText(RemindSettings.getInstance().formatMonthDay(dayOfMonth));
        } else {
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            dateValueView.setText(RemindSettings.getInstance().formatMonthDay(dayOfMonth));
        }
        dateText = dateValueView.getText().toString();
    }

    /**
     * Init listeners for period text selector.
     */
    @Override
    protected final void initPeriodListeners() {
        // The change listener is created before the click listener that is attached to the period
        // row.
        initPeriodChangeListener();
        periodClickListener = new CustomTemplateOptionClickListener(this);
        periodLayout.setOnClickListener(periodClickListener);
    }

    @Override
    protected final void initPeriodChangeListener() {
        periodChangeListener = new CustomTemplateSureClickListener(this);
    }
}
