/*
 * Listens to spinner selection for the alarm screen that creates it; both callbacks have empty
 * bodies, so picking or clearing an item changes no state.
 */
package com.baidu.didaalarm.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * spinner选中监听
 */
final class AlarmMyselfSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AlarmMyselfActivity activity;
	AlarmMyselfSpinnerListener(AlarmMyselfActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

	}

	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
