// Stand-in for Firebase Analytics, which is not served here: events and screens are only logged.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * This stub only writes the name and bundle to the debug log; real Firebase Analytics records
     * the event for reporting.
     */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    /**
     * The activity is ignored and the call is only logged; the real method sets the current screen
     * for analytics.
     */
    public void setCurrentScreen(Activity activity, String screenName, String classOverride) {
        Log.d(TAG, "setCurrentScreen " + screenName + " " + classOverride);
    }
}
