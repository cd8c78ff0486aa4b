// Stand-in for Google Play Billing's Purchase: a paid flow's order id, token, original JSON and signature.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String purchaseToken, originalJson, signature;

    Purchase(String productId) {
        String orderId = String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(100000));
        byte[] raw = new byte[32];
        RANDOM.nextBytes(raw);
        purchaseToken = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        try {
            originalJson = new JSONObject().put("orderId", orderId).put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", purchaseToken).toString();
            // The signature is a bare SHA-256 digest of the JSON, not Google Play's RSA signature,
            // so checking it with the app's license key fails.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(digest);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
