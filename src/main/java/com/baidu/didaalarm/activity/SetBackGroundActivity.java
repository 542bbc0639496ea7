/*
 * Grid of selectable backgrounds built from the background resource array through
 * BackgroundAdapter. It also seeds the back_ground_2 preference with 0, clears the
 * new_background_image flag whenever the screen pauses, and passes an OK result for request 1001
 * on to its own caller.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.GridView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.BackgroundAdapter;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.PreferenceUtil;

public class SetBackGroundActivity extends BaseActivity {
	private GridView gridView;
	private BackgroundAdapter backgroundAdapter;
	private TypedArray images;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setbackground);
		NavBar.showTitle(this, R.string.set_background);
		gridView=(GridView) findViewById(R.id.bg_gridview);
		gridView.setOnItemClickListener(new SetBackGroundItemClickListener(this));
		if(this.backgroundAdapter==null){
			this.backgroundAdapter=new BackgroundAdapter(this);
		}
		images = getResources().obtainTypedArray(R.array.background);
		// -1 marks a missing value, so index 0 becomes the stored choice on the first visit.
		if(PreferenceUtil.getInt("back_ground_2", -1)==-1){
			PreferenceUtil.putInt("back_ground_2", 0);
		}
		backgroundAdapter.setBackgrounds(images);
		gridView.setAdapter(backgroundAdapter);
		
		com.baidu.mobstat.StatService.onEvent(this, "SetBackGround_onCreate", getString(R.string.SetBackGround_onCreate));
	}

	@Override
	protected void onPause() {
		// SetClockActivity.onResume shows its new-background marker while this flag is true, which
		// is its default.
		PreferenceUtil.putBoolean("new_background_image", false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Recycled here rather than after binding because the same TypedArray was handed to the
		// adapter.
		images.recycle();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1001 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

}
