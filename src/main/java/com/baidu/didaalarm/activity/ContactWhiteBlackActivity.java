/*
 * Lists either the white-list or the black-list contacts, chosen by the "flag" extra (1 white, 2
 * black, default 1). Each list has its own adapter and a letter-bar listener for jumping through
 * it. The nav bar's right button opens ContactMultipleAddActivity with the same flag and waits for
 * a result. On success the matching list is reloaded from ContactManager into the same list
 * object, so the existing adapter only needs notifying.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ContactBlacklistAdapter;
import com.baidu.didaalarm.adapter.ContactDeleteAdapter;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.LetterBarView;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;

public class ContactWhiteBlackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared with whichever adapter was created. For a given flag only one of mListAdapter and
     * blackListAdapter is set.
     */
    private ArrayList mList;
    private int titleResId;
    private LetterBarView mIndexView;
    private int mFlag;
    ContactDeleteAdapter mListAdapter;
    ContactBlacklistAdapter blackListAdapter;
    ListView mContactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        mContactList = (ListView) findViewById(R.id.lv_contact);
        mFlag = getIntent().getIntExtra("flag", 1);
        switch (mFlag) {
            case 1:
                titleResId = R.string.whitelist_manage;
                mList = ContactManager.getInstance().getTypeTwoContacts();
                mListAdapter = new ContactDeleteAdapter(this, mList);
                mContactList.setAdapter(mListAdapter);
                mListAdapter.notifyDataSetChanged();
                mIndexView = (LetterBarView) findViewById(R.id.letter_bar);
                mIndexView.setOnLetterSelectedListener(new WhiteListIndexListener(this));
                break;
            case 2:
                titleResId = R.string.blacklist_manage;
                mList = ContactManager.getInstance().getTypeThreeContacts();
                blackListAdapter = new ContactBlacklistAdapter(this, mList);
                mContactList.setAdapter(blackListAdapter);
                blackListAdapter.notifyDataSetChanged();
                mIndexView = (LetterBarView) findViewById(R.id.letter_bar);
                mIndexView.setOnLetterSelectedListener(new BlackListIndexListener(this));
                break;
            default:
                break;
        }
        // Runs for every flag. With a flag other than 1 or 2, no list, adapter or letter bar is
        // set up and titleResId stays 0.
        NavBar.showTitleWithRight(this, titleResId, R.string.btn_add, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004 matches the request code used in onClick, and -1 is Activity.RESULT_OK, so a
        // cancelled add leaves the list as it was.
        if (requestCode == 1004 && resultCode == -1) {
            switch (mFlag) {
                case 1:
                    mList.clear();
                    mList.addAll(ContactManager.getInstance().getTypeTwoContacts());
                    mListAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    mList.clear();
                    mList.addAll(ContactManager.getInstance().getTypeThreeContacts());
                    blackListAdapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nav_right:
                Intent intent = new Intent(this, ContactMultipleAddActivity.class);
                intent.putExtra("flag", mFlag);
                startActivityForResult(intent, 1004);
                return;
            default:
                return;
        }
    }
}
