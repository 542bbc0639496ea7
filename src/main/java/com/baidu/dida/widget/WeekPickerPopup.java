/*
 * Popup window for choosing the weekdays a reminder repeats on. It offers four repeat options
 * (workday, weekend, every day, once) above seven day icons with matching text labels. Click
 * listeners created in the constructor call back into package-private methods: option listeners
 * call a select method or clearSelection, while day listeners change the counters and call
 * syncSelection. Three counters mirror the selected weekday icons, weekend icons and their total.
 * syncSelection and getWeekCode read these counters, and setWeekCode replays a stored code into
 * the same state.
 */
package com.baidu.dida.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dida.R;
import com.baidu.dida.reminder.RemindSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间提醒重复选择的弹出框
 */
public final class WeekPickerPopup extends PopupWindow {

	/**
	 * The four repeat-option labels are package-private because the option click listeners read
	 * and toggle them directly.
	 */
	TextView     workdayView;
	TextView     weekendView;
	TextView     everydayView;
	TextView     onceView;
	/**
	 * Day icons, Monday to Sunday. Their selected state supplies getWeekCode's per-day bits and is
	 * flipped by the day click listeners.
	 */
	ImageView    mondayIcon;
	ImageView    tuesdayIcon;
	ImageView    wednesdayIcon;
	ImageView    thursdayIcon;
	ImageView    fridayIcon;
	ImageView    saturdayIcon;
	ImageView    sundayIcon;
	private TextView     mondayLabel;
	private TextView     tuesdayLabel;
	private TextView     wednesdayLabel;
	private TextView     thursdayLabel;
	private TextView     fridayLabel;
	private TextView     saturdayLabel;
	private TextView     sundayLabel;
	private ImageButton  closeButton;
	private ImageButton  sureButton;
	/**
	 * Holds the four option labels in the order workday, weekend, every day, once, for loops that
	 * deselect or recolour them all.
	 */
	List         repeatOptions;
	/**
	 * iconList and labelList pair each icon with its label by index; both are filled Monday to
	 * Sunday and must keep the same length and order.
	 */
	private List         iconList;
	private List         labelList;
	/**
	 * Count of selected Monday–Friday icons, kept in step by toggleDay, clearSelection and the
	 * select methods; workdayDays is its full value.
	 */
	private int          weekdayCount = 0;
	private final int    workdayDays  = 5;
	/**
	 * Count of selected Saturday/Sunday icons. Besides the methods here, the Saturday and Sunday
	 * click listeners change it directly.
	 */
	int                  weekendCount = 0;
	private final int    weekendDays  = 2;
	/**
	 * Sum of weekdayCount and weekendCount; reaching everydayDays (7) marks the every-day case in
	 * syncSelection and getWeekCode.
	 */
	int                  selectionTotal = 0;
	private final int    everydayDays = 7;

