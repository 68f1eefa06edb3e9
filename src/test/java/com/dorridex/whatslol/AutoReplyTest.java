/*
 * Robolectric tests that open HomeActivity, act on its AutoReplyFragment through clicks and
 * activity results, and then check the "service" and "status" preferences, the status database and
 * the fragment's views. Broadcasts aimed at NotificationReceiver are only recorded, so
 * deliverToReceiver hands the last one to a new receiver's onReceive; the main looper is then
 * idled so the local broadcast back to the fragment and any posted work run before the asserts.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Jobs 2 and 3: the home screen's auto reply switch and its state (NotificationReceiver, WakeUp),
 * and the status text with its history.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyTest {

    private Application app;
    private HomeActivity home;
    private View root;

    @Before
    public void setUp() {
        // Every test takes its Application from TestSupport.resetStatics before anything else
        // runs.
        app = TestSupport.resetStatics();
    }

    private void openHome() {
        // setup() carries the activity through create, start and resume; idling then lets the
        // fragment transactions finish, and the loop keeps the view of the AutoReplyFragment, so
        // the assert fails if that fragment was never added.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof AutoReplyFragment) root = f.getView();
        assertNotNull(root);
    }

    private void idle() {
        // Runs every task queued on the main looper, which is where local broadcasts and posted
        // view updates land; the tests call it after each click or result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enableListener() {
        // Writes the flattened listener component into the secure setting for enabled listeners;
        // after this the home screen treats notification access as granted, as the second half of
        // the first test shows.
        Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, WhatsAutoNotificationListener.class).flattenToString());
    }

    /** Delivers the last broadcast sent to NotificationReceiver to it, as the system would. */
    private Intent deliverToReceiver() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is delivered, and it must be explicit to
        // NotificationReceiver, so earlier sends in a test are ignored.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(NotificationReceiver.class.getName(), last.getComponent().getClassName());
        new NotificationReceiver().onReceive(app, last);
        idle();
        return last;
    }

    private Switch autoSwitch() {
        return root.findViewById(R.id.switch2);
    }

    private String label() {
        return ((TextView) root.findViewById(R.id.switchText)).getText().toString();
    }

    private boolean service() {
        // The same key NotificationReceiver writes when it turns auto reply on or off.
        return PrefsHelper.getBoolean(app, "service");
    }

    /** Job 2: without the listener permission, switching on opens its settings and a denial resets the switch. */
    @Test
    public void switchWithoutListenerOpensSettings() {
        openHome();
        autoSwitch().performClick();
        idle();
        // With no listener access the first switch click opens the listener settings for a result
        // instead of turning on, so "service" stays false.
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        assertEquals(app.getString(R.string.str_turn_on_notification_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(service());

        // Coming back with access still missing is the denial case: the switch is unchecked and
        // the denied toast shows.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(autoSwitch().isChecked());
        assertEquals(app.getString(R.string.str_permission_denied), ShadowToast.getTextOfLatestToast());

        autoSwitch().performClick();
        idle();
        settings = shadowOf(home).getNextStartedActivityForResult().intent;
        // Access is granted before the result arrives; even with RESULT_CANCELED the screen then
        // sends ACTION_ON, so the grant, not the result code, decides.
        enableListener();
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(NotificationReceiver.ACTION_ON, deliverToReceiver().getAction());
        assertTrue(service());
    }

    /** Job 2: the switch sends ACTION_ON/ACTION_OFF; NotificationReceiver stores "service" and the screen follows. */
    @Test
    public void switchTurnsServiceOnAndOff() {
        enableListener();
        openHome();
        autoSwitch().performClick();
        idle();
        Intent on = deliverToReceiver();
        assertEquals(NotificationReceiver.ACTION_ON, on.getAction());
        // Switch-driven broadcasts carry EXTRA_SILENT, so NotificationReceiver shows no toast for
        // them.
        assertTrue(on.getBooleanExtra(NotificationReceiver.EXTRA_SILENT, false));
        assertTrue(service());
        assertTrue(autoSwitch().isChecked());
        // Right after turning on, while "notification_connected" is unset, the label asks for a
        // restart; once it is true at 606 the label shows the plain on text.
        assertEquals(app.getString(R.string.str_restart_require), label());

        autoSwitch().performClick();
        idle();
        assertEquals(NotificationReceiver.ACTION_OFF, deliverToReceiver().getAction());
        assertFalse(service());
        assertFalse(autoSwitch().isChecked());
        assertEquals(app.getString(R.string.string_auto_reply_off), label());
        // The signal view is invisible while auto reply is off.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.signal).getVisibility());

        PrefsHelper.putBoolean(app, "notification_connected", true);
        // A bare ACTION_ON with no extras, as a scheduled alarm would send, also shows the on
        // toast.
        new NotificationReceiver().onReceive(app, new Intent(NotificationReceiver.ACTION_ON));
        idle();
        assertTrue(service());
        assertTrue(autoSwitch().isChecked());
        assertEquals(app.getString(R.string.string_auto_reply_on), label());
        assertEquals(app.getString(R.string.str_auto_reply_on_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Job 2: after a reboot WakeUp re-sends ACTION_ON and schedules the turn-on/turn-off alarms, which auto-turn on with the automatic message. */
    @Test
    public void wakeUpRestoresStateAndAlarms() {
        // Only the turn-off schedule is enabled, so WakeUp sets one daily repeating alarm at 2000
        // whose saved intent is ACTION_OFF.
        PrefsHelper.putBoolean(app, "turn_off", true);
        PrefsHelper.putLong(app, "auto_turn_off", 2000L);
        new WakeUp().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm off = alarms.getScheduledAlarms().get(0);
        assertEquals(2000L, off.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, off.getIntervalMs());
        assertEquals(NotificationReceiver.ACTION_OFF, shadowOf(off.operation).getSavedIntent().getAction());
        // "service" is still false here, so WakeUp sends no ACTION_ON.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Clears the scheduled alarms so the second boot's count starts from zero.
        ShadowAlarmManager.reset();
        PrefsHelper.putBoolean(app, "service", true);
        PrefsHelper.putBoolean(app, "turn_on", true);
        PrefsHelper.putLong(app, "auto_turn_on", 1000L);
        PrefsHelper.putString(app, "automatic_turn_on_message", "Driving, later");
        // This time the boot broadcast goes through the application, so the registered WakeUp
        // receives it during idle instead of being called directly.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        Intent on = deliverToReceiver();
        assertEquals(NotificationReceiver.ACTION_ON, on.getAction());
        assertTrue(on.getBooleanExtra(NotificationReceiver.EXTRA_SILENT, false));
        // Both alarms are set: turn-on at 1000 and turn-off at 2000, the latter still stored from
        // the first half.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Cleared so the alarm's ACTION_ON visibly switches it back on.
        PrefsHelper.putBoolean(app, "service", false);
        ShadowAlarmManager.ScheduledAlarm turnOn = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (a.getTriggerAtMs() == 1000L) turnOn = a;
        // The turn-on alarm's intent makes NotificationReceiver copy "automatic_turn_on_message"
        // into the status, so the status becomes "Driving, later".
        Intent alarm = shadowOf(turnOn.operation).getSavedIntent();
        assertEquals(NotificationReceiver.ACTION_ON, alarm.getAction());
        new NotificationReceiver().onReceive(app, alarm);
        assertTrue(service());
        assertEquals("Driving, later", PrefsHelper.getString(app, "status"));
    }

    /** Job 3: the status is edited in CustomTextActivity, shown, stored and put first in the history. */
    @Test
    public void statusEditComesBackToHomeAndHistory() {
        PrefsHelper.putString(app, "status", "Old text");
        openHome();
        root.findViewById(R.id.status).performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CustomTextActivity.class.getName(), edit.getComponent().getClassName());

        // Built from the intent the home screen started, so the editor opens prefilled with the
        // current status.
        CustomTextActivity custom = Robolectric.buildActivity(CustomTextActivity.class, edit).setup().get();
        EditText field = custom.findViewById(R.id.statusEdit);
        assertEquals("Old text", field.getText().toString());
        field.setText("In a meeting");
        custom.findViewById(R.id.button).performClick();
        assertTrue(custom.isFinishing());
        // The editor's result is passed back to the home screen by hand, since Robolectric does
        // not link the two activities.
        shadowOf(home).receiveResult(edit, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        idle();

        assertEquals("In a meeting", ((TextView) root.findViewById(R.id.status)).getText().toString());
        assertEquals("In a meeting", PrefsHelper.getString(app, "status"));
        // A saved status goes first in both the on-screen history and the database.
        assertEquals("In a meeting", ((ListView) root.findViewById(R.id.listView)).getItemAtPosition(0));
        assertEquals("In a meeting", new DatabaseHelper(app).getStatuses().get(0));
        int rows = ((ListView) root.findViewById(R.id.listView)).getCount();

        root.findViewById(R.id.editStatus).performClick();
        edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("In a meeting", edit.getStringExtra(AutoReplyFragment.statusExtra));
        custom = Robolectric.buildActivity(CustomTextActivity.class, edit).setup().get();
        ((EditText) custom.findViewById(R.id.statusEdit)).setText("");
        custom.findViewById(R.id.button).performClick();
        shadowOf(home).receiveResult(edit, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        idle();
        assertEquals(app.getString(R.string.str_custom_reply_bracket),
                ((TextView) root.findViewById(R.id.status)).getText().toString());
        assertEquals("", PrefsHelper.getString(app, "status"));
        assertEquals(rows, ((ListView) root.findViewById(R.id.listView)).getCount());
    }

    /** Job 3: a history row becomes the status, and the menu's clearAll empties the history. */
    @Test
    public void historyPickAndClearAll() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertStatus("At the gym");
        openHome();
        ListView list = root.findViewById(R.id.listView);
        assertEquals("At the gym", list.getItemAtPosition(0));

        // Clicking history row 0 with no view makes that text the status and stores it.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("At the gym", ((TextView) root.findViewById(R.id.status)).getText().toString());
        assertEquals("At the gym", PrefsHelper.getString(app, "status"));

        root.findViewById(R.id.moreOption).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the clearAll item, as a tap on that menu entry
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.clearAll));
        idle();
        assertEquals(0, list.getAdapter().getCount());
        // After clearing, the on-screen list is empty while the database holds the default_status
        // strings again.
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.default_status)), db.getStatuses());
    }
}
