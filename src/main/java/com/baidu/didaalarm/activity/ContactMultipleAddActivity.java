/*
 * Lets the user pick several contacts and assign them all to one list type, chosen by the intent's
 * flag extra. onCreate maps the flag to a title and a type, fills a selectable list from
 * ContactManager's type-one contacts, and shows an empty tip when there are none.
 * addSelectedToList then writes the type onto each selected contact, saves it and returns
 * RESULT_OK.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ContactSelectAdapter2;
import com.baidu.didaalarm.data.ContactDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.LetterBarView;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactMultipleAddActivity extends BaseActivity {
	ListView contactList;
	ContactSelectAdapter2 adapter;
	ContactDao contactDao;
	private ArrayList contacts;
	private RelativeLayout emptyTip = null;
	private TextView emptyText;
	/**
	 * Type written to every selected contact: 2 for flag 1, 3 for flag 2, and 0 for any other
	 * flag.
	 */
	int listType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);

		contactDao = DaoMaster.getDefaultDaoSession(getApplicationContext()).getContactDao();
		Intent intent = getIntent();
		// A missing flag defaults to 1, the white-list case; an unknown flag leaves the title id
		// at 0.
		int flag = intent.getIntExtra("flag",1);
		int id = 0;
		switch(flag){
		case 1:
			id = R.string.add_to_white_list;
			listType = 2;
			break;
		case 2:
			id = R.string.add_to_black_list;
			listType = 3;
			break;
		}
		NavBar.showTitleWithRight(this, id, R.string.finish, new ContactMultipleAddClickListener(this));
		contactList = (ListView) findViewById(R.id.lv_contact);
		contacts= ContactManager.getInstance().getTypeOneContacts();
		emptyTip= (RelativeLayout) findViewById(R.id.empty_tip);
		if (contacts == null || contacts.isEmpty()) {
		    emptyTip.setVisibility(View.VISIBLE);
		    contactList.setVisibility(View.GONE);
		} else {
		    emptyTip.setVisibility(View.GONE);
		    contactList.setVisibility(View.VISIBLE);
		}
		adapter = new ContactSelectAdapter2(this, contacts);
		contactList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		

		LetterBarView letterBar = (LetterBarView) findViewById(R.id.letter_bar);
		letterBar.setOnLetterSelectedListener(new ContactMultipleSideIndexListener(this));
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText(R.string.contact_manage_emtpy_text);
	}

	// Gives the selected contacts the list type and closes with RESULT_OK
	void addSelectedToList() {
		StatService.onEvent(this, "ContactMultipleAdd_addToList",
				getString(R.string.ContactMultipleAdd_addToList));
		// Each selected contact is saved one at a time; an empty selection still sets RESULT_OK
		// and closes.
		List selected = adapter.getSelectedContacts();
		int size = selected.size();
		for (int i = 0; i < size; i++) {
			Contact contact = (Contact) selected.get(i);
			contact.setType(listType);
			ContactManager.getInstance().saveContact(contact);
		}
		setResult(RESULT_OK);
		finish();
	}
}