	public WeekPickerPopup(final Activity context, final View.OnClickListener listener) {
		super(context);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(inflater.inflate(R.layout.week_picker_popup_window, null));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// 设置弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());

		((RelativeLayout) getContentView().findViewById(R.id.layout_whole))
				.setOnClickListener(new WeekPopupDismissListener(this));

		// Close and confirm buttons share the caller's listener, which must distinguish them by
		// view.
		closeButton = (ImageButton) getContentView().findViewById(R.id.btn_close);
		sureButton = (ImageButton) getContentView().findViewById(R.id.btn_sure);
		closeButton.setOnClickListener(listener);
		sureButton.setOnClickListener(listener);
		update();

		// Each option gets its own listener. Each one toggles its label, deselects the other
		// three, then calls the matching select method or clearSelection.
		workdayView = (TextView) getContentView().findViewById(R.id.tv_workday);
		workdayView.setOnClickListener(new WorkdayClickListener(this));
		weekendView = (TextView) getContentView().findViewById(R.id.tv_weekend);
		weekendView.setOnClickListener(new WeekendClickListener(this));
		everydayView = (TextView) getContentView().findViewById(R.id.tv_everyday);
		everydayView.setOnClickListener(new EverydayClickListener(this));
		onceView = (TextView) getContentView().findViewById(R.id.tv_only_once);
		onceView.setOnClickListener(new OnceClickListener(this));
		repeatOptions = new ArrayList();
		repeatOptions.add(workdayView);
		repeatOptions.add(weekendView);
		repeatOptions.add(everydayView);
		repeatOptions.add(onceView);

		// 七个图片按钮的点击事件
		mondayIcon = (ImageView) getContentView().findViewById(R.id.iv_monday);
		// Monday-to-Friday listeners go through toggleDay; the Saturday and Sunday listeners
		// update weekendCount and selectionTotal themselves before calling syncSelection.
		mondayIcon.setOnClickListener(new MondayClickListener(this));
		tuesdayIcon = (ImageView) getContentView().findViewById(R.id.iv_tuesday);
		tuesdayIcon.setOnClickListener(new TuesdayClickListener(this));
		wednesdayIcon = (ImageView) getContentView().findViewById(R.id.iv_wednesday);
		wednesdayIcon.setOnClickListener(new WednesdayClickListener(this));
		thursdayIcon = (ImageView) getContentView().findViewById(R.id.iv_thursday);
		thursdayIcon.setOnClickListener(new ThursdayClickListener(this));
		fridayIcon = (ImageView) getContentView().findViewById(R.id.iv_friday);
		fridayIcon.setOnClickListener(new FridayClickListener(this));
		saturdayIcon = (ImageView) getContentView().findViewById(R.id.iv_saturday);
		saturdayIcon.setOnClickListener(new SaturdayClickListener(this));
		sundayIcon = (ImageView) getContentView().findViewById(R.id.iv_sunday);
		sundayIcon.setOnClickListener(new SundayClickListener(this));

		// 七个文本的显示
		mondayLabel = (TextView) getContentView().findViewById(R.id.tv_monday);
		tuesdayLabel = (TextView) getContentView().findViewById(R.id.tv_tuesday);
		wednesdayLabel = (TextView) getContentView().findViewById(R.id.tv_wednesday);
		thursdayLabel = (TextView) getContentView().findViewById(R.id.tv_thursday);
		fridayLabel = (TextView) getContentView().findViewById(R.id.tv_friday);
		saturdayLabel = (TextView) getContentView().findViewById(R.id.tv_saturday);
		sundayLabel = (TextView) getContentView().findViewById(R.id.tv_sunday);

		iconList = new ArrayList();
		iconList.add(mondayIcon);
		iconList.add(tuesdayIcon);
		iconList.add(wednesdayIcon);
		iconList.add(thursdayIcon);
		iconList.add(fridayIcon);
		iconList.add(saturdayIcon);
		iconList.add(sundayIcon);

		labelList = new ArrayList();
		labelList.add(mondayLabel);
		labelList.add(tuesdayLabel);
		labelList.add(wednesdayLabel);
		labelList.add(thursdayLabel);
		labelList.add(fridayLabel);
		labelList.add(saturdayLabel);
		labelList.add(sundayLabel);
	}

	/**
	 * 根据图片的点击情况改变七个文本的颜色
	 */
	final void updateLabelColors() {
	    // Walks both lists by shared index, so a labelList shorter than iconList would make get(i)
	    // throw IndexOutOfBoundsException.
	    for (int i = 0; i < iconList.size(); i++) {
	        final ImageView iconView = (ImageView) iconList.get(i);
	        final TextView labelView = (TextView) labelList.get(i);

	        // 选中为白色反之为深灰色
	        final int color = iconView.isSelected() ? 0xffffffff : 0xff262626;
	        labelView.setTextColor(color);
	    }
	}

	/**
	 * 显示或关闭PopupWindow的方法
	 */
	public final void toggle(final View parent) {
		if (!isShowing()) {
			showAtLocation(parent, Gravity.FILL, 0, 0);
		} else {
			dismiss();
		}
	}

	/**
	 * 清除weekdayCount, weekendCount和selectionTotal变量，以及所有选中状态
	 */
	final void clearSelection() {
	    // Options are deselected first, then icons and counters are reset, so all three counters
	    // end at 0 and match the cleared icons.
	    for (final TextView textView : (List<TextView>) repeatOptions) {
    	    textView.setSelected(false);
    	}

	    mondayIcon.setSelected(false);
	    tuesdayIcon.setSelected(false);
	    wednesdayIcon.setSelected(false);
	    thursdayIcon.setSelected(false);
	    fridayIcon.setSelected(false);
	    saturdayIcon.setSelected(false);
	    sundayIcon.setSelected(false);
	    weekdayCount = 0;
	    weekendCount = 0;
	    selectionTotal = 0;

	    updateLabelColors();
	}

