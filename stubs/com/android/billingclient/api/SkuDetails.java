// Stand-in for Google Play Billing's SkuDetails: a product listed by BillingTestControl.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, title, price, currency;
    private final long micros;

    /**
     * Takes fields; Google Play Billing's SkuDetails parses a JSON string instead.
     */
    SkuDetails(String sku, String title, String price, long micros, String currency) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.micros = micros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public long getPriceAmountMicros() {
        return micros;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }
}
