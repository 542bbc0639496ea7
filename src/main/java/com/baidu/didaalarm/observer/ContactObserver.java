/*
 * Keeps the app's stored contacts in step with one phone contact source each time that source
 * reports a change. onChange loads the stored contacts for sourceType and the stored stranger
 * records, then reads the source through the subclass's loadRemoteContacts. It compares the two
 * counts to update one edited entry, merge additions, delete vanished entries, or delete and then
 * merge. The lists and counts sit in fields that onChange fills and the two helpers then shrink,
 * so the helpers work only right after onChange sets them.
 */
package com.baidu.didaalarm.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.data.ContactDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.utils.PinyinUtils;
import com.baidu.didaalarm.utils.CacheManager;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PhoneContact;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class ContactObserver extends ContentObserver {
	public Context context;
	private int localCount;
	private ArrayList localContacts;
	private int remoteCount;
	private ArrayList remoteContacts;
	public int sourceType;
	private CacheManager syncHelper;
	/**
	 * Stored stranger records; a newly added source entry with the same number turns one of these
	 * into a regular contact.
	 */
	private ArrayList existingContacts;
	public Uri contentUri;
	public ContactDao contactDao;

	public ContactObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
		contactDao = DaoMaster.getDefaultDaoSession(context).getContactDao();
		syncHelper = new CacheManager(context);
		// Runs last, after contactDao and syncHelper exist, and before the subclass constructor
		// body runs.
		configureSource();
	}

	/**
	 * Turns source entries into new, unsaved Contact rows. It copies the source fields and gives
	 * create and update time one shared timestamp. It sets type 1, listUser -1 and isStranger 0,
	 * and makes alpha the upper-cased pinyin of the name.
	 */
	private static List toContacts(List reomteContacts) {
		List localContacts = new ArrayList();
		int remoteLength = reomteContacts.size();
		for (int i = 0; i < remoteLength; i++) {
			Contact localContact = new Contact();
			PhoneContact contact = (PhoneContact) reomteContacts.get(i);
			localContact.setName(contact.name);
			localContact.setNumber(contact.number);
			localContact.setFrom(contact.from);
			localContact.setLastUpdate(contact.lastUpdate);
			localContact.setContactId(contact.contactId);
			localContact.setVersion(contact.version);
			long millis = new Date().getTime();
			localContact.setCreateTime(millis);
			localContact.setUpdateTime(millis);
			localContact.setType(1);
			localContact.setListUser(-1);
			localContact.setIsStranger(0);
			String alpha = PinyinUtils.toPinyin(contact.name).toUpperCase(
					Locale.getDefault());
			localContact.setAlpha(alpha);
			localContacts.add(localContact);

		}
		return localContacts;
	}

	@Override
	public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // The two counts decide the action: equal counts mean an edit, or an addition and a
        // deletion together, more phone entries mean
        // additions, fewer mean deletions. Lists and counts are kept in fields for
        // mergeAddedContacts and removeDeletedContacts.
        localContacts = ContactManager.getInstance().getContactsFrom(sourceType);
        existingContacts = ContactManager.getInstance().getStrangerContacts();
        int bookLen = localContacts.size();
        localCount = bookLen;
        remoteContacts = loadRemoteContacts();
        int remoteContactsLen = remoteContacts.size();
        remoteCount = remoteContactsLen;
        // 数量一致时，只更新第一个版本号有变化的联系人
        if(bookLen == remoteContactsLen) {
            for (int i = 0; i < bookLen; i++) {
                Contact contact = (Contact) localContacts.get(i);
                for (int j = 0; j < remoteContactsLen; j++) {
                    PhoneContact entity = (PhoneContact) remoteContacts.get(j);
                    LogUtil.log("dataVersion_new" + contact.getContactId() + "，dataVersion_old" + entity.contactId);
                    if (contact.getContactId().intValue() == entity.contactId) {
                        if (!Integer.valueOf(entity.version).equals(contact.getVersion())) {
                            contact.setContactId(entity.contactId);
                            contact.setName(entity.name);
                            contact.setNumber(entity.number);
                            contact.setFrom(entity.from);
                            contact.setVersion(entity.version);
                            contact.setUpdateTime(new Date().getTime());
                            contact.update();
                            contact.refresh();
                            syncHelper.removeCache(contact.getNumber());
                            // Returning here skips the delete and merge pass, so one notification
                            // applies at most one edit.
                            return;
                        }
                    }
                } //内循环

            }//外循环
            // Deletion runs first because it walks remoteCount entries of remoteContacts, and
            // mergeAddedContacts shrinks that list.
            removeDeletedContacts();
            // removeDeletedContacts left only the deleted rows in localContacts, so the list and
            // its count are read again before merging.
            localContacts = ContactManager.getInstance().getContactsFrom(sourceType);
            localCount = localContacts.size();
            mergeAddedContacts();
            return;
        }//两表等长

        if (bookLen < remoteContactsLen) {
            mergeAddedContacts();
        }//新增联系人
        else if (bookLen > remoteContactsLen) {
            removeDeletedContacts();
        }
    }

	// 新增联系人：先补全已存在的记录，其余的插入数据库
	private void mergeAddedContacts() {
		// The first pass drops every source entry whose contactId is already stored. Example:
		// stored ids 1 and 2 with source ids 1, 2 and 3 leave only 3. entityLength goes stale
		// after a removal, but the break leaves the loop at once.
		for (int i = 0; i < localCount; i++) {
			Contact contact = (Contact) localContacts.get(i);
			for (int j = 0, entityLength = remoteContacts.size(); j < entityLength; j++) {
				PhoneContact entity = (PhoneContact) remoteContacts.get(j);
				if (contact.getContactId().intValue() == entity.contactId) {
					remoteContacts.remove(j);
					break;
				}
			}
		}
		// The second pass matches the remaining entries to stranger records by number and turns
		// each match into a regular contact in place.
		for (int i = 0, c = existingContacts.size(); i < c; i++) {
			Contact contact = (Contact) existingContacts.get(i);
			for (int j = 0, entityLength = remoteContacts.size(); j < entityLength; j++) {
				PhoneContact entity = (PhoneContact) remoteContacts.get(j);
				if (entity.number.equals(contact.getNumber())) {
					contact.setName(entity.name);
					contact.setNumber(entity.number);
					contact.setFrom(entity.from);
					contact.setLastUpdate(entity.lastUpdate);
					contact.setContactId(entity.contactId);
					contact.setVersion(entity.version);
					contact.setUpdateTime(new Date().getTime());
					contact.setListUser(-1);
					contact.setIsStranger(0);
					String alpha = PinyinUtils.toPinyin(entity.name)
							.toUpperCase(Locale.getDefault());
					contact.setAlpha(alpha);
					contact.update();
					contact.refresh();
					remoteContacts.remove(j);
					break;
				}
			}
		}
		int remainCount = remoteContacts.size();
		if (remainCount > 0) {
			// The entries that are still unmatched are inserted in one transaction.
			contactDao.insertInTx(ContactObserver.toContacts(remoteContacts));
		}
	}

	// 删除手机中已不存在的联系人
	private void removeDeletedContacts() {
		// Removing each stored contact whose contactId appears in the source leaves only the
		// contacts gone from the phone. Example: stored ids 1, 2 and 3 with source ids 1 and 3
		// leave 2.
		for (int i = 0; i < remoteCount; i++) {
			PhoneContact remote = (PhoneContact) remoteContacts.get(i);
			Contact local = null;
			int localLength = localContacts.size();
			for (int j = 0; j < localLength; j++) {
				local = (Contact) localContacts.get(j);
				if (remote.contactId == local.getContactId().intValue()) {
					localContacts.remove(j);
					break;
				}
			}
		}

		int localLength = localContacts.size();
		if (localLength > 0) {
			// The leftover contacts are deleted in one transaction, then the cache entries for
			// their numbers are cleared.
			contactDao.deleteInTx(localContacts);
		}

		int stillLocal = localContacts.size();

		for (int i = 0; i < stillLocal; i++) {
			Contact local = (Contact) localContacts.get(i);
			syncHelper.removeCache(local.getNumber());
		}
	}

	/**
	 * Must set contentUri and sourceType; the base constructor calls it.
	 */
	public abstract void configureSource();

	/**
	 * Must return PhoneContact elements, since this class casts every element to that type.
	 */
	public abstract ArrayList loadRemoteContacts();
}
