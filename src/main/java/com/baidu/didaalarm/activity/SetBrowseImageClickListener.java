/*
 * Saves the browsed image as the chosen background when clicked: it logs a statistics event,
 * stores the image index under "back_ground_2", reports RESULT_OK to the caller, shows a
 * confirmation toast and closes.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

final class SetBrowseImageClickListener implements View.OnClickListener {
	
	final SetBrowseImageActivity activity;
	
	SetBrowseImageClickListener(SetBrowseImageActivity pActivity) {
		this.activity=pActivity;
	}

	public final void onClick(View v) {

		com.baidu.mobstat.StatService.onEvent(activity,"SetBrowseImage_mTakeImage",activity.getString(R.string.SetBrowseImage_mTakeImage));
		PreferenceUtil.putInt("back_ground_2",activity.currentIndex);
		// The result has to be set before finish for the calling screen to receive it.
		activity.setResult(Activity.RESULT_OK);
		ToastUtil.showToast(activity.getApplicationContext(),
				activity.getResources().getString(R.string.set_background_ok));
		activity.finish();
	}

}
