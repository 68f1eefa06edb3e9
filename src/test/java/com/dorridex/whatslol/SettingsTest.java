/*
 * Opens Settings with a screen index and an optional title, then works each preference screen the
 * way a user would. Tests click preferences or call their change listeners. They then check the
 * intents started, dialogs shown, stored values, scheduled alarms and activity-recognition
 * subscription that result. Some tests follow a setting into the code it drives: the auto-reply
 * prefix switch into the notification listener, and the daily alarm into NotificationReceiver and
 * WakeUp. Driving-mode updates are followed through ModeService into NotificationReceiver.
 * ContactUsActivity is tested on its own through its data binding.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorridex.whatslol.binding.ToolbarBinding;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Issue 7: the settings screens hosted by Settings, automatic on/off, driving mode, smart reply,
 * help and contact us.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        // The returned Application serves as the context for preferences and system services, and
        // its shadow records started activities and broadcasts.
        app = TestSupport.resetStatics();
    }

    /**
     * Builds Settings with the screen index in EXTRA_TEXT and, when given, a title in TITLE_KEY,
     * then idles so queued main-looper work has run.
     */
    private Settings open(int index, String title) {
        Intent intent = new Intent(app, Settings.class).putExtra(Intent.EXTRA_TEXT, index);
        if (title != null) intent.putExtra(Settings.TITLE_KEY, title);
        Settings activity = Robolectric.buildActivity(Settings.class, intent).setup().get();
        idle();
        return activity;
    }

    private static PreferenceFragment fragment(Settings activity) {
        // The preference screen sits in android.R.id.content and is found through the platform
        // fragment manager, not the support one.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static Preference pref(Settings activity, String key) {
        return fragment(activity).findPreference(key);
    }

    /** Clicks a preference the way its screen's list does. */
    private static void click(Settings activity, String key) {
        // performClick is given the enclosing screen, and idling afterwards runs anything the
        // click handler posted.
        pref(activity, key).performClick(fragment(activity).getPreferenceScreen());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean stored(String key) {
        // Reads the stored boolean for the key, independent of what the widget shows.
        return PrefsHelper.getBoolean(app, key);
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Settings picks the screen from EXTRA_TEXT and its title from TITLE_KEY. */
    @Test
    public void hostPicksScreenAndTitle() {
        // Array position equals the EXTRA_TEXT index: 0 main, 1 help, 2 automatic on/off, 3 smart
        // reply.
        Class<?>[] screens = {MainSettingsFragment.class, HelpPreferenceFragment.class,
                AutomaticTurnOnFragment.class, SmartReplyFragment.class};
        for (int i = 0; i < screens.length; i++) {
            Settings activity = open(i, "Title " + i);
            assertEquals(screens[i], fragment(activity).getClass());
            assertEquals("Title " + i, activity.getSupportActionBar().getTitle().toString());
        }
        // Index 7 matches none of the four screens and falls back to the main one, while a missing
        // title falls back to the settings string.
        Settings plain = open(7, null);
        assertEquals(MainSettingsFragment.class, fragment(plain).getClass());
        assertEquals(app.getString(R.string.str_settings), plain.getSupportActionBar().getTitle().toString());
    }

    /** Job 8: a chosen language is stored and the screen relaunches. */
    @Test
    public void languageChoiceStoresAndRelaunches() {
        Settings activity = open(0, null);
        ListPreference language = (ListPreference) pref(activity, "app_language");
        assertEquals("English", language.getSummary().toString());

        // The change listener is called directly, so the test checks that it stores the value and
        // updates the summary itself.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "de");

        assertEquals("de", PrefsHelper.getString(app, "app_language"));
        assertEquals("Deutsch", language.getSummary().toString());
        assertEquals(Settings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Job 8: share, automatic and smart reply entries, the app-lock warning and the auto reply prefix switch. */
    @Test
    public void mainEntriesAndAppLockWarning() {
        Settings activity = open(0, null);

        click(activity, "share_app");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.str_checkout_whatsauto) + "\n" + app.getString(R.string.play_store_link),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, "automatic_on_off");
        Intent automatic = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), automatic.getComponent().getClassName());
        // The automatic entry reopens Settings at index 2 with its own title; smart reply below
        // uses index 3.
        assertEquals(2, automatic.getIntExtra(Intent.EXTRA_TEXT, 0));
        assertEquals(app.getString(R.string.str_automatic_on), automatic.getStringExtra(Settings.TITLE_KEY));

        click(activity, "smart_reply");
        Intent smart = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, smart.getIntExtra(Intent.EXTRA_TEXT, 0));
        assertEquals(app.getString(R.string.str_smart_reply), smart.getStringExtra(Settings.TITLE_KEY));

        // With the keyguard not set secure, turning app lock on still stores true but shows a
        // warning that the lock won't work.
        click(activity, "app_lock");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.str_app_lock_will_not_work_screen_none),
                dialogText(warning, android.R.id.message));
        assertTrue(stored("app_lock"));
        warning.dismiss();

        // A second click turns it off.
        click(activity, "app_lock");
        assertFalse(stored("app_lock"));
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        click(activity, "app_lock");
        assertTrue(stored("app_lock"));
        // Once the keyguard is secure, turning it on shows no new dialog; the latest dialog is
        // still the earlier warning.
        assertEquals(warning, ShadowDialog.getLatestDialog());

        PrefsHelper.putBoolean(app, "service", true);
        PrefsHelper.putBoolean(app, "com.whatsapp", true);
        PrefsHelper.putString(app, "status", "Busy");
        WhatsAutoNotificationListener listener = Robolectric.buildService(WhatsAutoNotificationListener.class).create().get();
        // The first click on remove_auto_reply drops the WhatsApp prefix from replies, and the
        // second click brings it back.
        click(activity, "remove_auto_reply");
        assertEquals("Busy", TestSupport.reply(listener, "com.whatsapp", "1@s.whatsapp.net", "Ann", "hi"));
        click(activity, "remove_auto_reply");
        assertEquals("*" + app.getString(R.string.str_auto_reply) + "* \nBusy",
                TestSupport.reply(listener, "com.whatsapp", "2@s.whatsapp.net", "Ben", "hi"));
    }

    /** Job 9: a picked time schedules the daily turn-on alarm, which turns auto reply on with the automatic message. */
    @Test
    public void automaticTurnOnSchedulesAlarm() {
        Settings activity = open(2, null);
        EditTextPreference message = (EditTextPreference) pref(activity, "automatic_turn_on_message");
        Preference.OnPreferenceChangeListener messageListener = message.getOnPreferenceChangeListener();
        // An empty message is refused: the listener returns false and shows a toast.
        assertFalse(messageListener.onPreferenceChange(message, ""));
        assertEquals(app.getString(R.string.str_message_cant_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(messageListener.onPreferenceChange(message, "Away for now"));
        // Calling the listener doesn't store the value, so the text is set by hand before the
        // summary is checked.
        message.setText("Away for now");
        assertEquals("Away for now", message.getSummary().toString());

        click(activity, "turn_on");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Opening the picker alone doesn't tick the box; only the positive button does.
        assertFalse(stored("turn_on"));
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(stored("turn_on"));
        // The summary gives the picked time in 12-hour form, so 7:30 reads as "7:30 AM".
        assertEquals("At 7:30 AM Everyday", pref(activity, "turn_on").getSummary().toString());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(PrefsHelper.getLong(app, "auto_turn_on"));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long ahead = at.getTimeInMillis() - System.currentTimeMillis();
        // The stored time is 7:30, at most one day ahead, with one second of slack before the
        // current time.
        assertTrue(ahead > -1000 && ahead <= AlarmManager.INTERVAL_DAY);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm is scheduled: RTC_WAKEUP at the stored time, repeating every day.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(NotificationReceiver.ACTION_ON, fired.getAction());
        // The alarm's intent targets NotificationReceiver with ACTION_ON and EXTRA_AUTO_ON set to
        // true.
        assertTrue(fired.getBooleanExtra(NotificationReceiver.EXTRA_AUTO_ON, false));

        // Delivering it turns the reply service on and makes the automatic message the current
        // status.
        new NotificationReceiver().onReceive(app, fired);
        assertTrue(stored(WhatsAutoNotificationListener.PREF_SERVICE_ENABLED));
        assertEquals("Away for now", PrefsHelper.getString(app, AutoReplyFragment.statusPrefKey));

        // A reboot reschedules the same alarm, which unticking still cancels.
        new WakeUp().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After the boot broadcast there is still one alarm, not a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        click(activity, "turn_on");
        assertFalse(stored("turn_on"));
        // Unticking clears the flag and leaves no scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Job 10: driving mode subscribes, and in-vehicle results turn auto reply on and off. */
    @Test
    public void drivingModeSubscribesAndSwitchesAutoReply() throws Exception {
        Settings activity = open(2, null);
        // Opening screen 2 leaves default_status_2 stored as the driving message.
        assertEquals(app.getString(R.string.default_status_2), PrefsHelper.getString(app, "driving_message"));
        PrefsHelper.putString(app, "driving_message", "Driving, later");

        click(activity, "driving_mode");
        assertTrue(stored("driving_mode"));
        // Ticking driving mode subscribes a PendingIntent for ModeService to activity updates
        // every 30000 ms.
        PendingIntent subscription = ActivityRecognitionClient.getRequestedPendingIntent();
        assertNotNull(subscription);
        assertEquals(30000L, ActivityRecognitionClient.getRequestedIntervalMillis());
        assertEquals(ModeService.class.getName(),
                shadowOf(subscription).getSavedIntent().getComponent().getClassName());

        // An IN_VEHICLE update turns the service on with the driving message as status.
        deliver(subscription, DetectedActivity.IN_VEHICLE);
        assertTrue(stored(WhatsAutoNotificationListener.PREF_SERVICE_ENABLED));
        assertEquals("Driving, later", PrefsHelper.getString(app, AutoReplyFragment.statusPrefKey));

        // A WALKING update turns it off again.
        deliver(subscription, DetectedActivity.WALKING);
        assertFalse(stored(WhatsAutoNotificationListener.PREF_SERVICE_ENABLED));

        click(activity, "driving_mode");
        assertFalse(stored("driving_mode"));
        // Unticking withdraws the subscription.
        assertNull(ActivityRecognitionClient.getRequestedPendingIntent());
    }

    /** Sends an update through the subscribed PendingIntent and runs what it starts and broadcasts. */
    private void deliver(PendingIntent subscription, int type) throws Exception {
        Intent result = new Intent();
        // Packs a single detected activity with confidence 90 into the intent as an update result.
        ActivityRecognitionResult.putResult(result,
                new ActivityRecognitionResult(new DetectedActivity(type, 90), 0L, 0L));
        // Earlier broadcasts are cleared, so get(0) below is the one this update caused.
        shadowOf(app).clearBroadcastIntents();
        // Sending the PendingIntent only records a service start, so the service is built and run
        // by hand.
        subscription.send(app, 0, result);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ModeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ModeService.class, started).create().startCommand(0, 1);
        idle();
        Intent state = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(NotificationReceiver.class.getName(), state.getComponent().getClassName());
        // The recorded broadcast is handed to a fresh receiver, which changes the stored service
        // switch.
        new NotificationReceiver().onReceive(app, state);
    }

    /** Job 11: each smart-reply choice leaves exactly one mode stored. */
    @Test
    public void smartReplyKeepsExactlyOneMode() {
        Settings activity = open(3, null);
        // The three keys act like radio buttons, and reply_continously is the starting choice.
        String[] keys = {"time_delay", "reply_once", "reply_continously"};
        assertOnly(activity, keys, "reply_continously");
        for (String key : keys) {
            click(activity, key);
            assertOnly(activity, keys, key);
        }
        // The loop ended on reply_continously, so this clicks the box already chosen; it must stay
        // the only one checked rather than untick.
        click(activity, "reply_continously");
        assertOnly(activity, keys, "reply_continously");
    }

    private void assertOnly(Settings activity, String[] keys, String chosen) {
        for (String key : keys) {
            // Both the checkbox and the stored value are compared, with the key as the failure
            // message.
            assertEquals(key, key.equals(chosen), ((CheckBoxPreference) pref(activity, key)).isChecked());
            assertEquals(key, key.equals(chosen), stored(key));
        }
    }

    /** Job 12: each help entry opens its dialog or screen, and the community entry links out. */
    @Test
    public void helpEntriesOpenTheirScreens() {
        Settings activity = open(1, "Help");

        click(activity, "app_info");
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The info dialog shows the app name as its title and the version line formatted through
        // str_version.
        assertEquals(app.getString(R.string.app_name), dialogText(info, R.id.title));
        assertEquals(app.getString(R.string.str_version, "1.0.44"), dialogText(info, R.id.textView1));

        click(activity, "how_to_use");
        assertEquals(Guide.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, "doesnt_work");
        Intent notWorking = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsNew.class.getName(), notWorking.getComponent().getClassName());
        // The not-working entry opens WhatsNew with the action "NotWorking".
        assertEquals("NotWorking", notWorking.getAction());

        click(activity, "contact");
        assertEquals(ContactUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, "telegram_community");
        Intent community = shadowOf(activity).getNextStartedActivity();
        // The community entry starts a plain ACTION_VIEW on a URI.
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertEquals("https://example.com/community", community.getDataString());
    }

    /** Job 13: contact us sends typed text to the e-mail composer, and refuses empty text. */
    @Test
    public void contactUsSendsTextOrPrompts() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The binding is recovered from the first child of android.R.id.content.
        ToolbarBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(R.id.title, binding.titleView.getId());
        assertEquals(R.id.text, binding.textView.getId());

        // Tapping with the text field empty only shows a toast: nothing starts and the activity
        // stays open.
        binding.container.performClick();
        idle();
        assertEquals(app.getString(R.string.str_describe_problem_suggestion), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        binding.editText.setText("The app stops replying");
        binding.container.performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail intent is ACTION_SENDTO with a mailto URI to support_email, wrapped in a
        // chooser; the typed text goes in EXTRA_TEXT and the activity then finishes.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.support_email), mail.getData().getSchemeSpecificPart());
        assertEquals("The app stops replying", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
