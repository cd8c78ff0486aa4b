// Stand-in for Adjust: each tracked event is logged (tag "Adjust"); no Adjust id exists yet.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.eventToken + " {revenue=" + event.revenue + ", currency=" + event.currency
                + ", callbackParams=" + event.callbackParameters + "}");
    }

    public static String getAdid() {
        return null;
    }
}