	/**
	 * 点击工作日触发改变七个图片状态的事件
	 */
	final void selectWorkday() {
		// Only marks the workday option. Callers deselect the other options first: the option
		// listener's loop does it, and setWeekCode does it through clearSelection.
		workdayView.setSelected(true);

		mondayIcon.setSelected(true);
		tuesdayIcon.setSelected(true);
		wednesdayIcon.setSelected(true);
		thursdayIcon.setSelected(true);
		fridayIcon.setSelected(true);
		saturdayIcon.setSelected(false);
		sundayIcon.setSelected(false);

		updateLabelColor(workdayView);

		// Counters are set outright rather than counted: 5 weekdays, 0 weekend, total 5, matching
		// the icons set above.
		weekdayCount = workdayDays;
		weekendCount = 0;
		selectionTotal = workdayDays;

		updateLabelColors();
	}

	/**
	 * 点击周末触发改变七个图片状态的事件
	 */
	final void selectWeekend() {
		weekendView.setSelected(true);

		mondayIcon.setSelected(false);
		tuesdayIcon.setSelected(false);
		wednesdayIcon.setSelected(false);
		thursdayIcon.setSelected(false);
		fridayIcon.setSelected(false);
		saturdayIcon.setSelected(true);
		sundayIcon.setSelected(true);

		updateLabelColor(weekendView);

		// Counters become 0, 2 and 2, matching Saturday and Sunday being the only selected icons.
		weekdayCount = 0;
		weekendCount = weekendDays;
		selectionTotal = weekendDays;

		updateLabelColors();
	}

	/**
	 * 点击每天触发改变七个图片状态的事件
	 */
	final void selectEveryday() {
		everydayView.setSelected(true);

		mondayIcon.setSelected(true);
		tuesdayIcon.setSelected(true);
		wednesdayIcon.setSelected(true);
		thursdayIcon.setSelected(true);
		fridayIcon.setSelected(true);
		saturdayIcon.setSelected(true);
		sundayIcon.setSelected(true);

		updateLabelColor(everydayView);

		// Counters become 5, 2 and 7, so syncSelection and getWeekCode both take their every-day
		// branch.
		weekdayCount = workdayDays;
		weekendCount = weekendDays;
		selectionTotal = everydayDays;

		updateLabelColors();
	}

	/**
	 * 点击只响一次触发改变七个图片状态的事件
	 */
	final void selectOnce() {
		onceView.setSelected(true);

		everydayView.setSelected(false);
		mondayIcon.setSelected(false);
		tuesdayIcon.setSelected(false);
		wednesdayIcon.setSelected(false);
		thursdayIcon.setSelected(false);
		fridayIcon.setSelected(false);
		saturdayIcon.setSelected(false);
		sundayIcon.setSelected(false);

		updateLabelColor(onceView);

		// With all counters at 0, syncSelection picks the once option and getWeekCode yields 0,
		// because no icon bit is set.
		weekdayCount = 0;
		weekendCount = 0;
		selectionTotal = 0;

		updateLabelColors();
	}

	/**
	 * 点击周一到周五单个图片时需要触发的事件
	 */
	final void toggleDay(final ImageView iconView) {
		// The icon is flipped first; its new state then decides whether the counters go up or
		// down.
		iconView.setSelected(!iconView.isSelected());

		if (iconView.isSelected()) {
			// Example: with Monday selected and counters 1/0/1, tapping Tuesday gives 2/0/2;
			// tapping Monday again instead gives 0/0/0.
			weekdayCount++;
			selectionTotal++;
		} else {
			weekdayCount--;
			selectionTotal--;
		}

		// The counters must be updated before this call, because syncSelection chooses the repeat
		// option from them.
		syncSelection();

		updateLabelColors();
	}

	/**
	 * 周六、周日单个图片选中状态切换时需要触发的事件
	 */
	private void toggleWeekendDay(final ImageView iconView) {
		// Weekend counterpart of toggleDay, used by setWeekCode for the Saturday and Sunday bits.
		iconView.setSelected(!iconView.isSelected());

		if (iconView.isSelected()) {
			weekendCount++;
			selectionTotal++;
		} else {
			weekendCount--;
			selectionTotal--;
		}

		syncSelection();

		updateLabelColors();
	}

	/**
	 * 图片根据不同的情况设置四个重复选项的颜色和选中
	 */
	final void syncSelection() {
	    // 清除所有选中
	    for (final TextView textView : (List<TextView>) repeatOptions) {
	        textView.setSelected(false);
	        // Every option is recoloured grey here, so only the one chosen below shows white.
	        updateLabelColor(textView);
	    }

	    // Checked in priority order: every day (total 7), workday (5/0), weekend (0/2), once
	    // (0/0). Any other mix, such as Monday plus Saturday, leaves no option selected.
	    if (selectionTotal == everydayDays) {
	        // 与每天选中状态同步
	        everydayView.setSelected(true);
	        updateLabelColor(everydayView);
	    } else if (weekdayCount == workdayDays && weekendCount == 0) {
	        // 与工作日选中状态同步
	        workdayView.setSelected(true);
	        updateLabelColor(workdayView);
	    } else if (weekendCount == weekendDays && weekdayCount == 0) {
	        // 与周末选中状态同步
	        weekendView.setSelected(true);
	        updateLabelColor(weekendView);
	    } else if (weekdayCount == 0 && weekendCount == 0) {
	        // 与只响一次选中状态同步
	        onceView.setSelected(true);
	        updateLabelColor(onceView);
	    }
	}

