package com.baidu.didaalarm;

/**
 * Contains ids to styleable array in the package attrs. It will be used while
 * using TypedArray to fetch data
 */
public final class StyleableIds {

	/**
	 * Each index constant below is a position in this array, not a resource id. It is the index to
	 * read from a TypedArray obtained with the array. Reordering the array without renumbering the
	 * constants reads the wrong attribute.
	 */
	public static final int[] CalendarView = { 2130771989, 2130771990,
			2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
			2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
			2130772001, 2130772002 };
	/**
	 * <p>The first day of week.</p>
	 */
	public static final int CalendarView_cv_firstDayOfWeek = 0;
	/**
	 * <p>Whether to show week number.</p>
	 */
	public static final int CalendarView_cv_showWeekNumber = 1;
	/**
	 * <p>The minimal date </p>
	 */
	public static final int CalendarView_cv_minDate = 2;
	/**
	 * <p>The maximal date </p>
	 */
	public static final int CalendarView_cv_maxDate = 3;
	/**
	 * <p>The number of shown week count</p>
	 */
	public static final int CalendarView_cv_shownWeekCount = 4;
	/**
	 * <p>The background color of the selected week.</p>
	 */
	public static final int CalendarView_cv_selectedWeekBackgroundColor = 5;
	/**
	 * <p>The color of the dates of the focused month.</p>
	 */
	public static final int CalendarView_cv_focusedMonthDateColor = 6;
	/**
	 * <p>The color of the dates not of the focused month.</p>
	 */
	public static final int CalendarView_cv_unfocusedMonthDateColor = 7;
	/**
	 * <p>The color of the week number.</p>
	 */
	public static final int CalendarView_cv_weekNumberColor = 8;
	/**
	 * <p>The color of the line separating the week number column from the rest. </p>
	 */
	public static final int CalendarView_cv_weekSeparatorLineColor = 9;
	/**
	 * <p>The drawable for vertical bar of the selected date</p>
	 */
	public static final int CalendarView_cv_selectedDateVerticalBar = 10;
	/**
	 * <p>The text appearance of the day of the week</p>
	 */
	public static final int CalendarView_cv_weekDayTextAppearance = 11;
	/**
	 * <p>The text appearance of the date</p>
	 */
	public static final int CalendarView_cv_dateTextAppearance = 12;
	/**
	 * <p>A divider between the days rows.</p>
	 */
	public static final int CalendarView_cv_dividerHorizontal = 13;

	/**
	 * Nine entries, indices 0 to 8. Index 0 is the entry the _android_gravity constant names.
	 */
	public static final int[] CircularProgressBar = {
			16842927, 2130772016, 2130772017, 2130772018,
			2130772019, 2130772020, 2130772021, 2130772022, 2130772023
	};
	public static final int CircularProgressBar_android_gravity = 0;
	public static final int CircularProgressBar_stroke_width = 1;
	public static final int CircularProgressBar_progress = 2;
	public static final int CircularProgressBar_marker_progress = 3;
	public static final int CircularProgressBar_progress_color = 4;
	public static final int CircularProgressBar_progress_end_color = 5;
	public static final int CircularProgressBar_progress_background_color = 6;
	public static final int CircularProgressBar_thumb_visible = 7;
	public static final int CircularProgressBar_marker_visible = 8;

	/**
	 * Seven entries, indices 0 to 6.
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
	 * The deprecated indices stay so the later indices keep their positions.
	 */
	@Deprecated
	public static final int DatePicker_dp_startYear = 0;
	@Deprecated
	public static final int DatePicker_dp_endYear = 1;
	public static final int DatePicker_dp_spinnersShown = 2;
	public static final int DatePicker_dp_calendarViewShown = 3;
	public static final int DatePicker_dp_minDate = 4;
	public static final int DatePicker_dp_maxDate = 5;
	public static final int DatePicker_dp_internalLayout = 6;

	/**
	 * Holds one entry, so its only valid index is 0.
	 */
	public static final int[] DirectionalViewPager = {
			16842948
	};
	/**
	 * <p>This symbol is the offset where the
	 * {@link android.R.attr#orientation}
	 * attribute's value can be found in the {@link #DirectionalViewPager} array.
	 *
	 * @attr name android:orientation
	 */
	public static final int DirectionalViewPager_android_orientation = 0;

	/**
	 * The three _android_ constants take indices 0 to 2, and dividerWidth is index 3.
	 */
	public static final int[] HorizontalListView = {
			16842976, 16843049, 16843685, 2130772044
	};
	public static final int HorizontalListView_android_fadingEdgeLength = 0;
	public static final int HorizontalListView_android_divider = 1;
	public static final int HorizontalListView_android_requiresFadingEdge = 2;
	public static final int HorizontalListView_dividerWidth = 3;

	/**
	 * Four entries, indices 0 to 3.
	 */
	public static final int[] JazzyViewPager = {
			2130772040, 2130772041, 2130772042, 2130772043
	};
	public static final int JazzyViewPager_style = 0;
	public static final int JazzyViewPager_fadeEnabled = 1;
	public static final int JazzyViewPager_outlineEnabled = 2;
	public static final int JazzyViewPager_outlineColor = 3;

	/**
	 * Five entries, indices 0 to 4.
	 */
	public static final int[] LetterBar = {
			2130772025, 2130772026, 2130772027, 2130772028, 2130772029
	};
	public static final int LetterBar_lbLetterBarBackground = 0;
	public static final int LetterBar_lbLetterBarTextColor = 1;
	public static final int LetterBar_lbOverlayBackground = 2;
	public static final int LetterBar_lbOverlayTextColor = 3;
	public static final int LetterBar_lbOverlayTextSize = 4;

	/**
	 * Ten entries, indices 0 to 9, matching the constants below.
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
	 * Twelve entries, indices 0 to 11.
	 */
	public static final int[] PagerSlidingTabStrip = {
			2130771968, 2130771969, 2130771970,
			2130771971, 2130771972, 2130771973,
			2130771974, 2130771975, 2130771976,
			2130771977, 2130771978, 2130771979
	};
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

	/**
	 * Ten entries, indices 0 to 9, matching the constants below.
	 */
	public static final int[] SlidingUpPanelLayout = {
			2130772030, 2130772031,
			2130772032, 2130772033, 2130772034,
			2130772035, 2130772036, 2130772037,
			2130772038, 2130772039
	};
	public static final int SlidingUpPanelLayout_panelHeight = 0;
	public static final int SlidingUpPanelLayout_shadowHeight = 1;
	public static final int SlidingUpPanelLayout_paralaxOffset = 2;
	public static final int SlidingUpPanelLayout_fadeColor = 3;
	public static final int SlidingUpPanelLayout_flingVelocity = 4;
	public static final int SlidingUpPanelLayout_dragView = 5;
	public static final int SlidingUpPanelLayout_topView = 6;
	public static final int SlidingUpPanelLayout_overlay = 7;
	public static final int SlidingUpPanelLayout_anchorPoint = 8;
	public static final int SlidingUpPanelLayout_initialState = 9;

	/**
	 * The trailing comma adds no element, so the length is one and only index 0 is valid.
	 */
	public static final int[] TextAppearanceCompatStyleable = {
			16842901,
	};
	public static final int TextAppearanceCompatStyleable_android_textSize = 0;
}
