/*
 * Opens the video recorder, passing the memo video icon's tag as "video_path", under request code
 * 1007.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;

/**
 * 视频录制点击
 */
final class TemplateVideoRecordClickListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateVideoRecordClickListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View pV) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, VideoRecordActivity.class);
		// String.valueOf turns a null tag into the text "null" rather than leaving the extra null.
		intent.putExtra("video_path", String.valueOf(activity.memoVideoIcon.getTag()));
		activity.startActivityForResult(intent, 1007);
	}
}
