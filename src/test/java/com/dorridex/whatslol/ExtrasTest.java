/*
 * Robolectric tests cover the WhatsNew pager in its two page sets (chosen by the intent action),
 * HomeActivity's rewarded-ad path to premium, the dialogs HomeActivity shows from intent extras,
 * and an action card bound through data binding. setUp resets statics and clears the static
 * HomeActivity.isPro flag, since premium state would otherwise carry from one test to the next.
 * The helpers build an activity or tap a view and then idle the main looper, so posted work such
 * as page setup, dialog display and started intents has happened before the asserts run.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorridex.whatslol.binding.ItemBinding;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Issue 10: what's new pages, rewarded premium, the pushed update/info dialogs and the action card.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        // isPro is static, so a reward granted in one test would make the next one start as
        // premium.
        HomeActivity.isPro = false;
    }

    private static void idle() {
        // Runs every task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WhatsNew openWhatsNew(String action) {
        // The action picks the page set: "WhatsNew" gives 2 pages and "NotWorking" gives 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsNew.class).setAction(action);
        WhatsNew activity = Robolectric.buildActivity(WhatsNew.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static HomeActivity openHome(Intent intent) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent homeWith(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // Extras come as key/value pairs; an odd count would throw on the last key's missing
        // value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Job 17: the feature pages load, and the arrows step through them and stop at both ends. */
    @Test
    public void whatsNewPagesAndArrows() {
        WhatsNew activity = openWhatsNew("WhatsNew");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View left = activity.findViewById(R.id.left);
        View right = activity.findViewById(R.id.right);
        // The tab count matches the page count, and the title shows the first page's text.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(activity.getString(R.string.str_whats_new_title_direct_message),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());

        tap(right);
        assertEquals(1, pager.getCurrentItem());
        // On the last page the right arrow is hidden and more taps leave the pager where it is;
        // the left arrow does the same on page 0.
        assertEquals(View.INVISIBLE, right.getVisibility());
        tap(right);
        assertEquals(1, pager.getCurrentItem());
        tap(left);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, left.getVisibility());
        tap(left);
        assertEquals(0, pager.getCurrentItem());
    }

    /** Job 17: the not-working pages load, keep their texts through a rotation, and each page's button starts its screen. */
    @Test
    public void notWorkingPagesStartTheirScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsNew.class).setAction("NotWorking");
        // recreate() rebuilds the activity as on a configuration change; the title must still be
        // set on the new instance.
        WhatsNew rotated = Robolectric.buildActivity(WhatsNew.class, intent).setup().recreate().get();
        idle();
        assertEquals(rotated.getString(R.string.str_notification_access),
                ((TextView) rotated.findViewById(R.id.title)).getText().toString());

        WhatsNew activity = openWhatsNew("NotWorking");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.str_not_working),
                activity.getSupportActionBar().getTitle().toString());

        // Page 0's button opens notification listener settings, and page 1's opens the general
        // settings screen.
        tap(page(pager, 0));
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        tap(activity.findViewById(R.id.right));
        tap(page(pager, 1));
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        tap(activity.findViewById(R.id.right));
        assertEquals(2, pager.getCurrentItem());
        tap(activity.findViewById(R.id.right));
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // Only the last page's button also finishes WhatsNew after starting the contact screen;
        // the earlier pages leave it open.
        tap(page(pager, 2));
        assertEquals(ContactUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static View page(ViewPager pager, int index) {
        android.support.v4.app.FragmentPagerAdapter adapter =
                (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(index).getView().findViewById(R.id.button);
    }

    /** Job 18: the ad never loads here, so premium shows no ad; a delivered reward grants a day encrypted. */
    @Test
    public void rewardGrantsPremiumDayEncrypted() {
        HomeActivity activity = openHome(homeWith());
        // No ad loads in the test environment, which the premium path below depends on.
        assertFalse(activity.rewardedAdHelper.rewardedVideoAd.isLoaded());

        // Asking for premium with no ad loaded shows an error toast and leaves premium off and no
        // "free_premium_date" key.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.premium));
        idle();
        assertEquals(activity.getString(R.string.str_something_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(HomeActivity.isPro);
        assertFalse(PrefsHelper.contains(activity, "free_premium_date"));

        // Calls the reward callback directly with a one-day item, as the ad would after it was
        // watched.
        activity.rewardedAdHelper.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "day";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        idle();

        assertTrue(HomeActivity.isPro);
        assertEquals(activity.getString(R.string.str_congratualtions_one_day_premium_user),
                ShadowToast.getTextOfLatestToast());
        String stored = PrefsHelper.getString(activity, "free_premium_date");
        // The stored date is not the plain day of the month; it is Base64 text that decodes to 16
        // bytes.
        assertNotEquals(String.valueOf(Calendar.getInstance().get(Calendar.DATE)), stored);
        assertEquals(16, Base64.decode(stored, Base64.DEFAULT).length);
    }

    /** Job 19: update_app shows the update dialog whose button opens the store, also after a rotation. */
    @Test
    public void updatePayloadShowsUpdateDialog() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeWith("action", "update_app")).setup();
        // The activity is recreated before the dialog is checked, so the dialog has to be shown
        // again by the new instance.
        HomeActivity activity = home.recreate().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame("shown on the live screen, not the destroyed one", activity, owner);
        assertEquals(activity.getString(R.string.str_update_app), text(dialog, R.id.title));
        assertEquals(activity.getString(R.string.str_update_app_desc), text(dialog, R.id.textView1));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent points at the app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    /** Job 19: info shows the payload's title and text; a payload without action shows nothing. */
    @Test
    public void infoPayloadShowsInfoDialogAndOthersNone() {
        // With action "info", the dialog shows the payload's "title" and "text" extras.
        openHome(homeWith("action", "info", "title", "Heads up", "text", "Servers are back"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Heads up", text(dialog, R.id.title));
        assertEquals("Servers are back", text(dialog, R.id.textView1));
        dialog.dismiss();

        ShadowDialog.reset();
        // The dialog record and the static AppUpdateNotifier.instance are cleared so the second
        // screen starts fresh and getLatestDialog does not still return the first dialog.
        AppUpdateNotifier.instance = null;
        // The same title and text without an "action" extra show no dialog.
        openHome(homeWith("title", "Heads up", "text", "Servers are back"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Job 21: the card shows its label, and each button reaches its action. */
    @Test
    public void actionCardShowsLabelAndRoutesButtons() {
        Guide activity = Robolectric.buildActivity(Guide.class).setup().get();
        // The card is inflated with no parent and given its model and handler;
        // executePendingBindings applies them at once instead of on the next frame.
        ItemBinding card = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_action_card,
                null, false);
        card.setModel(new ReplyLabel("Enjoying the app?"));
        card.setHandler(new ActionClickHandler(activity));
        card.executePendingBindings();
        assertEquals("Enjoying the app?", card.titleText.getText().toString());

        // The first button starts a chooser wrapping ACTION_SEND whose text is the share message,
        // a newline, and the store link string.
        tap(card.firstButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.str_checkout_whatsauto) + "\n"
                + activity.getString(R.string.play_store_link), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(card.secondButton);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
