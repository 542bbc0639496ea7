/*
 * Dialog action for the first-time SMS tip. It sets is_first_select_sms to false, so both click
 * listeners stop showing the tip.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.widget.DialogAction;
import com.baidu.rp.lib.util.PreferenceUtil;

final class SmsTipDismissListener implements DialogAction {

	final ContactSelectAdapter3 adapter;

	SmsTipDismissListener(ContactSelectAdapter3 adapter) {
		this.adapter = adapter;
	}

	public final void onAction() {
		PreferenceUtil.putBoolean("is_first_select_sms", false);
	}

}
