/*
 * Declares the operations an SDK implementation must provide. These cover initialization, login
 * through the SDK's own screens, Google and Facebook, Google Play billing with order checking and
 * consumption, web payment, floating account and gift-bag views, role and server submission, and
 * event and revenue reporting. Every method returns void, so results reach the caller only through
 * the listener arguments passed in. A nested interface separately groups register, login and
 * logout.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.FswbmProductData;
import com.common.lib.fswbmentity.FswbmRoleInfo;
import com.common.lib.fswbmentity.FswbmServiceInfo;
import com.common.lib.fswbmlistener.ActiveListener;
import com.common.lib.fswbmlistener.AppLoginListener;
import com.common.lib.fswbmlistener.FaceBookLoginListener;
import com.common.lib.fswbmlistener.FloatAccountChangeListner;
import com.common.lib.fswbmlistener.LogoutListener;
import com.common.lib.fswbmlistener.OnPayListener;
import com.common.lib.fswbmlistener.ServiceLoginListener;
import com.common.lib.fswbmlistener.SubmitRoleinfoListener;
import com.common.lib.fswbmsdk.GameAction;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface BaseApi {
    void initData(Context context);

    void fswbmainitGooglePay(Context context);

    void fswbmagooglePay(Context context, String productId);

    /**
     * There are two overloads: one activates with an Activity, the other with an id string. Both
     * report through ActiveListener.
     */
    void fswbmaactive(ActiveListener activeListener, Activity activity);

    void fswbmaactive(String id, ActiveListener activeListener);

    void fswbmalanguageSwitch(Context context, String language);

    void fswbmasubmitRoleInfo(Context context, FswbmRoleInfo fswbmRoleInfo, SubmitRoleinfoListener submitRoleinfoListener);

    void fswbmaSeriveInfo(Context context, FswbmServiceInfo serviceInfo, ServiceLoginListener serviceLoginListener);

    void sdkLogin(Activity activity);

    void sdkPay(Activity activity, String productId, CosumerData data);

    void sdkRegister(Activity activity);

    void emailVerify(Activity activity);

    /**
     * Takes the raw in-app purchase data and its signature together with the consumer and product
     * data, and reports the outcome to OnPayListener.
     */
    void checkGoogleOrder(String inAppPurchaseData, String inAppDataSignature, CosumerData consumerData, FswbmProductData productData, OnPayListener payListener);

    /**
     * Takes the same arguments as checkGoogleOrder plus the purchase token and a Context.
     */
    void consumeGoods(Context context, String purchaseToken, String inAppPurchaseData, String inAppDataSignature, CosumerData consumerData, FswbmProductData productData, OnPayListener payListener);

    void queryGoods(Context context);

    /**
     * A member interface of an interface is implicitly public and static, so implementing BaseApi
     * does not require implementing these three methods.
     */
    interface AbsBaseApi {
        void userRegister();

        void useLogin();

        void logout(LogoutListener logoutListener);
    }

    void webPay(Activity activity, CosumerData consumerData);

    /**
     * Takes the requestCode, resultCode and Intent that an Activity receives in onActivityResult.
     */
    void onFacebookResult(int requestCode, int resultCode, Intent data);

    void fswbmashowFloatView(Context context);

    void fswbmacheckIsLogin(Context context, AppLoginListener appLoginListener);

    void fswbmahideFloatView(Context context);

    void fswbmasetOnFloatAccountChangeListener(FloatAccountChangeListner floatAccountChangeListner);

    void initGoogleLogin(Context context);

    void googleLogin( Activity activity);

    /**
     * Both Google sign-in paths take the signed-in account plus a channel id and password and report
     * through AppLoginListener.
     */
    void tokenSign(GoogleSignInAccount account, AppLoginListener appLoginListener,String channelId,String password);

    void firebaseAuthWithGoogle(GoogleSignInAccount account, AppLoginListener appLoginListener,String channelId,String password);

    void googleLogout();

    void destroySDK();

    void facebookLogout();

    void facebookLogin(Activity activity, FaceBookLoginListener listener);

    void fswbmaexit(Activity activity);

    void fswbmashowGigtBag(Activity activity);

    void fswbmahideGigtBag(Activity activity);

    /**
     * Takes only an event token, the same shape AdjustUtils.dataReport accepts.
     */
    void adjustSubimt(String eventToken);

    void submitUserLevel(Context context, CosumerData data, int levelId);

    void submitPayInfo(Context context, FswbmProductData data);

    /**
     * Revenue is passed as a double here, whereas AdjustUtils.payReport parses it from a string.
     */
    void paySuccess(double revenue,String currencyCode,String orderNumber);

    /**
     * Besides the Facebook AccessToken, it takes the Facebook app id, and it reports the login
     * result through AppLoginListener.
     */
    void handleFacebookAccessToken(AccessToken accessToken,AppLoginListener appLoginListener,String fbAppId);

    void fbTokenSign(AppLoginListener appLoginListener,String channelId,String password);

    void submitUserInfo(Context context, GameAction gameAction, CosumerData consumerData);
}
