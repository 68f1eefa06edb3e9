package com.dorridex.whatslol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

/**
 * Turns auto reply on or off by storing the "service" preference, then tells the home screen's
 * AutoReplyReceiver through the local broadcast manager.
 */
public class NotificationReceiver extends BroadcastReceiver {

    public static final String ACTION_ON = "com.dorridex.whatslol.action.ON";
    public static final String ACTION_OFF = "com.dorridex.whatslol.action.OFF";
    public static final String EXTRA_SILENT = "silent";
    public static final String EXTRA_AUTO_ON = "auto_on";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean enabled = ACTION_ON.equals(action);
        PrefsHelper.putBoolean(context, WhatsAutoNotificationListener.PREF_SERVICE_ENABLED, enabled);

        // A daily alarm that turns auto reply on replies with the automatic message.
        if (enabled && intent.getBooleanExtra(EXTRA_AUTO_ON, false)) {
            PrefsHelper.putString(context, AutoReplyFragment.statusPrefKey, PrefsHelper.getStringWithDefault(context,
                    "automatic_turn_on_message", context.getString(R.string.str_default_status)));
        }

        Intent stateIntent = new Intent(AutoReplyFragment.homeAction);
        stateIntent.putExtra(AutoReplyFragment.stateExtra, action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(stateIntent);

        if (!intent.getBooleanExtra(EXTRA_SILENT, false)) {
            Toast.makeText(context, enabled ? R.string.str_auto_reply_on_toast : R.string.str_auto_reply_off_toast,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
