// Test control for the Google Play Billing stand-in: products, the next flow's outcome, owned purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Not in Google Play Billing; sets products, owned purchases and the next flow here.
 */
public class BillingTestControl {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static boolean payNext;

    public static synchronized void listProduct(String id, String title, String priceText, long micros, String currency) {
        products.put(id, new SkuDetails(id, title, priceText, micros, currency));
    }

    public static synchronized void payNextFlow() {
        payNext = true;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        payNext = false;
    }
}
