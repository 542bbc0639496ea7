/*
 * Opens the image browser for a tapped background thumbnail and passes the tapped position as
 * "currentimage"; request code 1001 identifies the browser's result when it comes back to this
 * activity.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SetBackGroundItemClickListener implements AdapterView.OnItemClickListener {
	final SetBackGroundActivity activity;
	SetBackGroundItemClickListener(SetBackGroundActivity pActivity) {
		this.activity=pActivity;
	}
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent intent=new Intent();
		intent.putExtra("currentimage", arg2);
		intent.setClass(activity, SetBrowseImageActivity.class);
		activity.startActivityForResult(intent,1001);
			
	}

}
