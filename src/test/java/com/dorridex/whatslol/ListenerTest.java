/*
 * Checks how WhatsAutoNotificationListener answers notifications. Each test posts fake chat
 * notifications through TestSupport.reply, which returns the text the listener sent, or null when
 * it sent nothing. Between posts, tests change preferences, stored contacts, group names or custom
 * replies. The preferences and the DatabaseHelper are shared with the listener: it reads its
 * switches and lists from them, and the database gains summary lines that later assertions read.
 * The last test hands a summary notification's click intent to NotificationClickService.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1 and 20: WhatsAutoNotificationListener answers chat notifications through their reply
 * action under its filters and limits, and NotificationClickService handles the summary tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerTest {

    /**
     * Package names double as the per-app preference switch keys and as the summary click action.
     */
    private static final String WA = "com.whatsapp", TG = "org.telegram.messenger";
    /**
     * CHAT is the tag for single-sender WhatsApp posts and GROUP the tag for group posts. Telegram
     * posts in these tests carry no tag.
     */
    private static final String CHAT = "49123@s.whatsapp.net", GROUP = "123-456@g.us";
    private static final String STATUS = "Busy now";

    private Application app;
    private WhatsAutoNotificationListener listener;
    private DatabaseHelper db;
    private String prefix;

    @Before
    public void setUp() {
        // The service master switch and both app switches start on, so each test only turns off
        // what it checks.
        app = TestSupport.resetStatics();
        PrefsHelper.putBoolean(app, "service", true);
        PrefsHelper.putBoolean(app, WA, true);
        PrefsHelper.putBoolean(app, TG, true);
        PrefsHelper.putString(app, "status", STATUS);
        db = new DatabaseHelper(app);
        listener = Robolectric.buildService(WhatsAutoNotificationListener.class).create().get();
        // WhatsApp replies start with the auto-reply label in asterisks followed by a space and a
        // newline; Telegram replies carry no prefix.
        prefix = "*" + app.getString(R.string.str_auto_reply) + "* \n";
    }

    /**
     * Returns the reply text the listener sent for this post, or null when it sent none.
     */
    private String post(String pkg, String tag, String title, CharSequence text) {
        return TestSupport.reply(listener, pkg, tag, title, text);
    }

    /** Job 1: the status text is sent with the WhatsApp prefix only, and each app gets its summary. */
    @Test
    public void repliesWithStatusAndPostsSummary() {
        assertEquals(prefix + STATUS, post(WA, CHAT, "Alice", "hello"));
        // A SpannableString message is accepted as well as a plain String.
        assertEquals(STATUS, post(TG, null, "Bob", new android.text.SpannableString("hi there")));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // WhatsApp's summary is posted under notification id 0 and Telegram's under id 5.
        Notification summary = shadowOf(nm).getNotification(0);
        assertNotNull(summary);
        assertEquals("WhatsApp", summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The tap target is NotificationClickService, and the intent's action names the package
        // whose summary it is.
        Intent click = shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals(NotificationClickService.class.getName(), click.getComponent().getClassName());
        assertEquals(WA, click.getAction());
        assertEquals(TG, shadowOf(shadowOf(nm).getNotification(5).contentIntent).getSavedIntent().getAction());
        // Each answered WhatsApp message is stored as one "title: text" line, here "Alice: hello".
        assertEquals(1, db.getNotificationMessages(WA).size());
        assertEquals("Alice: hello", db.getNotificationMessages(WA).get(0));
    }

    /** Job 1: nothing is answered with the service off, the app switched off, or a WhatsApp post without tag. */
    @Test
    public void ignoresWhenServiceOrAppIsOff() {
        PrefsHelper.putBoolean(app, WA, false);
        assertNull(post(WA, CHAT, "Alice", "hello"));
        // Switching WhatsApp off still leaves Telegram answered, because the switch is per
        // package.
        assertEquals(STATUS, post(TG, null, "Bob", "hello"));

        PrefsHelper.putBoolean(app, WA, true);
        // A WhatsApp post with a null tag is skipped even with every switch on.
        assertNull(post(WA, null, "Alice", "hello"));
        PrefsHelper.putBoolean(app, "service", false);
        assertNull(post(WA, CHAT, "Alice", "hello"));
        // When nothing was answered, the lookup yields null rather than an empty list.
        assertNull(db.getNotificationMessages(WA));
    }

    /** Job 1: an exact or contains custom reply replaces the status only while "custom_reply" is on. */
    @Test
    public void customRepliesMatchExactAndContains() {
        CustomReply exact = new CustomReply("Good Morning", "Morning to you");
        // MATCH_EXACT compares the whole message, while MATCH_CONTAINS looks for the keyword
        // inside it.
        exact.setKind(CustomReplyCreateActivity.MATCH_EXACT);
        db.insertCustomReply(exact);
        CustomReply contains = new CustomReply("price", "Ten dollars");
        contains.setKind(CustomReplyCreateActivity.MATCH_CONTAINS);
        db.insertCustomReply(contains);

        // Stored replies are ignored until "custom_reply" is on, so this message still gets the
        // status.
        assertEquals(STATUS, post(TG, null, "Bob", "good morning"));
        PrefsHelper.putBoolean(app, "custom_reply", true);
        // The assertion expects "goodMorning" to count as an exact match for "Good Morning", so
        // exact matching ignores case and at least this space.
        assertEquals("Morning to you", post(TG, null, "Bob", "goodMorning"));
        // Contains matching ignores case too: "PRICE" matches the keyword "price".
        assertEquals("Ten dollars", post(TG, null, "Bob", "What's the PRICE?"));
        // The extra word breaks the exact match and no contains keyword is present, so the status
        // is sent.
        assertEquals(STATUS, post(TG, null, "Bob", "good morning everyone"));
        // A custom reply on WhatsApp gets the same prefix as the status.
        assertEquals(prefix + "Ten dollars", post(WA, CHAT, "Bob", "price list"));
    }

    /** Job 1: the contact filter answers only listed contacts (1) or all but them (2). */
    @Test
    public void contactFilterDecides() {
        NumberItem alice = new NumberItem();
        alice.setName("Alice");
        alice.setNumber("+49123");
        // The stored number's digits appear in the CHAT tag, and the stored name matches the
        // sender title used below.
        db.insertContact(alice);

        // Mode 1 answers only stored contacts; the "(2 messages)" suffix on the title still
        // matches Alice.
        PrefsHelper.putInt(app, ContactSettingsFragment.optionKey, 1);
        assertEquals(prefix + STATUS, post(WA, CHAT, "Alice (2 messages)", "hi"));
        assertNull(post(WA, CHAT, "Bob", "hi"));

        // Mode 2 answers everyone except stored contacts. Telegram's Bob isn't stored, so he is
        // answered.
        PrefsHelper.putInt(app, ContactSettingsFragment.optionKey, 2);
        assertNull(post(WA, CHAT, "Alice", "hi"));
        assertEquals(STATUS, post(TG, null, "Bob", "hi"));
    }

    /** Job 1: a group message is answered only with "enable_group" and as "group_options" says. */
    @Test
    public void groupMessagesFollowGroupSettings() {
        // Group posts are ignored while "enable_group" is off.
        assertNull(post(WA, GROUP, "Alice @ Family", "hi all"));
        PrefsHelper.putBoolean(app, "enable_group", true);
        assertEquals(prefix + STATUS, post(WA, GROUP, "Alice @ Family", "hi all"));

        // Group option 1 answers only stored group names, so nothing is sent before Family is
        // stored.
        PrefsHelper.putInt(app, "group_options", 1);
        assertNull(post(WA, GROUP, "Alice @ Family", "hi all"));
        NumberItem family = new NumberItem();
        family.setName("Family");
        db.insertGroupName(family);
        // A bare group title with a message-count suffix still matches the stored name.
        assertEquals(prefix + STATUS, post(WA, GROUP, "Family (3 messages)", "hi all"));

        // Option 2 skips stored groups; the group part after " @ " decides, not the sender.
        PrefsHelper.putInt(app, "group_options", 2);
        assertNull(post(WA, GROUP, "Bob @ Family", "hi all"));
        assertEquals(prefix + STATUS, post(WA, GROUP, "Bob @ Work", "hi all"));
    }

    /** Job 1: "reply_once" answers a sender once; "time_delay" waits the remote response_wait_time and wins over it. */
    @Test
    public void smartReplyLimits() {
        // With only "reply_once" on, a sender is answered the first time and not again, while
        // other senders are unaffected.
        PrefsHelper.putBoolean(app, "reply_once", true);
        assertEquals(STATUS, post(TG, null, "Alice", "one"));
        assertNull(post(TG, null, "Alice", "two"));
        assertEquals(STATUS, post(TG, null, "Bob", "one"));

        PrefsHelper.putBoolean(app, "time_delay", true);
        // Alice was just answered, so with "time_delay" on she has to wait.
        assertNull(post(TG, null, "Alice", "three"));
        StoredEntry old = new StoredEntry();
        old.setKey("Alice");
        // Backdating her last reply by six minutes lets the next message through, even though
        // reply_once had already used her one reply.
        old.setTimestamp(System.currentTimeMillis() - 6 * 60000L);
        db.saveLastReply(old);
        assertEquals(STATUS, post(TG, null, "Alice", "four"));
        // That reply renews her timestamp, so an immediate follow-up is held back.
        assertNull(post(TG, null, "Alice", "five"));
        // Four minutes back is still too recent, so the wait lies above four minutes and at most
        // six.
        old.setTimestamp(System.currentTimeMillis() - 4 * 60000L);
        db.saveLastReply(old);
        assertNull(post(TG, null, "Alice", "six"));
    }

    /** Job 20: the summary's click intent clears that app's lines only and opens HomeActivity. */
    @Test
    public void summaryClickClearsLinesAndOpensHome() {
        post(WA, CHAT, "Alice", "hello");
        post(TG, null, "Bob", "hi");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent click = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();

        // Runs the service's start command with the captured click intent, as a tap on the summary
        // would.
        Robolectric.buildService(NotificationClickService.class, click).create().startCommand(0, 1);
        assertNull(db.getNotificationMessages(WA));
        // Only the tapped app's lines are cleared; Telegram keeps its one line.
        assertEquals(1, db.getNotificationMessages(TG).size());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
