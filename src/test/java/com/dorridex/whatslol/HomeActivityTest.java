/*
 * Drives HomeActivity through Robolectric and checks results through the activity's shadow. One
 * test checks the tab bar, then checks each of three menu entries by the intent it starts. The
 * other turns app lock on over a secure keyguard. It checks that the content stays hidden until
 * the credential screen returns RESULT_OK.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The start: HomeActivity opens with its three tabs, and its menu reaches the other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit runs this before each test method, so TestSupport.resetStatics precedes every activity
     * built here.
     */
    @Before
    public void resetStatics() {
        TestSupport.resetStatics();
    }

    @Test
    public void opensWithThreeTabsAndMenu() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs tasks still queued on the main looper, so work HomeActivity posted during setup has
        // happened before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.str_auto_reply), tabs.getTabAt(0).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), help.getComponent().getClassName());
        // Index 1 in EXTRA_TEXT is the one Settings maps to its help screen, as SettingsTest
        // checks.
        assertEquals(1, help.getIntExtra(Intent.EXTRA_TEXT, 0));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.whats_new));
        // The What's New entry is matched by its action string only, not by a component.
        assertEquals("WhatsNew", shadowOf(activity).getNextStartedActivity().getAction());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.direct_message));
        assertEquals(DirectMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With app lock on and a secure device, the content shows only after the device credential.
     */
    @Test
    public void appLockAsksForCredentialFirst() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(context, "app_lock", true);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Both keyguard flags are set to true, so the lock applies whichever of the two the
        // activity checks.
        shadowOf(keyguardManager).setIsKeyguardSecure(true);
        shadowOf(keyguardManager).setIsDeviceSecure(true);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View content = activity.findViewById(R.id.container);
        // Right after setup the container is INVISIBLE, not GONE, while the credential screen is
        // pending.
        assertEquals(View.INVISIBLE, content.getVisibility());
        Intent unlock = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Feeding RESULT_OK back for the request's own intent is what makes the container VISIBLE.
        shadowOf(activity).receiveResult(unlock, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
