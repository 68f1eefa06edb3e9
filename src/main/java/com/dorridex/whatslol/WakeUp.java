/*
 * On receiving a broadcast, restores the auto-reply service and the daily on/off alarms from saved
 * preferences. If the service preference is set, it sends ACTION_ON to NotificationReceiver with
 * the silent flag. It then reschedules each enabled alarm at its stored trigger time, repeating
 * daily.
 */
package com.dorridex.whatslol;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeUp extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean service = PrefsHelper.getBoolean(context, WhatsAutoNotificationListener.PREF_SERVICE_ENABLED);
        if (service) {
            Intent notificationIntent = new Intent(context, NotificationReceiver.class);
            notificationIntent.setAction(NotificationReceiver.ACTION_ON);
            // EXTRA_SILENT sets this broadcast apart from the alarm-fired ones, which carry
            // EXTRA_AUTO_ON instead.
            notificationIntent.putExtra(NotificationReceiver.EXTRA_SILENT, true);
            context.sendBroadcast(notificationIntent);
        }

        boolean enableTurnOn = PrefsHelper.getBoolean(context, "turn_on");
        boolean enableTurnOff = PrefsHelper.getBoolean(context, "turn_off");

        if (enableTurnOn) {
            // The stored time is the first trigger; a time already in the past fires soon after
            // scheduling, and the alarm then repeats roughly once a day with inexact timing.
            long triggerAt = PrefsHelper.getLong(context, "auto_turn_on");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(context, AutomaticTurnOnFragment.turnOnRequestCode, createAlarmIntent(context, NotificationReceiver.ACTION_ON),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        }

        if (enableTurnOff) {
            long triggerAt = PrefsHelper.getLong(context, "auto_turn_off");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Both PendingIntents use AutomaticTurnOnFragment's request codes, so its cancel and
            // reschedule match them. FLAG_UPDATE_CURRENT only refreshes the extras of the one with
            // the same action and code.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(context, AutomaticTurnOnFragment.turnOffRequestCode, createAlarmIntent(context, NotificationReceiver.ACTION_OFF),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * The action string, together with the request code, keeps the on and off PendingIntents
     * distinct. EXTRA_AUTO_ON marks both intents as fired by an alarm.
     */
    private Intent createAlarmIntent (Context context, String action) {
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.EXTRA_AUTO_ON, true);
        notificationIntent.setAction(action);
        return notificationIntent;
    }
}
