package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The start: HomeActivity opens with its three tabs, and its menu reaches the other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void resetStatics() {
        PrefsHelper.preferences = null;
        AppUpdateNotifier.instance = null;
    }

    @Test
    public void opensWithThreeTabsAndMenu() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.str_auto_reply), tabs.getTabAt(0).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), help.getComponent().getClassName());
        assertEquals(1, help.getIntExtra(Intent.EXTRA_TEXT, 0));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.whats_new));
        assertEquals("WhatsNew", shadowOf(activity).getNextStartedActivity().getAction());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.direct_message));
        assertEquals(DirectMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
