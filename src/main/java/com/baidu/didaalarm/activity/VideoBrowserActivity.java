/*
 * Grid picker over the videos listed by VideoRecorder that returns the chosen file's path to the
 * caller as video_path. The adapter reports selection changes through onSelectionChanged, which
 * enables or greys the finish button. Finish reads the selected row's _data entry. A RESULT_OK
 * reply to request 1009 is passed back to the caller the same way.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.SelectionListener;
import com.baidu.didaalarm.adapter.VideoBrowserAdapter;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class VideoBrowserActivity extends BaseActivity implements OnClickListener, SelectionListener {

	private TextView titleText;
	private GridView videoGrid;
	private TextView confirmText;
	private View backView;
	private VideoBrowserAdapter videoAdapter;
	private VideoRecorder videoHelper;
	private List videos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_browser);

		titleText = (TextView) this.findViewById(R.id.tv_nav_title);
		titleText.setText(R.string.video_browser);
		titleText.setOnClickListener(this);

		confirmText = (TextView) this.findViewById(R.id.tv_nav_right);
		confirmText.setVisibility(View.VISIBLE);
		confirmText.setText(R.string.finish);
		confirmText.setTextColor(getResources().getColor(R.color.white_sixty_transparency));
		confirmText.setOnClickListener(this);
		// Finish stays unclickable and translucent until the adapter reports a selection.
		confirmText.setClickable(false);

		backView = this.findViewById(R.id.iv_nav_return);
		backView.setOnClickListener(this);

		videoGrid = (GridView) this.findViewById(R.id.gv_video);

		videoHelper = new VideoRecorder(this);
		videos = videoHelper.getVideoList();
		videoAdapter = new VideoBrowserAdapter(this, videos, this);
		videoGrid.setAdapter(videoAdapter);
		videoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_return:
			this.finish();
			break;
		case R.id.tv_nav_right:
			Intent intent = new Intent();
			// Each list entry is cast to a HashMap whose _data value is taken as the file path, at
			// the adapter's selected position.
			String videoPath = (String) ((HashMap) videos.get(videoAdapter.getSelectedPosition())).get("_data");
			intent.putExtra("video_path", videoPath);
			setResult(RESULT_OK, intent);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onSelectionChanged(boolean clickable) {
		if (clickable) {
			confirmText.setTextColor(getResources().getColor(R.color.white));
			confirmText.setClickable(true);
		} else {
			confirmText.setTextColor(getResources().getColor(R.color.white_sixty_transparency));
			confirmText.setClickable(false);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK for request 1009 is relayed. Its path is copied into a new result, and
		// this picker finishes as well.
		if (1009 == requestCode && RESULT_OK == resultCode) {
			Intent intent = new Intent();
			intent.putExtra("video_path", data.getStringExtra("video_path"));
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

}
