/*
 * Backs the alarm-template edit screens that subclasses build on. setupActivity and
 * readIntentExtras load the shared state: the Clock being edited, the picked calendar date and its
 * solar or lunar type. The init*View methods then bind each field row, fill it from the clock or a
 * default, and remember the text they showed. Later, check*Changed calls compare the current texts
 * with those remembered values through markChangedIfDifferent, and the save* calls copy view
 * values back into the clock. On back or finish, confirmExit either asks before leaving or
 * finishes, and saveAndReturn persists the clock or hands it to contact selection.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.dida.widget.AlarmOffsetPopup;
import com.baidu.dida.widget.DatePickerPopup;
import com.baidu.dida.widget.DayOfMonthPopup;
import com.baidu.dida.widget.DelayPickerPopup;
import com.baidu.dida.widget.OptionPickerDialog;
import com.baidu.dida.widget.PeriodPopup;
import com.baidu.dida.widget.TimePickerPopup;
import com.baidu.dida.widget.WeekPickerPopup;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.DefaultRingtone;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.NetworkUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Holds state that subclasses share. clock stays null until readIntentExtras loads one or
 * ensureClock creates a default. calendar holds the picked date. The *Text fields hold each row's
 * text as first shown. Each listener field is filled by an init method with a helper listener
 * built on this activity.
 */
public class TemplateBaseActivity extends BaseActivity {

    /**Activity**/
    protected Activity activity = null;
    /**模板ID**/
    protected long templateId;
    /**选中的日历日期**/
    protected long selectedDate;
    /**模板名称**/
    protected TextView titleView;
    /**导航栏**/
    protected View navReturnView;
    /**
     * Right-hand navigation button; it shows the finish label, and applyOtherMode replaces that
     * label and may hide the button.
     */
    protected TextView navRightView;
    /**闹钟内容**/
    protected RelativeLayout captionLayout;
    /**
     * Title input, read by saveCaption, checkCaptionChanged, saveAndReturn and hideKeyboard.
     */
    protected EditText captionEdit;
    /**闹钟日期**/
    protected RelativeLayout dateLayout;
    /**
     * One view shared by several date modes (full date, repeat code, weekday, month-day, lunar).
     * Only the update/save/listener trio that the subclass picks decides how its text is written
     * and parsed back.
     */
    protected TextView dateValueView;
    /**闹钟时间**/
    protected RelativeLayout timeLayout;
    /**
     * Shows time as "HH:mm"; saveTime parses that exact shape back.
     */
    protected TextView timeValueView;
    protected RelativeLayout periodLayout;
    /**
     * Shows a repeat name from RemindSettings; savePeriod maps the name back to a period code.
     */
    protected TextView periodValueView;
    /**更多提醒**/
    protected RelativeLayout expandLayout;
    protected RelativeLayout collapseLayout;
    /**闹钟备注**/
    protected RelativeLayout memoLayout;
    /**
     * Placeholder shown while there is no memo text; it is hidden once memoValueView holds text.
     */
    protected TextView memoWordView;
    protected TextView memoValueView;
    protected RelativeLayout memoVideoLayout;
    /**
     * The tag on this icon carries the chosen video path, or an empty string when there is none;
     * saveMemoVideo stores the tag into the clock.
     */
    protected ImageView memoVideoIcon;
    /**提前提醒**/
    protected RelativeLayout advanceLayout;
    /**
     * Holds the advance-reminder label; its offset type and value share the clock's offset fields
     * with the delay row.
     */
    protected TextView advanceValueView;
    /**消息铃声**/
    protected RelativeLayout ringLayout;
    protected TextView ringValueView;
    /**延后提醒**/
    protected RelativeLayout delayLayout;
    protected TextView delayValueView;

    /**提醒其他人**/
    protected CheckBox remindMyselfCheckBox;

    /**闹钟模型**/
    protected Clock clock = null;
    /**保存标示**/
    protected Boolean changed = false;

    /**公历**/
    protected final int calendarTypeSolar = 1;
    /**农历**/
    protected final int calendarTypeLunar = 2;

    /**
     * Starts as solar. readIntentExtras, updateDateText and updateMonthDayText replace it with the
     * clock's own type, and saveDateToClock and saveLunarDate write it back.
     */
    protected int calendarType = calendarTypeSolar;
    /**
     * Holds the date the user picked. readIntentExtras or loadSelectedDate seed it, and the save
     * methods copy year, month and day out of it into the clock.
     */
    protected Calendar calendar = Calendar.getInstance();

    /** 闹钟来源 **/
    protected Boolean isRemindOther = false;
    /**
     * String resource ids and values passed in by the launching intent for remind-other mode; 0
     * means the extra was absent.
     */
    protected int otherCaptionResId = 0;
    protected long otherTime = 0;
    protected int otherTitleResId = 0;
    protected int otherIndex = 0;

    /** 日期选择器 **/
    protected DatePickerPopup dateWheel = null;
    protected TimePickerPopup timeWheel = null;
    protected AlarmOffsetPopup periodWheel = null;
    protected WeekPickerPopup delayWheel = null;
    protected DelayPickerPopup advanceWheel = null;
    protected DayOfMonthPopup ringWheel = null;

