/*
 * Lets the user pick daily times at which NotificationReceiver gets ACTION_ON or ACTION_OFF
 * broadcasts, edit two status messages, and switch a driving mode that sends activity-recognition
 * updates to ModeService. onCreate loads the preference screen, restores each summary from values
 * saved through PrefsHelper, and attaches the listeners. Ticking the turn-on or turn-off checkbox
 * opens a time picker, and its callback stores the first trigger time and schedules a repeating
 * alarm through scheduleAlarm. Unticking the checkbox calls cancelAlarm instead. Both alarm
 * methods rely on the same pairing of mode, action and request code.
 */
package com.dorridex.whatslol;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Calendar;

public class AutomaticTurnOnFragment  extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * These keys must match the keys in pref_automatic_turn_on_ff. turnOnKey and turnOffKey are
     * also read through PrefsHelper.getBoolean in onCreate to decide whether to show the saved
     * time.
     */
    public final String turnOnKey = "turn_on";
    public final String turnOffKey = "turn_off";
    public final String drivingModeKey = "driving_mode";
    public final String automaticMessageKey = "automatic_turn_on_message";
    EditTextPreference automaticMessagePreference;
    EditTextPreference drivingMessagePreference;
    CheckBoxPreference drivingModePreference;
    FirebaseRemoteConfig remoteConfig;
    Preference turnOnPreference, turnOffPreference;
    /**
     * Holds milliseconds. The remote config value is treated as seconds and multiplied by 1000 in
     * onCreate, then passed as the detection interval to requestActivityUpdates.
     */
    private long drivingWaitingTime;
    /**
     * Together with the action, these codes identify each alarm's PendingIntent. Any cancel or
     * reschedule must use the same code, or it targets a different PendingIntent.
     */
    public static final int turnOnRequestCode = 1200;
    public static final int turnOffRequestCode = 1201;
    private static String TAG = "AutomaticTurnOnFragment";

    /**
     * turnOnMode schedules ACTION_ON under turnOnRequestCode; turnOffMode schedules ACTION_OFF
     * under turnOffRequestCode. cancelAlarm and scheduleAlarm must keep this pairing identical.
     */
    private final int turnOnMode = 0;
    private final int turnOffMode = 1;

    /**
     * Builds a 12-hour label. Hours above 12 drop by 12 and get PM, 0 becomes "12" with AM, and 12
     * keeps its value with PM. Minutes under 10 get a leading zero. Examples: (0, 5) gives "At
     * 12:05 AM Everyday", and (13, 30) gives "At 1:30 PM Everyday".
     */
    private String formatTime(int hour, int minute) {
        String strHour = "";
        String amPm = "";
        if (hour > 12) {

            hour -= 12;
            strHour += hour;

            amPm = " PM";

        } else {

            if (hour == 0) {

                strHour = "12";
            } else {
                strHour += hour;
            }

            amPm = hour == 12 ? " PM" : " AM";
        }

        if (minute < 10) {
            return "At " + strHour + ":0" + minute + amPm + " Everyday";

        } else {
            return "At " + strHour + ":" + minute + amPm + " Everyday";
        }
    }

    /**
     * Only the local hour and minute of the saved epoch time are used, so the label is the same
     * whatever day that trigger time fell on.
     */
    private String formatTimeMillis(long time) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return formatTime(hour, minute);

    }

    /**
     * Rebuilds an intent with the same component, action and request code as scheduleAlarm.
     * AlarmManager.cancel matches on those and ignores extras. mode must be turnOnMode or
     * turnOffMode.
     */
    private void cancelAlarm(int mode) {

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), NotificationReceiver.class);
        PendingIntent alarmIntent = null;

        switch (mode) {
            case turnOnMode:

                intent.setAction(NotificationReceiver.ACTION_ON);
                alarmIntent = PendingIntent.getBroadcast(getActivity(), turnOnRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;

            case turnOffMode:

                intent.setAction(NotificationReceiver.ACTION_OFF);
                alarmIntent = PendingIntent.getBroadcast(getActivity(), turnOffRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
        }

        alarmManager.cancel(alarmIntent);
        Log.i(TAG, "AlaramManager Cancelled");
    }

    /**
     * The intent carries EXTRA_AUTO_ON, and the mode decides its action and request code. Any
     * existing alarm with the same PendingIntent is cancelled before the new repeating alarm is
     * set.
     */
    private void scheduleAlarm(long alarmTime, int mode) {

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), NotificationReceiver.class);

        intent.putExtra(NotificationReceiver.EXTRA_AUTO_ON, true);
        int requestCode = 0;

        switch (mode) {

            case turnOnMode:

                intent.setAction(NotificationReceiver.ACTION_ON);
                requestCode = turnOnRequestCode;

                break;

            case turnOffMode:

                intent.setAction(NotificationReceiver.ACTION_OFF);
                requestCode = turnOffRequestCode;

                break;
        }

        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // If the alarm has been set before, cancel it.
        if (PendingIntent.getBroadcast(getActivity(), requestCode, intent, PendingIntent.FLAG_NO_CREATE) != null) {

            Log.i(TAG, "AlarmManager cancelled");
            alarmManager.cancel(alarmIntent);
        }

        // RTC_WAKEUP wakes the device at wall-clock time. The inexact repeat lets the system shift
        // each daily delivery, so it can fire later than the chosen minute.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, alarmIntent);
        Log.i(TAG, "AlaramManager started");
    }

    /**
     * Returns today at hour:minute:00, or the same time tomorrow if that moment has already
     * passed. At 14:00, picking 9:30 gives tomorrow 9:30, and picking 15:00 gives today 15:00.
     * Milliseconds are not cleared. Because seconds are reset to 0, picking the current minute
     * almost always lands in the past and rolls to tomorrow.
     */
    private Long nextTriggerTime(int hour, int minute) {

        Calendar now = Calendar.getInstance();

        Calendar calendarNew = Calendar.getInstance();
        calendarNew.set(Calendar.HOUR_OF_DAY, hour);
        calendarNew.set(Calendar.MINUTE, minute);
        calendarNew.set(Calendar.SECOND, 0);

        if (calendarNew.getTimeInMillis() < now.getTimeInMillis()) {
            calendarNew.add(Calendar.DAY_OF_MONTH, 1);
        }

        return calendarNew.getTimeInMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_automatic_turn_on_ff);

        turnOnPreference = findPreference(turnOnKey);
        turnOffPreference = findPreference(turnOffKey);
        automaticMessagePreference = (EditTextPreference) findPreference(automaticMessageKey);
        drivingModePreference = (CheckBoxPreference) findPreference(drivingModeKey);
        drivingMessagePreference = (EditTextPreference) findPreference("driving_message");

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A change to the remote value takes effect only when this fragment is created again.
        drivingWaitingTime = remoteConfig.getLong("driving_waiting_time") * 1000L;

        // The saved time is shown only while the checkbox is on. Otherwise the summary keeps
        // whatever the XML gives it.
        if (PrefsHelper.getBoolean(getActivity(), turnOnKey)) {
            turnOnPreference.setSummary(formatTimeMillis(PrefsHelper.getLong(getActivity(), "auto_turn_on")));
        }

        if (PrefsHelper.getBoolean(getActivity(), turnOffKey)) {
            turnOffPreference.setSummary(formatTimeMillis(PrefsHelper.getLong(getActivity(), "auto_turn_off")));
        }


        String initMsg = PrefsHelper.getStringWithDefault(getActivity(), automaticMessageKey, getString(R.string.str_default_status));
        automaticMessagePreference.setSummary(initMsg);

        // Seeds the stored driving message with the default on first use, so later reads already
        // find it.
        if (!PrefsHelper.contains(getActivity(), "driving_message"))
            PrefsHelper.putString(getActivity(), "driving_message", getString(R.string.default_status_2));

        String initDrivingMsg = PrefsHelper.getStringWithDefault(getActivity(), "driving_message", getString(R.string.default_status_2));
        drivingMessagePreference.setSummary(initDrivingMsg);

        // Both checkboxes share this fragment's onPreferenceChange, which tells them apart by
        // comparing against the saved Preference fields.
        turnOnPreference.setOnPreferenceChangeListener(this);
        turnOffPreference.setOnPreferenceChangeListener(this);

        automaticMessagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String input = (String) newValue;

                // Returning false rejects the edit, so the stored message and its summary stay as
                // they were.
                if (input.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.str_message_cant_empty, Toast.LENGTH_SHORT).show();
                    return false;

                } else {

                    automaticMessagePreference.setSummary(newValue.toString());
                }

                return true;
            }
        });

        drivingModePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // A click listener runs after the checkbox has toggled, so isChecked here is the
                // new state.
                boolean checked = ((CheckBoxPreference)preference).isChecked();

                Intent intent = new Intent(getActivity(), ModeService.class);

                // The request and the removal build the same intent with request code 1, so
                // removeActivityUpdates matches the PendingIntent that requestActivityUpdates
                // registered.
                PendingIntent pendingIntent = PendingIntent.getService(getActivity(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                if (checked) {

                    Log.i("info", "Update time: " + drivingWaitingTime);
                    Task<Void> task = ActivityRecognition.getClient(getActivity()).requestActivityUpdates(drivingWaitingTime, pendingIntent);
                    task.addOnSuccessListener(getActivity(), new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            Log.i("info", "Activity transition updated.");
                        }
                    });

                    task.addOnFailureListener(getActivity(),new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            Toast.makeText(getActivity(), R.string.str_something_wrong, Toast.LENGTH_LONG).show();
                        }
                    });

                } else {

                    Task<Void> task = ActivityRecognition.getClient(getActivity()).removeActivityUpdates(pendingIntent);
                    task.addOnSuccessListener(getActivity(), new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            Log.i("info", "Activity Transition removed");
                        }
                    });

                    task.addOnFailureListener(getActivity(), new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            Toast.makeText(getActivity(), R.string.str_something_wrong, Toast.LENGTH_LONG).show();
                        }
                    });
                }

                return false;
            }
        });

        drivingMessagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String value = (String) newValue;

                if (value.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.str_message_cant_empty, Toast.LENGTH_LONG).show();
                    return false;
                }

                drivingMessagePreference.setSummary(newValue.toString());

                return true;
            }
        });

    }

    /**
     * When called, the checkbox still holds its old state. Unticking cancels that alarm and
     * accepts the change. Ticking returns false so the box stays off until the time-picker
     * callback sets it on. Closing the dialog without a time leaves it off and schedules nothing.
     */
    @Override
    public boolean onPreferenceChange(final Preference pref, Object newValue) {

        // The cast holds because this listener is attached only to the turn-on and turn-off
        // preferences, which must be CheckBoxPreference in the XML.
        final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) pref;

        if (checkBoxPreference.isChecked()) {

            if (pref.equals(turnOnPreference)) {

                cancelAlarm(turnOnMode);

            } else if (pref.equals(turnOffPreference)) {

                cancelAlarm(turnOffMode);
            }

            return true;

        } else {

            // The picker opens at the current time, and the last argument (false) selects 12-hour
            // display.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.TimePickerDialog, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    int mode = 0;
                    long nextAlarmTime;

                    checkBoxPreference.setChecked(true);
                    pref.setSummary(formatTime(hourOfDay, minute));

                    // The saved value is the first trigger time. onCreate later uses only its hour
                    // and minute for the summary.
                    nextAlarmTime = nextTriggerTime(hourOfDay, minute);

                    if (pref.equals(turnOnPreference)) {

                        PrefsHelper.putLong(getActivity(), "auto_turn_on", nextAlarmTime);
                        mode = turnOnMode;

                    } else if (pref.equals(turnOffPreference)) {

                        PrefsHelper.putLong(getActivity(), "auto_turn_off", nextAlarmTime);
                        mode = turnOffMode;

                    } else {

                        return ;
                    }

                    scheduleAlarm(nextAlarmTime, mode);
                }
            }, hour, minute,false);

            timePickerDialog.show();
        }

        return false;
    }
}
