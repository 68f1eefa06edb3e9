// Stand-in for the Play services activity recognition entry point. It hands out clients that
// stand in for the device (see ActivityRecognitionClient); no Play services are involved.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class ActivityRecognition {

    private ActivityRecognition() {
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient(context);
    }

    public static ActivityRecognitionClient getClient(Activity activity) {
        return new ActivityRecognitionClient(activity);
    }
}
