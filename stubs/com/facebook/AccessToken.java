// Stand-in for Facebook's AccessToken: the current login's token and user id.
package com.facebook;

public class AccessToken {
    /**
     * Every token here expires 60 days after it is made, whatever the login returned.
     */
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken current;
    private final String token, userId;
    private final long expires = System.currentTimeMillis() + LIFETIME_MS;

    AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
