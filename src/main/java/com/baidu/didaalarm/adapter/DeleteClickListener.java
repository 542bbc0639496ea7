/*
 * Opens a confirmation dialog before a contact is removed from the delete list.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {

	final ContactDeleteAdapter adapter;
    private final Contact contact;


    DeleteClickListener(ContactDeleteAdapter adapter2, Contact contact2)
    {
        adapter = adapter2;
        contact = contact2;
    }

    //弹出移出白名单确认对话框
    public final void onClick(View v)
    {
        // The contact's name fills the format placeholder of the delfromwhitelist_remind string;
        // DeleteConfirmListener is passed as the callback and does the removal in onConfirm.
        String message = String.format(adapter.context.getResources().getString(R.string.delfromwhitelist_remind),
                new Object[] { contact.getName() });
        new ConfirmDialog(adapter.context, R.layout.dialog_confirm_cancel, null, message, null, null, new DeleteConfirmListener(adapter, contact)).show();
    }
}
