/*
 * Keeps the local Contact table in step with the phone's address book, the SIM and the server's
 * user list. syncContactsFromPhone reloads contacts from the device, carries stored server-side
 * fields over by number, and then merges strangers into matching contacts. syncUserList posts
 * every stored number to the server, and UserListResponseHandler writes back each number's user
 * id. The other static methods query contacts by number, list user or type, or mark a contact
 * changed and trigger a sync. Every database call uses the context kept by the first init call.
 */
package com.baidu.didaalarm.manager;

import de.greenrobot.dao.query.WhereCondition;
import android.content.Context;
import android.os.Handler;

import com.baidu.didaalarm.data.ContactDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.observer.ContactObserver;
import com.baidu.didaalarm.observer.SimContactObserver;
import com.baidu.didaalarm.observer.SystemContactObserver;
import com.baidu.didaalarm.utils.ContactLoader;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.rp.lib.util.SyncTrigger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.json.JSONArray;

public final class ContactManager {
	private static Context context = null;
    /**
     * Shared by every syncUserList request. Its headers and cookie policy are set once, when
     * getInstance first creates the instance.
     */
    private static HttpClient httpClient = new HttpClient();
    private static ContactManager instance;

    /**
     * Creating the instance and configuring the shared client happen together, only on the first
     * call.
     */
    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
            HttpClientFactory.addHeaders(httpClient);
            HttpClientParams.setCookiePolicy(
                    httpClient.getHttpClient().getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
        }
        return instance;
    }

    /**
     * Only the first context is kept; later calls change nothing. The first call also starts
     * watching the address book and the SIM card for changes.
     */
    public static void init(Context newContext) {
	    if (context == null) {
	    	context = newContext;
	    	// Each observer registers on its own contentUri, and passing true also reports changes
	    	// under descendant URIs.
	    	ContactObserver observer = new SystemContactObserver(new Handler(), context);
	    	context.getContentResolver().registerContentObserver(observer.contentUri, true, observer);
	    	observer = new SimContactObserver(new Handler(), context);
	    	context.getContentResolver().registerContentObserver(observer.contentUri, true, observer);
	    }
	}

    public final void syncUserList(UserListListener listener) {
        // Returns with nothing sent when the user is not registered or the network is down. In
        // that case the listener is never called.
        if (!UserAccount.isRegistered() || !NetworkUtil.isNetworkAvailable()) return;
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = (ArrayList) contactDao.queryBuilder()
                .orderAsc(ContactDao.Properties.Name).list();
        // Also returns silently when no contacts are stored.
        if (contacts == null || contacts.isEmpty()) return;

        String url = "https://alarm-api.example/clock/api/user_list";
        RequestParams params = HttpClientFactory.buildCommonParams();

        // Builds one array entry per stored contact, in the same name order as contacts. The
        // response handler walks that same list to assign user ids.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0, size = contacts.size(); i < size; i++) {
            Contact contact = (Contact) contacts.get(i);
            jsonArray.put(contact.getNumber());
        }
        params.put("numbers", jsonArray.toString());
        params.put("userId", String.valueOf(UserAccount.getUserId()));
        // The handler receives this contacts list and DAO and updates these same objects in place.
        httpClient.send(url, params, new UserListResponseHandler(this, contacts, contactDao, listener));
    }

    /**
     * Falls back to the number itself when no contact has it. greenDAO's unique() throws if more
     * than one contact shares the number.
     */
    public static String getContactNameByNumber(String number) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        Contact contact = (Contact) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Number.eq(number), new WhereCondition[0]).unique();
        if (contact != null) {
            return contact.getName();
        }
        return number;
    }

    /**
     * Stamps the update time, clears the sync flag and writes the row, then asks SyncTrigger to
     * run. Because update() is used, the contact must already be stored and attached to a DAO
     * session; a new contact is not inserted here.
     */
    public static void saveContact(Contact contact) {
        markDirty(contact);
        SyncTrigger.trigger(context);
    }

    /**
     * Has the same effect as saveContact.
     */
    public static void updateContact(Contact contact) {
        markDirty(contact);
        SyncTrigger.trigger(context);
    }

    private static void markDirty(Contact contact) {
        // isSync 0 flags the row as changed since the last sync; the update time is the current
        // wall-clock time in milliseconds.
        contact.setUpdateTime((new Date()).getTime());
        contact.setIsSync(0);
        contact.update();
    }

    /**
     * Wraps one contact in a list and marks it through markAllDirty, so it ends the same way as
     * updateContact.
     */
    public static void markContactDirty(Contact contact) {
        ArrayList contacts = new ArrayList();
        contacts.add(contact);
        markAllDirty(contacts);
        SyncTrigger.trigger(context);
    }

    private static void markAllDirty(ArrayList contacts) {
        int i = 0;
        for (int size = contacts.size(); i < size; i++) {
            markDirty((Contact) contacts.get(i));
        }
    }

    /**
     * Returns null when no contact matches; unique() throws when several contacts share the list
     * user.
     */
    public static Contact findContactByListUser(int listUserId) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        return (Contact) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.ListUser.eq(Integer.valueOf(listUserId)), new WhereCondition[0])
                .unique();
    }

    public static Contact findContactByNumber(String number) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        return (Contact) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Number.eq(number), new WhereCondition[0])
                .unique();
    }

    /**
     * True only for a stored contact of type 2; an unknown number gives false. A stored contact
     * must have a non-null type, since the type is unboxed.
     */
    public static boolean isBusinessNumber(String number) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        Contact contact = (Contact) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Number.eq(number), new WhereCondition[0]).unique();
        boolean result = false;
        if (contact != null) {
            boolean matches;
            if (contact.getType().intValue() == 2) {
                matches = true;
            } else {
                matches = false;
            }
            result = matches;
        }
        return result;
    }

    /**
     * Same lookup as isBusinessNumber, but it tests for type 3.
     */
    public static boolean isSpamNumber(String number) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        Contact contact = (Contact) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Number.eq(number), new WhereCondition[0]).unique();
        boolean result = false;
        if (contact != null) {
            boolean matches;
            if (contact.getType().intValue() == 3) {
                matches = true;
            } else {
                matches = false;
            }
            result = matches;
        }
        return result;
    }

    /**
     * Unlike the two checks above, an unknown number returns true here. A stored number returns
     * true only with type 1. Example: a contact of type 2 gives false here and true from
     * isBusinessNumber.
     */
    public static boolean isSafeNumber(String number) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        Contact contact = (Contact) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Number.eq(number), new WhereCondition[0]).unique();
        if (contact == null) {
            return true;
        }
        return contact.getType().intValue() == 1;
    }

    /**
     * With no saved own number, every contact comes back. Otherwise the contact holding the own
     * number is left out. Both results are sorted by name.
     */
    public static ArrayList getContactsExcludingSelf() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        String selfNumber = PreferenceUtil.getString("phone_num");
        if (selfNumber == null) {
            return (ArrayList) contactDao.queryBuilder()
                    .orderAsc(com.baidu.didaalarm.data.ContactDao.Properties.Name).list();
        }
        return (ArrayList) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Number.notEq(selfNumber), new WhereCondition[0])
                .orderAsc(com.baidu.didaalarm.data.ContactDao.Properties.Name).list();
    }

    /**
     * Returns an empty list when no own number is saved. Otherwise it returns contacts whose list
     * user is above 0, excluding the own number, sorted by name.
     */
    public static ArrayList getDefaultListContacts() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        if (PreferenceUtil.getString("phone_num") != null) {
            contacts = (ArrayList) contactDao.queryBuilder()
                    .where(com.baidu.didaalarm.data.ContactDao.Properties.ListUser.gt(Integer.valueOf(0)), com.baidu.didaalarm.data.ContactDao.Properties.Number.notEq(PreferenceUtil.getString("phone_num")))
                    .orderAsc(com.baidu.didaalarm.data.ContactDao.Properties.Name).list();
        }
        return contacts;
    }

    /**
     * Returns type 1 contacts with a non-zero list user, excluding the saved own number, sorted by
     * name.
     */
    public static ArrayList getTypeOneContacts() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        return (ArrayList) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Type.eq(Integer.valueOf(1)), com.baidu.didaalarm.data.ContactDao.Properties.ListUser.notEq(Integer.valueOf(0)), com.baidu.didaalarm.data.ContactDao.Properties.Number.notEq(PreferenceUtil.getString("phone_num")))
                .orderAsc(com.baidu.didaalarm.data.ContactDao.Properties.Name)
                .list();
    }

    /**
     * Inserts a new row that uses the number as its name, with stranger flag 1, contact id -1 and
     * alpha "1". Nothing checks for an existing contact with this number, so a second call adds a
     * second row.
     */
    public static void addStrangerContact(String number, int listUser, int type) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        Contact contact = new Contact();
        contact.setName(number);
        contact.setNumber(number);
        contact.setIsStranger(Integer.valueOf(1));
        contact.setType(Integer.valueOf(type));
        contact.setListUser(Integer.valueOf(listUser));
        contact.setContactId(Integer.valueOf(-1));
        contact.setAlpha("1");
        long now = (new Date()).getTime();
        contact.setCreateTime(now);
        contact.setUpdateTime(now);
        contactDao.insert(contact);
    }

    /**
     * Returns every type 2 contact, sorted by name.
     */
    public static ArrayList getTypeTwoContacts() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        return (ArrayList) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Type.eq(Integer.valueOf(2)), new WhereCondition[0])
                .orderAsc(com.baidu.didaalarm.data.ContactDao.Properties.Name)
                .list();
    }

    /**
     * Returns every type 3 contact, sorted by name.
     */
    public static ArrayList getTypeThreeContacts() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        return (ArrayList) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.Type.eq(Integer.valueOf(3)), new WhereCondition[0])
                .orderAsc(com.baidu.didaalarm.data.ContactDao.Properties.Name)
                .list();
    }

    /**
     * Returns non-stranger contacts whose from field equals the argument, with no ordering
     * applied.
     */
    public static ArrayList getContactsFrom(int from) {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        return (ArrayList) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.From.eq(Integer.valueOf(from)), com.baidu.didaalarm.data.ContactDao.Properties.IsStranger.eq(Integer.valueOf(0)))
                .list();
    }

    /**
     * Returns every stranger contact, with no ordering applied.
     */
    public static ArrayList getStrangerContacts() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList contacts = new ArrayList();
        return (ArrayList) contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.IsStranger.eq(Integer.valueOf(1)), new WhereCondition[0])
                .list();
    }

    /**
     * For the current user this returns the own number saved in preferences. For anyone else it
     * returns the matching contact's number, or an empty string when no contact has that list
     * user.
     */
    public static String getNumberByListUser(int listUserId) {
        String number;
        if (listUserId == UserAccount.getUserId()) {
            number = PreferenceUtil.getString("phone_num");
        } else {
            ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
            Contact contact = (Contact) contactDao.queryBuilder()
                    .where(com.baidu.didaalarm.data.ContactDao.Properties.ListUser.eq(Integer.valueOf(listUserId)), new WhereCondition[0])
                    .unique();
            String contactNumber;
            if (contact != null) {
                contactNumber = contact.getNumber();
            } else {
                contactNumber = "";
            }
            number = contactNumber;
        }
        return number;
    }

    /**
     * Synchronized on the class, so two syncs cannot interleave their deletes and inserts.
     * Example: a stored "123" has type 3 and list user 17, and the phone still lists "123". The
     * reinserted row keeps type 3 and list user 17. A number that is gone from the phone loses its
     * row, along with those server-side fields.
     */
    public static synchronized void syncContactsFromPhone() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        List storedContacts = contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.IsStranger.eq(Integer.valueOf(0)), new WhereCondition[0])
                .list();
        HashMap storedByNumber = null;
        // If two stored contacts share a number, the later one in the list takes the map slot.
        if (storedContacts != null && !storedContacts.isEmpty()) {
            storedByNumber = new HashMap();
            for (Contact contact : (List<Contact>) storedContacts) {
                storedByNumber.put(contact.getNumber(), contact);
            }
        }
        ArrayList phoneContacts = ContactLoader.loadPhoneContacts(context);
        // The SIM loader receives the phone contacts, and its result is the full list that gets
        // inserted below.
        ArrayList loadedContacts = ContactLoader.loadSimContacts(context, phoneContacts);
        if (storedByNumber != null) {
            // Carry the server-side state over from the stored contacts
            for (Contact contact : (ArrayList<Contact>) loadedContacts) {
                Contact stored = (Contact) storedByNumber.get(contact.getNumber());
                if (stored != null) {
                    contact.setType(stored.getType());
                    contact.setServerId(stored.getServerId());
                    contact.setListUser(stored.getListUser());
                    contact.setIsSync(stored.getIsSync());
                }
            }

            // Deletion happens only when something was stored. On a first sync the loaded contacts
            // are inserted unchanged.
            contactDao.deleteInTx(storedContacts);
        }
        contactDao.insertInTx(loadedContacts);
        // Runs after the insert, so the freshly loaded contacts can be merged with any strangers
        // that share their numbers.
        mergeStrangers();
    }

    // Turns strangers that now exist as regular contacts into regular contacts
    private static void mergeStrangers() {
        ContactDao contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
        ArrayList strangers = (ArrayList)contactDao.queryBuilder()
                .where(com.baidu.didaalarm.data.ContactDao.Properties.IsStranger.eq(Integer.valueOf(1)), new WhereCondition[0])
                .list();
        int size = strangers.size();
        int i = 0;
        while (i < size)  {
            Contact contact = (Contact) strangers.get(i);
            // A non-stranger with the same number gives the stranger its name, source, contact id
            // and alpha. The stranger row keeps its own type and list user and becomes a regular
            // contact, and the donor row is deleted, leaving one row per number. unique() throws
            // if two non-strangers share the number.
            Contact known = (Contact)contactDao.queryBuilder()
                    .where(com.baidu.didaalarm.data.ContactDao.Properties.IsStranger.eq(Integer.valueOf(0)), com.baidu.didaalarm.data.ContactDao.Properties.Number.eq(
                            contact.getNumber())).unique();
            if (known != null) {
                contact.setName(known.getName());
                contact.setFrom(known.getFrom());
                contact.setContactId(known.getContactId());
                contact.setIsStranger(Integer.valueOf(0));
                contact.setAlpha(known.getAlpha());
                contact.update();
                known.delete();
            }
            i++;
        }
    }

    /**
     * Runs the phone sync on the calling thread, then notifies the listener if it is not null.
     */
    public static void syncContacts(ContactSyncListener listener) {
        syncContactsFromPhone();
        if (listener != null) {
            listener.onSynced();
        }
    }

}
