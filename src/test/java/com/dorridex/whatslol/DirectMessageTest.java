/*
 * Robolectric tests check that the direct message screen turns a typed number, a country prefix
 * and a message into an ACTION_VIEW intent aimed at a chosen installed package, and that each send
 * lands in a log list backed by DatabaseHelper. setUp forces the default locale to en-IN, which
 * the expected +91 prefix depends on, and restoreLocale puts the old one back. install() makes a
 * package look present through ShadowPackageManager. send() fills both fields, taps the fab and
 * returns the next started intent, or null when nothing was started.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorridex.whatslol.binding.MessageBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/**
 * Job 14: sending a WhatsApp / WhatsApp Business message to an unsaved number from DirectMessageActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest {

    /**
     * Locale.setDefault changes a JVM-wide setting, so the previous value is kept here and
     * restored after each test to stop it leaking into other tests.
     */
    private Locale locale;
    private DirectMessageActivity activity;
    private MessageBinding binding;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        locale = Locale.getDefault();
        Locale.setDefault(new Locale("en", "IN"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(DirectMessageActivity.class).setup().get();
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.toolbar));
        // Lets the screen's initial log load post its results before any test starts.
        idle();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static void idle() {
        // Advances the paused main looper 50 ms and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Gives the package an activity with a MAIN/LAUNCHER filter; in these tests that is what
        // makes the screen treat the app as installed.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private Intent send(String number, String message) {
        // emailInput holds the phone number and searchInput the message text.
        binding.emailInput.setText(number);
        binding.searchInput.setText(message);
        binding.fab.performClick();
        idle();
        // Returns null when the screen started nothing, as with an empty number or a missing app.
        return shadowOf(activity).getNextStartedActivity();
    }

    private RecyclerView.ViewHolder logRow(int position) {
        // Lays the list out first so the holder at the position is bound and can be found.
        TestSupport.layout(binding.recyclerView);
        return binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Job 14: send link with the region prefix, number used as typed with "+", logs, reuse and clear. */
    @Test
    public void sendsWhatsAppLinkLogsNumberAndClearsLogs() {
        install("com.whatsapp");

        // A number without "+" gets the +91 prefix, the message is percent-encoded (space as %20,
        // "&" as %26), and the log shows the prefix and number separated by a space.
        Intent sent = send("9876543210", "Hi there & you");
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=Hi%20there%20%26%20you",
                sent.getDataString());
        assertEquals("+91 9876543210", text(logRow(0), R.id.number));

        // A number that starts with "+" is used as typed, with no prefix, and an empty message
        // drops the text parameter.
        sent = send("+4915112345678", "");
        assertEquals("https://api.whatsapp.com/send?phone=+4915112345678", sent.getDataString());
        assertEquals(2, binding.recyclerView.getAdapter().getItemCount());
        // The newest log sits at row 0, so the first send moved to row 1.
        assertEquals("+4915112345678", text(logRow(0), R.id.number));

        // Tapping an older log row copies its logged form, prefix included, back into the number
        // field.
        logRow(1).itemView.performClick();
        idle();
        assertEquals("+91 9876543210", binding.emailInput.getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.clear_logs));
        assertEquals(0, binding.recyclerView.getAdapter().getItemCount());
        // Once cleared, getDirectLogs returns null, not an empty list.
        assertNull(new DatabaseHelper(activity).getDirectLogs());
    }

    /** Job 14: WhatsApp Business target, empty number error, missing app message. */
    @Test
    public void businessChoiceEmptyNumberAndMissingApp() {
        // An empty number sets an error on the field and starts nothing.
        assertNull(send("", "hello"));
        assertEquals("Please enter phone number", binding.emailInput.getError().toString());

        // Without the target package installed nothing starts, and a toast names the missing app.
        assertNull(send("123", "hello"));
        assertEquals(activity.getString(R.string.str_package_not_installed, "WhatsApp"),
                ShadowToast.getTextOfLatestToast());

        // The radio choice switches the target package, and the toast's app name follows it.
        binding.radioGroup.check(R.id.wabusiness);
        assertNull(send("123", "hello"));
        assertEquals(activity.getString(R.string.str_package_not_installed, "WhatsApp Business"),
                ShadowToast.getTextOfLatestToast());

        install("com.whatsapp.w4b");
        Intent sent = send("123", "hello");
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        // The +91 prefix is added even to a three-digit number; no length check applies.
        assertEquals("https://api.whatsapp.com/send?phone=+91123&text=hello", sent.getDataString());
    }

    /** Job 14: the spinner opens the filtered country picker and its pick changes the prefix. */
    @Test
    public void pickedCountryChangesPrefix() throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // A synthetic touch down and up at (1,1) taps the spinner, which starts the picker for a
        // result instead of showing a dropdown.
        binding.spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        binding.spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowActivity.IntentForResult request =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CountryPickerActivity.class.getName(), request.intent.getComponent().getClassName());

        CountryPickerActivity picker = Robolectric.buildActivity(CountryPickerActivity.class, request.intent).setup().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        int all = list.getAdapter().getItemCount();
        // The full list holds more than 200 countries and the progress bar is hidden once it has
        // loaded.
        assertTrue(all > 200);
        assertEquals(View.GONE, picker.findViewById(R.id.progressBar).getVisibility());

        ((EditText) picker.findViewById(R.id.search)).setText("GERM");
        // Polls with 10 ms real sleeps, up to 200 times, until the filtered count differs from the
        // full count.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == all; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        TestSupport.layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Germany", text(row, R.id.countryName));
        row.itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns the chosen country's dial prefix in EXTRA_TEXT.
        assertEquals("+49", shadowOf(picker).getResultIntent().getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The returned prefix becomes the spinner's selected item.
        assertEquals("+49", binding.spinner.getSelectedItem());
        install("com.whatsapp");
        // With +49 selected, "15112345678" gains that prefix in place of +91.
        assertEquals("https://api.whatsapp.com/send?phone=+4915112345678", send("15112345678", "").getDataString());
    }
}
