/*
 * Shows a list of help questions loaded from a web service, falling back to a copy stored in
 * preferences. onCreate wires the views, seeds that stored copy from a bundled string if none
 * exists, and starts an asynchronous GET whose result goes to a callback. populateFaqList turns a
 * JSON "data" array into list rows. loadCachedFaq rebuilds the list from the stored copy. The
 * right nav button opens the feedback SDK's FAQ screen.
 */
package com.baidu.didaalarm.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.ufosdk.UfoSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedBackActivity extends BaseActivity implements OnClickListener {
	private ListView faqListView = null;
	private View loadingView;
	private View failedView;
	private HttpClient httpClient = null;
	private ArrayAdapter adapter = null;
	/**
	 * Stays null until a response with a non-empty "data" array arrives.
	 */
	List<HelpFeedBackQuestion> questions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_feedback);
		// 顶部导航条
		NavBar.showTitleWithRight(this, R.string.user_help, R.string.user_feedback_title, this);
		failedView = findViewById(R.id.faq_net_failed);
		loadingView = findViewById(R.id.faq_net_loading);
		faqListView = (ListView) findViewById(R.id.faq_listview);
		faqListView.setOnItemClickListener(new HelpFeedBackItemClickListener(this));

		failedView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		// The loading indicator stays up until populateFaqList fills the list.
		loadingView.setVisibility(View.VISIBLE);

		// Seeding on first launch gives loadCachedFaq something to parse before any network
		// response has been stored.
		if (PreferenceUtil.getString("feedback_question_answer") == null) {
			PreferenceUtil.putString("feedback_question_answer", getString(R.string.help_feedback_content));
		}
		httpClient = HttpClientFactory.createClient();
		httpClient.prepare();
		// The cookie policy is set on the underlying Apache client before the request, so it
		// covers this GET.
		HttpClientParams.setCookiePolicy(httpClient.getHttpClient().getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
		httpClient.get("http://alarm.example/clock/api/qa_category", new HelpFeedBackRequestCallback(this));
	}

	// Shows the FAQ list from the locally stored copy
	static void loadCachedFaq(HelpFeedBackActivity activity) {
		String cached = PreferenceUtil.getString("feedback_question_answer");
		if (cached != null) {
			JSONObject json = null;
			try {
				// A parse error is swallowed, leaving json null.
				json = new JSONObject(cached);
			} catch (JSONException e) {
			}
			try {
				activity.populateFaqList(json);
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nav_right:
			com.baidu.mobstat.StatService.onEvent(this, "settins_feedbackclick", "点击用户反馈次数，人数");
			startActivity(UfoSDK.getStartFaqIntent(HelpFeedBackActivity.this));
			break;
		default:
			break;
		}

	}

	/**
	 * Throws JSONException if "data" is missing or an entry is not an object. For example, three
	 * entries give three rows; an empty array changes nothing and leaves the loading view showing.
	 */
	final void populateFaqList(JSONObject json) throws JSONException {
		JSONArray jsonArray = json.getJSONArray("data");
		int length = jsonArray.length();
		if (length > 0) {
			questions = new ArrayList();
			for (int i = 0; i < length; i++) {
				questions.add(new HelpFeedBackQuestion(this, jsonArray.getJSONObject(i)));
			}
			// ArrayAdapter writes each question's toString() into user_help_item_name.
			adapter = new ArrayAdapter(this, R.layout.layout_faq_list_item, R.id.user_help_item_name, questions);
			loadingView.setVisibility(View.GONE);
			failedView.setVisibility(View.GONE);
			faqListView.setAdapter(adapter);
			LogUtil.log("help_feed_back", "sucess");
		}

	}
}
