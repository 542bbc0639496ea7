/*
 * Builds Contact lists from the phone's contacts provider and from the SIM card. loadPhoneContacts
 * keeps only named rows whose number normalizes to an 11-digit mobile number. loadSimContacts
 * takes that list and puts SIM entries in front of it. Both use normalizePhone to strip separators
 * and containsNumber to drop numbers already collected, so each normalized number appears once in
 * the merged result.
 */
package com.baidu.didaalarm.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ContactLoader {
    public static ArrayList loadPhoneContacts(Context context) {
        String[] PHONES_PROJECTION = new String[]{"display_name", "data1", "contact_id", "version"};
        ArrayList<Contact> phoneContacts = new ArrayList();
        ContentResolver contentResolver;
        Cursor phoneCursor = null;
        try {
            // If the resolver cannot be obtained, a permission toast is shown and an empty list is
            // returned.
            contentResolver = context.getContentResolver();
        } catch (Exception e) {
            ToastUtil.showToastRes(context, R.string.warning_permit_to_read_contact);
            return phoneContacts;
        }
        try {
            // A failing query leaves the cursor null, so the method returns an empty list without
            // a toast.
            phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        } catch (Exception e) {
        }
        if (phoneCursor != null) {
            try {
                while (phoneCursor.moveToNext()) {
                    String number = phoneCursor.getString(1);
                    String name = phoneCursor.getString(0);
                    int contactId = phoneCursor.getInt(2);
                    String num = normalizePhone(number);
                    // Only mobile numbers: 11 digits starting with 13-18
                    if (!StringUtils.isEmptyOrNullString(name) && !StringUtils.isEmptyOrNullString(num) && (TextUtils.isEmpty(num) ? false : num.matches("[1][345678]\\d{9}")) && !containsNumber(phoneContacts, num)) {
                        Contact contact = new Contact();
                        contact.setName(name);
                        contact.setNumber(num);
                        // From 1 marks a provider contact; SIM entries use 0 and carry no contact
                        // id or version.
                        contact.setFrom(1);
                        contact.setContactId(contactId);
                        contact.setVersion(phoneCursor.getInt(3));
                        // Create and update times share one timestamp per contact.
                        long time = new Date().getTime();
                        contact.setCreateTime(time);
                        contact.setUpdateTime(time);
                        contact.setType(1);
                        contact.setListUser(0);
                        contact.setIsStranger(0);
                        contact.setAlpha(PinyinUtils.toPinyin(name).toUpperCase(Locale.getDefault()));
                        phoneContacts.add(contact);
                    }
                }
            } finally {
                // The finally block closes the cursor even if converting a row throws.
                phoneCursor.close();
            }
        }
        return phoneContacts;
    }

    public static ArrayList loadSimContacts(Context context, ArrayList phoneContacts) {
        // 5: SIM card ready
        boolean readSimPhone = 5 == ((TelephonyManager) context.getSystemService("phone")).getSimState();
        // When the SIM is not ready, the given list comes back as it is.
        if (readSimPhone) {
            String[] SIM_PROJECTION = new String[]{"display_name", "data1", "contact_id"};
            ArrayList allContact = new ArrayList();
            Cursor cursor;
            try {
                cursor = context.getContentResolver().query(Uri.parse("content://icc/adn"), SIM_PROJECTION, null, null, null);
            } catch (Exception e) {
                // A query exception leaves the SIM out: phoneContacts come back unchanged.
                ToastUtil.showToastRes(context, R.string.warning_permit_to_read_contact);
                return phoneContacts;
            }
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        String number = normalizePhone(cursor.getString(1));
                        // SIM numbers are normalized but not matched against the mobile pattern; a
                        // number already in the SIM batch or in phoneContacts is skipped.
                        if (!(number == null || number == null || containsNumber(allContact, number) || containsNumber(phoneContacts, number))) {
                            Contact contact = new Contact();
                            contact.setName(name);
                            contact.setNumber(number);
                            contact.setFrom(0);
                            long time = new Date().getTime();
                            contact.setCreateTime(time);
                            contact.setUpdateTime(time);
                            contact.setType(1);
                            contact.setListUser(0);
                            contact.setIsStranger(0);
                            contact.setAlpha(PinyinUtils.toPinyin(name).toUpperCase(Locale.getDefault()));
                            allContact.add(contact);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            // Result order: SIM-only contacts first, then every phone contact.
            allContact.addAll(phoneContacts);
            phoneContacts = allContact;
        }
        return phoneContacts;
    }

    // Strips separators and keeps the last 11 digits
    private static String normalizePhone(String phone) {
        if (phone == null) {
            return null;
        }
        // Example: "+86 131-2345-6789" becomes "8613123456789" (13 digits), and the last 11 give
        // "13123456789".
        String normalizedPhone = phone.replace("-", "");
        normalizedPhone = normalizedPhone.replace("+", "");
        normalizedPhone = normalizedPhone.replace(" ", "");
        // Any other character, such as '(' or '.', or fewer than 11 digits makes the result null,
        // and both callers then skip the row.
        if ((normalizedPhone == null ? false : Pattern.compile("^([0-9]+)$").matcher(normalizedPhone).matches()) && normalizedPhone.length() >= 11) {
            return normalizedPhone.substring(normalizedPhone.length() - 11);
        }
        return null;
    }

    private static boolean containsNumber(ArrayList allContact, String num) {
        boolean isExisted = false;
        // Both callers check for null before calling, so a null here throws rather than returning
        // false.
        if (num == null) {
            throw new IllegalArgumentException("Arg num cannot be null");
        }
        int len = allContact == null ? 0 : allContact.size();
        int i = 0;
        // Linear scan by number, so merging n contacts costs on the order of n squared
        // comparisons.
        while (i < len) {
            Contact contact = (Contact) allContact.get(i);
            if (num.equals(contact.getNumber())) {
                isExisted = true;
                break;
            }
            i++;
        }
        return isExisted;
    }
}
