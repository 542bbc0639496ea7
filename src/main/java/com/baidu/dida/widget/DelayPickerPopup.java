/*
 * A full-screen popup that lets the user pick one of five delay labels read from string resources
 * on a NumberPicker. The caller passes one click listener, which gets clicks from both the close
 * and confirm buttons. It must then call setupDefaultDelays or setupAlarmDelays before reading or
 * selecting, because delayOptions stays null until one of them runs. The picker's integer value is
 * the index into delayOptions: getSelectedDelay maps index to label and selectDelay maps label to
 * index. Tapping the background layout dismisses the popup.
 */
package com.baidu.dida.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dida.R;

public final class DelayPickerPopup extends PopupWindow {

	private Context context;
	private ImageButton closeButton, sureButton;
	private TextView titleView;
	private String[] delayOptions;
	private NumberPicker delayPicker;

	public DelayPickerPopup(final Activity context,
			final View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflate call has a null root, so the root view's layout params are not applied;
		// width and height are set explicitly next.
		this.setContentView(inflater.inflate(R.layout.delay_picker_popup_window, null));

		this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup take key input. Outside touches together with a non-null
		// background drawable let PopupWindow handle outside touches and the back key.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());

		RelativeLayout whole = (RelativeLayout) this.getContentView()
				.findViewById(R.id.layout_whole);
		// The popup fills the screen, so a tap on this root layout anywhere outside its child
		// controls closes it.
		whole.setOnClickListener(new DismissClickListener(this));

		titleView = (TextView) this.getContentView().findViewById(R.id.tv_title);
		delayPicker = (NumberPicker) this.getContentView().findViewById(
				R.id.np_delay);
		closeButton = (ImageButton) this.getContentView().findViewById(
				R.id.btn_close);
		sureButton = (ImageButton) this.getContentView().findViewById(
				R.id.btn_sure);
		// Both buttons share one listener, so the caller must tell them apart by view id.
		closeButton.setOnClickListener(onClickListener);
		sureButton.setOnClickListener(onClickListener);
	}

	/**
	 * Keeps the picker's current value, so a selection made earlier keeps its index across calls.
	 */
	public void setupDefaultDelays() {
		titleView.setText(context.getResources().getString(R.string.select_delay));
		delayOptions = new String[5];
		delayOptions[0] = context.getResources()
				.getString(R.string.no_delay);
		delayOptions[1] = context.getResources()
				.getString(R.string.five_minutes);
		delayOptions[2] = context.getResources()
				.getString(R.string.ten_minutes);
		delayOptions[3] = context.getResources()
				.getString(R.string.twenty_minutes);
		delayOptions[4] = context.getResources()
				.getString(R.string.thirty_minutes);
		delayPicker.setDisplayedValues(delayOptions);
		delayPicker.setMinValue(0);
		// With min 0 and max 4, every picker value is a valid index into delayOptions.
		delayPicker.setMaxValue(delayOptions.length - 1);

		// Reapplies the popup's settings to the window if it is already showing.
		this.update();
	}
	
	public void setupAlarmDelays() {
		titleView.setText(context.getResources().getString(R.string.delay_alarm));
		delayOptions = new String[5];
		delayOptions[0] = context.getResources()
				.getString(R.string.delay_ten_minutes);
		delayOptions[1] = context.getResources()
				.getString(R.string.delay_thirty_minutes);
		delayOptions[2] = context.getResources()
				.getString(R.string.delay_one_hour);
		delayOptions[3] = context.getResources()
				.getString(R.string.delay_one_day);
		delayOptions[4] = context.getResources()
				.getString(R.string.cancel_delay);
		delayPicker.setDisplayedValues(delayOptions);
		delayPicker.setMinValue(0);
		delayPicker.setMaxValue(delayOptions.length - 1);
		// Unlike the default setup, this resets the selection to the first label.
		delayPicker.setValue(0);

		this.update();
	}

	public void toggleShowing(View parent) {
		if (!this.isShowing()) {
			// Shows the popup anchored to the bottom of the parent's window with no offset.
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	/**
	 * For example, value 2 after setupDefaultDelays returns the ten_minutes string.
	 */
	public String getSelectedDelay() {
		return delayOptions[delayPicker.getValue()];
	}

	/**
	 * A linear search with equals picks the first match. A label that is not in the list leaves
	 * the value unchanged.
	 */
	public void selectDelay(String selected) {
		for (int i = 0; i < delayOptions.length; i++) {
			if (delayOptions[i].equals(selected)) {
				delayPicker.setValue(i);
				break;
			}
		}
	}
}
