/*
 * Opens the answers for a tapped FAQ category in CommonWebViewActivity, passing the URL, POST body
 * and title as intent extras.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.R;

/**
 * 帮助与反馈列表点击事件
 * 
 */
final class HelpFeedBackItemClickListener implements
        AdapterView.OnItemClickListener {

    final HelpFeedBackActivity activity;

    HelpFeedBackItemClickListener(HelpFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("contentType", 1);
        intent.putExtra("loadURL",
                "http://alarm.example/clock/api/qa_question");
        // position indexes activity.questions, so that list must be in the same order as the list
        // rows. For a question whose id is 3 the body is "categoryId=3"; a question without a
        // readable id sends "categoryId=-1".
        intent.putExtra("postData", "categoryId="
                + activity.questions.get(position).getId());
        intent.putExtra("title", activity.getString(R.string.faq));
        activity.startActivity(intent);
    }
}
