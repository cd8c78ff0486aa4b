/*
 * Login chooser. Until "is_agree_protocol" is set, onCreate sends the user to the protocol screen
 * instead. Guest and account login hand off to their own screens and finish this one. Google and
 * Facebook go through BaseCommonApi, with results arriving in onActivityResult. listener passes
 * each result on to the game's listener, and the back key reports a cancel instead of closing.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.fswbmlistener.AppLoginListener;
import com.common.lib.fswbmlistener.FaceBookLoginListener;
import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.ResourceUtil;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.common.lib.fswbmutils.ToastUtil;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

/**
 * Login chooser: guest, account, Google and Facebook login.
 */
public class FswbmSDKOtherLoginActivity extends BaseActivity {
    /**
     * Created in processLogic; the Google and Facebook clicks and onActivityResult all use it.
     */
    private BaseCommonApi api;

    /** Passes results on to the game's listener and closes the chooser on success. */
    private final AppLoginListener listener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String data, int type, int ballSwitch) {
            if (DataStore.getInstance().getAppLoginListener() != null) {
                DataStore.getInstance().getAppLoginListener().onLoginSuccess(data, type, ballSwitch);
            }
            // Only success closes the chooser; failure and cancel leave it open for another try.
            finish();
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            if (DataStore.getInstance().getAppLoginListener() != null) {
                DataStore.getInstance().getAppLoginListener().onLoginFailed(code, msg);
            }
        }

        @Override
        public void onLogincancel() {
            if (DataStore.getInstance().getAppLoginListener() != null) {
                DataStore.getInstance().getAppLoginListener().onLogincancel();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs every hook first, so the layout and api are built even when the
        // screen then closes for the protocol.
        super.onCreate(savedInstanceState);
        // The terms come first while they have not been agreed to.
        if (!(Boolean) SharedPreferenceUtil.getPreference(this, "is_agree_protocol", false)) {
            FswbmSDKProtocolActivity.open(this);
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_other_login");
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        findViewById("tv_fast_login").setOnClickListener(this);
        findViewById("tv_account_login").setOnClickListener(this);
        findViewById("tv_google_login").setOnClickListener(this);
        findViewById("tv_facebook_login").setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void processLogic() {
        api = new BaseCommonApi();
        // Google sign-in is prepared before any click so that googleLogin can start at once.
        api.initGoogleAuth(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "tv_fast_login")) {
            FswbmSDKFastLoginActivity.open(this);
            finish();
        } else if (v.getId() == ResourceUtil.getId(this, "tv_account_login")) {
            FswbmSDKLoginActivity.Open(this);
            finish();
        } else if (v.getId() == ResourceUtil.getId(this, "tv_google_login")) {
            // The result comes back through onActivityResult with BaseCommonApi.RC_SIGN_IN.
            api.googleLogin(this);
        } else if (v.getId() == ResourceUtil.getId(this, "tv_facebook_login")) {
            api.facebookLogin(this, new FaceBookLoginListener() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Both calls receive the same listener, so the game hears about this login
                    // through it.
                    api.fbTokenSign(listener, "", "");
                    api.handleFacebookAccessToken(loginResult.getAccessToken(), listener, "");
                }

                @Override
                public void onFailed(String error) {
                    ToastUtil.showInfo(mContext, error);
                }

                // A cancelled Facebook login is ignored; the game's listener is not told.
                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseCommonApi.RC_SIGN_IN) {
            try {
                // getResult throws ApiException on a failed sign-in; that is only logged, and the
                // game's listener is not told.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                api.firebaseAuthWithGoogle(account, listener, "", "");
            } catch (ApiException e) {
                L.e("Google Login", "sign in failed: " + e.getMessage());
            }
        } else {
            // Every other request code goes to the Facebook handler.
            api.onFacebookResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press reports a cancel to the game and returns true, so the chooser stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            listener.onLogincancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void Open(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, FswbmSDKOtherLoginActivity.class);
            // Like FswbmSDKLoginActivity.Open: sets DataStore's context, uses CLEAR_TOP and
            // request code 1002.
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }
}
