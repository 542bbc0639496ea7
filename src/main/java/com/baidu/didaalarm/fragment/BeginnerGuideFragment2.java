/*
 * Second beginner-guide page: the user picks a time and repeat days, then either skips or creates
 * a first alarm, and both choices end in finishGuide. The day checkboxes report to
 * onCheckedChanged, which keeps running counts of selected weekday days, weekend days and all
 * days. onClick reads those counts, or the checkboxes themselves, to build a hex repeat value that
 * RemindSettings turns into the clock's period. finishGuide clears the first-use preference, opens
 * a follow-up activity chosen by device checks, and finishes the host activity.
 */
package com.baidu.didaalarm.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.dida.widget.TimePicker;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.FriendlyTipsActivity;
import com.baidu.didaalarm.activity.SafetyAlertActivity;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Calendar;

/**
 * 新手引导页2
 */
public class BeginnerGuideFragment2 extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TimePicker timePicker;
    private CheckBox createLaterCheckBox;
    private CheckBox createImmediateCheckBox;

    private CheckBox mondayCheckBox;
    private CheckBox tuesdayCheckBox;
    private CheckBox wednesdayCheckBox;
    private CheckBox thursdayCheckBox;
    private CheckBox fridayCheckBox;
    private CheckBox saturdayCheckBox;
    private CheckBox sundayCheckBox;

    /**
     * Used as the default hour in onCreateView, with maxMinutes (0x1e, i.e. 30) as the default
     * minute, giving 7:30.
     */
    private final int maxDays = 7;
    private final int maxMinutes = 0x1e;
    /**
     * The counters start at five weekdays, no weekend days and five days in total. The listeners
     * are attached after inflation, so the layout's initial checked state never passes through
     * onCheckedChanged and does not change these numbers.
     */
    private int weekdayCount = 5;
    /**
     * Constants compared against the counters in onClick to detect the weekdays-only, weekend-only
     * and every-day selections.
     */
    private final int defaultWeekdayCount = 5;
    private int weekendCount = 0;
    private final int defaultWeekendCount = 2;
    private int selectedDayCount = 5; // 工作日
    private final int allDayCount = 7;

    public BeginnerGuideFragment2() {
        super();
    }

    public static BeginnerGuideFragment2 newInstance() {
        BeginnerGuideFragment2 anotherFragment = new BeginnerGuideFragment2();
        return anotherFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beginner_guide2, container, false);
        timePicker = (TimePicker) view.findViewById(R.id.tp_time);
        createLaterCheckBox = (CheckBox) view.findViewById(R.id.tv_create_later);
        createLaterCheckBox.setOnClickListener(this);
        createImmediateCheckBox = (CheckBox) view.findViewById(R.id.tv_create_immediate);
        createImmediateCheckBox.setOnClickListener(this);

        mondayCheckBox = (CheckBox) view.findViewById(R.id.cb_monday);
        mondayCheckBox.setOnCheckedChangeListener(this);
        tuesdayCheckBox = (CheckBox) view.findViewById(R.id.cb_tuesday);
        tuesdayCheckBox.setOnCheckedChangeListener(this);
        wednesdayCheckBox = (CheckBox) view.findViewById(R.id.cb_wednesday);
        wednesdayCheckBox.setOnCheckedChangeListener(this);
        thursdayCheckBox = (CheckBox) view.findViewById(R.id.cb_thursday);
        thursdayCheckBox.setOnCheckedChangeListener(this);
        fridayCheckBox = (CheckBox) view.findViewById(R.id.cb_friday);
        fridayCheckBox.setOnCheckedChangeListener(this);
        saturdayCheckBox = (CheckBox) view.findViewById(R.id.cb_saturday);
        saturdayCheckBox.setOnCheckedChangeListener(this);
        sundayCheckBox = (CheckBox) view.findViewById(R.id.cb_sunday);
        sundayCheckBox.setOnCheckedChangeListener(this);

        // 设置默认时间
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are overwritten; the date, seconds and milliseconds of the current
        // moment stay, so the picker gets today at 7:30 plus the current seconds.
        calendar.set(Calendar.HOUR_OF_DAY, maxDays);
        calendar.set(Calendar.MINUTE, maxMinutes);
        timePicker.setTimeInMillis(calendar.getTimeInMillis());
        // 设置时间控件分隔符
        timePicker.getColonView().setBackgroundResource(R.drawable.colon_white);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_later:
                finishGuide();
                break;
            case R.id.tv_create_immediate:
                // 立即创建
                ClockManager.getInstance();
                // createDefaultClock is called on the class. Its result is then filled in with the
                // guide's fixed template id, clock type, card id and title.
                Clock clock = ClockManager.createDefaultClock();
                clock.setTemplateId(1L);
                clock.setClockType(1);
                clock.setTitle(getActivity().getString(R.string.wakeup_alarm));
                // Banner and logo both store the same drawable resource id, written as a decimal
                // string.
                clock.setBanner(String.valueOf(R.drawable.banner_early));
                clock.setCardId(1L);
                clock.setLogo(String.valueOf(R.drawable.banner_early));
                // The picker's time becomes the alarm's original trigger time in milliseconds.
                clock.setOriDateTime(timePicker.getTimeInMillis());
                RemindSettings.getInstance();
                RemindSettings.getInstance();
                // 引导页特殊处理
                int day = 0;
                // All seven days selected gives 0x11111110, the OR of every day digit.
                if (selectedDayCount == allDayCount) {
                    day = 0x11111110; // 周日~周一
                } else {
                    // Exactly five weekdays with no weekend days gives 0x11111000; two weekend
                    // days with no weekdays gives 0x110.
                    if (weekdayCount == defaultWeekdayCount && weekendCount == 0) {
                        day = 0x11111000; // 周一~周五
                    } else if (weekendCount == defaultWeekendCount && weekdayCount == 0) {
                        day = 0x110; // 周六、周日
                    } else {
                        // 根据当前复选框选择状态设置repeatcode
                        if (mondayCheckBox.isChecked()) {
                            // Any other mix ORs the digit of each checked box; for example,
                            // Monday, Wednesday and Saturday give 0x10100100.
                            day |= 0x10000000; // 周一
                        }
                        if (tuesdayCheckBox.isChecked()) {
                            day |= 0x1000000; // 周二
                        }
                        if (wednesdayCheckBox.isChecked()) {
                            day |= 0x100000; // 周三
                        }
                        if (thursdayCheckBox.isChecked()) {
                            day |= 0x10000; // 周四
                        }
                        if (fridayCheckBox.isChecked()) {
                            day |= 0x1000; // 周五
                        }
                        if (saturdayCheckBox.isChecked()) {
                            day |= 0x100; // 周六
                        }
                        if (sundayCheckBox.isChecked()) {
                            day |= 0x10; // 周日
                        }
                    }
                }
                // RemindSettings formats day into a repeat code and parses it back, and the parsed
                // value is stored as the period.
                clock.setPeriod(RemindSettings.parseRepeatCode(RemindSettings.formatRepeatCode(day)));

                // 保存闹钟
                ClockManager.getInstance().saveClock(clock, null, null);

                finishGuide();
                break;
        }
    }

    /**
     * 完成引导页
     */
    private void finishGuide() {
        // Cleared before navigating, so the preference records the guide as done whichever branch
        // runs below.
        PreferenceUtil.putBoolean("is_first_use", false);

        String manufacturer = Build.MANUFACTURER;
        // The permission-editor probe is tried first, then a case-insensitive substring match on
        // the manufacturer name. Both lead to SafetyAlertActivity; any other device goes to
        // FriendlyTipsActivity.
        if (checkMiuiPermission(getActivity())) {
            // MIUI
            startActivity(new Intent(getActivity(), SafetyAlertActivity.class));
        } else if (manufacturer.toLowerCase().contains("huawei")) {
            // HUAWEI
            startActivity(new Intent(getActivity(), SafetyAlertActivity.class));
        } else {
            // OTHER
            startActivity(new Intent(getActivity(), FriendlyTipsActivity.class));
        }
        // The host activity finishes right after the next one starts; on API 11 and above,
        // overridePendingTransition then replaces the default transition with the zoom animations.
        getActivity().finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in_out);
        }
    }

    /**
     * Check if the MIUI permission editor exists.
     */
    private boolean checkMiuiPermission(Context context) {
        boolean result = false;
        // Builds an explicit intent for a permission-editor component in the settings package. The
        // probe succeeds when the package manager resolves at least one activity for it.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.android.settings",
                "com.miui.securitycenter.permission.AppPermissionsEditor");
        if (context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES).size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 工作日复选框处理
     */
    private void onWeekdayChecked(boolean isChecked) {
        // Each change moves the weekday count and the total by one. For example, unchecking Monday
        // from the starting state gives 4 and 4, so onClick falls through to reading the
        // checkboxes.
        if (isChecked) {
            weekdayCount++;
            selectedDayCount++;
        } else {
            weekdayCount--;
            selectedDayCount--;
        }
    }

    /**
     * 周末复选框处理
     */
    private void onWeekendChecked(boolean isChecked) {
        // Works the same way for weekend days: checking Saturday and Sunday from the starting
        // state gives weekendCount 2 and selectedDayCount 7, which onClick treats as every day.
        if (isChecked) {
            weekendCount++;
            selectedDayCount++;
        } else {
            weekendCount--;
            selectedDayCount--;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Monday to Friday feed the weekday counter and Saturday and Sunday the weekend counter;
        // other ids are ignored.
        switch ((buttonView).getId()) {
            case R.id.cb_monday:
                onWeekdayChecked(isChecked);
                break;
            case R.id.cb_tuesday:
                onWeekdayChecked(isChecked);
                break;
            case R.id.cb_wednesday:
                onWeekdayChecked(isChecked);
                break;
            case R.id.cb_thursday:
                onWeekdayChecked(isChecked);
                break;
            case R.id.cb_friday:
                onWeekdayChecked(isChecked);
                break;
            case R.id.cb_saturday:
                onWeekendChecked(isChecked);
                break;
            case R.id.cb_sunday:
                onWeekendChecked(isChecked);
                break;
        }
    }
}