	/**
	 * 如果view选中标签为白色，反之灰色
	 */
	static void updateLabelColor(final TextView view) {
		// Static so the option click listeners can call it without a popup reference.
		final int color = view.isSelected() ? 0xffffffff : 0xff666666;
		view.setTextColor(color);
	}

	/**
	 * 返回根据图标判断出的weekcode值
	 */
	public final String getWeekCode() {
	    RemindSettings.getInstance();
		// Stays 0 when nothing is selected; setWeekCode maps 0 back to the once option.
		int weekCode = 0;

		// The three whole-set cases are tested first with the same counter conditions as
		// syncSelection and return fixed codes; only other mixes are built day by day.
		if (selectionTotal == everydayDays) {
			weekCode = 286331152;
		} else if (weekdayCount == workdayDays && weekendCount == 0) {
			weekCode = 286330880;
		} else if (weekendCount == weekendDays && weekdayCount == 0) {
			weekCode = 272;
		} else {
			// Each day owns one hex digit, from Monday's (the bit setWeekCode tests with
			// 0x10000000) down to Sunday's 0x10. Monday is assigned rather than ORed, which gives
			// the same result because weekCode is still 0.
			if (mondayIcon.isSelected()) {
				weekCode = 268435456;
			}

			if (tuesdayIcon.isSelected()) {
				weekCode = weekCode | 0x1000000;
			}

			if (wednesdayIcon.isSelected()) {
				weekCode = weekCode | 0x100000;
			}

			if (thursdayIcon.isSelected()) {
				weekCode = weekCode | 0x10000;
			}

			if (fridayIcon.isSelected()) {
				weekCode = weekCode | 0x1000;
			}

			if (saturdayIcon.isSelected()) {
				weekCode = weekCode | 0x100;
			}

			if (sundayIcon.isSelected()) {
				weekCode = weekCode | 0x10;
			}
		}

		// The integer is handed to RemindSettings.formatRepeatCode for its string form;
		// setWeekCode reads strings back through RemindSettings.parseRepeatCode.
		return RemindSettings.formatRepeatCode(weekCode);
	}

	/**
	 * 根据传进来的weekcode值选中相应的图片，文本和重复选项
	 * 
	 * @param strRepeatCode weekcode的字符串形式
	 */
	public final void setWeekCode(final String strRepeatCode) {
	    RemindSettings.getInstance();
		final int weekcode = RemindSettings.parseRepeatCode(strRepeatCode);

		// Resets icons and counters to zero so the toggle calls below count upward from a known
		// state.
		clearSelection();

		// Whole-set codes go through the select methods, which set the counters directly; code 0
		// selects the once option.
		if (weekcode == 286331152) {
			selectEveryday();
		} else if (weekcode == 286330880) {
			selectWorkday();
		} else if (weekcode == 272) {
			selectWeekend();
		} else if (weekcode == 0) {
			selectOnce();
		} else {
			// Each set bit toggles its icon on, and because clearSelection left the icon
			// unselected, toggleDay adds one. Example: Monday plus Saturday bits give counters
			// 1/1/2, and syncSelection then selects no option.
			if ((weekcode & 0x10000000) == 268435456) {
				toggleDay(mondayIcon);
			}

			if ((weekcode & 0x1000000) == 16777216) {
				toggleDay(tuesdayIcon);
			}

			if ((weekcode & 0x100000) == 1048576) {
				toggleDay(wednesdayIcon);
			}

			if ((weekcode & 0x10000) == 65536) {
				toggleDay(thursdayIcon);
			}

			if ((weekcode & 0x1000) == 4096) {
				toggleDay(fridayIcon);
			}

			if ((weekcode & 0x100) == 256) {
				// Saturday and Sunday use toggleWeekendDay so that weekendCount, not weekdayCount,
				// is raised.
				toggleWeekendDay(saturdayIcon);
			}

			if ((weekcode & 0x10) == 16) {
				toggleWeekendDay(sundayIcon);
			}
		}
	}
}
