/*
 * Handles the server reply to ContactManager.syncUserList. When errno is 0, it sets each sent
 * contact's list user from the data object, saves all of those contacts in one transaction and
 * then notifies the listener. A JSON error is only logged, and in that case nothing is saved and
 * no callback runs.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.ContactDao;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class UserListResponseHandler extends JsonResponseHandler {

    final ContactManager contactManager;
    private final ArrayList contacts;
    private final ContactDao contactDao;
    private final UserListListener listener;

    UserListResponseHandler(ContactManager contactmanager, ArrayList arraylist, ContactDao contactdao, UserListListener userlistlistener)
    {
        super();
        contactManager = contactmanager;
        contacts = arraylist;
        contactDao = contactdao;
        listener = userlistlistener;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response)
    {
        LogUtil.log(response.toString());
        try{
            // A non-zero errno ends the call with no change and no callback.
            if (response.getInt("errno") == 0) {
                // "data" maps each phone number to its user id
                JSONObject data = response.getJSONObject("data");
                int index = 0;
                for (int size = contacts.size(); index < size; index++) {
                    Contact contact = (Contact)contacts.get(index);
                    String number = contact.getNumber();
                    // getInt throws when a number is missing from data, which ends the loop before
                    // updateInTx. Example: numbers [A, B] with data {A: 17} set A to 17 in memory,
                    // then B throws; nothing is saved and the listener is not called.
                    contact.setListUser(Integer.valueOf(data.getInt(number)));
                }

                contactDao.updateInTx(contacts);
                if (listener != null) {
                    listener.onUserListSynced();
                }
            }
            return;
        }catch(JSONException e){
            LogUtil.log("json parsing error");
        }
    }
}
