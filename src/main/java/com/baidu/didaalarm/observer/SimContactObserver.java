package com.baidu.didaalarm.observer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.baidu.rp.lib.util.ContactReader;

import java.util.ArrayList;

public final class SimContactObserver extends ContactObserver {

	public SimContactObserver(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	public final void configureSource() {
		contentUri = Uri.parse("content://icc/adn");
		sourceType = 0;
	}

	@Override
	public final ArrayList loadRemoteContacts() {
		return (ArrayList) ContactReader.readSimContacts(context);
	}
}
