/*
 * Checks that the supported-apps screen, opened from home, lists the apps and that each row's
 * switch stores a per-package boolean preference that decides whether the notification listener
 * replies. Each test starts from cleared statics, and `app` is the application the preferences are
 * read from and written to. The WhatsApp checks reuse the list from the first screen. Its
 * preference is flipped twice, and after each flip a chat reply is attempted.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorridex.whatslol.binding.SwitchBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 7: SupportedApps lists the apps and its switches decide which apps the listener answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportedAppsTest {

    private Application app;

    @Before
    public void setUp() {
        // Statics outlive a test in the same JVM, so clearing them keeps preferences and status
        // from leaking between tests.
        app = TestSupport.resetStatics();
    }

    private static void idle() {
        // Runs main-looper work that falls due within 100 ms of simulated time, such as row
        // binding posted after layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView list(SupportedApps screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // Rows are bound only after measure and layout. Without them,
        // findViewHolderForAdapterPosition returns null.
        TestSupport.layout(rv);
        idle();
        return rv;
    }

    private static List<String> labels(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Every row must be laid out inside the 4000-pixel height, or this holder is null.
            SwitchBinding row = DataBindingUtil.getBinding(rv.findViewHolderForAdapterPosition(i).itemView);
            names.add(row.labelText.getText().toString());
        }
        return names;
    }

    private boolean answers(WhatsAutoNotificationListener listener) {
        // A non-null reply means the listener answered a WhatsApp chat.
        return TestSupport.reply(listener, "com.whatsapp", "15550001@s.whatsapp.net", "Bob", "hello") != null;
    }

    /** Opened from home, the screen lists the apps by their gates; a row tap or its switch turns an app off and on for the listener. */
    @Test
    public void listsAppsAndTogglesThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.supportedApps).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SupportedApps.class.getName(), started.getComponent().getClassName());

        SupportedApps screen = Robolectric.buildActivity(SupportedApps.class, started).setup().get();
        RecyclerView rv = list(screen);
        List<String> shown = labels(rv);
        // Seven rows, with Hike hidden while its preference is unset.
        assertEquals(7, shown.size());
        assertEquals("WhatsApp", shown.get(0));
        assertTrue(shown.contains("Messenger Lite"));
        assertFalse("hike_users is false and Hike is off", shown.contains("Hike"));

        PrefsHelper.putBoolean(app, "com.bsb.hike", true);
        // A new screen is built because the first list was bound before the preference changed.
        assertTrue(labels(list(Robolectric.buildActivity(SupportedApps.class).setup().get())).contains("Hike"));

        PrefsHelper.putBoolean(app, "service", true);
        PrefsHelper.putString(app, "status", "Busy now");
        WhatsAutoNotificationListener listener = Robolectric.buildService(WhatsAutoNotificationListener.class).create().get();
        // Row 0 is WhatsApp, as the earlier label check showed.
        SwitchBinding whatsApp = DataBindingUtil.getBinding(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue("home turns WhatsApp on", whatsApp.toggleSwitch.isChecked());

        // A tap on the row flips both the stored preference and the switch.
        whatsApp.getRoot().performClick();
        assertFalse(PrefsHelper.getBoolean(app, "com.whatsapp"));
        assertFalse(whatsApp.toggleSwitch.isChecked());
        assertFalse(answers(listener));

        // A click on the switch itself flips them back, and replies resume.
        whatsApp.toggleSwitch.performClick();
        assertTrue(PrefsHelper.getBoolean(app, "com.whatsapp"));
        assertTrue(whatsApp.toggleSwitch.isChecked());
        assertTrue(answers(listener));
    }
}
