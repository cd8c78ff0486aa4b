// Stand-in for Facebook's CallbackManager: completes the LoginManager login from the activity result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private int loginRequestCode;
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(int requestCode, FacebookCallback<LoginResult> callback) {
        loginRequestCode = requestCode;
        loginCallback = callback;
    }

    /**
     * Builds the token and profile from plain Intent extras for the login request code only, where
     * the Facebook SDK reads its own login screen's result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginCallback == null || requestCode != loginRequestCode) return false;
        String error = data == null ? null : data.getStringExtra("error");
        String token = data == null ? null : data.getStringExtra("access_token");
        if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || token == null) {
            loginCallback.onError(new FacebookException("no access token in the login result"));
        } else {
            String userId = data.getStringExtra("user_id");
            AccessToken accessToken = new AccessToken(token, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("name")));
            loginCallback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
