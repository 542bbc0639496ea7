/*
 * Tests for phone-number binding against the test server, and for importing address-book contacts
 * and managing the white and black lists. Phones is an in-memory ContentProvider registered under
 * the contacts authority; its insert and update notify the contacts URI so the app re-reads the
 * address book. The settings screens are opened with SettingsTest's helpers. appUser registers
 * numbers on the server over plain HTTP, so the app can mark them as users. toCodeStep drives
 * binding up to the code entry and records the screen, so that @After can cancel the countdown
 * timer reached through reflection.
 */
package com.baidu.didaalarm.activity;

import static com.baidu.didaalarm.activity.LaunchAndHomeTest.start;
import static com.baidu.didaalarm.activity.SettingsTest.openRow;
import static com.baidu.didaalarm.activity.SettingsTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneAndContactsTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** Robolectric has no contacts provider: the phone rows the app reads; a new one notifies as the real one does. */
    public static class Phones extends ContentProvider {
        /**
         * Each row holds name, raw number, contact id and version, matching the cursor columns
         * below.
         */
        final List<Object[]> rows = new ArrayList<Object[]>();

        void add(String name, String number) {
            // Contact ids count from 1 in insertion order, and every row starts at version 1.
            rows.add(new Object[] {name, number, rows.size() + 1, 1});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored: every row is returned.
            MatrixCursor cursor = new MatrixCursor(new String[] {"display_name", "data1", "contact_id", "version"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting notifies the Contacts URI rather than the URI passed in, and returns that
            // URI unchanged.
            add(values.getAsString("display_name"), values.getAsString("data1"));
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            return uri;
        }

        /** Renames the person with this number: a new version, as the real provider keeps. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            for (Object[] row : rows) {
                // Rows are matched on the stored number string exactly, so "138 0000 0003" does
                // not match "13800000003".
                if (row[1].equals(values.getAsString("data1"))) {
                    row[0] = values.getAsString("display_name");
                    row[3] = (Integer) row[3] + 1;
                }
            }
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            // 1 is returned whether or not any row matched.
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed.
            return 0;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set only after a code has been requested, so the cleanup runs only for tests that reached
     * the code step.
     */
    private PhoneNumberBindActivity codeStep;

    /** The code step's resend countdown ticks on a real Timer: stop it, or its redraws land in later tests. */
    @After
    public void stopCountdown() {
        if (codeStep != null) {
            ((Timer) ReflectionHelpers.getField(ReflectionHelpers.getField(codeStep, "currentFragment"), "countdownTimer")).cancel();
        }
    }

    /** Binding: step one's button, the number, then the code step with the code the server sent. */
    private PhoneNumberBindActivity toCodeStep(String number) throws Exception {
        // Opens the settings row for phone binding, then moves to the number step.
        PhoneNumberBindActivity bind = (PhoneNumberBindActivity) openRow(settings(), R.string.phonenumber_bind);
        bind.findViewById(R.id.btn_phone_number_bind).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText(number);
        // codeStep is set right after the request, before idling, so the cleanup still runs if a
        // later assertion fails.
        bind.findViewById(R.id.btn_get_verification_code).performClick();
        codeStep = bind;
        idle();
        // The code step must show the number that was entered.
        assertEquals(number, ((TextView) bind.findViewById(R.id.phone_number)).getText().toString());
        return bind;
    }

    @Test
    public void bindingWithTheServersCodeStoresTheUserAndUploadsUnsyncedReminders() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // This reminder is saved before the user is bound, so it has not been synced and must be
        // uploaded by the binding.
        LaunchAndHomeTest.save("复诊", tomorrow);

        PhoneNumberBindActivity bind = toCodeStep("13800138000");
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText(server.server().smsCode("13800138000"));
        bind.findViewById(R.id.tv_nav_right).performClick();
        idle();

        assertEquals("13800138000", PreferenceUtil.getString("phone_num"));
        assertEquals("1", PreferenceUtil.getString("user_id"));
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The server's clock 1 is the uploaded reminder, with its title and the new user id as
        // creator.
        assertEquals("复诊", server.server().clock(1).getString("title"));
        assertEquals("1", server.server().clock(1).getString("creator"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        PhoneNumberBindActivity bind = toCodeStep("13900139000");
        String code = server.server().smsCode("13900139000");
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText(code.equals("1234") ? "4321" : "1234");
        bind.findViewById(R.id.tv_nav_right).performClick();
        idle();

        assertEquals(bind.getString(R.string.wrong_verification_code), ShadowToast.getTextOfLatestToast());
        // A refused code stores no user id and keeps the screen open.
        assertNull(PreferenceUtil.getString("user_id"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void theNumberStepRefusesInvalidAndAlreadyBoundNumbers() throws Exception {
        PreferenceUtil.putString("user_id", "1");
        PreferenceUtil.putString("phone_num", "13800138000");
        PhoneNumberBindActivity bind = (PhoneNumberBindActivity) openRow(settings(), R.string.phonenumber_bind);
        assertTrue(((TextView) bind.findViewById(R.id.tv_phonenumber)).getText().toString().endsWith("13800138000"));
        bind.findViewById(R.id.btn_phone_number_bind).performClick();
        idle();
        EditText number = (EditText) bind.findViewById(R.id.et_phone_number);
        // Refused inputs: a number starting 12, a ten-digit number, and one ending in a letter.
        for (String wrong : new String[] {"12800138000", "1380013800", "1380013800x"}) {
            number.setText(wrong);
            bind.findViewById(R.id.btn_get_verification_code).performClick();
            assertEquals(bind.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        }
        number.setText("13800138000");
        // Re-entering the number already bound gets its own message instead of the invalid one.
        bind.findViewById(R.id.btn_get_verification_code).performClick();
        assertEquals(bind.getString(R.string.same_phone_number_remind), ShadowToast.getTextOfLatestToast());
        idle();
        // After idling, no code step has been shown.
        assertNull(bind.findViewById(R.id.et_verification_code));
    }

    /** A SIM whose contacts may not be read. */
    public static class RefusingSim extends Phones {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query is refused with a SecurityException.
            throw new SecurityException();
        }
    }

    @Test
    public void beforeBindingThePickerOpensOnTheWholeAddressBook() throws Exception {
        // setupContentProvider returns the registered instance, so one person is added to it
        // directly.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY).add("张三", "13800000001");
        // the SIM is ready but refuses its contacts: the phone's are still imported
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // The SIM side is registered under "icc" and refuses every query; the import must still
        // keep the address book's person.
        Robolectric.setupContentProvider(RefusingSim.class, "icc");
        ContactManager.syncContactsFromPhone();
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class).setup().get();
        // Exactly one contact reaches the picker.
        assertEquals(1, picker.filteredContacts.size());
    }

    /** This user is bound; the address book holds these people (name, number, ...); opens the contact settings. */
    private ContactSettingActivity contactSettings(String... people) throws Exception {
        Phones phones = Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        // Arguments are read in (name, number) pairs; an odd count runs past the array's end.
        for (int i = 0; i < people.length; i += 2) {
            phones.add(people[i], people[i + 1]);
        }
        // The bound user's own number is 13900000000.
        PreferenceUtil.putString("user_id", "9");
        PreferenceUtil.putString("phone_num", "13900000000");
        return (ContactSettingActivity) openRow(settings(), R.string.contact_setting);
    }

    /** Another user of the app, known to the server by this number. */
    private void appUser(String number) throws Exception {
        // The registration is posted straight to the server, outside the app, as a form body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().url() + "/clock/api/user_register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("number=" + number).getBytes());
        // Opening the input stream sends the request and waits for its reply.
        c.getInputStream().close();
    }

    private static String names(BaseAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // Contacts appear by name and any other row, such as a letter header, by its string,
            // all joined by single spaces.
            names.append(row instanceof Contact ? ((Contact) row).getName() : row).append(' ');
        }
        return names.toString().trim();
    }

    private static int type(String number) {
        // Fails with a NullPointerException when no local contact has this number.
        return ContactManager.findContactByNumber(number).getType();
    }

    @Test
    public void importedContactsAreListedUnderTheirLettersAndTheAppsUsersMarked() throws Exception {
        appUser("13800000001");
        appUser("13800000003");
        ContactSettingActivity settings = contactSettings("张三", "13800000001", "李四", "+86 138-0000-0002",
                "amy", "13800000003", "王五", "010-12345678", "我", "13900000000");
        assertEquals("amy 张三", names(settings.mAdapter));
        Contact li = ContactManager.findContactByNumber("13800000002");
        // "+86 138-0000-0002" is stored under 13800000002, with letter key "LI", and 李四 is not
        // marked as an app user.
        assertEquals("LI", li.getAlpha());
        assertEquals(0, li.getListUser().intValue());
        // The landline is not imported.
        assertNull(ContactManager.findContactByNumber("01012345678"));

        // the whitelist screen's "add" offers the app's users under their letters
        ContactWhiteBlackActivity white = (ContactWhiteBlackActivity) openRow(settings, R.string.whitelist_manage);
        white.findViewById(R.id.tv_nav_right).performClick();
        Intent addIntent = shadowOf(white).getNextStartedActivity();
        ContactMultipleAddActivity add = (ContactMultipleAddActivity) start(addIntent);
        // Letter headers come before their sections, so row 3 below is 张三.
        assertEquals("A amy Z 张三", names(add.adapter));

        add.contactList.getChildAt(3).performClick();
        add.findViewById(R.id.tv_nav_right).performClick();
        // 张三 becomes whitelisted (type 2); amy, who was not chosen, stays at type 1.
        assertEquals(2, type("13800000001"));
        assertEquals(1, type("13800000003"));
        assertTrue(add.isFinishing());
        // The add screen's result is handed back to the whitelist screen, which then lists 张三
        // under Z.
        shadowOf(white).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertEquals("Z 张三", names(white.mListAdapter));
    }

    @Test
    public void whiteAndBlackListsSetTheContactsTypeAndRemovingResetsIt() throws Exception {
        appUser("13800000001");
        appUser("13800000003");
        ContactSettingActivity settings = contactSettings("张三", "13800000001", "amy", "13800000003");
        ListView list = (ListView) settings.findViewById(R.id.lv_contact);
        // The type assertions confirm that child 2 is 张三's row and child 1 is amy's.
        list.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_whitelist).performClick();
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_blacklist).performClick();
        assertEquals(2, type("13800000001"));
        assertEquals(3, type("13800000003"));
        idle();
        // After idling, amy's row shows that she is on the blacklist.
        assertEquals(settings.getString(R.string.belong_to_blacklist),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_info)).getText().toString());

        list.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_from_list).performClick();
        // Removing 张三 from the list resets the type to 1.
        assertEquals(1, type("13800000001"));

        // the blacklist screen removes after a confirmation
        ContactWhiteBlackActivity black = (ContactWhiteBlackActivity) openRow(settings, R.string.blacklist_manage);
        assertEquals("A amy", names(black.blackListAdapter));
        // Child 0 is the A header, so child 1 is amy; her removal needs the confirmation dialog's
        // OK.
        black.mContactList.getChildAt(1).findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(1, type("13800000003"));
        // With amy gone the letter header goes too, leaving the list empty.
        assertEquals("", names(black.blackListAdapter));
    }

    @Test
    public void changesInTheAddressBookReachTheLocalContactsUnderPlainNumbersAndKeepTheirLists() throws Exception {
        ContactSettingActivity settings = contactSettings("张三", "13800000001", "李四", "+86 138-0000-0002",
                "王五", "138 0000 0003", "物业", "010-12345678");
        Contact wang = ContactManager.findContactByNumber("13800000003");
        // Type 3 is the blacklist; the list must survive the address-book changes below.
        wang.setType(3); // black-listed
        wang.update();

        ContentValues renamed = new ContentValues();
        renamed.put("display_name", "王老五");
        renamed.put("data1", "138 0000 0003");
        // The provider matches the number as stored, "138 0000 0003", and its change notice makes
        // the app re-read the address book once the looper idles.
        settings.getContentResolver().update(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, renamed, null, null);
        idle();
        ContentValues sun = new ContentValues();
        sun.put("display_name", "孙七");
        sun.put("data1", "+86 138 0000 0007");
        // The "+86" prefix and the spaces are stripped, so the new contact is found under
        // 13800000007.
        settings.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, sun);
        idle();
        assertEquals("孙七", ContactManager.getContactNameByNumber("13800000007"));
        assertEquals("王老五", ContactManager.getContactNameByNumber("13800000003"));
        assertEquals("李四", ContactManager.getContactNameByNumber("13800000002"));
        assertNull(ContactManager.findContactByNumber("01012345678"));

        // Opening contact settings imports again; the new name and the blacklist type must both be
        // kept.
        openRow(settings(), R.string.contact_setting); // imports the address book again
        assertEquals("王老五", ContactManager.getContactNameByNumber("13800000003"));
        assertEquals(3, type("13800000003"));
    }

    @Test
    public void theLetterBarJumpsToTheSectionOfTheLetterTouched() throws Exception {
        // Names are in (name, number) pairs, and every number is registered as an app user below.
        String[] people = {"周五", "13800000001", "amy", "13800000002", "8哥", "13800000003", "Bob", "13800000004"};
        for (int i = 1; i < people.length; i += 2) {
            appUser(people[i]);
        }
        ContactSettingActivity settings = contactSettings(people);
        for (int i = 1; i < people.length; i += 2) {
            // Each contact is blacklisted so that all four appear on the blacklist screen.
            Contact contact = ContactManager.findContactByNumber(people[i]);
            contact.setType(3);
            ContactManager.updateContact(contact);
        }
        ContactWhiteBlackActivity black = (ContactWhiteBlackActivity) openRow(settings, R.string.blacklist_manage);
        // List positions are: 0 "8" header, 2 A, 4 B and 6 Z, with each person right after their
        // header.
        assertEquals("8 8哥 A amy B Bob Z 周五", names(black.blackListAdapter));

        View bar = black.findViewById(R.id.letter_bar);
        // Each pair is a slot index on the bar and the list position expected to be selected after
        // touching it.
        for (Object[] touch : new Object[][] {{26, 6}, {3, 6}, {2, 4}, {0, 0}}) {
            // The bar's height is split into 28 equal slots and each touch lands in the middle of
            // one; slot 26 is at 26.5/28 of the height.
            float y = bar.getHeight() * ((Integer) touch[0] + 0.5f) / 28;
            // A DOWN and an UP at the same point make one tap on the slot.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
            idle();
            assertEquals(touch[1], black.mContactList.getSelectedItemPosition());
        }
    }
}
