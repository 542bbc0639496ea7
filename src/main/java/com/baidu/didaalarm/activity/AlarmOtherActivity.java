/*
 * Shows a grid of template cards from CardTemplates, padded with empty maps to full rows of three.
 * While the is_first_to_alarm_other preference is true (its default), a tip dialog is shown. Card
 * edits go through launchCardEditor with request code 105, and the editor's result decides whether
 * this screen closes.
 */
package com.baidu.didaalarm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.AlarmOtherAdapter;
import com.baidu.didaalarm.manager.CardTemplates;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarmOtherActivity extends BaseActivity {

	private ArrayList otherCards;
	private GridView gridView;
	private View backButton;
	private View.OnClickListener backListener = null;
	private AlarmOtherAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_other);
		NavBar.showTitle(this, R.string.add_alarm);
		backButton = findViewById(R.id.iv_nav_return);
		backListener = new AlarmOtherFinishListener(this);
		backButton.setOnClickListener(backListener);
		gridView = (GridView) findViewById(R.id.gv_alarm);
		adapter = new AlarmOtherAdapter(this, loadOtherCards());
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (PreferenceUtil.getBoolean("is_first_to_alarm_other", true)) {
			final Dialog dialog = new ConfirmDialog(this,R.layout.dialog_for_alarm_other_tip, (byte) 0);
			dialog.findViewById(R.id.ll_tip).setOnClickListener(new AlarmOtherDismissListener(this,dialog));
			dialog.show();
		}
	}

	public final void launchCardEditor(Intent i) {
		startActivityForResult(i, 105);
	}

	@Override
	protected void onActivityResult(int i, int j, Intent intent) {
		if(105 == i && -1 == j) {
			int k = intent.getIntExtra("intent_extra_card_return_type", 0);
			// With RESULT_OK, return types 2 and 5 keep this screen open. Every other type closes
			// it, including 0 when the extra is missing.
			if(2 != k && 5 != k) {
				finish();
			}
		}
	}

	private ArrayList loadOtherCards() {
		otherCards = CardTemplates.getInstance().getCards();
		// Pad with empty cells so the three-column grid has full rows
		int moduloNumber = otherCards.size() % 3;
		// For example, 5 cards leave remainder 2, so one empty map is added to make 6; 3 cards add
		// none.
		int emptyCount = (moduloNumber > 0) ? 3 - moduloNumber : 0;
		for (int i = 0; i < emptyCount; ++i) {
			Map map = new HashMap();
			otherCards.add(map);
		}
		return otherCards;
	}
}
