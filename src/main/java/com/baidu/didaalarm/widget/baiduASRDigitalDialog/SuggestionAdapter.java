/*
 * Lists items as numbered, quoted lines, so position 0 holding open alarm shows 1."open alarm".
 * The public constructor delegates to the private one, which passes resource 0 to ArrayAdapter, so
 * getView inflates its own item layout when no view is offered for reuse. Each bind applies the
 * colour stored by setTextColor, which is 0 until set.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.didaalarm.R;

/**
 * 建议语音adapter
 */
final class SuggestionAdapter extends ArrayAdapter {

	private SuggestionAdapter(Context paramContext) {
		super(paramContext, 0);
		this.itemFormat = "%1$d.\"%2$s\"";
	}

	public SuggestionAdapter(Context paramContext, byte marker) {
		this(paramContext);
	}

	private String itemFormat;
	private int textColor;

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View view;
		TextView textView;
		if (paramView == null)
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.bdspeech_suggestion_item, null);
		else
			view = paramView;
		try {
			// The item layout's root may itself be the TextView; otherwise the child tagged
			// textView receives the text.
			if ((view instanceof TextView))
				textView = (TextView) view;
			else
				textView = (TextView) view.findViewWithTag("textView");
			textView.setTextColor(textColor);
		} catch (ClassCastException localClassCastException) {
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView",
					localClassCastException);
		}
		textView.setText(String.format(itemFormat, new Object[] {
				Integer.valueOf(1 + paramInt), getItem(paramInt) }));

		return view;
	}

	public final void setTextColor(int paramInt) {
		textColor = paramInt;
	}
}
