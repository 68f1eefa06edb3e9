/*
 * Listens to posted notifications and answers chat messages automatically through the reply action
 * the notification exposes. For each notification from an enabled app, onNotificationPosted reads
 * the chat name and text and picks a reply: the saved status, or a custom reply matched in
 * DatabaseHelper. It normalises the sender name, applies the contact or group filter and the
 * time-delay or reply-once rule, then fills the RemoteInput results and fires the action's
 * PendingIntent. After a send it stores the message and refreshes a per-app inbox notification.
 * onCreate sets up the preferences, database, analytics and notification builder that the handler
 * uses, and connection state is mirrored into the notification_connected preference.
 */
package com.dorridex.whatslol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

public class WhatsAutoNotificationListener extends NotificationListenerService {
    DatabaseHelper replyStore;
    SharedPreferences preferences;
    FirebaseAnalytics analytics;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    FirebaseRemoteConfig remoteConfig;
    String logPrefix = "com.dorridex.whatslol.WhatsAutoNotificationListener: ";
    String placeholder = "";
    String autoReplyPrefix = "";
    String logsLabel = "logs";
    String[] packageNames;
    String[] appNames;
    /**
     * Remote config gives this in minutes; it is converted to milliseconds on each delay check.
     */
    private long waitTimeMillis;
    public static String PREF_NOTIFICATION_CONNECTED = "notification_connected";
    public static String PREF_SERVICE_ENABLED = "service";



    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            // Rebuilt for every notification, because it is blanked further down for packages
            // other than the two WhatsApp ones or when remove_auto_reply is set.
            autoReplyPrefix = "*" + getString(R.string.str_auto_reply) + "* \n";
            boolean serviceEnabled = preferences.getBoolean(PREF_SERVICE_ENABLED, false);
            String packageName = sbn.getPackageName();
            boolean canSend = false;

            // All handling sits in one try block, so any exception while reading or replying is
            // logged and that notification gets no reply.
            if (serviceEnabled && shouldHandle(sbn)) {
                Bundle extras = sbn.getNotification().extras;

                logInfo("Data: " + sbn.getNotification().extras.toString());

                String title = extras.getString("android.title");

                // When present, android.conversationTitle replaces android.title as the chat name.
                if (extras.containsKey("android.conversationTitle")) {
                    title = extras.getString("android.conversationTitle");
                }

                String msg = extras.getString("android.text");

                // Bundle.getString returns null when the text was stored as a CharSequence instead
                // of a String, so the raw value is read and converted.
                if (msg == null) {
                    msg = ((SpannableString) extras.get("android.text")).toString();
                }

                String reply = preferences.getString("status", getString(R.string.str_default_status));
                boolean customReplyEnabled = preferences.getBoolean("custom_reply", false);

                PendingIntent pendingIntent = null;

                if (customReplyEnabled) {
                    // An exact key lookup comes first, then findReplyForMessage as the fallback;
                    // if both return null, the status text stays as the reply.
                    String storedReply = replyStore.getReplyForKey(msg);

                    if (storedReply == null)
                        storedReply = replyStore.findReplyForMessage(msg);

                    if (storedReply != null) {
                        analytics.logEvent("custom_reply", null);
                        reply = storedReply;
                    }
                }

                if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b")) {
                    // shouldHandle has already rejected these packages when the tag is null. The
                    // tag decides which filter applies, and title is cut down to a bare name so
                    // the filters and the reply history use the same key.
                    boolean isGroup = isGroupJid(sbn.getTag());

                    if (isGroup) {
                        title = extractSenderName(title);
                        canSend = passesGroupFilter(packageName, title);
                    } else {
                        title = stripCountSuffix(title);
                        canSend = passesContactFilter(packageName, title);
                    }
                } else {
                    title = stripCountSuffix(title);
                    canSend = passesContactFilter(packageName, title);
                }

                if (preferences.getBoolean("time_delay", false)) {
                    // Example: a remote value of 5 gives 300000 ms, so a sender last answered 2
                    // minutes (120000 ms) ago is skipped. reply_once only applies when time_delay
                    // is off, and then blocks any sender that already has a stored reply time.
                    waitTimeMillis = remoteConfig.getLong("response_wait_time") * 60000;
                    Long lastReplyTimestamp = replyStore.getLastReplyTime(title);
                    if (lastReplyTimestamp != null) {
                        long diff = System.currentTimeMillis() - lastReplyTimestamp;
                        if (diff < waitTimeMillis)
                            canSend = false;
                    }
                } else if (preferences.getBoolean("reply_once", false)) {
                    if (replyStore.getLastReplyTime(title) != null)
                        canSend = false;
                }

