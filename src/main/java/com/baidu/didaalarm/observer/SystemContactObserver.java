/*
 * Watches the phone's main address book for the base reconciliation: configureSource uses the
 * ContactsContract contacts URI with sourceType 1, and loadRemoteContacts reads those contacts
 * through ContactReader.
 */
package com.baidu.didaalarm.observer;

import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;

import com.baidu.rp.lib.util.ContactReader;

import java.util.ArrayList;

public final class SystemContactObserver extends ContactObserver {
	public SystemContactObserver(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	public final void configureSource() {
		contentUri = ContactsContract.Contacts.CONTENT_URI;
		sourceType = 1;
	}

	@Override
	public final ArrayList loadRemoteContacts() {
		return (ArrayList) ContactReader.readPhoneContacts(context);
	}

}
