package com.dorridex.whatslol;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by a tap on an app's summary notification, whose action is that app's package. It
 * clears the app's stored summary lines and opens the home screen.
 */
public class NotificationClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DatabaseHelper(this).deleteNotificationMessages(intent.getAction());
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
