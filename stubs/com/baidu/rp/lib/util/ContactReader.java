// Replacement for the maker's rp library contact reader: the phone numbers of the device
// contacts, and the entries of the SIM card.
package com.baidu.rp.lib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ContactReader {
    /**
     * One entry per mobile number, made plain as the app's import stores it ("+86 138-0000-0002"
     * is 13800000002); other numbers are left out; from = 1.
     */
    public static ArrayList<PhoneContact> readPhoneContacts(Context context) {
        ArrayList<PhoneContact> mobiles = new ArrayList<PhoneContact>();
        Set<String> numbers = new HashSet<String>();
        for (PhoneContact contact : read(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                "display_name", "data1", "contact_id", 1)) {
            String digits = contact.number.replaceAll("[-+ ]", "");
            String plain = digits.matches("\\d{11,}") ? digits.substring(digits.length() - 11) : "";
            if (plain.matches("1[345678]\\d{9}") && numbers.add(plain)) {
                contact.number = plain;
                mobiles.add(contact);
            }
        }
        return mobiles;
    }

    /** One entry per SIM record; from = 0. */
    public static ArrayList<PhoneContact> readSimContacts(Context context) {
        return read(context, Uri.parse("content://icc/adn"), "name", "number", "_id", 0);
    }

    private static ArrayList<PhoneContact> read(Context context, Uri uri, String nameColumn,
            String numberColumn, String idColumn, int from) {
        ArrayList<PhoneContact> contacts = new ArrayList<PhoneContact>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (RuntimeException e) {
            // No permission or no such provider (no SIM): nothing to read.
            return contacts;
        }
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                PhoneContact contact = new PhoneContact();
                contact.name = string(cursor, nameColumn);
                contact.number = string(cursor, numberColumn);
                if (TextUtils.isEmpty(contact.name) || TextUtils.isEmpty(contact.number)) {
                    continue;
                }
                contact.contactId = (int) number(cursor, idColumn);
                contact.version = (int) number(cursor, "version");
                contact.lastUpdate = number(cursor, "contact_last_updated_timestamp");
                contact.from = from;
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