    /** 闹钟内容 **/
    protected OptionPickerDialog memoWheel = null;
    protected PeriodPopup repeatWheel = null;
    /**
     * Caption length limit of 40 characters, available to subclasses and helpers.
     */
    protected final int maxCaptionLength = 40;

    /**
     * Hour used by updateTimeText when there is no clock, giving "10:00".
     */
    private final int defaultHour = 10;
    private final int defaultMinute = 0;
    private final int defaultMonthDay = 10;

    /**
     * Texts captured when each row is initialised; the matching check*Changed method compares them
     * with the current text.
     */
    protected String captionText;
    protected String dateText;
    protected String timeText;
    protected String periodText;
    protected String memoText;
    protected String advanceText;
    protected String delayText;
    protected String ringText;
    /**
     * Current ringtone file path; onActivityResult updates it, and initialRingPath keeps the first
     * value for change detection.
     */
    protected String ringPath;
    protected String initialRingPath;

    /**导航按钮**/
    protected View.OnClickListener navReturnListener = null;
    protected View.OnClickListener navRightListener = null;

    /** 控件值获取 **/
    protected View.OnClickListener expandListener = null;
    protected View.OnClickListener collapseListener = null;
    protected View.OnClickListener memoClickListener = null;
    protected View.OnClickListener ringClickListener = null;
    protected View.OnClickListener dateClickListener = null;
    protected View.OnClickListener dateChangeListener = null;
    protected View.OnClickListener timeClickListener = null;
    protected View.OnClickListener timeChangeListener = null;
    protected View.OnClickListener advanceClickListener = null;
    protected View.OnClickListener advanceChangeListener = null;
    protected View.OnClickListener delayClickListener = null;
    protected View.OnClickListener delayChangeListener = null;
    protected View.OnClickListener periodClickListener = null;
    protected CompoundButton.OnCheckedChangeListener remindCheckedListener = null;
    protected View.OnClickListener periodChangeListener = null;


    /**
     * Must run after the content view is set, because it looks up the navigation views. The title
     * comes from the clock only if readIntentExtras has already loaded one; otherwise it comes
     * from the templateName string resource.
     */
    protected void setupNavBar(int templateName) {
        /**导航栏**/
        navReturnView = findViewById(R.id.iv_nav_return);
        navRightView = (TextView) findViewById(R.id.tv_nav_right);
        navRightView.setVisibility(View.VISIBLE);
        navRightView.setText(R.string.finish);
        titleView = (TextView) findViewById(R.id.tv_nav_title);
        /**导航初始化**/
        navReturnListener = new TemplateActionClickListener(TemplateBaseActivity.this);
        navReturnView.setOnClickListener(navReturnListener);
        navRightListener = new TemplateSaveClickListener(TemplateBaseActivity.this);
        navRightView.setOnClickListener(navRightListener);

        /**模板或闹钟名称设定**/
        if (clock != null) {
            titleView.setText(clock.getTitle());
        } else {
            titleView.setText(getResources().getString(templateName));
        }
    }

    /** 初始化闹钟日期 **/
    protected final void initDateView() {
        /**闹钟日期**/
        dateLayout = (RelativeLayout) findViewById(R.id.layout_date);
        // Runs the listener setup before filling the text. initDateListeners binds to dateLayout,
        // so dateLayout must be found first.
        dateValueView = (TextView) findViewById(R.id.tv_date_value);
        // 初始化日期控件
        initDateListeners();
        updateDateText();
    }

    /**
     * Chooses the date to show in this order: the clock's original date time, then selectedDate if
     * non-zero, then now. A lunar clock shows CalendarHelper's lunar text instead of the formatted
     * date. Example: with no clock and selectedDate 0, today is shown as "yyyy-MM-dd".
     */
    protected void updateDateText() {
        String dateString = "";
        TextView dateTextView = dateValueView;
        Calendar _calendar = Calendar.getInstance();
        if (selectedDate != 0) {
            _calendar.setTimeInMillis(selectedDate);
        }
        if (clock != null) {
            calendarType = clock.getCalendarType();  // store the lunar date mode， don't use default solar mode
            _calendar.setTimeInMillis(clock.getOriDateTime());
            if (calendarType == calendarTypeLunar) {
                dateString = new com.baidu.dida.reminder.CalendarHelper(_calendar).getLunarDate();
                dateTextView.setText(dateString);
                // Remembers the shown text so that checkDateChanged can detect edits; both
                // branches do this before returning.
                dateText = dateValueView.getText().toString();
                return;
            }
        }
        // Formats with the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateString = dateFormat.format(_calendar.getTime());
        dateTextView.setText(dateString);
        dateText = dateValueView.getText().toString();
    }

    /**
     * Keeps the clock's time of day and replaces only year, month and day from calendar. Example:
     * a clock at 08:30 gets the picked day at 08:30. When oriDateTime is 0, it starts from now, so
     * the current time of day is kept instead.
     */
    protected void saveDateToClock() {
        if (clock != null) {
            Calendar _calendar = Calendar.getInstance();
            if (clock.getOriDateTime() != 0) {
                _calendar.setTimeInMillis(clock.getOriDateTime());
            }
            _calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            _calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            _calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
            clock.setOriDateTime(_calendar.getTimeInMillis());
            clock.setCalendarType(calendarType);

            // 百度统计
            if (calendarType == calendarTypeLunar) {
                // A statistics event is sent only for lunar-type clocks.
                StatService.onEvent(activity, "CreateClock_ofLunarCalendar", activity.getString(R.string.CreateClock_of_LunarCalendar));
            }
        }
    }

