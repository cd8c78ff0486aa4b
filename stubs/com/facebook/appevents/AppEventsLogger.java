// Stand-in for Facebook's AppEventsLogger: each event is logged (tag "AppEvents") with its values.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    /**
     * Events only go to logcat here; nothing reaches Facebook as with the SDK.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("AppEvents", "logEvent " + name + " " + text(params));
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        Log.i("AppEvents", "logPurchase " + amount.toPlainString() + " " + currency.getCurrencyCode() + " " + text(params));
    }

    private static String text(Bundle params) {
        StringBuilder s = new StringBuilder("{");
        if (params != null) {
            for (String k : params.keySet()) {
                s.append(s.length() > 1 ? ", " : "").append(k).append('=').append(params.get(k));
            }
        }
        return s.append('}').toString();
    }
}
