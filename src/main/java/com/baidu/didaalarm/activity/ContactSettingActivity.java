/*
 * Runs the contact settings screen: a list of contacts from ContactManager under a header, plus a
 * search mode opened from the nav bar. The contacts list is the adapter's own backing list, so
 * every refresh clears and refills it in place and then notifies the adapter. Opening search
 * copies the default list into allContacts. searchContacts filters that copy, and leaving search
 * copies it back and drops it. On create, and again on every restart, contacts are synced from the
 * phone and then the user list is synced through a listener.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ContactListAdapter;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

public class ContactSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private View queryReturnView;
    private View navReturnView;
    private ImageView clearButton;
    private ImageView searchButton;
    private ListView mContactList;
    EditText keywordEdit;
    ContactListAdapter mAdapter;
    /**
     * The adapter holds this same object, which is why updates clear and refill it rather than
     * assign a new list.
     */
    ArrayList contacts;
    // Full contact list kept while the search bar is shown
    ArrayList allContacts;
    LinearLayout maskLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list_setting2);
        mContactList = (ListView) findViewById(R.id.lv_contact);
        titleView = (TextView) findViewById(R.id.tv_nav_title);
        titleView.setText(R.string.contact_setting);
        queryReturnView = findViewById(R.id.query_nav_return);
        queryReturnView.setOnClickListener(this);
        navReturnView = findViewById(R.id.iv_nav_return);
        navReturnView.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        searchButton = (ImageView) findViewById(R.id.iv_nav_right);
        maskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        maskLayout.setOnTouchListener(new ContactSettingTouchListener(this));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.btn_query);
        searchButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        keywordEdit.addTextChangedListener(new ContactSettingSearchWatcher(this, (byte) 0));
        // The header is added before setAdapter because on older Android versions ListView rejects
        // addHeaderView once an adapter is set.
        View headView = View.inflate(this, R.layout.activity_contact_list_setting_head_view, null);
        mContactList.addHeaderView(headView);
        // The preference defaults to true and is stored as false after the first sync, so this
        // phone import runs only on the first create. onRestart still syncs every time.
        if (PreferenceUtil.getBoolean("is_first_sync_phone_number", true)) {
            ContactManager.getInstance().syncContactsFromPhone();
            PreferenceUtil.putBoolean("is_first_sync_phone_number", false);
        }
        contacts = ContactManager.getInstance().getDefaultListContacts();
        mAdapter = new ContactListAdapter(this, contacts);
        mContactList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The adapter first shows the locally stored default list. refreshContacts then asks
        // ContactManager to sync the user list, and ContactSettingListener handles the result.
        refreshContacts();
        com.baidu.mobstat.StatService.onEvent(this, "ContactSetting2_onCreate", getString(R.string.ContactSetting2_onCreate));
    }

    private void refreshContacts() {
        ContactManager.getInstance().syncUserList(new ContactSettingListener(this));
    }

    /**
     * Undoes the search mode entered from the nav-bar button: the title's parent row comes back,
     * the search row (the edit box's grandparent) and the touch mask are hidden, and the keyboard
     * is closed.
     */
    final void hideSearchBar() {
        ((View) titleView.getParent()).setVisibility(View.VISIBLE);
        ((View) keywordEdit.getParent().getParent()).setVisibility(View.GONE);
        maskLayout.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(keywordEdit);
    }

    // Contacts whose name contains the keyword or whose initial letter equals it
    static ArrayList searchContacts(ContactSettingActivity activity, String keyword) {
        ArrayList result = new ArrayList<>();
        int size = activity.allContacts.size();
        for (int i = 0; i < size; i++) {
            Contact contact = (Contact) activity.allContacts.get(i);
            // Reads allContacts, so it only works while search mode has filled it. The name test
            // is case-sensitive. The initial-letter test compares one character ignoring case, so
            // only a one-character keyword can match that way. Example: keyword "m" matches a
            // contact whose alpha starts with "M" even if the name has no "m", while "mi" can
            // match only by name.
            if (!contact.getName().contains(keyword)) {
                String alpha = contact.getAlpha();
                if (StringUtils.isEmpty(alpha) || !alpha.substring(0, 1).equalsIgnoreCase(keyword)) {
                    continue;
                }
            }
            result.add((Contact) activity.allContacts.get(i));
        }
        return result;
    }

    /**
     * Replaces the shown contacts in place with the given ones, for example search results, and
     * redraws the list.
     */
    final void updateContacts(ArrayList contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same in-place refill as updateContacts, but taken from ContactManager's current default list
     * rather than from a given list.
     */
    static void restoreDefaultContacts(ContactSettingActivity activity) {
        activity.contacts.clear();
        activity.contacts.addAll(ContactManager.getInstance().getDefaultListContacts());
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unlike the one-time import in onCreate, returning to the screen always syncs the phone
        // contacts again before refreshing the user list.
        ContactManager.getInstance().syncContactsFromPhone();
        refreshContacts();
    }

    /**
     * Both handlers open ContactWhiteBlackActivity. The "flag" extra picks the list there: 1 for
     * the white list and 2 for the black list.
     */
    public void whiteListManage(View view) {
        Intent intent = new Intent(getApplicationContext(), ContactWhiteBlackActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    public void blackListManage(View view) {
        Intent intent = new Intent(getApplicationContext(), ContactWhiteBlackActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_nav_return:
                // The keyword is emptied first. The saved full list is then copied back before
                // allContacts is dropped, since searchContacts reads it only while search is open.
                keywordEdit.setText("");
                updateContacts(allContacts);
                allContacts = null;
                hideSearchBar();
                return;
            case R.id.iv_nav_right:
                com.baidu.mobstat.StatService.onEvent(this, "ContactSetting2_search", getString(R.string.ContactSetting2_search));
                // Snapshot of the full list that searches filter. The title row is then swapped
                // for the search row, a mask covers the list, and the edit box takes focus so the
                // keyboard opens on it.
                allContacts = ContactManager.getInstance().getDefaultListContacts();
                ((View) titleView.getParent()).setVisibility(View.GONE);
                ((View) keywordEdit.getParent().getParent()).setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                keywordEdit.requestFocus();
                KeyboardUtil.showKeyboard(keywordEdit);
                return;
            case R.id.iv_nav_return:
                finish();
                return;
            case R.id.iv_clear:
                // Only empties the keyword. The text watcher attached in onCreate reacts to that
                // change.
                keywordEdit.setText("");
                return;
            default:
                return;
        }
    }
}