    protected final void checkDateChanged() {
        // --- check date changed ---
        markChangedIfDifferent(dateText, dateValueView.getText().toString());
    }

    /** 日期控件动作设定 **/
    protected void initDateListeners() {
        // 日期选择动作
        dateChangeListener = new RepeatDialogConfirmListener(this);
        // 日期弹出动作
        dateClickListener = new RepeatDialogOpenListener(this);
        dateLayout.setOnClickListener(dateClickListener);
    }

    /**
     * 日期控件动作设定（另一组选择器）
     */
    protected final void initDateListenersAlt() {
        // 日期选择动作
        dateChangeListener = new RingtoneDialogConfirmListener(this);
        // 日期弹出动作
        dateClickListener = new RingtoneDialogOpenListener(this);
        dateLayout.setOnClickListener(dateClickListener);
    }

    /** 闹钟重复日期 **/
    protected final void updateRepeatText() {
        String dateString = "";
        TextView dateTextView = dateValueView;
        Calendar _calendar = Calendar.getInstance();
        if (clock != null) {
            _calendar.setTimeInMillis(clock.getOriDateTime());
            if (RemindSettings.getInstance().isCustomRepeat(clock.getPeriod())) {
                dateTextView.setText(RemindSettings.getInstance().formatRepeatCode(clock.getPeriod()));
            } else {
                dateTextView.setText(RemindSettings.getInstance().getWeekDayName(_calendar));
            }
        } else {
            dateString = getResources().getString(R.string.every) + RemindSettings.getInstance().getWeekDayName(_calendar);
            dateTextView.setText(dateString);
        }
        dateText = dateValueView.getText().toString();
    }

    /**
     * Parses the row text back into a period code, so it relies on RemindSettings parsing exactly
     * what formatRepeatCode produced.
     */
    protected final void saveRepeatPeriod() {
        if (clock != null) {
            clock.setPeriod(RemindSettings.getInstance().parseRepeatCode(dateValueView.getText().toString()));
        }
    }

    protected final void initRepeatListeners() {
        // 周期选择动作
        dateChangeListener = new PeriodDialogConfirmListener(this);
        // 周期弹出动作
        dateClickListener = new PeriodDialogOpenListener(this);
        dateLayout.setOnClickListener(dateClickListener);
    }

    /**
     * Shows the weekday name of the clock's date, or of today when there is no clock.
     */
    protected final void updateAlarmDateText() {
        Calendar _calendar = Calendar.getInstance();
        if (clock != null) {
            _calendar.setTimeInMillis(clock.getOriDateTime());
        }
        dateValueView.setText(RemindSettings.getInstance().getWeekDayName(_calendar));
        dateText = dateValueView.getText().toString();
    }

    // 保存选中的星期几
    protected final void saveWeekday() {
        if (clock != null) {
            int day = RemindSettings.getInstance().getWeekDayValue(dateValueView.getText().toString());
            Calendar _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(clock.getOriDateTime());
            _calendar.set(Calendar.DAY_OF_WEEK, day);
            clock.setOriDateTime(_calendar.getTimeInMillis());
        }
    }

    /**
     * Uses the clock's day of month, or day 10 when there is no clock, formatted by
     * RemindSettings.
     */
    protected void updateDayOfMonthText() {
        if (clock != null) {
            Calendar _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(clock.getOriDateTime());
            int day = _calendar.get(Calendar.DATE);
            dateValueView.setText(RemindSettings.getInstance().formatMonthDay(day));
        } else {
            dateValueView.setText(RemindSettings.getInstance().formatMonthDay(10));
        }
        dateText = dateValueView.getText().toString();
    }

    /**
     * Parses the day from the row text, then moves the clock to January of its own year on that
     * day and clears seconds and milliseconds; it also sets period code 2. Example: a parsed 15 on
     * a clock at 09:00 gives January 15 at 09:00.
     */
    protected final void saveMonthDay() {
        if (clock != null) {
            int day = RemindSettings.getInstance().parseMonthDay(dateValueView.getText().toString());
            Calendar _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(clock.getOriDateTime());
            _calendar.set(Calendar.MONTH, Calendar.JANUARY);
            _calendar.set(Calendar.DATE, day);
            _calendar.set(Calendar.SECOND, 0);
            _calendar.set(Calendar.MILLISECOND, 0);
            clock.setOriDateTime(_calendar.getTimeInMillis());
            clock.setPeriod(2);
        }
    }

    protected final void initMonthListeners() {
        // 按月选择动作
        dateChangeListener = new TemplateSelectConfirmListener(this);
        // 按月弹出动作
        dateClickListener = new TemplateSelectOpenListener(this);
        dateLayout.setOnClickListener(dateClickListener);
    }

