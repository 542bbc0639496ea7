/*
 * Handles a tap on a blacklisted contact's action button. It fills the format slot of the
 * delfromblacklist_remind string with the contact's name and shows a ConfirmDialog. That dialog's
 * confirm callback, BlacklistConfirmListener, performs the removal for the same contact.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class BlacklistClickListener implements View.OnClickListener {

  private final Contact contact;

  final ContactBlacklistAdapter adapter;

  BlacklistClickListener(ContactBlacklistAdapter adapter, Contact contact) {
    this.adapter = adapter;
    this.contact = contact;
  }

  @Override
  public final void onClick(View v) {
    String message = String.format(adapter.context.getResources().getString(R.string.delfromblacklist_remind),
        contact.getName());

    (new ConfirmDialog(adapter.context, R.layout.dialog_confirm_cancel, null, message, null, null,
        new BlacklistConfirmListener(adapter, contact))).show();
  }
}
