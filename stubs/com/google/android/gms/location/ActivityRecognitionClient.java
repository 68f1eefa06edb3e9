// Stand-in for the device's activity recognition client. It only keeps the requested subscription
// (one PendingIntent and its interval, shared by all clients as on a device) so a test can read it,
// clears it when that PendingIntent is removed, and completes each call successfully at once with
// the real Tasks.forResult(null). It never delivers updates; a test sends the PendingIntent itself
// with an intent holding an ActivityRecognitionResult.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ActivityRecognitionClient {

    private static PendingIntent requestedPendingIntent;
    private static long requestedIntervalMillis;

    ActivityRecognitionClient(Context context) {
    }

    /**
     * A new request replaces the one kept before.
     */
    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        synchronized (ActivityRecognitionClient.class) {
            requestedPendingIntent = callbackIntent;
            requestedIntervalMillis = detectionIntervalMillis;
        }
        return Tasks.forResult(null);
    }

    /**
     * Clears the kept request when it was made with an equal PendingIntent. Succeeds either way.
     */
    public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
        synchronized (ActivityRecognitionClient.class) {
            if (callbackIntent.equals(requestedPendingIntent)) {
                requestedPendingIntent = null;
                requestedIntervalMillis = 0L;
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * The PendingIntent of the current request, or null when there is none.
     */
    public static synchronized PendingIntent getRequestedPendingIntent() {
        return requestedPendingIntent;
    }

    /**
     * The interval of the current request in milliseconds, or 0 when there is none.
     */
    public static synchronized long getRequestedIntervalMillis() {
        return requestedIntervalMillis;
    }
}
