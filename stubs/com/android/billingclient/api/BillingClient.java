// Stand-in for Google Play Billing's BillingClient: answers unpaid unless BillingTestControl.payNextFlow() was called.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Connects at once and always reports OK before returning, unlike Play Billing, which
        // binds to its service asynchronously.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ignores skuType and answers at once with every owned purchase.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        List<Purchase> list;
        synchronized (BillingTestControl.class) {
            list = new ArrayList<>(BillingTestControl.owned);
        }
        l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingTestControl.class) {
            for (String sku : params.skus) {
                SkuDetails d = BillingTestControl.products.get(sku);
                if (d != null) found.add(d);
            }
        }
        l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * Shows no purchase screen: a purchase is made only after BillingTestControl.payNextFlow(),
     * else the listener gets USER_CANCELED; each launch resets the flag.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingTestControl.class) {
            purchase = BillingTestControl.payNext ? new Purchase(params.skuDetails.getSku()) : null;
            BillingTestControl.payNext = false;
            if (purchase != null) BillingTestControl.owned.add(purchase);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchase != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean removed = false;
        synchronized (BillingTestControl.class) {
            for (Purchase p : BillingTestControl.owned) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    removed = BillingTestControl.owned.remove(p);
                    break;
                }
            }
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        l.onConsumeResponse(new BillingResult(code), params.purchaseToken);
    }
}
