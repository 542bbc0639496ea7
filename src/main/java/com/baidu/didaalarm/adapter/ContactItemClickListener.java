/*
 * Reacts to a tap on a contact row by opening a dialog that fits the contact's current type. Type
 * 1 gets a dialog offering whitelist, blacklist or cancel. Type 2 gets a remove-from-whitelist
 * dialog and type 3 a remove-from-blacklist dialog, and both reuse one layout with different text.
 * Each button gets its own listener holding the adapter, the contact and the dialog, and those
 * listeners change the contact and dismiss the dialog.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.widget.ConfirmDialog;

/**
 * 联系人页面列表视图触发监听事件
 */
final class ContactItemClickListener implements View.OnClickListener  {

	 private final Contact contact;
	    final ContactListAdapter adapter;

	    ContactItemClickListener(ContactListAdapter adapter2, Contact contact2)
	    {
	        adapter = adapter2;
	        contact = contact2;
	    }

	    public final void onClick(View v)
	    {
	        // getType returns an Integer that the switch unboxes, so a null type throws a
	        // NullPointerException.
	        switch (contact.getType())
	        {
	            case 1:
	            {
	                // The dialog is created fresh on each tap, so its button listeners always act
	                // on this row's contact.
	                ConfirmDialog dialog = new ConfirmDialog(adapter.context, R.layout.dialog_white_black_list);
	                TextView addToWhitelist = (TextView)dialog.findViewById(R.id.tv_add_to_whitelist);
	                TextView addToBlacklist = (TextView)dialog.findViewById(R.id.tv_add_to_blacklist);
	                TextView cancel = (TextView)dialog.findViewById(R.id.tv_cancel);
	                addToWhitelist.setOnClickListener(new AddWhitelistListener(adapter, contact, dialog));
	                addToBlacklist.setOnClickListener(new AddBlacklistListener(adapter, contact, dialog));
	                cancel.setOnClickListener(new CancelDialogListener(adapter, dialog));
	                dialog.show();
	                break;
	            }
	            case 2:
	            {
	                ConfirmDialog dialog = new ConfirmDialog(adapter.context, R.layout.dialog_remove_from_list);
	                TextView removeFromList = (TextView)dialog.findViewById(R.id.tv_remove_from_list);
	                // The shared layout's text is set here to tell the two removal dialogs apart.
	                removeFromList.setText(R.string.remove_from_whitelist);
	                removeFromList.setOnClickListener(new RemoveWhitelistListener(adapter, contact, dialog));
	                TextView cancel = (TextView)dialog.findViewById(R.id.tv_cancel);
	                cancel.setOnClickListener(new RemoveWhitelistCancelListener(adapter, dialog));
	                dialog.show();
	                break;
	            }
	            case 3:
	                ConfirmDialog dialog = new ConfirmDialog(adapter.context, R.layout.dialog_remove_from_list);
	                TextView removeFromList = (TextView)dialog.findViewById(R.id.tv_remove_from_list);
	                // Same layout as the whitelist case, but with the blacklist wording and
	                // listeners.
	                removeFromList.setText(R.string.remove_from_blacklist);
	                removeFromList.setOnClickListener(new RemoveBlacklistListener(adapter, contact, dialog));
	                TextView cancel = (TextView)dialog.findViewById(R.id.tv_cancel);
	                cancel.setOnClickListener(new RemoveBlacklistCancelListener(adapter, dialog));
	                dialog.show();
	                break;
	            // Any other type value opens no dialog.
	            default:
	                break;
	        }
	    }
}
