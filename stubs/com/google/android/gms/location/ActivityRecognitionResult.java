// Stand-in for an activity recognition update as delivered in an intent. The device side (here, a
// test) puts it in the intent with putResult, as a Parcelable extra under a fixed key, so it
// survives intent copying; a receiver reads it back with hasResult and extractResult.
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class ActivityRecognitionResult implements Parcelable {

    private static final String EXTRA_RESULT =
            "com.google.android.gms.location.ActivityRecognitionResult";

    private final DetectedActivity mostProbableActivity;
    private final long time;
    private final long elapsedRealtimeMillis;

    /**
     * time is wall clock time in milliseconds, elapsedRealtimeMillis the time since boot.
     */
    public ActivityRecognitionResult(DetectedActivity mostProbableActivity, long time,
                                     long elapsedRealtimeMillis) {
        this.mostProbableActivity = mostProbableActivity;
        this.time = time;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_RESULT);
    }

    /**
     * The result held by the intent, or null when it holds none.
     */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        intent.setExtrasClassLoader(ActivityRecognitionResult.class.getClassLoader());
        return intent.getParcelableExtra(EXTRA_RESULT);
    }

    /**
     * Puts the result into the intent the way the device delivers it.
     */
    public static void putResult(Intent intent, ActivityRecognitionResult result) {
        intent.putExtra(EXTRA_RESULT, result);
    }

    public DetectedActivity getMostProbableActivity() {
        return mostProbableActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mostProbableActivity.getType());
        dest.writeInt(mostProbableActivity.getConfidence());
        dest.writeLong(time);
        dest.writeLong(elapsedRealtimeMillis);
    }

    public static final Creator<ActivityRecognitionResult> CREATOR =
            new Creator<ActivityRecognitionResult>() {
                @Override
                public ActivityRecognitionResult createFromParcel(Parcel in) {
                    DetectedActivity activity = new DetectedActivity(in.readInt(), in.readInt());
                    return new ActivityRecognitionResult(activity, in.readLong(), in.readLong());
                }

                @Override
                public ActivityRecognitionResult[] newArray(int size) {
                    return new ActivityRecognitionResult[size];
                }
            };
}
