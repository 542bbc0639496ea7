/*
 * Declares public static final int arrays of attribute identifiers, one per styled view, each
 * followed by int constants that give every attribute's position within its array.
 */
package com.baidu.dida.res;

/**
 * Styleable attribute arrays and the attribute indices within them.
 */
public final class StyleableIds {

    /**
     * A single entry, the platform textSize attribute, so its only index is 0.
     */
    public static final int[] TextAppearanceCompatStyleable = {
        android.R.attr.textSize
    };

    /**
     * Index of textSize in TextAppearanceCompatStyleable.
     */
    public static final int TextAppearanceCompatStyleable_android_textSize = 0;

    /**
     * Fourteen identifiers; the CalendarView_cv_ constants below index them 0 to 13 in order, so
     * reordering the array means renumbering those constants.
     */
    public static final int[] CalendarView = {
        2130771989,
        2130771990,
        2130771991,
        2130771992,
        2130771993,
        2130771994,
        2130771995,
        2130771996,
        2130771997,
        2130771998,
        2130771999,
        2130772000,
        2130772001,
        2130772002
    };

    /**
     * Each constant is the position of its attribute in the CalendarView array above.
     */
    public static final int CalendarView_cv_firstDayOfWeek = 0;
    public static final int CalendarView_cv_showWeekNumber = 1;
    public static final int CalendarView_cv_minDate = 2;
    public static final int CalendarView_cv_maxDate = 3;
    public static final int CalendarView_cv_shownWeekCount = 4;
    public static final int CalendarView_cv_selectedWeekBackgroundColor = 5;
    public static final int CalendarView_cv_focusedMonthDateColor = 6;
    public static final int CalendarView_cv_unfocusedMonthDateColor = 7;
    public static final int CalendarView_cv_weekNumberColor = 8;
    public static final int CalendarView_cv_weekSeparatorLineColor = 9;
    public static final int CalendarView_cv_selectedDateVerticalBar = 10;
    public static final int CalendarView_cv_weekDayTextAppearance = 11;
    public static final int CalendarView_cv_dateTextAppearance = 12;
    public static final int CalendarView_cv_dividerHorizontal = 13;

    /**
     * Seven identifiers, indexed 0 to 6 by the DatePicker_dp_ constants.
     */
    public static final int[] DatePicker = {
        2130771981,
        2130771982,
        2130771983,
        2130771984,
        2130771985,
        2130771986,
        2130771987
    };

    /**
     * Positions within DatePicker, in array order.
     */
    public static final int DatePicker_dp_startYear = 0;
    public static final int DatePicker_dp_endYear = 1;
    public static final int DatePicker_dp_spinnersShown = 2;
    public static final int DatePicker_dp_calendarViewShown = 3;
    public static final int DatePicker_dp_minDate = 4;
    public static final int DatePicker_dp_maxDate = 5;
    public static final int DatePicker_dp_internalLayout = 6;

    /**
     * Ten identifiers, indexed 0 to 9 by the NumberPicker_ constants.
     */
    public static final int[] NumberPicker = {
        2130772006,
        2130772007,
        2130772008,
        2130772009,
        2130772010,
        2130772011,
        2130772012,
        2130772013,
        2130772014,
        2130772015
    };

    /**
     * Positions within NumberPicker; each constant must stay within 0 to 9 to be a valid index.
     */
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;

    /**
     * Twelve identifiers, indexed 0 to 11 by the PagerSlidingTabStrip_psts constants.
     */
    public static final int[] PagerSlidingTabStrip = {
        2130771968,
        2130771969,
        2130771970,
        2130771971,
        2130771972,
        2130771973,
        2130771974,
        2130771975,
        2130771976,
        2130771977,
        2130771978,
        2130771979
    };

    /**
     * Positions within PagerSlidingTabStrip, matching the array order.
     */
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    public static final int PagerSlidingTabStrip_pstsTabSelector = 11;

}
