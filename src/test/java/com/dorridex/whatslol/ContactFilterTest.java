/*
 * Robolectric tests for who gets auto replies: the contact tab's options and picked contacts,
 * GroupSettings' options and group names, and how WhatsAutoNotificationListener answers group
 * messages from those stored settings. Each test starts from TestSupport.resetStatics and a fresh
 * DatabaseHelper, drives the screens by clicks and hand-delivered activity results, and checks the
 * preferences and database rows that result. The listener test skips the screens and writes the
 * preferences and group names itself before posting messages through TestSupport.reply.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Jobs 5 and 6: ContactSettingsFragment's contact filter and GroupSettings' group filter, as the listener reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFilterTest {

    /** Stands in for the system contacts provider behind the picker's result Uri. */
    public static class PickedContactProvider extends ContentProvider {
        /**
         * Every query returns the same single row of name and number whatever Uri or projection is
         * asked for; the write methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
            cursor.addRow(new Object[] { "Alice Smith", "+15550001" });
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        app = TestSupport.resetStatics();
        db = new DatabaseHelper(app);
    }

    private static void idle() {
        // Advances the clock by 100 ms as it runs queued tasks, so work posted with a short delay
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the list out first; without it no view holder exists for the position and the
        // lookup finds nothing.
        TestSupport.layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void choose(RecyclerView options, int position) {
        row(options, position).performClick();
        idle();
    }

    /**
     * Fails the test if HomeActivity created no ContactSettingsFragment.
     */
    private ContactSettingsFragment openContactTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactSettingsFragment) return (ContactSettingsFragment) f;
        }
        throw new AssertionError("contact tab not created");
    }

    /** Options store and show/hide the list; a picked contact is added and stored, deleted again; group switch and full screen work. */
    @Test
    public void contactOptionsPickDeleteGroupSwitchAndFullScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ContactSettingsFragment tab = openContactTab(home);

        // Option 1 is stored under optionKey; with no contacts yet the message asks to add more
        // and the selected list stays invisible.
        choose(tab.recyclerView, 1);
        assertEquals(1, PrefsHelper.getInt(app, ContactSettingsFragment.optionKey));
        assertEquals(app.getString(R.string.str_add_more_contact), tab.messageText.getText().toString());
        assertEquals(View.INVISIBLE, tab.selectedRecycler.getVisibility());

        Robolectric.buildContentProvider(PickedContactProvider.class).create("test.contacts");
        tab.addButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker result points into the provider registered at 808, which the fragment queries
        // for the name and number it stores.
        Intent picked = new Intent().setData(Uri.parse("content://test.contacts/data/7"));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle();
        assertEquals(1, db.getContacts().size());
        assertEquals("Alice Smith", db.getContacts().get(0).getName());
        assertEquals("+15550001", db.getContacts().get(0).getNumber());
        assertEquals(View.VISIBLE, tab.selectedRecycler.getVisibility());
        assertEquals(View.INVISIBLE, tab.messageText.getVisibility());

        // Picking the same contact again leaves one row.
        tab.addButton.performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals("a name already listed is not added twice", 1, db.getContacts().size());

        // Option 0 hides the selected list and shows the everyone text; option 2 shows the list
        // again.
        choose(tab.recyclerView, 0);
        assertEquals(0, PrefsHelper.getInt(app, ContactSettingsFragment.optionKey));
        assertEquals(View.INVISIBLE, tab.selectedRecycler.getVisibility());
        assertEquals(app.getString(R.string.str_auto_reply_everyone), tab.messageText.getText().toString());
        choose(tab.recyclerView, 2);
        assertEquals(2, PrefsHelper.getInt(app, ContactSettingsFragment.optionKey));
        assertEquals(View.VISIBLE, tab.selectedRecycler.getVisibility());

        // A row's delete button removes the contact from the database and the adapter, and with
        // none left the message text returns.
        row(tab.selectedRecycler, 0).findViewById(R.id.delete).performClick();
        idle();
        assertTrue(db.getContacts().isEmpty());
        assertEquals(0, tab.contactAdapter.getItemCount());
        assertEquals(View.VISIBLE, tab.messageText.getVisibility());

        // Each click flips "enable_group".
        tab.enableGroupCheck.performClick();
        assertTrue(PrefsHelper.getBoolean(app, "enable_group"));
        tab.enableGroupCheck.performClick();
        assertFalse(PrefsHelper.getBoolean(app, "enable_group"));

        // The full-screen button toggles the card container between GONE and VISIBLE.
        tab.fullScreenButton.performClick();
        assertTrue(tab.isCardHidden());
        assertEquals(View.GONE, tab.cardContainer.getVisibility());
        tab.fullScreenButton.performClick();
        assertEquals(View.VISIBLE, tab.cardContainer.getVisibility());
    }

    /** GroupSettings, opened from the contact tab, stores its option and adds and deletes group names; an empty or listed name is refused. */
    @Test
    public void groupSettingsStoresOptionsAndNames() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        openContactTab(home).groupSettingsButton.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupSettings.class.getName(), started.getComponent().getClassName());

        GroupSettings groups = Robolectric.buildActivity(GroupSettings.class, started).setup().get();
        idle();
        RecyclerView options = groups.findViewById(R.id.recyclerView);
        assertEquals(3, options.getAdapter().getItemCount());
        // Going 2, 1, 0 makes each stored value differ from the one before it, so every assert
        // sees a fresh write.
        for (int option : new int[] { 2, 1, 0 }) {
            choose(options, option);
            assertEquals(option, PrefsHelper.getInt(app, "group_options"));
        }

        EditText name = groups.findViewById(R.id.groupName);
        View add = groups.findViewById(R.id.add);
        // A name of only spaces counts as empty: the field shows an error and nothing is stored.
        name.setText("   ");
        add.performClick();
        assertEquals(app.getString(R.string.str_cant_be_empty), name.getError().toString());
        assertTrue(db.getGroupNames().isEmpty());

        // Names are trimmed, so " Family Chat " is stored as "Family Chat"; the second "Work" is
        // refused, leaving two rows, and the field is cleared after each add.
        name.setText(" Family Chat ");
        add.performClick();
        name.setText("Work");
        add.performClick();
        name.setText("Work");
        add.performClick();
        idle();
        assertEquals("", name.getText().toString());
        assertEquals(2, db.getGroupNames().size());
        assertEquals("Family Chat", db.getGroupNames().get(0).getName());

        RecyclerView list = groups.findViewById(R.id.recyclerView2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Deleting row 1 leaves only "Work", so on screen "Family Chat" sits at row 1 although
        // getGroupNames listed it first.
        row(list, 1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, db.getGroupNames().size());
        assertEquals("Work", db.getGroupNames().get(0).getName());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private String postGroupMessage(WhatsAutoNotificationListener listener, String group) {
        // Posts a message from the group package with the title "Bob @ " plus the group name and
        // returns the listener's reply, or null when it does not answer.
        return TestSupport.reply(listener, "com.whatsapp", "123-456@g.us", "Bob @ " + group, "hello");
    }

    /** The listener answers group messages as "group_options" says: 0 all, 1 only listed, 2 all but listed. */
    @Test
    public void listenerFollowsGroupOptions() {
        // The listener answers only with the service on, the app's package enabled, groups enabled
        // and a status to send.
        PrefsHelper.putBoolean(app, "service", true);
        PrefsHelper.putBoolean(app, "com.whatsapp", true);
        PrefsHelper.putBoolean(app, "enable_group", true);
        PrefsHelper.putString(app, "status", "Busy now");
        NumberItem listed = new NumberItem();
        listed.setName("Family Chat");
        db.insertGroupName(listed);
        // Created but never bound; the tests feed it notifications through TestSupport.reply.
        WhatsAutoNotificationListener listener = Robolectric.buildService(WhatsAutoNotificationListener.class).create().get();

        PrefsHelper.putInt(app, "group_options", 0);
        assertTrue(postGroupMessage(listener, "Family Chat").endsWith("Busy now"));
        assertTrue(postGroupMessage(listener, "Others") != null);

        PrefsHelper.putInt(app, "group_options", 1);
        // Group names match without regard to case, so "family chat" counts as listed.
        assertTrue(postGroupMessage(listener, "family chat") != null);
        assertEquals(null, postGroupMessage(listener, "Others"));

        PrefsHelper.putInt(app, "group_options", 2);
        assertEquals(null, postGroupMessage(listener, "Family Chat"));
        assertTrue(postGroupMessage(listener, "Others") != null);

        // With groups disabled no group message is answered, even one that option 2 would answer.
        PrefsHelper.putBoolean(app, "enable_group", false);
        assertEquals(null, postGroupMessage(listener, "Others"));
    }
}
