/*
 * Feedback form that posts the typed text, device id, app version and a fixed platform value
 * through one static HttpClient. A FeedbackTextWatcher is attached to the edit box, and the static
 * helpers updateRemainingCount and enableSendButton take the activity as a parameter. The server
 * reply goes to FeedbackResponseHandler. showFeedbackResult toasts the outcome and, on success,
 * schedules a FeedbackTimerTask 1.5 s later alongside a new FeedbackFinishHandler. Leaving with
 * typed text goes through a confirm dialog whose buttons share this activity's onClick with the
 * nav buttons.
 */
package com.baidu.didaalarm.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.http.HttpListener;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;

public class UserFeedBackActivity extends BaseActivity implements OnClickListener {

	TextView sendButton;
	ConfirmDialog confirmDialog;
	private Timer timer = null;
	private TimerTask timerTask = null;
	Handler handler = null;
	/**
	 * Static, so one client, with its headers and cookie policy, is shared by every instance of
	 * this activity. Headers are added again on every send.
	 */
	private static HttpClient httpClient = new HttpClient();
	TextView limitText;
	private final int feedbackType = 1;
	private EditText feedbackEdit;
	private TextWatcher textWatcher = new FeedbackTextWatcher(this);
	private HttpListener feedbackCallback = new FeedbackResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feed_back);
		NavBar.showNavBarBack(UserFeedBackActivity.this, UserFeedBackActivity.this, R.string.user_feedback_title);
		sendButton = (TextView) findViewById(R.id.tv_nav_right);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText(R.string.user_feedback_sendbtn_title);
		limitText = (TextView) findViewById(R.id.user_feedback_limit);
		feedbackEdit = (EditText) findViewById(R.id.et_feedback_content);
		feedbackEdit.addTextChangedListener(textWatcher);
		sendButton.setOnClickListener(this);

		// The send button starts disabled and greyed; enableSendButton restores the white, enabled
		// state.
		disableSendButton();

		confirmDialog = new ConfirmDialog(UserFeedBackActivity.this, getString(R.string.confirm_feedback));
	}

	static void enableSendButton(UserFeedBackActivity activity) {
		activity.sendButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.sendButton.setEnabled(true);
	}

	final void disableSendButton() {
		sendButton.setTextColor(getResources().getColor(R.color.main_page_date_title));
		sendButton.setEnabled(false);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log("getkeycode is : " + event.getKeyCode());
		// 67 is KEYCODE_DEL and is consumed here. Back goes to confirmExit; it and any other key
		// return false.
		if (event.getKeyCode() == 67) {
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		}
		return false;
	}

	private void confirmExit() {
		// The counter reads "500" when nothing has been typed, so an empty form closes at once
		// while typed text asks for confirmation first.
		if (limitText.getText().equals(String.valueOf(500))) {
			UserFeedBackActivity.this.finish();

		} else {

			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.show();
			// Listeners are attached again each time the dialog is shown and lead to onClick
			// below, where btn_cancel only closes the dialog and btn_ok also finishes the
			// activity.
			confirmDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
			confirmDialog.findViewById(R.id.btn_ok).setOnClickListener(this);
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			confirmDialog.cancel();
			break;
		case R.id.btn_ok:
			confirmDialog.dismiss();
			UserFeedBackActivity.this.finish();
			break;
		case R.id.iv_nav_return:
			confirmExit();
			break;
		case R.id.tv_nav_right:
			// When offline, no request is made and the failure toast is shown directly. The click
			// is logged to StatService either way.
			if (!NetworkUtil.isNetworkAvailable()) {
				showFeedbackResult(false);
			} else {
				HttpClientFactory.addHeaders(httpClient);
				// A browser-compatible cookie policy is set on the underlying Apache client before
				// each request.
				HttpClientParams.setCookiePolicy(httpClient.getHttpClient().getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
				httpClient.request("http://api.example/clock/api/feedback_add", buildParams(), feedbackCallback);
			}

			// 用户反馈：点击发送按钮
			StatService.onEvent(this, "settins_feedback_sendbtnclick", "点击发送按钮次数，人数");
			break;
		}
	}

	private RequestParams buildParams() {
		// Starts from the common parameters and adds the content, the stored device_id as uid, the
		// app versionName ("default" if this package cannot be looked up) and platform "3".
		RequestParams params = HttpClientFactory.buildCommonParams();
		params.put("content", feedbackEdit.getText().toString());
		params.put("uid", PreferenceUtil.getString("device_id"));
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			params.put("version", info.versionName);
		} catch (NameNotFoundException e) {
			params.put("version", "default");
		}
		params.put("platform", "3");
		return params;
	}

	// Shows how many of the 500 allowed characters are left, in red once none are.
	static void updateRemainingCount(UserFeedBackActivity activity, Editable editable) {
		// Example: 120 typed characters leave 380, and 500 characters show 0 in red. A longer text
		// gives a negative count, shown in the normal color.
		int remaining = 500 - editable.toString().length();
		activity.limitText.setText(String.valueOf(remaining));
		if (remaining == 0) {
			activity.limitText.setTextColor(activity.getResources().getColor(R.color.text_red));
		} else {
			activity.limitText.setTextColor(activity.getResources().getColor(R.color.text_black_4));
		}
	}

	final void showFeedbackResult(boolean result) {
		ToastUtil.showToast(this, result ? getResources().getString(R.string.feedback_success)
				: getResources().getString(R.string.feedback_failed2));
		// Only success starts the one-shot 1500 ms timer. The handler is assigned before the task
		// is scheduled.
		if (result) {
			timer = new Timer();
			handler = new FeedbackFinishHandler(this);
			timerTask = new FeedbackTimerTask(this);
			timer.schedule(timerTask, 1500L);
		}

	}
}
