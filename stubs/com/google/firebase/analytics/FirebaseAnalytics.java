// Stand-in for Firebase Analytics: each event is logged (tag "FirebaseAnalytics") with its values.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Only writes to logcat; nothing is sent to Firebase.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder s = new StringBuilder("{");
        if (params != null) {
            for (String k : params.keySet()) {
                s.append(s.length() > 1 ? ", " : "").append(k).append('=').append(params.get(k));
            }
        }
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + s.append('}'));
    }
}