    protected final void initWeekListeners() {
        // 按周选择动作
        dateChangeListener = new TemplateDateConfirmListener(this);
        // 按周弹出动作
        dateClickListener = new TemplateDateOpenListener(this);
        dateLayout.setOnClickListener(dateClickListener);
    }

    /**
     * Same clock-or-now and lunar logic as updateDateText, but shows only month and day ("MM-dd"
     * or the lunar month-day).
     */
    protected final void updateMonthDayText() {
        String dateString = "";
        TextView dateTextView = dateValueView;
        Calendar _calendar = Calendar.getInstance();
        if (clock != null) {
            calendarType = clock.getCalendarType();  // store the lunar date mode， don't use default solar mode
            _calendar.setTimeInMillis(clock.getOriDateTime());
            if (calendarType == calendarTypeLunar) {
                dateString = new com.baidu.dida.reminder.CalendarHelper(_calendar).getLunarMonthDay();
                dateTextView.setText(dateString);
                dateText = dateValueView.getText().toString();
                return;
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        dateString = dateFormat.format(_calendar.getTime());
        dateTextView.setText(dateString);
        dateText = dateValueView.getText().toString();
    }

    /**
     * Like saveDateToClock, but it keeps the clock's year and copies only month and day. There is
     * no zero check, so a clock whose oriDateTime is 0 keeps the year of the epoch.
     */
    protected final void saveLunarDate() {
        if (clock != null) {
            Calendar _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(clock.getOriDateTime());
            _calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            _calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
            clock.setOriDateTime(_calendar.getTimeInMillis());
            clock.setCalendarType(calendarType);

            // 百度统计
            if (calendarType == calendarTypeLunar) {
                StatService.onEvent(activity, "CreateClock_ofLunarCalendar", activity.getString(R.string.CreateClock_of_LunarCalendar));
            }
        }
    }

    /** 闹钟时间 **/
    protected void initTimeView() {
        // 闹钟时间
        timeLayout = (RelativeLayout) findViewById(R.id.layout_time);
        timeValueView = (TextView) findViewById(R.id.tv_time_value);
        // 时间选择动作
        timeChangeListener = new TemplateDialogConfirmListener(this);
        // 弹出钟表
        timeClickListener = new TemplateDialogOpenListener(this);
        timeLayout.setOnClickListener(timeClickListener);
        updateTimeText();
    }

    /**
     * With a clock, shows its time of day; without one, shows today at defaultHour with minute 0,
     * so "10:00".
     */
    protected void updateTimeText() {
        Calendar _calendar = Calendar.getInstance();
        if (clock != null) {
            _calendar.setTimeInMillis(clock.getOriDateTime());
        } else {
            _calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
            _calendar.set(Calendar.MINUTE, 0);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String timeString = dateFormat.format(_calendar.getTime());
        timeValueView.setText(timeString);
        timeText = timeString;
    }

    /**
     * Splits the "HH:mm" text, e.g. "07:45" gives hour 7 and minute 45, then writes it over the
     * clock's date and zeroes seconds and milliseconds. Any parse or index failure is caught,
     * leaving the clock unchanged.
     */
    protected void saveTime() {
        try {
            if (clock != null) {
                String time = timeValueView.getText().toString();
                int hour = Integer.parseInt(time.split(":")[0]);
                int minute = Integer.parseInt(time.split(":")[1]);

                Calendar _calendar = Calendar.getInstance();
                // An oriDateTime of 0 is treated as unset, so the time is applied to today instead
                // of the epoch.
                if (clock.getOriDateTime() != 0) {
                    _calendar.setTimeInMillis(clock.getOriDateTime());
                }
                _calendar.set(Calendar.HOUR_OF_DAY, hour);
                _calendar.set(Calendar.MINUTE, minute);
                _calendar.set(Calendar.SECOND, 0);
                _calendar.set(Calendar.MILLISECOND, 0);
                clock.setOriDateTime(_calendar.getTimeInMillis());
            }
        } catch (Exception e) {
        }
    }

    protected void checkTimeChanged() {
        // --- check time changed ---
        markChangedIfDifferent(timeText, timeValueView.getText().toString());
    }

    /** 闹钟重复周期 **/
    protected void initPeriodView() {
        // 闹钟周期
        periodLayout = (RelativeLayout) findViewById(R.id.layout_period);
        periodValueView = (TextView) findViewById(R.id.tv_period_value);
        // 初始化重复控件
        initPeriodListeners();
        updatePeriodText();
    }

    protected void updatePeriodText() {
        if (clock != null) {
            // A new clock shows the name for period code 0.
            periodValueView.setText(RemindSettings.getInstance().getRepeatName(clock.getPeriod()));
        } else {
            periodValueView.setText(RemindSettings.getInstance().getRepeatName(0));
        }
        periodText = periodValueView.getText().toString();
    }

    protected void savePeriod() {
        if (clock != null) {
            clock.setPeriod(RemindSettings.getInstance().getRepeatValue(periodValueView.getText().toString()));
        }
    }

    protected void checkPeriodChanged() {
        // --- check period changed ---
        markChangedIfDifferent(periodText, periodValueView.getText().toString());
    }

    /**
     * The change listener goes through an overridable hook, so subclasses can replace only the
     * confirm action and keep the click binding.
     */
    protected void initPeriodListeners() {
        // 周期选择动作
        initPeriodChangeListener();
        // 周期弹出动作
        periodClickListener = new EmptyClickListener(this);
        periodLayout.setOnClickListener(periodClickListener);
    }

    protected void initPeriodChangeListener() {
        // 周期选择动作
        periodChangeListener = new CancelClickListener(this);
    }

    /** 延后提醒 **/
    protected final void initDelayView() {
        /**延后提醒**/
        delayLayout = (RelativeLayout) findViewById(R.id.layout_delay);
        delayValueView = (TextView) findViewById(R.id.tv_delay_value);
        delayLayout.setVisibility(View.VISIBLE);
        // 选择动作
        delayChangeListener = new TemplateTimeConfirmListener(this);
        // 弹出动作
        delayClickListener = new TemplateTimeOpenListener(this);
        delayLayout.setOnClickListener(delayClickListener);
        if (clock != null) {
            delayValueView.setText(RemindSettings.getInstance().findDelayLabel(clock.getOffsetType(), clock.getOffsetValue()));
        } else {
            delayValueView.setText(getResources().getString(R.string.five_minutes));
        }
        delayText = delayValueView.getText().toString();
    }

    /**
     * getDelayValues returns offset type at index 0 and value at index 1. saveAdvance writes the
     * same two clock fields, so when both rows are saved the later call wins.
     */
    protected final void saveDelay() {
        if (clock != null) {
            List<Integer> values = RemindSettings.getInstance().getDelayValues(delayValueView.getText().toString());
            clock.setOffsetType(values.get(0));
            clock.setOffsetValue(values.get(1));

            // 延后提醒
            if (RemindSettings.getInstance().isPositive(clock.getOffsetValue())) StatService.onEvent(activity, "TemplateBase_delay", getString(R.string.TemplateBase_delay));
        }
    }

    protected final void checkDelayChanged() {
        // --- check delay changed ---
        markChangedIfDifferent(delayText, delayValueView.getText().toString());
    }

    /** 闹钟文字备注 **/
    protected final void initMemoView() {
        memoLayout = (RelativeLayout) findViewById(R.id.layout_memo);
        memoWordView = (TextView) findViewById(R.id.tv_memo_word);
        memoValueView = (TextView) findViewById(R.id.tv_memo_word_value);
        memoClickListener = new TemplateMemoClickListener(this);
        memoLayout.setOnClickListener(memoClickListener);
        memoWordView.setOnClickListener(memoClickListener);
        memoValueView.setOnClickListener(memoClickListener);
        // With stored memo text, shows it and hides the placeholder; otherwise the layout's own
        // texts remain.
        if (clock != null && clock.getMemoWord().length() > 0) {
            memoValueView.setText(clock.getMemoWord());
            memoWordView.setVisibility(View.GONE);
        }
        // remember value
        memoText = memoValueView.getText().toString();
    }

    /** 闹钟视频备注 **/
    protected final void initMemoVideoView() {
        memoVideoLayout = (RelativeLayout) findViewById(R.id.layout_memo_video);
        memoVideoIcon = (ImageView) findViewById(R.id.iv_memo_video);
        // The video row is shown only outside remind-other mode, and then only for no clock or for
        // a clock whose template id is not 6 and whose clock type is below 2. Every other case
        // hides it.
        if (!isRemindOther && (clock == null || (clock.getTemplateId() != 6 && clock.getClockType() < 2))) {
            memoVideoLayout.setVisibility(View.VISIBLE);
            memoVideoLayout.setOnClickListener(new TemplateVideoRecordClickListener(TemplateBaseActivity.this));
            if (clock != null) {
                String videoPath = clock.getMemoVideo();
                // A stored path whose file exists shows the added-video icon and keeps the path as
                // the tag. A missing file, empty path or absent clock resets the tag to "".
                if (!StringUtils.isEmptyOrNullString(videoPath)) {
                    VideoRecorder videoRecorder = new VideoRecorder(TemplateBaseActivity.this);
                    if (VideoRecorder.fileExists(videoPath)) {
                        memoVideoIcon.setVisibility(View.VISIBLE);
                        memoVideoIcon.setImageResource(R.drawable.icon_added_video);
                        memoVideoIcon.setTag(videoPath);
                    } else {
                        memoVideoIcon.setVisibility(View.VISIBLE);
                        memoVideoIcon.setImageResource(R.drawable.icon_add_video);
                        memoVideoIcon.setTag("");
                    }
                } else {
                    memoVideoIcon.setVisibility(View.VISIBLE);
                    memoVideoIcon.setImageResource(R.drawable.icon_add_video);
                    memoVideoIcon.setTag("");
                }
            } else {
                memoVideoIcon.setVisibility(View.VISIBLE);
                memoVideoIcon.setImageResource(R.drawable.icon_add_video);
                memoVideoIcon.setTag("");
            }

            // 首次使用视频备注时显示提示
            if (PreferenceUtil.getBoolean("is_first_to_video", true)) {
                ConfirmDialog vdoTipDialog = new ConfirmDialog(TemplateBaseActivity.this, R.layout.dialog_for_video_tip, (byte) 0);
                View vdoTipView = vdoTipDialog.findViewById(R.id.ll_tip);
                vdoTipView.setOnClickListener(new TemplateVideoTipClickListener(TemplateBaseActivity.this, vdoTipDialog));
                vdoTipDialog.show();
            }
        } else {
            memoVideoLayout.setVisibility(View.GONE);
        }
    }

    protected final void saveMemoVideo() {
        if (clock != null) {
            // Stores the icon tag as a string, so the clock receives whichever path
            // onActivityResult or initMemoVideoView last set.
            clock.setMemoVideo(String.valueOf(memoVideoIcon.getTag()));
            if (!StringUtils.isEmptyOrNullString(clock.getMemoVideo())) {
                StatService.onEvent(activity, "TemplateBase_memo_video", getString(R.string.TemplateBase_memo_video));
            }
        }
    }

    protected final void saveMemoWord() {
        if (clock != null) {
            // Stores the memo trimmed, while checkMemoChanged compares the untrimmed text.
            clock.setMemoWord(memoValueView.getText().toString().trim());
            // 是否编辑备注文字
            if (clock.getMemoWord().length() != 0) StatService.onEvent(activity, "TemplateBase_memo", getString(R.string.TemplateBase_memo));
        }
    }

    protected final void checkMemoChanged() {  // check memo changed
        markChangedIfDifferent(memoText, memoValueView.getText().toString());
    }

    /** 更多提醒方式 **/
    protected final void initExpandView() {
        expandLayout = (RelativeLayout) findViewById(R.id.layout_expand);
        bindExpandListener();
    }

    /**
     * Binds only if a subclass has already assigned expandListener, so assignment must come before
     * initExpandView.
     */
    protected void bindExpandListener() {
        if (expandListener != null) expandLayout.setOnClickListener(expandListener);
    }

    protected final void initCollapseView() {
        collapseLayout = (RelativeLayout) findViewById(R.id.layout_collapse);
        bindCollapseListener();
    }

    /**
     * Same rule as bindExpandListener: collapseListener must be set before initCollapseView.
     */
    protected void bindCollapseListener() {
        if (collapseListener != null) collapseLayout.setOnClickListener(collapseListener);
    }

    /** 提前提醒 **/
    protected final void initAdvanceView() {
        /**提前提醒**/
        advanceLayout = (RelativeLayout) findViewById(R.id.layout_advance);
        advanceValueView = (TextView) findViewById(R.id.tv_advance_value);
        // 选择动作
        advanceChangeListener = new TemplateRepeatConfirmListener(this);
        // 弹出动作
        advanceClickListener = new TemplateRepeatOpenListener(this);
        advanceLayout.setOnClickListener(advanceClickListener);
        if (clock != null) {
            advanceValueView.setText(RemindSettings.getInstance().findAlarmLabel(clock.getOffsetType(), clock.getOffsetValue()));
        } else {
            advanceValueView.setText(RemindSettings.getInstance().findAlarmLabel(12, 0));
        }
        advanceText = advanceValueView.getText().toString();
    }

    /**
     * getAlarmValues returns offset type then value. A statistics event is sent only when the
     * value is negative by RemindSettings' test.
     */
    protected final void saveAdvance() {
        if (clock != null) {
            List<Integer> values = RemindSettings.getInstance().getAlarmValues(advanceValueView.getText().toString());
            clock.setOffsetType(values.get(0));
            clock.setOffsetValue(values.get(1));

            // 提前提醒
            if (RemindSettings.getInstance().isNegative(clock.getOffsetValue())) StatService.onEvent(activity, "TemplateBase_advance", getString(R.string.TemplateBase_advance));
        }
    }

    protected final void checkAdvanceChanged() {
        // --- check advance changed ---
        markChangedIfDifferent(advanceText, advanceValueView.getText().toString());
    }

    /** 闹钟标题 **/
    protected void initCaptionView() {
        captionLayout = (RelativeLayout) findViewById(R.id.layout_caption);
        captionEdit = (EditText) findViewById(R.id.et_caption);
        captionEdit.addTextChangedListener(captionWatcher);
        if (clock != null) {
            captionEdit.setText(clock.getTitle());
        } else if (isRemindOther && otherCaptionResId != 0) {
            captionEdit.setText(getString(otherCaptionResId));
            captionEdit.setSelection(captionEdit.length());
        }
        // remember value
        captionText = captionEdit.getText().toString();
        captionEdit.setOnClickListener(new TemplateEditFocusListener(TemplateBaseActivity.this));
    }

    /**
     * Created as part of construction, so it exists before initCaptionView attaches it.
     */
    private TextWatcher captionWatcher = new TemplateTextWatcher(TemplateBaseActivity.this);

    /**
     * A blank or whitespace-only caption falls back to the navigation title. A non-blank caption
     * is stored untrimmed.
     */
    protected final void saveCaption() {
        if (clock != null) {
            if (captionEdit != null && !captionEdit.getText().toString().trim().isEmpty()) {
                clock.setTitle(captionEdit.getText().toString());
                StatService.onEvent(activity, "TemplateBase_caption", getString(R.string.TemplateBase_caption));
            } else {
                clock.setTitle(titleView.getText().toString());
            }
        }
    }

    protected final void checkCaptionChanged() {
        // --- check caption changed ---
        markChangedIfDifferent(captionText, captionEdit.getText().toString());
    }

    /** 消息铃声 **/
    protected final void initRingView() {
        ringLayout = (RelativeLayout) findViewById(R.id.layout_ring);
        ringValueView = (TextView) findViewById(R.id.tv_ring_value);
        ringClickListener = new TemplateRingClickListener(TemplateBaseActivity.this);
        ringLayout.setOnClickListener(ringClickListener);
        if (clock != null) {
            ringValueView.setText(clock.getBell());
            ringPath = clock.getBellPath();
        } else {
            ringValueView.setText(DefaultRingtone.getInstance().getTitle());
            ringPath = DefaultRingtone.getInstance().getPath();
        }
        initialRingPath = ringPath;
        // remember value
        ringText = ringValueView.getText().toString();
    }

    /**
     * The statistics event fires only when the saved bell title differs from the one shown at
     * init.
     */
    protected final void saveRing() {
        if (clock != null) {
            clock.setBell(ringValueView.getText().toString());
            clock.setBellPath(ringPath);
            if (!ringText.equals(clock.getBell())) StatService.onEvent(this, "TemplateBase_ring", getString(R.string.TemplateBase_ring));
        }
    }

    /**
     * Compares both path and title, so choosing a different file that shares a title still counts
     * as a change.
     */
    protected final void checkRingChanged() {  // check ring changed
        markChangedIfDifferent(initialRingPath, ringPath);
        markChangedIfDifferent(ringText, ringValueView.getText().toString());
    }

    /** 闹钟为空时创建默认闹钟 **/
    protected void ensureClock() {
        if (clock == null) {
            clock = ClockManager.getInstance().createDefaultClock();
            clock.setTemplateId(templateId);
            clock.setClockType(1);
            if (clock != null) {
                clock.setTitle(titleView.getText().toString());
            }
        }
    }

    /**
     * Hides the soft keyboard and stops the window from resizing for it, stores the activity and
     * template id, then builds the navigation bar; the content view must already be set.
     */
    protected void setupActivity(Activity _activity, long template, int templateName) {
        /*输入法默认隐藏 */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = _activity;
        templateId = template;
        // 共用的导航栏
        setupNavBar(templateName);
    }

    /** 读取Intent extras **/
    protected void readIntentExtras() {
        long clockId = getIntent().getLongExtra("intent_extra_alarm_id", 0);
        //  来自提醒他人
        isRemindOther = getIntent().getBooleanExtra("intent_extra_alarm_other", false);
        otherCaptionResId = getIntent().getIntExtra("intent_extra_alarm_other_caption", 0);
        otherTime = getIntent().getLongExtra("intent_extra_alarm_other_time", 0);
        otherTitleResId = getIntent().getIntExtra("intent_extra_alarm_other_title", 0);
        otherIndex = getIntent().getIntExtra("intent_extra_alarm_other_index", 0);

        if (clockId != 0) {
            clock = ClockManager.getInstance().getClockById(clockId);
            calendar.setTimeInMillis(clock.getOriDateTime());
            calendarType = clock.getCalendarType();
        }
    }

    /**
     * Reads the stored calendar selection into both selectedDate and calendar; updateDateText uses
     * selectedDate only when it is non-zero.
     */
    protected final void loadSelectedDate() {
        long savedTime = PreferenceUtil.getLong("selected_date_caledar");
        selectedDate = savedTime;
        calendar.setTimeInMillis(selectedDate);
    }

    /**
     * Hook run first by confirmExit, before the changed flag is read.
     */
    protected void onBeforeSave() {}

    /**
     * Back is consumed here and routed through confirmExit; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 确定退出闹钟编辑页，防止用户误操作 **/
    protected final void confirmExit() {
        onBeforeSave();
        hideKeyboard();
        if (changed) {
            final ConfirmDialog dialog = new ConfirmDialog(this, R.string.confirm_save_clock, R.string.go_on_edit, new TemplateDialogCallback(this));
            dialog.show();
        } else {  // not changed,
            finishWithClock();
        }
    }

    /** 模板Activity结束 **/
    protected final void finishWithClock() {
        hideKeyboard();
        Intent backToMain = new Intent();
        if (clock == null) {
            backToMain.putExtra("intent_extra_card_return_type", 2);
        } else {
            backToMain.putExtra("intent_extra_card_return_type", 1);
        }
        setResult(RESULT_OK, backToMain);
        finish();
    }

    /**
     * Same result as finishWithClock with a clock, but without hiding the keyboard or checking
     * clock.
     */
    protected final void finishWithResult() {
        Intent backToMain = new Intent();
        backToMain.putExtra("intent_extra_card_return_type", 1);
        setResult(RESULT_OK, backToMain);
        finish();
    }

    /** 保存闹钟信息并返回 **/
    protected final void saveAndReturn() {
        if (isRemindOther) {
            String caption = captionEdit.getText().toString().trim();
            if (caption.isEmpty()) {
                ToastUtil.showToastRes(this, R.string.warning_not_edit_alarm);
            } else {
                ensureClock();
                Intent intent = new Intent(this, ContactSelectActivity.class);
                intent.putExtra("intent_extra_clock", clock);
                startActivityForResult(intent, 104);
            }
        } else {
            ensureClock();
            // save clock
            Boolean saveRet = ClockManager.getInstance().saveClock(clock, null, null);
            if (clock.getIsAvailable() == 1) {
                AlarmScheduler.getInstance().showRemainingToast(clock);
            }
            if (saveRet) {
                finishWithClock();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. 102 sets memo text and switches which memo view is
     * visible; 101 updates ring path and title; 1007 sets or clears the video tag and icon. 104,
     * from contact selection, finishes with no result for type 2, finishes with an empty OK result
     * for type 3, and otherwise goes through confirmExit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            String memo = data.getStringExtra("memo_word_key");
            memoValueView.setText(memo);
            if (!memo.isEmpty()) {
                memoValueView.setVisibility(View.VISIBLE);
                memoWordView.setVisibility(View.GONE);
            } else {
                memoValueView.setVisibility(View.GONE);
                memoWordView.setVisibility(View.VISIBLE);
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            ringPath = data.getStringExtra("ring_path");
            String ringTitle = data.getStringExtra("ring_title");
            ringValueView.setText(ringTitle);
        } else if (1007 == requestCode && Activity.RESULT_OK == resultCode) {
            String videoPath = data.getStringExtra("video_path");
            if (!StringUtils.isEmptyOrNullString(videoPath)) {
                memoVideoIcon.setImageResource(R.drawable.icon_added_video);
                memoVideoIcon.setVisibility(View.VISIBLE);
                memoVideoIcon.setTag(videoPath);
            } else {
                memoVideoIcon.setVisibility(View.VISIBLE);
                memoVideoIcon.setImageResource(R.drawable.icon_add_video);
                memoVideoIcon.setTag("");
            }
        } else if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            int type = data.getIntExtra("intent_extra_card_return_type", 0);
            if (type == 2) {// from ContactSelectActivity
                this.finish();
            } else if (type == 3) {
                setResult(RESULT_OK, new Intent());
                this.finish();
            } else {
                confirmExit();
            }
        }
    }

    /**
     * Uses captionEdit, ringLayout and navRightView, so it must run after initCaptionView,
     * initRingView and setupNavBar. With no network, or once the phone-number sync flag is false
     * and no contacts other than self exist, it shows a tip and hides the form body and the right
     * button. Otherwise it opens the keyboard on the caption.
     */
    protected void applyOtherMode() {
        if (isRemindOther) {
            navRightView.setText(R.string.remind_other);
            titleView.setText(R.string.add_alarm);

            View textTip = findViewById(R.id.net_tip);
            View scrollView = findViewById(R.id.sv_body);
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                ((TextView) findViewById(R.id.net_text)).setText(R.string.network_not_available_for_alarm_other);
                textTip.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                navRightView.setVisibility(View.GONE);
            } else if (!PreferenceUtil.getBoolean("is_first_sync_phone_number", true)) {
                boolean contactEmpty = ContactManager.getInstance().getContactsExcludingSelf().isEmpty();
                if (contactEmpty) {
                    textTip.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.net_text)).setText(R.string.contact_not_available_for_alarm_other);
                    scrollView.setVisibility(View.GONE);
                    navRightView.setVisibility(View.GONE);
                } else {
                    // 弹出输入法
                    KeyboardUtil.showSoftInput(captionEdit);
                }
            } else {
                // 弹出输入法
                KeyboardUtil.showSoftInput(captionEdit);
            }

            // The remind-myself checkbox starts checked and the ring row is hidden in this mode.
            findViewById(R.id.layout_reminder).setVisibility(View.VISIBLE);
            remindMyselfCheckBox = ((CheckBox) findViewById(R.id.remind_myself_chekbox));
            remindMyselfCheckBox.setChecked(true);
            ringLayout.setVisibility(View.GONE);
            if (otherTitleResId != 0) {
                titleView.setText(getString(otherTitleResId));
            }
        } else {
            findViewById(R.id.layout_reminder).setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onExtraLoaded() {
    }

    /**
     * Needs a non-null clock and, in remind-other mode, the checkbox that applyOtherMode looked
     * up. A checked box gives clock type 4, an unchecked one type 3.
     */
    protected void applyClockTypeFromCheckbox() {
        if (isRemindOther) {
            if (remindMyselfCheckBox.isChecked()) {
                clock.setClockType(4);
            } else {
                clock.setClockType(3);
            }
        }
    }

    protected final void hideKeyboard() {
        if (captionEdit != null) {
            KeyboardUtil.hideSoftInput(captionEdit);
        }
    }

    /**
     * The flag only ever turns on: once any pair differs it stays true. A null on either side
     * counts as a change, even when both are null. Example: "10:00" against "10:30" sets it, and a
     * later equal pair does not clear it.
     */
    protected final void markChangedIfDifferent(Object value1, Object value2) {
        if (value1 == null || value2 == null) {
            changed = true;
        } else {
            changed |= !value1.equals(value2);
        }
    }
}
