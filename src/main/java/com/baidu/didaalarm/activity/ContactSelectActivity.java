/*
 * Lets the user choose contacts to send a clock to, searching by name, number or initial letter,
 * and sends the clock passed in the intent extra. On a first run the full list waits for
 * ContactRegisterTask and a contact sync. onSynced clears the first-sync preference and posts
 * ContactLoadTask to the UI handler, and until contactAdapter is set, the send button only shows a
 * toast. Selection changes go through onSelectedCountChanged, which mirrors the choice into a
 * horizontal strip and leaves search mode. Sending needs at least one recipient and network
 * access, then saves through ClockManager and returns a result code.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ContactSelectAdapter;
import com.baidu.didaalarm.adapter.ContactSelectAdapter3;
import com.baidu.didaalarm.adapter.OnSelectionChangedListener;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.manager.ContactSyncListener;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.HorizontalListView;
import com.baidu.didaalarm.widget.LetterBarView;
import com.baidu.rp.lib.store.SharedStore;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ContactSelectActivity extends BaseActivity implements
        View.OnClickListener, ContactSyncListener {

	private static SharedStore sharedStore = new SharedStore();

	/**
	 * Starts a contact sync that reports to a ContactSelectDataListener bound to this activity;
	 * onCreate calls it on every start, first run or not.
	 */
	@SuppressWarnings({ "unchecked" })
	final void loadContacts() {
        ContactManager.getInstance()
                .syncContacts(new ContactSelectDataListener(this));
    }

	HorizontalListView selectedList;
	private Button changeNameButton;
	LinearLayout maskLayout;
	ListView contactList;
	TextView rightText;

	ContactSelectAdapter3 contactAdapter;
	ContactSelectAdapter selectedAdapter;
	EditText keywordEdit;
	/**
	 * filteredContacts backs the contact list adapter and is refilled in place by searches,
	 * allContacts is the source that filterContacts searches, and selectedContacts backs the strip
	 * of chosen contacts.
	 */
	ArrayList filteredContacts;
	ArrayList selectedContacts;
	ArrayList allContacts;

    private View returnButton;
    private TextView titleView;

    Handler handler;

    private Clock clock = null;
    
	/**
	 * True while the search box is active; onSelectedCountChanged uses it to leave search after a
	 * pick.
	 */
	boolean searchMode = false;

    /**
     * Largest fraction of the screen width the selected strip may take, applied in
     * getSelectedListWidth.
     */
    private final float maxWidthRatio = 0.75f;

    private final int maxShown = 7;
    
    private final int pageSize = 16;

	private View noContactView;
	
	private TextView emptyText;
	
    OnSelectionChangedListener contactCallback = new ContactSelectRemoveListener(this);

    EditText creatorNameEdit;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();
		setContentView(R.layout.activity_contact_list_select2);
        titleView = (TextView) findViewById(R.id.tv_nav_title);
        titleView.setText(R.string.select_contact);
        titleView.setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.tv_nav_right);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.send_clock);
		rightText.setOnClickListener(this);

		returnButton = findViewById(R.id.iv_nav_return);
        returnButton.setOnClickListener(this);

		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		

		creatorNameEdit = (EditText) findViewById(R.id.et_creator_name);
		changeNameButton = (Button) findViewById(R.id.btn_change_name);
        changeNameButton.setOnClickListener(this);

        maskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        maskLayout.setOnTouchListener(new ContactSelectTouchListener(ContactSelectActivity.this));

        keywordEdit.addTextChangedListener(new ContactSearchWatcher(ContactSelectActivity.this, (byte) 0));
        keywordEdit.setOnClickListener(this);
        contactList = (ListView) findViewById(R.id.lv_contact);
        // Rows shown by the contact adapter. Searches and resetFilter clear and refill this same
        // list object, so the adapter keeps its reference.
        filteredContacts = ContactManager.getInstance().getContactsExcludingSelf();
        
        noContactView = this.findViewById(R.id.faq_no_contact);
        emptyText = (TextView) findViewById(R.id.empty_text);
        // Runs while the first-sync preference may still be true, in which case the loading view
        // shows and the search bar and list stay hidden.
        updateViewState(false);
        LetterBarView letterBar = (LetterBarView) findViewById(R.id.letter_bar);
        letterBar.setOnLetterSelectedListener(new ContactSelectSideIndexListener(this));
		Intent intent = getIntent();
		clock = (Clock) intent.getSerializableExtra("intent_extra_clock");
        selectedList = (HorizontalListView) findViewById(R.id.hl_selected_contact);
        selectedList.setOnItemClickListener(new ContactSelectItemClickListener(this));
        selectedContacts = new ArrayList();
        selectedAdapter = new ContactSelectAdapter(this, selectedContacts);
        selectedList.setAdapter(selectedAdapter);
        selectedAdapter.notifyDataSetChanged();

        allContacts = ContactManager.getInstance().getContactsExcludingSelf();
        KeyboardUtil.suppressKeyboard(keywordEdit);
        // On a first run no adapter is made here. The register task runs on a background thread
        // and contactAdapter stays null until set elsewhere, which is why resetFilter and the send
        // button check for null.
        if (PreferenceUtil.getBoolean("is_first_sync_phone_number", true)){
            Thread thread = new Thread(new ContactRegisterTask(this));
            thread.start();
            
        } else {
            contactAdapter = new ContactSelectAdapter3(this, filteredContacts, contactCallback);
            contactList.setAdapter(contactAdapter);
           contactAdapter.notifyDataSetChanged();
        }
        loadContacts();
        String creatorName = PreferenceUtil.getString("creator_name");
        // Without a stored creator name, the dialog asks for one; otherwise the name is filled in
        // and its parent row is made visible.
        if (StringUtils.isEmptyOrNullString(creatorName)){
        	showCreatorNameDialog();
        } else {
        	creatorNameEdit.setText(creatorName);
        	((View)creatorNameEdit.getParent()).setVisibility(View.VISIBLE);
        }
	}

	@SuppressWarnings("unchecked")
	void onSelectedCountChanged(int count) {
		// Example: three picks format send_clock_with_countn with 3, and zero restores the plain
		// send label.
		if (count == 0) {
			String text = getResources().getString(R.string.send_clock);
			rightText.setText(text);
		} else {
			String format = getResources().getString(R.string.send_clock_with_countn);
			rightText.setText(String.format(format, count));
		}
		// The strip's list is rebuilt from the adapter's selection each time rather than patched,
		// so both removals and additions show.
		selectedContacts.clear();
		selectedContacts.addAll(contactAdapter.getSelectedContacts());
		selectedAdapter.notifyDataSetChanged();
		// Layout work is posted 10 ms later instead of run now; getSelectedListWidth reads child
		// view widths, which are set only once the strip has laid out the rows just notified.
		handler.postDelayed(new ContactSelectLayoutRunnable(this), 10L);
		if (searchMode) {
			exitSearch();
		}
	}

	// Width of the selected contacts strip, at most maxWidthRatio of the screen width
	int getSelectedListWidth() {
		int size = selectedContacts.size();
		// Starts at 1 and adds each existing child's width. Example: a 1080 px screen gives a cap
		// of 810, and three 120 px children give 361.
		int width = 1;
		for (int index = 0; index < size; index++) {
			// Indexes with no child view add nothing, so the sum can fall short of the full strip.
			if (selectedList.getChildAt(index) != null) {
				width += selectedList.getChildAt(index).getWidth();
			}
		}
		int maxWidth = (int) (KeyboardUtil.getScreenWidth() * maxWidthRatio);
		return width > maxWidth ? maxWidth : width;
	}

    final void updateViewState(boolean flag) {
        boolean firstsync = PreferenceUtil.getBoolean("is_first_sync_phone_number", true);
        // The first-sync preference chooses between the loading view and the search bar plus list;
        // flag then chooses between the list and the no-record view.
        if (firstsync) {
            findViewById(R.id.try_loading).setVisibility(View.VISIBLE);
            findViewById(R.id.query_bar).setVisibility(View.GONE);
            ((View)contactList.getParent()).setVisibility(View.GONE);
            
        } else {
            findViewById(R.id.try_loading).setVisibility(View.GONE);
            findViewById(R.id.query_bar).setVisibility(View.VISIBLE);
            ((View)contactList.getParent()).setVisibility(View.VISIBLE);
        }
        if (flag) {
            contactList.setVisibility(View.GONE);
            noContactView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.query_no_record);
        } else {
            contactList.setVisibility(View.VISIBLE);
            noContactView.setVisibility(View.GONE);
        }
    }

	/**
	 * Leaves search by clearing the keyword, restoring the full list through resetFilter, and
	 * hiding the mask and keyboard. updateViewState(false) also hides any no-record view a search
	 * showed.
	 */
	final void exitSearch() {
		updateViewState(false);
		searchMode = false;
        keywordEdit.setText("");
		resetFilter();
		maskLayout.setVisibility(View.GONE);
		KeyboardUtil.hideKeyboard(keywordEdit);
	}

	// Contacts whose name or number contains the keyword, or whose initial letter equals it
	@SuppressWarnings("unchecked")
	ArrayList filterContacts(String keyword) {
		ArrayList result = new ArrayList();
		int size = allContacts.size();
		for (int i = 0; i < size; i++) {
			Contact contact = (Contact) allContacts.get(i);
			// The name match is a case-sensitive substring test. The initial test compares only
			// the first letter of alpha, so it can match only a one-character keyword, ignoring
			// case; for example, keyword z keeps a contact whose alpha starts with Z. An empty
			// keyword keeps every contact, because contains of an empty string is true.
			if (!contact.getName().contains(keyword)) {
				String alpha = contact.getAlpha();
				boolean initialMatches = !StringUtils.isEmpty(alpha)
						&& alpha.substring(0, 1).equalsIgnoreCase(keyword);
				if (!initialMatches && !contact.getNumber().contains(keyword)) {
					continue;
				}
			}
			result.add((Contact) allContacts.get(i));
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	void showFilteredContacts(ArrayList contacts) {
		// Refills the adapter's own list in place, then asks the adapter to refresh.
		filteredContacts.clear();
		filteredContacts.addAll(contacts);
		contactAdapter.refresh();
	}

	@SuppressWarnings("unchecked")
	final void resetFilter() {
		KeyboardUtil.hideKeyboard(keywordEdit);
		filteredContacts.clear();
        // Reloads from ContactManager rather than copying allContacts; before the adapter exists,
        // only the list is refilled.
        filteredContacts.addAll(ContactManager.getInstance().getContactsExcludingSelf());
        if (contactAdapter != null) {
            contactAdapter.refresh();
        }
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 104 with RESULT_OK is handled: return type 3 opens
		// RemindOtherListActivity and closes this screen, 4 just closes it, and any other value
		// keeps it open.
		if (104 == requestCode
				&& Activity.RESULT_OK == resultCode) {
			int retType = data.getIntExtra(
					"intent_extra_card_return_type",
					0);
			if (retType == 3) {
				// 继续发闹铃
				Intent intent = new Intent();
				intent.setClass(this, RemindOtherListActivity.class);
				startActivity(intent);
				finish();
			} else if (retType == 4) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_keyword:
			searchMode = true;
			maskLayout.setVisibility(View.VISIBLE);
			keywordEdit.requestFocus();
			KeyboardUtil.showKeyboard(keywordEdit);
			break;
		case R.id.btn_change_name:
			showCreatorNameDialog();
			break;
        case R.id.iv_nav_return:
            exitSearch();
            finish();
            break;
		case R.id.tv_nav_right:
			if (contactAdapter != null) {

				int[] ids = contactAdapter.getSelectedUserIds();
				String[] numbers = contactAdapter.getSelectedNumbers();
				// A stored creator name is copied onto the clock before sending; without one, the
				// clock keeps its own.
				if (!StringUtils.isEmptyOrNullString(PreferenceUtil.getString("creator_name"))) {
					clock.setCreatorName(PreferenceUtil.getString("creator_name"));
				}
				// Search is left before any check, so a rejected send still returns to the full
				// list.
				exitSearch();
				if (ids.length + numbers.length == 0) {
					ToastUtil.showToastRes(ContactSelectActivity.this, R.string.no_select_remind);
					return;
				}
				if(!NetworkUtil.isNetworkAvailable()){
					ToastUtil.showToast(this,getResources().getString(R.string.network_not_available_for_alarm_other));
					return;
				}
                ClockManager manager = ClockManager.getInstance();
            	int sumOfRemindOtherUsers = ids.length + numbers.length;
            	// With more than one recipient, type 3 becomes 5 and type 4 becomes 6. Example:
            	// type 3 with two ids and one number gives 3 recipients, so the clock is saved as
            	// type 5; a single recipient keeps the type.
            	if(clock.getClockType() == 3 && sumOfRemindOtherUsers > 1){
            		clock.setClockType(5);
            	}else if(clock.getClockType() == 4 && sumOfRemindOtherUsers > 1){
            		clock.setClockType(6);
            	}
            	// On success the result carries return type 3, the code that onActivityResult here
            	// answers by opening RemindOtherListActivity. On failure the remaining-time toast
            	// is shown and the screen stays.
            	if (manager.saveClock(clock, ids, numbers)) {
            		contactAdapter.clearSelection();
                	ToastUtil.showToast(ContactSelectActivity.this, getResources().getString(R.string.alarm_has_been_send));
                	Intent intent = new Intent();
                	intent.putExtra("intent_extra_card_return_type", 3);
                	setResult(Activity.RESULT_OK, intent);
                	finish();
                } else {
                	AlarmScheduler.getInstance().showRemainingToast(clock);
                }
			} else {
				ToastUtil.showToastRes(ContactSelectActivity.this, R.string.no_select_remind);
			}
			break;
		}
	}

	public final boolean isSearchMode() {
		return searchMode;
	}

    @Override
    public final void onSynced() {
        PreferenceUtil.putBoolean("is_first_sync_phone_number", false);
        handler.post(new ContactLoadTask(this));
    }
    
    /**
     * Dialog that edits the stored creator name. Touching outside does not dismiss it, the
     * keyboard opens on the name field, and the confirm button is handled by
     * ContactNameConfirmListener, which is given the field and the dialog.
     */
    private void showCreatorNameDialog(){
		    ConfirmDialog dialog = new ConfirmDialog(ContactSelectActivity.this, R.layout.dialog_for_creator_name);
		    final EditText nameEdit = (EditText) dialog.findViewById(R.id.tv_creator_name);
		    nameEdit.setText(PreferenceUtil.getString("creator_name"));
		    nameEdit.addTextChangedListener(new ContactNameWatcher(ContactSelectActivity.this, nameEdit));
		    Button sureButton = (Button) dialog.findViewById(R.id.btn_ok);
		    
		    sureButton.setOnClickListener(new ContactNameConfirmListener(ContactSelectActivity.this, nameEdit, dialog));
		    dialog.setCanceledOnTouchOutside(false);
		    dialog.show();
		    nameEdit.requestFocus();
		    KeyboardUtil.showKeyboard(nameEdit);
    }
}