                // && binds tighter than ||, so the prefix is dropped when the user turns it off,
                // or for any package other than the two WhatsApp ones.
                if (preferences.getBoolean("remove_auto_reply", false)
                        || !packageName.equals("com.whatsapp") && !packageName.equals("com.whatsapp.w4b"))
                    autoReplyPrefix = "";

                // An empty reply, whether from the status preference or a stored custom reply,
                // blocks sending.
                if (reply.isEmpty() || reply == null) {
                    canSend = false;
                }

                logInfo("Can send: " + canSend);

                if (canSend) {
                    // The reply time is saved under the normalised title before the send is
                    // attempted, so a send that finds no action still counts for the delay and
                    // reply-once checks.
                    StoredEntry entry = new StoredEntry();
                    entry.setKey(title);
                    entry.setTimestamp(System.currentTimeMillis());
                    replyStore.saveLastReply(entry);
                    Intent localIntent = new Intent();
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Before Android N the reply actions are read through the wearable extender;
                    // from N on they come from the notification's own actions array.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender(sbn.getNotification());
                        android.support.v4.app.RemoteInput[] compatRemoteInputs = new android.support.v4.app.RemoteInput[0];
                        // When several actions accept remote input, the last one wins, since each
                        // match overwrites both pendingIntent and the inputs.
                        for (NotificationCompat.Action action : wearableExtender.getActions()) {
                            if ((action != null) && (action.getRemoteInputs() != null)) {
                                pendingIntent = action.actionIntent;
                                compatRemoteInputs = action.getRemoteInputs();
                            }
                        }
                        for (android.support.v4.app.RemoteInput remoteInput : compatRemoteInputs) {
                            // The reply is written into the notification's extras under each
                            // input's result key, and addResultsToIntent copies those values into
                            // localIntent as the remote-input results.
                            extras.putCharSequence(remoteInput.getResultKey(), autoReplyPrefix + reply);
                        }
                        android.support.v4.app.RemoteInput.addResultsToIntent(compatRemoteInputs, localIntent, extras);
                    } else {
                        RemoteInput[] remoteInputs = new RemoteInput[0];
                        for (Notification.Action action : sbn.getNotification().actions) {
                            if ((action != null) && (action.getRemoteInputs() != null)) {
                                pendingIntent = action.actionIntent;
                                remoteInputs = action.getRemoteInputs();
                            }
                        }
                        for (RemoteInput remoteInput : remoteInputs) {
                            extras.putCharSequence(remoteInput.getResultKey(), autoReplyPrefix + reply);
                        }
                        RemoteInput.addResultsToIntent(remoteInputs, localIntent, extras);
                    }
                    if (pendingIntent != null) {
                        // Firing the action with localIntent hands the filled-in reply to the
                        // messaging app as if it had been typed into the notification.
                        pendingIntent.send(this, 0, localIntent);
                        Bundle bundle = new Bundle();
                        bundle.putString("Package", sbn.getPackageName());

                        analytics.logEvent("message_count", bundle);
                        // Each line is stored as "title: message", and the inbox notification is
                        // rebuilt from all stored lines for this package.
                        if (title != null) {
                            replyStore.insertNotificationMessage(title + ": " + msg, packageName);
                            showNewMessagesNotification(packageName);
                        }
                    } else {
                        logInfo("PendingIntent is null.");
                    }
                }
            }
        } catch (Exception err) {
            logInfo("Exception: " + err.toString());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    // Removes a trailing "(N messages)" style counter from the title
    private String stripCountSuffix (String title) {
        // Example: "Team chat (3 messages)" becomes "Team chat". "Team chat (work)" does not
        // match, because the parentheses must hold a number, a space and a word, so it is only
        // trimmed.
        if (title.matches("^.+ \\(\\d+ \\S+\\)$") && title.lastIndexOf('(') != -1) {
            return title.substring(0, title.lastIndexOf("(")).trim();
        } else {
            return title.trim();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        replyStore = new DatabaseHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_id_reply));
        remoteConfig = FirebaseRemoteConfig.getInstance();
        configureNotificationBuilder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logInfo("NotificationConnected Destroyed");
        // Together with the two listener callbacks, this keeps notification_connected equal to
        // whether the system currently has this listener bound.
        preferences.edit().putBoolean(PREF_NOTIFICATION_CONNECTED, false).apply();
    }

    private void configureNotificationBuilder() {
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setAutoCancel(true);
        // getNotificationInfo maps a package to its index in these arrays, so they must be loaded
        // before any notification is shown.
        packageNames = getResources().getStringArray(R.array.supported_app_package);
        appNames = getResources().getStringArray(R.array.supported_app_names);
    }


    /**
     * group_options 1 replies only to groups stored in DatabaseHelper, 2 replies to every group
     * except those, and any other value replies to all groups.
     */
    private boolean passesGroupFilter (String packageName, String groupName) {
        switch (PrefsHelper.getInt(this, "group_options")) {
            case 1:
                return replyStore.groupExists(groupName);
            case 2:
                return !replyStore.groupExists(groupName);
            default: return true;
        }
    }

    /**
     * Same scheme for contacts under ContactSettingsFragment.optionKey: 1 allows only stored
     * contacts, 2 excludes them, and the default 0 allows everyone.
     */
    private boolean passesContactFilter (String packageName, String contactName) {
        switch (preferences.getInt(ContactSettingsFragment.optionKey, 0)) {
            case 1:
                return replyStore.contactExists(contactName);
            case 2:
                return !replyStore.contactExists(contactName);
            default: return true;
        }
    }

    /**
     * Requires the per-app preference. For the two WhatsApp packages the notification also needs a
     * tag, and group chats pass only when enable_group is set.
     */
    private boolean shouldHandle (StatusBarNotification notification) {
        String packageName = notification.getPackageName();
        boolean appEnabled = PrefsHelper.getBoolean(this, packageName);
        if (appEnabled) {
            if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b")) {
                if (notification.getTag() != null) {
                    return PrefsHelper.getBoolean(this, "enable_group") || !isGroupJid(notification.getTag());
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The shared builder carries the full inbox with message lines. A second, minimal notification
     * becomes its public version, so a secure lock screen shows only the count.
     */
    private void showNewMessagesNotification(String packageName) {
        ArrayList<String> inbox = replyStore.getNotificationMessages(packageName);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        notificationBuilder.setContentText(getString(R.string.str_you_new_message, inbox.size()));
        notificationBuilder.setTicker(getString(R.string.str_you_new_message, inbox.size()));

        Notification notification = new NotificationCompat.Builder(this, getString(R.string.notification_id_reply))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setContentTitle(getString(R.string.str_you_new_message, inbox.size()))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .build();

        notificationBuilder.setPublicVersion(notification);
        inboxStyle.setBigContentTitle(getString(R.string.str_you_new_message, inbox.size()));
        for (String line : inbox) inboxStyle.addLine(line);

        notificationBuilder.setStyle(inboxStyle);
        // The id is the app's index in supported_app_package, so each app has one inbox
        // notification that every update replaces. An unknown package reads id 0 and a null title
        // from the empty Bundle.
        Bundle info = getNotificationInfo(packageName);
        int id = info.getInt("id");
        String appName = info.getString("title");
        logInfo("Notification: " + id + " " + appName);
        notificationBuilder.setContentTitle(appName);

        Intent intent = new Intent(this, NotificationClickService.class);
        intent.setAction(packageName);
        // PendingIntents that differ only in action are still distinct, so each package keeps its
        // own click target even with request code 0 and FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id, notificationBuilder.build());
    }

    private void logInfo (String message) {
        Log.i("info", logPrefix + message);
    }

    // Individual chats use the s.whatsapp.net domain; anything else is a group
    private boolean isGroupJid(String jid) {
        // Takes the text after the first '@', or the whole string when there is none, and compares
        // it exactly.
        String substring = jid.substring(jid.indexOf('@') + 1, jid.length());
        return !substring.equals("s.whatsapp.net");
    }

    /**
     * If a package appears more than once, the last match sets the id and title. Each match also
     * logs an analytics event named after the app.
     */
    private Bundle getNotificationInfo (String packageName) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < packageNames.length; i++) {
            if (packageNames[i].equals(packageName)) {
                bundle.putInt("id", i);
                bundle.putString("title", appNames[i]);
                analytics.logEvent(appNames[i],null);
            }
        }
        return bundle;
    }

    /**
     * With an '@', the text after the first '@' is kept. Otherwise the text before the last '(' is
     * kept, minus the character just before it. Example: "Family (5 messages)" gives "Family".
     */
    private String extractSenderName (String title) {
        String name = title;
        if (name.indexOf("@") != -1) {
            name = name.substring(name.indexOf("@") + 1, name.length());
        } else if (name.lastIndexOf("(")!= -1) {
            name = name.substring(0, name.lastIndexOf("(") - 1);
        }
        return name.trim();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        logInfo("NotificationConnected: true");
        // Set on connect and cleared on disconnect and on destroy.
        preferences.edit().putBoolean(PREF_NOTIFICATION_CONNECTED, true).apply();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        logInfo("NotificationConnected: false");
        preferences.edit().putBoolean(PREF_NOTIFICATION_CONNECTED, false).apply();
    }
}
