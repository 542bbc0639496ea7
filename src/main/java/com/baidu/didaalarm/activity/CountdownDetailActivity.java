/*
 * Runs a live countdown for a stored Clock, redrawing the time left about once per second from a
 * Timer task. Pause, resume, delete and leaving are wired to buttons, the nav bar and the back
 * key. The clock is looked up by the "intent_extra_alarm_id" extra. With the edit flag the screen
 * shows the clock's saved state; otherwise it starts a fresh run and pushes the alarm time one
 * second later. state is 1 while the timer runs and 2 while paused, and controlButton's label
 * follows it. Every exit goes through stopTimer, which cancels the timer and task and then calls
 * confirmExit.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.NumberView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownDetailActivity extends TemplateBaseActivity {
    NumberView hourView;
    NumberView minuteView;
    NumberView secondView;
    Timer timer;
    TimerTask timerTask;
    Button controlButton;
    private Button cancelButton;
    /**
     * 1 means running and 2 means paused. These are the same values as stateRunning and
     * statePaused, which the code writes as literals.
     */
    int state;
    private final int stateRunning = 1;
    private final int statePaused = 2;
    Clock clock2 = null;
    private TextView titleView2;
    Handler handler = new CountdownTickHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags let the countdown open over the lock screen, wake the display and
        // keep it on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_countdown_detail);
        setupActivity(this, 5L, R.string.countdown_alarm);
        if (savedInstanceState != null) {
            // A recreated screen shows the stored clock as it is, without moving the alarm.
            getIntent().putExtra("intent_extra_alarm_edit", true);
        }
        // readIntentExtras uses the views bound by setupActivity (caption, number views, control
        // button), so these two calls must stay in this order.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void setupActivity(Activity activity, long cardId, int navResourceId) {
        super.setupActivity(this, cardId, navResourceId);
        setupNavBar(navResourceId);
        initCaptionView();
        hourView = (NumberView) findViewById(R.id.tv_clock_hour);
        minuteView = (NumberView) findViewById(R.id.tv_clock_minute);
        secondView = (NumberView) findViewById(R.id.tv_clock_sec);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CountdownDeleteClickListener(this));
        controlButton = (Button) findViewById(R.id.btn_control);
        controlButton.setOnClickListener(new CountdownModeClickListener(this));
    }

    @Override
    protected final void readIntentExtras() {
        Boolean isEdit = Boolean.valueOf(getIntent().getBooleanExtra("intent_extra_alarm_edit", false));
        long alarmId = getIntent().getLongExtra("intent_extra_alarm_id", 0);
        // An id of 0, or an id with no stored clock, leaves clock2 null. Then no timer starts and
        // the digits keep their layout values.
        if (alarmId != 0) {
            this.clock2 = ClockManager.getInstance().getClockById(alarmId);
            if (this.clock2 != null) {
                titleView2.setText(clock2.getTitle());
                if (isEdit) {
                    // A pause time of 0 means the clock was running. The timer restarts without
                    // moving the alarm, and its first tick draws the real time left at once.
                    if (this.clock2.getPauseTime() == 0) {
                        startTimer(false);
                        state = 1;
                        controlButton.setText(getResources().getString(R.string.pause));
                        return;
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(this.clock2.getAlarmDateTime());
                    Calendar calPause = Calendar.getInstance();
                    calPause.setTimeInMillis(this.clock2.getPauseTime());
                    // Time left while paused is the alarm time minus the pause moment, cut to
                    // under one day. Example: alarm at 10:05:30 paused at 10:00:00 gives 330000
                    // ms, shown as 00:05:30.
                    long msScales = cal.getTimeInMillis() - calPause.getTimeInMillis();
                    long ms = msScales % 86400000;
                    long ms2 = ms % 3600000;
                    long ms3 = ms2 % 60000;
                    String hour = String.format("%02d", Long.valueOf(ms / 3600000));
                    String min = String.format("%02d", Long.valueOf(ms2 / 60000));
                    String sec = String.format("%02d", Long.valueOf(ms3 / 1000));
                    hourView.setNumber(hour);
                    minuteView.setNumber(min);
                    secondView.setNumber(sec);
                    state = 2;
                    controlButton.setText(getResources().getString(R.string.go_on));
                    return;
                }
                // A new run first shows the length stored in the hour, minute and second of
                // OriDateTime. Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND.
                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(this.clock2.getOriDateTime());
                String hour2 = String.format("%02d", Integer.valueOf(cal2.get(11)));
                String min2 = String.format("%02d", Integer.valueOf(cal2.get(12)));
                String sec2 = String.format("%02d", Integer.valueOf(cal2.get(13)));
                hourView.setNumber(hour2);
                minuteView.setNumber(min2);
                secondView.setNumber(sec2);
                startTimer(true);
            }
        }
    }

    @Override
    protected final void setupNavBar(int titleResourceId) {
        NavBar.showNavBar(this, new CountdownToggleListener(this), R.string.define_detail, R.string.first_page, new CountdownResetListener(this));
    }

    @Override
    protected final void initCaptionView() {
        titleView2 = (TextView) findViewById(R.id.tv_caption);
    }

    // Shows the time left until the alarm, stopping the countdown once it has passed
    static void updateRemainingTime(CountdownDetailActivity activity) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(activity.clock2.getAlarmDateTime());
        Calendar now = Calendar.getInstance();
        if (now.after(cal)) {
            activity.stopTimer();
        }
        // Whole days are dropped by the modulo 86400000. Example: 90500 ms left gives 0 h, 1 min
        // and 30 s, shown as 00:01:30. After the alarm has passed, negative parts are clamped, so
        // the final draw shows 00:00:00.
        long msScales = cal.getTimeInMillis() - now.getTimeInMillis();
        long hours = msScales % 86400000 / 3600000;
        long hoursShown = hours < 0 ? 0 : hours;
        long minutes = msScales % 86400000 % 3600000 / 60000;
        long minutesShown = minutes < 0 ? 0 : minutes;
        long seconds = msScales % 86400000 % 3600000 % 60000 / 1000;
        long secondsShown = seconds < 0 ? 0 : seconds;
        String hour = String.format("%02d", Long.valueOf(hoursShown));
        String min = String.format("%02d", Long.valueOf(minutesShown));
        String sec = String.format("%02d", Long.valueOf(secondsShown));
        activity.hourView.setNumber(hour);
        activity.minuteView.setNumber(min);
        activity.secondView.setNumber(sec);
    }

    private void startTimer(Boolean isResume) {
        // Only a fresh run moves the alarm. One second (field 13) is added, the time is made
        // unique, then the clock is saved, a remaining-time toast is shown and the latest alarm is
        // refreshed.
        if (isResume) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(clock2.getAlarmDateTime());
            cal.add(13, 1);
            clock2.setAlarmDateTime(cal.getTimeInMillis());
            AlarmScheduler.getInstance().ensureUniqueAlarmTime(clock2);
            clock2.update();
            AlarmScheduler.getInstance().showRemainingToast(clock2);
            ClockManager.getInstance().refreshLatestAlarm();
        }
        timerTask = new CountdownTickTask(this);
        timer = new Timer();
        if (isResume) {
            // Because the alarm was just pushed one second later, the first tick waits one second
            // so the starting digits stay up for that second. A restored run ticks at once.
            timer.schedule(timerTask, 1000, 1000);
        } else {
            timer.schedule(timerTask, 0, 1000);
        }
        state = 1;
        controlButton.setText(getResources().getString(R.string.pause));
    }

    /**
     * Cancels and nulls the timer and task so that stopTimer and onDestroy skip them, then has
     * ClockManager pause the clock.
     */
    static void pauseCountdown(CountdownDetailActivity activity) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        if (activity.timerTask != null) {
            activity.timerTask.cancel();
            activity.timerTask = null;
        }
        activity.state = 2;
        ClockManager.getInstance().pauseClock(activity.clock2);
        activity.controlButton.setText(activity.getResources().getString(R.string.go_on));
    }

    /**
     * ClockManager resumes the clock before a new task is scheduled. The new task ticks at once
     * and then every second.
     */
    static void resumeCountdown(CountdownDetailActivity activity) {
        activity.state = 1;
        ClockManager.getInstance().resumeClock(activity.clock2);
        activity.timerTask = new CountdownUpdateTask(activity);
        activity.timer = new Timer();
        activity.timer.schedule(activity.timerTask, 0L, 1000L);
        activity.state = 1;
        activity.controlButton.setText(activity.getResources().getString(R.string.pause));
    }

    /**
     * The null checks let this run more than once, for example from the tick and then the back
     * key, without cancelling twice. confirmExit runs on every call.
     */
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        confirmExit();
    }

    // the nav bar's back button leaves as the back key does
    final void toggleCountdown() {
        stopTimer();
    }

    // the nav bar's "first page" button leaves for the home list
    final void resetCountdown() {
        stopTimer();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Marks the clock's first owner with status 1, deletes the clock, then stops. clock2 must be
     * loaded and have at least one owner, or get(0) fails.
     */
    static void cancelCountdown(CountdownDetailActivity activity) {
        ClockOwnerManager.getInstance();
        activity.getApplicationContext();
        ClockOwnerManager.updateStatus((ClockOwner) activity.clock2.getClockOwner().get(0), 1);
        ClockManager.getInstance().deleteClock(activity.clock2);
        activity.stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops the countdown before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopTimer();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer also discards its task.
        if (timer != null) {
            timer.cancel();
        }
        // Drops every pending callback and message on the tick handler so that none reach the
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
