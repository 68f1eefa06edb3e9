// Stand-in for Firebase Analytics. Nothing is sent anywhere: each logged event is written to the
// log with android.util.Log and its name is kept in a list that a test can read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;
    private static final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /**
     * One shared instance for the whole process. The context is not needed by this stand-in.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * The parameters may be null. They only appear in the log line.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + (params == null ? "" : " " + params));
        synchronized (loggedEvents) {
            loggedEvents.add(name);
        }
    }

    /**
     * The names of the events logged so far, oldest first. The returned list is a copy.
     */
    public static List<String> getLoggedEvents() {
        synchronized (loggedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
        }
    }

    /**
     * Forgets the events logged so far, so one test does not see another's events.
     */
    public static void clearLoggedEvents() {
        synchronized (loggedEvents) {
            loggedEvents.clear();
        }
    }
}
