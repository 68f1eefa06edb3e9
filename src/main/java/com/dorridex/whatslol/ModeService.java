package com.dorridex.whatslol;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * Receives the activity recognition updates that driving mode subscribes to. In a vehicle it turns
 * auto reply on with the driving message; once out of the vehicle it turns off what it turned on.
 */
public class ModeService extends Service {

    private static String drivingOnKey = "driving_turned_on";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ActivityRecognitionResult.hasResult(intent)) {
            boolean inVehicle = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity().getType()
                    == DetectedActivity.IN_VEHICLE;
            boolean turnedOn = PrefsHelper.getBoolean(this, drivingOnKey);

            if (inVehicle && !turnedOn) {
                PrefsHelper.putString(this, AutoReplyFragment.statusPrefKey,
                        PrefsHelper.getStringWithDefault(this, "driving_message", getString(R.string.default_status_2)));
                PrefsHelper.putBoolean(this, drivingOnKey, true);
                sendState(NotificationReceiver.ACTION_ON);
            } else if (!inVehicle && turnedOn) {
                PrefsHelper.putBoolean(this, drivingOnKey, false);
                sendState(NotificationReceiver.ACTION_OFF);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void sendState(String action) {
        sendBroadcast(new Intent(this, NotificationReceiver.class).setAction(action));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
