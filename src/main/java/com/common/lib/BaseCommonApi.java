/*
 * Implements BaseApi as the SDK's central entry point. It loads manifest meta-data into the
 * DataStore singleton, registers the device with the SDK server, and runs Google, Facebook and
 * cached-token logins. It also takes a Google Play in-app purchase through order creation, the
 * billing flow, consumption and server verification. Most methods post a map built by
 * UrlUtil.getUrlDataParams through FswbmUrlHttpUtil and act in its callbacks. Steps share state
 * through DataStore (urlData, user info, order id, product data, price, first-pay flag) and
 * through the preference keys "token", "token_expire" and "key_login_res". initData and
 * fswbmainitGooglePay must run before the login and payment methods that use the fields they set.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.common.lib.fswbmentity.ActiveUrlInfo;
import com.common.lib.fswbmentity.AndroidCommentBean;
import com.common.lib.fswbmentity.CoinFirmPopBean;
import com.common.lib.fswbmentity.CoininfoBean;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.DeviceInfo;
import com.common.lib.fswbmentity.FswbmGameParams;
import com.common.lib.fswbmentity.FswbmProductData;
import com.common.lib.fswbmentity.FswbmRoleInfo;
import com.common.lib.fswbmentity.FswbmServiceInfo;
import com.common.lib.fswbmentity.GuideBean;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmlistener.ActiveListener;
import com.common.lib.fswbmlistener.AppLoginListener;
import com.common.lib.fswbmlistener.CheckLoginStatusListener;
import com.common.lib.fswbmlistener.FaceBookLoginListener;
import com.common.lib.fswbmlistener.FloatAccountChangeListner;
import com.common.lib.fswbmlistener.LogoutListener;
import com.common.lib.fswbmlistener.OnPayListener;
import com.common.lib.fswbmlistener.PayListener;
import com.common.lib.fswbmlistener.ServiceLoginListener;
import com.common.lib.fswbmlistener.SubmitRoleinfoListener;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmpopupwindow.FlattaffirmDialog;
import com.common.lib.fswbmpopupwindow.FswbmExitDialog;
import com.common.lib.fswbmpopupwindow.GuideDialog;
import com.common.lib.fswbmsdk.Constant;
import com.common.lib.fswbmsdk.FswbmAnnouncementActivity;
import com.common.lib.fswbmsdk.FswbmGuideActivity;
import com.common.lib.fswbmsdk.FswbmMenuActivity;
import com.common.lib.fswbmsdk.FswbmSDKOtherLoginActivity;
import com.common.lib.fswbmsdk.GameAction;
import com.common.lib.fswbmsdk.GooglePayActivity;
import com.common.lib.fswbmutils.AndroidCommentUtils;
import com.common.lib.fswbmutils.AppManager;
import com.common.lib.fswbmutils.CommonUtil;
import com.common.lib.fswbmutils.DeviceUtil;
import com.common.lib.fswbmutils.ErrorsubmitUtils;
import com.common.lib.fswbmutils.FastJson;
import com.common.lib.fswbmutils.FirebaseUtil;
import com.common.lib.fswbmutils.FloatMenuManager;
import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.MD5Tool;
import com.common.lib.fswbmutils.PaystatisticsUtils;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.common.lib.fswbmutils.ToastUtil;
import com.common.lib.fswbmutils.UrlUtil;
import com.common.lib.fswbmutils.VersionUtil;
import com.common.lib.fswbmwidget.FswbmFloatWindowMgr;
import com.common.lib.fswbmwidget.FswbmLoadView;
import com.common.lib.fswbmwidget.giftbagwidget.EightdRoughtFloatMenuGiftbag;
import com.common.lib.fswbmwidget.giftbagwidget.EightdRoughtSdkRoundView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommonApi implements BaseApi {
    /**
     * Set by initData and initGoogleAuth. googleLogout, firebaseAuthWithGoogle and
     * handleFacebookAccessToken cast it to Activity, so it must be an Activity when those run.
     */
    public Context mContext;
   /**
    * Default FirebaseAuth instance, assigned in initGoogleAuth. It is null until then, and the
    * Firebase sign-in methods dereference it directly.
    */
   public FirebaseAuth mAuth;
    /**
     * Built by initGoogleLogin; googleLogin shows a "not initialised" toast and returns while it
     * is still null.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Caller's purchase listener, stored by getPay. purchasesUpdatedListener calls it for success,
     * cancel and failure, and queryPurchases calls it on non-OK queries.
     */
    private PayListener payListener;
    private static final String TAG = "Google Login";
    /**
     * Request code for the Google sign-in intent; the host activity's onActivityResult has to
     * match on this value to pick up the result.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Replaced on every facebookLogin call; onFacebookResult forwards activity results only once
     * one exists.
     */
    private CallbackManager callbackManager;
    //Google pay
    SkuDetails skuDetails = null;
    /**
     * Role data for the purchase in progress, set by getPay and handed to server verification when
     * a purchase is consumed.
     */
    private CosumerData cosumerData;
    /**
     * The "pay_token" returned by the order-check request; it is also copied into DataStore, which
     * is where checkNewGoogleOrder reads it.
     */
    public String developerPayload = "";
    /**
     * Null until fswbmainitGooglePay builds it; querySkuDetails checks for null, but
     * queryPurchases uses it directly.
     */
    private BillingClient billingClient;
    /**
     * Retry counter shared by checkGoogleOrder, checkNewGoogleOrder and checkOneStoreOrder;
     * fswbmainitGooglePay is the only place that sets it back to 0.
     */
    public int retryTimes = 0;
    ServiceConnection mServiceConn;
    /**
     * Server-side price string from the last order check; payReport and purcahse_3rd read this
     * field rather than the DataStore copy.
     */
    public String product_price;
    /**
     * first_pay flag from the order check: 1 when this order is the user's first top-up, 0
     * otherwise.
     */
    public int firstPay;
    private String naverUrl = "https://openapi.naver.com/v1/nid/me";


    @Override
    public void initData(Context context) {
        // Any exception during setup is reported through ErrorsubmitUtils with the tag "init"
        // rather than thrown to the caller.
        try {
            // mContext is updated before the early return, so a repeated call still swaps the
            // context even though nothing else is rebuilt.
            mContext = context;
            // saveConfigParams is what sets game params, so their presence means an earlier call
            // already finished setup.
            if (DataStore.getInstance().getGameParams() != null) {
                //数据已经存在
                return;
            }
            //全局保存Contex
            DataStore.getInstance().setContext(context);
            //初始化配置参数
            saveConfigParams(context);
            //初始化facebook的logger
            initFaceBookLogger(context);
            // Creates the FirebaseAuth handle and the Google sign-in client that the login methods
            // rely on; mContext is assigned here again.
            initGoogleAuth(context);
        } catch (Exception e) {
            ErrorsubmitUtils.submitError(e.getMessage(),"init");
        }
    }

    private void initFaceBookLogger(Context context) {
        // Created once per process and reused; fswbmaactive and the purchase-logging methods also
        // create it lazily in case this step never ran.
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(context));
        }
    }

    /**
     * 获取配置参数
     *
     * @param mContext
     */
    public void saveConfigParams(Context mContext) {
        // Every setting defaults to an empty string (showLog to true), so a missing meta-data
        // bundle or a NameNotFoundException still stores a complete, if empty, configuration.
        String pid = "";
        String gid = "";
        String company_id = "";
        String googleClientId = "";
        String afDevKey = "";
        String naverClientId = "";
        String naverClientSecret = "";
        String naverClientName = "";
        String baseUrl = "";
        String sandBoxMode = "";
        String onestorePublicKey = "";
        String weChatWapPay = "";
        boolean showLog = true;
        String aiHelpAppkey = "";
        String aiHelpAppId = "";
        String aiHelpDomain = "";
        String platformId = "";
        String aggregatepayId = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Appending "" turns each meta-data value into text: a numeric entry 123 becomes
                // "123", and an absent key becomes the text "null", not an empty string.
                pid = appInfo.metaData.get("PID") + "";
                gid = appInfo.metaData.get("GID") + "";
                company_id = appInfo.metaData.get("COMPANY_ID") + "";
                googleClientId = appInfo.metaData.get("GOOGLE_CLIENT_ID") + "";
                afDevKey = appInfo.metaData.get("AF_DEV_KEY") + "";
                naverClientId = appInfo.metaData.get("NAVER_CLIENT_ID") + "";
                naverClientSecret = appInfo.metaData.get("NAVER_CLIENT_SECRET") + "";
                naverClientName = appInfo.metaData.get("NAVER_CLIENT_NAME") + "";
                onestorePublicKey = appInfo.metaData.get("ONE_STORE_PUBLIC_KEY") + "";
                aiHelpAppkey = appInfo.metaData.get("AIHELP_APPKEY") + "";
                aiHelpAppId = appInfo.metaData.get("AIHELP_APPID") + "";
                aiHelpDomain = appInfo.metaData.get("AIHELP_DOMAIN") + "";
                platformId = appInfo.metaData.get("PLATFROM_ID") + "";
                aggregatepayId = appInfo.metaData.get("AGGREGATE_PAY_CODE") + "";
                sandBoxMode = appInfo.metaData.get("SAND_BOX_MODE") + "";
                weChatWapPay = appInfo.metaData.get("SAND_BOX_MODE") + "";
                // DEBUG_MODE 为 1 时使用测试环境
                baseUrl = (appInfo.metaData.get("DEBUG_MODE") + "").equals("1")
                        ? "http://test-api.sdk.example/"
                        : "https://api.sdk.example/";
                // Logging is switched off only when SHOW_LOG is exactly "0"; an absent key yields
                // "null", so logs stay on.
                showLog = !(appInfo.metaData.get("SHOW_LOG") + "").equals("0");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Collects the version name, OS name, model, Android id and system version; adid and
        // google_id are filled in later by the activation steps.
        DeviceInfo deviceInfo = new DeviceInfo();
        FswbmGameParams fswbmGameParams = new FswbmGameParams();
        fswbmGameParams.setPid(pid);
        fswbmGameParams.setGid(gid);
        fswbmGameParams.setCompany_id(company_id);
        deviceInfo.setVersion(VersionUtil.versionName(mContext));
        deviceInfo.setRefer("android");
        deviceInfo.setDevice_manufacturer(DeviceUtil.getOsName());
        deviceInfo.setDevice_model(DeviceUtil.getModel());
        deviceInfo.setDevice_id(DeviceUtil.getAndroidId(mContext));
        deviceInfo.setSystem_version(DeviceUtil.getSystemVersion());
        // The L logger switch is applied here, before any of the later requests log their
        // responses.
        L.setProLog(showLog);
        // Each DataStore setter returns the store, so the whole configuration is published in one
        // chained statement.
        DataStore.getInstance()
                .setDeviceInfo(deviceInfo)
                .setGameParams(fswbmGameParams)
                .setGoogleClientId(googleClientId)
                .setAfDevKey(afDevKey)
                .setNaverClientId(naverClientId)
                .setNaverClientSecret(naverClientSecret)
                .setNaverClientName(naverClientName)
                .setOneStorePublicKey(onestorePublicKey)
                .setAiHelpAppkey(aiHelpAppkey)
                .setAiHelpAppId(aiHelpAppId)
                .setAiHelpDomain(aiHelpDomain)
                .setBaseUrl(baseUrl)
                .setPlatformId(platformId)
                .setAggregatepayId(aggregatepayId)
                .setSandBoxMode(sandBoxMode)
                .setWeChatWapPay(weChatWapPay)
                .setShowLog(showLog);
    }


    /**
     * 初始化
     */
    @Override
    public void fswbmaactive(String adid, ActiveListener listener) {
        // DeviceInfo is created by saveConfigParams, so this overload has to run after initData or
        // getDeviceInfo returns nothing to set the adid on.
        DataStore.getInstance().getDeviceInfo().setAdid(adid);
        Map<String,String> params = UrlUtil.getUrlDataParams();
        // Both activation requests send a fixed "1" for this orientation key.
        params.put("isPortait","1");
        FswbmUrlHttpUtil.post(Constant.DATA_ACTIVE, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求返回", errorMessage);
                // listener.initError is reported on every failed attempt, including attempts that
                // will still be retried.
                listener.initError();
                // label is shared with the other fswbmaactive overload and postActive. Starting
                // from 0, the first two failures raise it to 1 and 2 and schedule a retry after
                // one second. The third raises it to 3 and stops, so failures across all three
                // paths together allow at most two delayed retries.
                label++;
                if (label < 3) {
                    // new Handler() binds to the Looper of the thread running this callback, and
                    // the retry runs on that thread after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fswbmaactive(adid, listener);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onResponseData(String response) {
                if (response != null) {
                    L.e("请求返回激活   --- > ", response);
                    // urlData is stored even when code is not 1, so later methods read whatever
                    // data block the server returned.
                    ActiveUrlInfo info = FastJson.pareseObject(response, ActiveUrlInfo.class);
                    // 记录UrlInfo
                    DataStore.getInstance().setUrlData(info.getData());
                    if (DataStore.getInstance().getFbLogger() == null) {
                        DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(mContext));
                    }
                    // Only code 1 counts as activated; the version_update value from urlData is
                    // passed on so the game can prompt for an update.
                    if (info.getCode() == 1) {//code === 1 激活成功
                        listener.initSuccess(DataStore.getInstance().getUrlData().getVersion_update());
                    } else {
                        listener.initError();
                    }

                    // The activation app event is logged for every non-null response, whether or
                    // not code was 1.
                    DataStore.getInstance().getFbLogger().logEvent("fb_mobile_activate_app");
                } else {
                    listener.initError();
                    L.e("请求返回", "返回空");
                }
            }
        });
    }


    /**
     * 请求失败的重试次数
     */
    public int label = 0;

    /**
     * 激活
     */
    @Override
    public void fswbmaactive(ActiveListener listener, Activity context) {
        // Same retry scheme as the other overload, but this one calls the switch-state endpoint
        // and also handles the one-time login wipe and device-id polling.
        Map<String,String> params = UrlUtil.getUrlDataParams();
        params.put("isPortait","1");
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_GETSWITCHSTATE, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求返回", errorMessage);
                listener.initError();
                label++;
                if (label < 3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fswbmaactive(listener, context);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onResponseData(String response) {
                if (response != null) {
                    L.e("请求返回激活   --- > ", response);
                    ActiveUrlInfo info = FastJson.pareseObject(response, ActiveUrlInfo.class);
                    // 记录UrlInfo
                    DataStore.getInstance().setUrlData(info.getData());
                    if (DataStore.getInstance().getFbLogger() == null) {
                        DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(mContext));
                    }

                    // Reads the stored login token and a one-time marker saved under the key
                    // "clear".
                    String token = (String) SharedPreferenceUtil.getPreference(context,"token","");
                    String token_clear = (String) SharedPreferenceUtil.getPreference(context,"clear","");

                    // Runs once per install. While the marker is empty, any stored login is wiped
                    // and both floating views are destroyed. The marker is then written, so later
                    // launches keep their logins. On a fresh install with no token, only the
                    // marker is written.
                    if (TextUtils.isEmpty(token_clear)){
                        L.e(TAG, "onResponseData: clear -- > ");
                        if (!TextUtils.isEmpty(token)) {
                            L.e(TAG, "onResponseData: token  --- >为空");
                            // 初始化用户状态，清除登录信息
                            DataStore.getInstance().setLogin(false);
                            // 保存到本地
                            SharedPreferenceUtil.savePreference(context, "token_expire", 0L);
                            SharedPreferenceUtil.savePreference(context, "token", "");
                            SharedPreferenceUtil.savePreference(context, "key_login_res", "");
                            FloatMenuManager.getInstance().destroyFloatView();
                            // 礼包码登录失效
                            EightdRoughtFloatMenuGiftbag.getInstance().destroyFloatView();
                        }
                        // The marker is written whether or not a token existed, so this block
                        // never runs again for this install.
                        SharedPreferenceUtil.savePreference(context, "clear", "clear");
                    }

                    // Starts polling for the Adjust adid and the advertising id in the background
                    // before the listener result is delivered.
                    getSwitch(context);


                    if (info.getCode() == 1) {//code == 1 激活成功
                        listener.initSuccess(DataStore.getInstance().getUrlData().getVersion_update());
                    } else {
                        listener.initError();
                    }
                    // As in the other overload, the activation event is logged on any non-null
                    // response.
                    DataStore.getInstance().getFbLogger().logEvent("fb_mobile_activate_app");
                } else {
                    listener.initError();
                    L.e("请求返回", "返回空");
                }
            }
        });
    }

    /**
     * Poll counter for getSwitch. It is only incremented, so once it passes 3 every later
     * getSwitch call reports straight away.
     */
    public int numbertype = 0;  //查询  google_id adid的次数

    /**
     * Each poll reads the adid once from Adjust and starts a fresh advertising-id fetch. The
     * google_adid read here is whatever an earlier fetch already saved, unless this call's fetch
     * thread has finished first.
     */
    public void getSwitch(Activity context){
        String adid = Adjust.getAdid();
        // gdid saves the advertising id asynchronously, so its result is normally picked up by the
        // next one-second poll.
        gdid(context);   //获取google_id
        String google_id = (String) SharedPreferenceUtil.getPreference(context,"google_adid", "");
        L.e("adid --- > " +adid);
        // Every poll runs on a new thread; the recursive call after the sleep starts yet another
        // thread and another gdid fetch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    numbertype ++;
                    // With numbertype starting at 0, polls 1–3 wait for both ids, and poll 4
                    // reports with the adid. If the adid is still empty, the Android id stands in
                    // for it.
                    if (numbertype > 3){
                        // 超过查询次数，adid 为空时用 androidId 上报
                        if (!TextUtils.isEmpty(adid)) {
                            postActive(context, adid);
                        }else {
                            postActive(context, DeviceUtil.getAndroidId(context));
                        }
                        return;
                    }
                    // Both ids present means no more waiting; the report goes out on this poll.
                    if (!TextUtils.isEmpty(adid)&&!TextUtils.isEmpty(google_id)){
                        // 发送给交换服务器参数
                        postActive(context,adid);
                    }else {
                        // Sleeps one second on the background thread before polling again.
                        Thread.sleep(1000);     //睡眠1S
                        getSwitch(context);  //查adid  google_id
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Copies the adid and the saved advertising id into DeviceInfo so later requests carry them,
     * then posts the activation report.
     */
    public void postActive(Activity context,String adid){
        try {
            L.e("adid --- > " +adid);
            DataStore dataStore = DataStore.getInstance();
            dataStore.getDeviceInfo().setAdid(adid);
            dataStore.getDeviceInfo().setGoogle_id((String) SharedPreferenceUtil.getPreference(context,"google_adid", ""));
            // The APP_LAUNCH event goes through AdjustUtils only when the stored adid is
            // non-empty, which includes the case where the Android id was used in its place.
            if (!TextUtils.isEmpty(dataStore.getDeviceInfo().getAdid())){
                L.e("adid --- 不等于空");
                AdjustUtils.dataReport(AdConfig.APP_LAUNCH);
            }
            Map<String,String> params = UrlUtil.getUrlDataParams();
            params.put("isPortait","1");
            // The advertising id is read from preferences again, so it is sent even if it arrived
            // after getSwitch's own read.
            params.put("google_adid",(String) SharedPreferenceUtil.getPreference(context,"google_adid", ""));  //谷歌的id
            FswbmUrlHttpUtil.post(Constant.DATA_ACTIVE, params, new FswbmCallBackUtil.CallBackStringWarp() {
                @Override
                public void onFailureData(int code, String errorMessage) {
                    L.e("请求返回", errorMessage);
                    // Failures share the label counter with the activation calls; a retry goes
                    // back through getSwitch, which re-polls both ids before posting again.
                    label ++;
                    if (label < 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSwitch(context);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onResponseData(String response) {
                    // The response is only logged; nothing is stored from it.
                    Log.e(TAG, "onResponseData:response-- >  "+response );
                }
            });

        }catch (Exception e){
            // Any exception is reported with the tag "active" instead of propagating to the poll
            // thread.
            ErrorsubmitUtils.submitError(e.getMessage(),"active");
        }


    }


    /**
     * sdk内获取google 广告id
     * @param context
     */
    public void gdid(Activity context) {
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
        // thread, so the lookup runs on its own thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Play-services and IO failures are only printed, so nothing is saved and
                    // getSwitch simply keeps polling.
                    String adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    // Only a non-empty id overwrites "google_adid", so a previously saved value
                    // survives a failed or empty lookup.
                    if (!TextUtils.isEmpty(adId)){
                        SharedPreferenceUtil.savePreference(context,"google_adid",adId);
                        String google_id = (String) SharedPreferenceUtil.getPreference(context, "google_adid", "");
                        Log.e(TAG, "run:  getPreference  ---  > "+google_id );
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * 显示礼包码
     */
    @Override
    public void fswbmashowGigtBag(Activity activity) {
        // Showing the gift bag means asking the server for it first; getCommentGift decides
        // whether the round view actually appears.
        getCommentGift(activity);
    }

    //礼包码
    public void getCommentGift(Activity mContext) {
        // Uses the token saved at login; with no login the token is an empty string and the server
        // decides the response.
        String token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");     //token
        Map<String,String> params = UrlUtil.getUrlDataParams();
        params.put("token",token);
        // The same version name is sent under the keys ver2, build and ver.
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("build",DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("ver",DataStore.getInstance().getDeviceInfo().getVersion());
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_IOSCOMMENT, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果GiftBagUtils  response--  >  ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        AndroidCommentBean giftInfo = FastJson.pareseObject(response, AndroidCommentBean.class);
                        DataStore.getInstance().setGiftInfo(giftInfo);
                        // When the server sets clear to "1", the local display counter is reset to
                        // 0, so the icon may be shown again up to pop_times.
                        if ("1".equals(giftInfo.getData().getClear())) {
                            SharedPreferenceUtil.savePreference(mContext, "giftcode", 0);
                        }
                        //跟每一次登陆相关联
                        int giftcode = (int) SharedPreferenceUtil.getPreference(mContext,"giftcode", 0);   //获取登陆的次数
                        Log.e(TAG, "onResponseData: giftcode  --- >" + giftcode);    //登陆的次数
                        Log.e(TAG, "onResponseData: giftInfo.getData().getIs_show()  ----   >  "+giftInfo.getData().getIs_show());
                        // pop_times and after_hide must be integer strings for Integer.valueOf to
                        // parse them.
                        int pop_times = Integer.valueOf(DataStore.getInstance().getGiftInfo().getData().getPop_times());   //弹出icon的次数
                        // Shown only when is_show is "1" and the counter is still below pop_times.
                        // With pop_times "3", a giftcode of 2 shows the view and a giftcode of 3
                        // does not.
                        if (giftInfo.getData().getIs_show().equals("1") && giftcode < pop_times) {    //判断是否弹出giftbag来判断
                            Log.e(TAG, "onResponseData: 显示");
                            EightdRoughtSdkRoundView.getInstance().showRoundView(mContext);
                            // after_hide is in seconds and is converted to milliseconds for the
                            // delay: "5" gives 5000.
                            int afterHide = Integer.valueOf(giftInfo.getData().getAfter_hide()) * 1000;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EightdRoughtSdkRoundView.getInstance().closeRoundView(mContext);   //after_hide 秒之后隐藏
                                }
                            }, afterHide);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏礼包码
     */
    @Override
    public void fswbmahideGigtBag(Activity activity) {
        // Hides the round gift-bag view directly, without any server request.
        EightdRoughtSdkRoundView.getInstance().closeRoundView(activity);
    }

    @Override
    public void destroySDK() {
        // Tears down the floating menu and then clears everything cached in DataStore.
        FloatMenuManager.getInstance().destroyFloatView();
        DataStore.getInstance().clearData();
    }

    @Override
    public void fswbmainitGooglePay(Context payContext) {
        // payContext is kept for the billing toasts, which need a Context even when callbacks
        // arrive later.
        this.payContext = payContext;
        // A new payment session resets the verification retry counter shared by the check*Order
        // methods.
        retryTimes = 0;
        // Purchase results from launched flows are delivered to purchasesUpdatedListener; pending
        // purchases are enabled on the builder.
        billingClient = BillingClient.newBuilder(payContext).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // 连接谷歌支付
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Setup completion is only logged whatever its response code, and a disconnect is
                // ignored, so later billing calls assume the connection came up.
                L.e("google pay 初始化成功 ");
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Google play 服务断开链接
            }
        });
    }

    /**
     * 消耗性商品
     *
     * @param purchase
     */
    private void handlePurchase(final Purchase purchase) {
        // Consuming the purchase token marks the item as consumable, so the same product can be
        // bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only a successful consume leads to server verification; other consume results do
                // nothing further.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //消耗成功---向自己服务端进行校验订单
                    try {
                        new JSONObject(purchase.getOriginalJson()).optString("orderId");
                        DataStore.getInstance().getProductData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Verification uses the role data from getPay and the product data cached by
                    // saveProductInfo. GooglePayActivity is closed whether verification succeeds
                    // or fails.
                    consumeGoods(payContext, purchaseToken, purchase.getOriginalJson(), purchase.getSignature(), cosumerData, DataStore.getInstance().getProductData(), new OnPayListener() {
                        @Override
                        public void onSuccess(String resultJson) {
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                        }
                    });
                }
            }

        };
        // consumeAsync returns immediately; the listener above runs when Play answers.
        billingClient.consumeAsync(consumeParams, consumeListener);
    }


    /**
     * 查询商品
     *
     * @param context
     */
    public void querySkuDetails(final Activity context, String produceId) {
        // billingClient exists only after fswbmainitGooglePay; without it a toast reports that
        // Google Pay failed to initialise.
        if (billingClient != null) {
            // Asks for purchases the user already owns so any earlier, unconsumed purchase gets
            // consumed and verified; this runs alongside the detail query, not before it.
            queryPurchases();
            List<String> skuList = new ArrayList<>();
            skuList.add(produceId);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(
                    params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                            // Billing callbacks may arrive off the main thread, so the toast and
                            // launchBillingFlow are moved onto the activity's UI thread.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty or null list means the product id is not set up in
                                    // the store; the user only sees a toast.
                                    if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                                        Toast.makeText(payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
                                    } else {
                                        skuDetails = skuDetailsList.get(0);
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                        //直接发起支付
                                        int responseCode = billingClient.launchBillingFlow(context, billingFlowParams).getResponseCode();
                                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                                            L.e(TAG, "onResponseData: 支付成功");
                                        }
                                        //缓存收集订单信息
                                        saveProductInfo(skuDetails);
                                    }
                                }
                            });
                        }


                    });
        } else {
            Toast.makeText(payContext, R.string.Google_Pay_initialization_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付入口
     *
     * @param payContext
     * @param cosumerData
     */
    public void getPay(Activity payContext, String produceId,CosumerData cosumerData, PayListener payListener) {
        // Role data goes both into the field and into DataStore, because getOrderId reads it from
        // DataStore.
        this.cosumerData = cosumerData;
        DataStore.getInstance().setCosumerData(cosumerData);
        this.payListener = payListener;
        // Starts the payment chain: getOrderId creates the server order, then
        // getPlatformCoinSwitch picks Google Play billing or platform coins.
        getOrderId(payContext,produceId);
    }

    /**
     * 查询订单
     */
    public void queryPurchases() {
        // Requires fswbmainitGooglePay to have built billingClient; readiness is only logged
        // before the query is sent.
        if (!billingClient.isReady()) {
            L.i(TAG, "queryPurchases: BillingClient is not ready");
        }
        L.i(TAG, "queryPurchases: INAPP");
        // Every owned in-app purchase returned with OK is consumed and verified. Any non-OK
        // result, cancel or otherwise, calls payerror when a listener is set.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    //用户主动取消
                    if (payListener != null) {
                        payListener.payerror();
                    }
                } else {
                    if (payListener != null) {
                        payListener.payerror();
                    }
                }
            }
        });
    }


    /**
     * 查询商品失败的情况
     *
     * @param responseCode
     */
    private void ongetProductInfoError(int responseCode) {
        // Maps billing response codes to toasts; codes not listed here, OK included, show nothing.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.USER_CANCELED://用户主动取消
                Toast.makeText(payContext, R.string.user_cancel, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE://网络连接中断
                Toast.makeText(payContext, R.string.please_check_net, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE://Billing API 版本不被支持
                Toast.makeText(payContext, R.string.type_not_support, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE://请求的商品已不再出售
                Toast.makeText(payContext, R.string.product_not_sale_yet, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR://无效的参数
                Toast.makeText(payContext, R.string.params_error, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ERROR://发生重大错误
                Toast.makeText(payContext, R.string.seriousness_error, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED://用户已拥有该商品
                Toast.makeText(payContext, R.string.already_owned, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED://用户不拥有该商品
                Toast.makeText(payContext, R.string.not_own_product, Toast.LENGTH_SHORT).show();
                break;
        }
        L.e("--->支付", "response:" + responseCode);
        // Whatever the code, owned purchases are re-queried so anything left unconsumed is
        // handled, and the pay activity is closed.
        queryGoods(payContext);
        AppManager.getAppManager().finishActivity(GooglePayActivity.class);
    }

    private void saveProductInfo(SkuDetails skuDetails) {
        // A null SkuDetails means the product id is not configured; the user is told and the pay
        // activity closes.
        if (skuDetails == null) {//商品id没配置
            Toast.makeText(payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
        } else {

            try {
                //保存商品信息
                String produceId = skuDetails.getSku();
                String price = skuDetails.getPrice();
                String title = skuDetails.getTitle();
                // getPriceAmountMicros is the price times 1,000,000, so a price of 0.99 is stored
                // as "990000".
                String priceAmount = skuDetails.getPriceAmountMicros() + "";
                String curCode = skuDetails.getPriceCurrencyCode();

                FswbmProductData productData = new FswbmProductData();
                productData.setId(produceId);
                productData.setPrice(price);
                productData.setTitle(title);
                productData.setPrice_amount(priceAmount);
                productData.setPrice_currency_code(curCode);
                // 把商品数据信息缓存到dataStore
                DataStore.getInstance().setProductData(productData);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the result of each launched billing flow. payListener must already be set by
     * getPay, since every branch calls it.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // A successful update needs OK and a non-null purchase list; analytics fire before the
            // purchases are consumed and verified.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                L.e(TAG, "onPurchasesUpdated: 支付成功");
                // paysuccess gets the server price parsed as a double, e.g. "4.99" becomes 4.99;
                // an empty price skips the callback.
                if (!TextUtils.isEmpty(DataStore.getInstance().getProduct_price())) {
                    payListener.paysuccess(Double.valueOf(DataStore.getInstance().getProduct_price()));
                }
                // Purchase analytics always report the currency as "USD", using the DataStore
                // price.
                AnalyticsUtils.getInstance().complete_purchase(mContext, DataStore.getInstance().getProduct_price(), "USD", 1);
                AnalyticsUtils.getInstance().payfirebase(mContext, DataStore.getInstance().getProduct_price());
                AdjustUtils.dataReport(AdConfig.PAYING_USERS); //gp支付成功
                PaystatisticsUtils.statistics(DataStore.getInstance().getUserInfo().getToken(), DataStore.getInstance().getProduct_price(), mContext);// gp支付成功
                // The payment report is sent only when the activation data's ad_report flag is 1,
                // and it uses the price field set by the order check.
                if (1 == DataStore.getInstance().getUrlData().getAd_report()) {
                    AdjustUtils.payReport(product_price, "USD", AdConfig.IN_APP_PURCHASE, DataStore.getInstance().getOrderId());
                }
                // first_pay from the order check selects the first-top-up callback and event.
                if (1 == DataStore.getInstance().getFirstPay()) {
                    payListener.firstPaySuccess();
                    AnalyticsUtils.getInstance().paying_Users(mContext, 1);   //首充
                }
                // Each purchase is consumed and then verified with the server through
                // handlePurchase.
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancel and any other failure are handled the same way: payerror, a cancel
                // toast, and closing the pay activity.
                payListener.payerror();
                //取消了支付
                Toast.makeText(payContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
                AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            } else {
                // 支付失败
                payListener.payerror();
                Toast.makeText(payContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
                AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            }
        }
    };


    @Override
    public void fswbmagooglePay(Context fswbmGooglePayContext, String produceId) {
        // Takes the route that needs product data already cached by saveProductInfo;
        // getDeveloperPayload only refreshes the order values and does not launch billing.
        getDeveloperPayload(fswbmGooglePayContext,produceId);
    }

    @Override
    public void fswbmalanguageSwitch(Context context, String strLanguage) {
        // Only zh_CN, zh_TW and en_US are accepted; any other string, empty or null, is ignored
        // without saving.
        if (!TextUtils.isEmpty(strLanguage) && (strLanguage.equals("zh_CN") || strLanguage.equals("zh_TW") || strLanguage.equals("en_US"))){
            Store.setLanguageLocal(context,strLanguage);
            // Broadcasts an intent with the action "com.example.action" and the msg extra
            // EVENT_REFRESH_LANGUAGE so receivers can reload their text in the new language.
            Intent changeIntent = new Intent("com.example.action");
            changeIntent.putExtra("msg", "EVENT_REFRESH_LANGUAGE");
            context.sendBroadcast(changeIntent);
        }
    }


    /**
     * Set by fswbmainitGooglePay; the billing toasts use it as their Context.
     */
    private Context payContext;
    /**
     * Reads RESPONSE_CODE from the message bundle; any non-OK code goes to ongetProductInfoError.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // getInt returns 0 when the key is missing, and 0 equals BillingResponseCode.OK, so a
            // message without the code is ignored.
            int responseCode = bundle.getInt("RESPONSE_CODE");
            //根据不同的响应返回码做不同的逻辑处理
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                //错误信息
                ongetProductInfoError(responseCode);
            }
        }
    };

    /**
     * 支付 生成订单号
     *
     * @param context
     */

    private void getOrderId(Context context,String produceId) {
        // Payment needs a logged-in user; without one the user is told to log in and
        // GooglePayActivity is closed.
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(context, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        UserInfo.DataBean userInfo = DataStore.getInstance().getUserInfo();

        // Role data comes from getPay via DataStore; without it the order cannot be created.
        if (DataStore.getInstance().getCosumerData() == null) {
            Toast.makeText(context, R.string.role_info_not_find, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        CosumerData cosumerData = DataStore.getInstance().getCosumerData();
        // Order parameters combine the user, role and device adid; the product id is sent as both
        // id and name because no store details are known yet.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("user_id", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("gid", cosumerData.getGame_id());
        params.put("cp_sid", cosumerData.getCpsid());
        params.put("role_id", cosumerData.getRole_id());
        params.put("role_name", cosumerData.getRole_name());
        params.put("product_id", produceId);
        params.put("product_name", produceId);
        params.put("extension", cosumerData.getExtension());
        params.put("adid", DataStore.getInstance().getDeviceInfo().getAdid());
        params.put("pay_channel_id", "1");    //支付类型为GP
        L.e("谷歌支付请求  --- >  " + params.toString());
        // device_id is added after the log line, so the logged parameters do not show it.
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null) {
            params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
        }
        // Creates the server order; the response supplies the pay token, first-pay flag, price and
        // order id used by the rest of the payment.
        FswbmUrlHttpUtil.post(Constant.DATA_PURCHASE_ORDERCHECKPAY, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("code=" + code + "errorMessage" + errorMessage);
                ToastUtil.showNetwork(mContext);
                // On network failure the loading view is dismissed with state 3 and, once
                // dismissed, the pay activity closes.
                FswbmLoadView.stopLoading(3, new FswbmLoadView.DismissListener() {
                    @Override
                    public void dismiss() {
                        AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                    }
                });
            }

            @Override
            public void onResponseData(String response) {
                // stopLoading(2) dismisses the loading view before the response is examined.
                FswbmLoadView.stopLoading(2);
                L.e("请求返回", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    try {
                        // The context check also protects the toast in the else branch, which
                        // would otherwise need it.
                        if (code == 1 && context != null) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            developerPayload = data.optString("pay_token");
                            firstPay = data.optInt("first_pay");   //   本次交易操作是否为首次充值 1 是 0 不是
                            product_price = data.optString("product_price");
                            // The order id is stored in DataStore because the coin-switch,
                            // coin-info and popup requests all send it as order_id.
                            DataStore.getInstance().setOrderId(data.optString("order_id"));
                            DataStore.getInstance().setDeveloperPayload(developerPayload);
                            DataStore.getInstance().setFirstPay(firstPay);
                            DataStore.getInstance().setProduct_price(product_price);
                            // The next step is chosen by the server's coin switch, not by the
                            // caller.
                            getPlatformCoinSwitch(context,produceId);
                        } else {
                            // A rejected order shows a toast, re-queries owned purchases so
                            // leftovers are handled, and closes the pay activity.
                            Toast.makeText(context, R.string.pendingintent_is_null, Toast.LENGTH_SHORT).show();
                            queryGoods(context);
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorsubmitUtils.submitError(e.getMessage(),"pay");
                }
            }
        });
    }


    /**
     * 支付 获取交易密钥
     * @param context
     */
    private void getDeveloperPayload(Context context,String produceId) {
        // The loading view is shown before the login and role checks, so an early return leaves it
        // on screen.
        FswbmLoadView.showLoading(context);
        // Product data must already be cached by saveProductInfo; its id, title, amount, price and
        // currency are all sent.
        FswbmProductData productData = DataStore.getInstance().getProductData();
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(context, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        UserInfo.DataBean userInfo = DataStore.getInstance().getUserInfo();

        if (DataStore.getInstance().getCosumerData() == null) {
            Toast.makeText(context, R.string.role_info_not_find, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        CosumerData cosumerData = DataStore.getInstance().getCosumerData();
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("user_id", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("gid", cosumerData.getGame_id());
        params.put("cp_sid", cosumerData.getCpsid());
        params.put("role_id", cosumerData.getRole_id());
        params.put("role_name", cosumerData.getRole_name());
        params.put("product_id", productData.getId());
        params.put("product_name", productData.getTitle());
        params.put("extension", cosumerData.getExtension());
        params.put("adid", DataStore.getInstance().getDeviceInfo().getAdid());
        params.put("pay_channel_id", "1");    //支付类型为GP
        // Stays 0 if the micros string cannot be converted, so the request still goes out with
        // "0.0".
        double priceAmount = 0;
        try {
            priceAmount = CommonUtil.getDoubleValue(productData.getPrice_amount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating a double prints it with a decimal point, so a converted 990000 is sent as
        // "990000.0".
        params.put("price_amount", priceAmount + "");
        params.put("product_price", productData.getPrice());
        params.put("currency_code", productData.getPrice_currency_code());
        L.e("谷歌支付请求  --- >  " + params.toString());
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null) {
            params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
        }
        FswbmUrlHttpUtil.post(Constant.DATA_PURCHASE_ORDERCHECKPAY, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("code=" + code + "errorMessage" + errorMessage);
                ToastUtil.showNetwork(mContext);
                FswbmLoadView.stopLoading(3, new FswbmLoadView.DismissListener() {
                    @Override
                    public void dismiss() {
                        AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                    }
                });
            }

            @Override
            public void onResponseData(String response) {
                FswbmLoadView.stopLoading(2);
                L.e("请求返回", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    try {
                        // On success only the payload, first-pay flag and price are cached; no
                        // order id is stored and no further step is started.
                        if (code == 1 && context != null) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            developerPayload = data.optString("pay_token");
                            firstPay = data.optInt("first_pay");   //   本次交易操作是否为首次充值 1 是 0 不是
                            product_price = data.optString("product_price");
                            DataStore.getInstance().setDeveloperPayload(developerPayload);
                            DataStore.getInstance().setFirstPay(firstPay);
                            DataStore.getInstance().setProduct_price(product_price);
                        } else {
                            // Any other code, including a parse error that leaves code at 0, shows
                            // the pending-intent toast and closes the pay activity.
                            Toast.makeText(context, R.string.pendingintent_is_null, Toast.LENGTH_SHORT).show();
                            L.e("--->支付", "pendingIntent为空");
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取平台币开关
     */
    public void getPlatformCoinSwitch(Context context,String produceId) {
        // Asks the server which payment channel to use for the order stored by getOrderId.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("order_id", DataStore.getInstance().getOrderId());   //为获取到的交易订单号
        // A network failure only shows a toast; the pay activity stays open.
        FswbmUrlHttpUtil.get(Constant.DATA_SDK_PLATFORMCOIN_GETSWITCH, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG + "sdkPay getPlatformCoinSwitch response--  >  ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // type 1 continues to Google Play billing, which needs an Activity because
                        // context is cast before querySkuDetails. type 2 switches to platform
                        // coins, and any other value does nothing.
                        int type = data.optInt("type");   //type 1表示google支付 2表示平台币
                        if (1 == type) {   //GP支付
                            //发起支付
                            querySkuDetails((Activity) context,produceId);
                        } else if (2 == type) { //平台币支付
                            // Coin payment first fetches the user's coin balance; the balance
                            // response decides which dialog follows.
                            getCoinInfo();    //获取用户账户平台币信息
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getCoinInfo() {
        Log.e(TAG, "getCoinInfo: 用户账户平台币信息");
        // The coin request needs both the saved token and DataStore user info; getUserInfo must be
        // non-null here.
        String token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");     //token
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("order_id", DataStore.getInstance().getOrderId());   //为获取到的交易订单号
        // getUserInfo must be non-null at this point, as it is after getOrderId passed its login
        // check.
        params.put("user_id", DataStore.getInstance().getUserInfo().getId());
        params.put("token", token);
        FswbmUrlHttpUtil.get(Constant.DATA_SDK_PLATFORMCOIN_GETCOININFO, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG + "getCoinInfo response--  >  ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The whole response is parsed into CoininfoBean and stored so the dialogs
                        // shown next can read it from DataStore.
                        CoininfoBean coininfoBean = FastJson.pareseObject(response, CoininfoBean.class);
                        DataStore.getInstance().setCoininfoBean(coininfoBean);
                        // comfirm_pop picks the follow-up: 0 none, 1 a plain confirm dialog, 2 a
                        // payment guide dialog; other values do nothing.
                        int comfirm_pop = coininfoBean.getData().getComfirm_pop();    //获取二次确认框弹窗信息按钮  1 普通二次确认框 2 支付引导弹窗 0不需要
                        switch (comfirm_pop) {
                            case 0:  //0不需要
                                break;
                            case 1:  //1 普通二次确认框
                                getcoinConfirmPopupwindow();
                                break;
                            case 2:  //2 支付引导弹窗
                                getcoinGuidePop();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取二次确认框信息
     */
    public void getcoinConfirmPopupwindow() {
        // Fetches the confirm dialog's content for the current order before anything is shown.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("order_id", DataStore.getInstance().getOrderId());   //为获取到的交易订单号
        FswbmUrlHttpUtil.get(Constant.DATA_SDK_PLATFORMCOIN_COINFIRMPOP, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG + "sdkPay getcoinConfirmPopupwindow--  >  ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        // The bean is stored in DataStore before the dialog is created, so the
                        // dialog can read it from there.
                        CoinFirmPopBean coinFirmPopBean = FastJson.pareseObject(response, CoinFirmPopBean.class);
                        DataStore.getInstance().setCoinFirmPopBean(coinFirmPopBean);
                        // The dialog is attached to mContext, the context saved by initData or
                        // initGoogleAuth, not to the payment activity.
                        new FlattaffirmDialog(mContext).show();   // 二次确认框

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付引导弹窗
     */
    public void getcoinGuidePop() {
        // Same pattern as the confirm dialog, but it loads the guide content and shows
        // GuideDialog.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("order_id", DataStore.getInstance().getOrderId());   //为获取到的交易订单号
        FswbmUrlHttpUtil.get(Constant.DATA_SDK_PLATFORMCOIN_COINGUIDEPOP, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG + "sdkPay getcoinGuidePop--  >  ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        // Guide content goes into DataStore before GuideDialog is opened on
                        // mContext.
                        GuideBean guideBean = FastJson.pareseObject(response, GuideBean.class);
                        DataStore.getInstance().setGuideBean(guideBean);
                        new GuideDialog(mContext).show();   // 支付引导弹窗
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void checkGoogleOrder(final String inAppPurchaseData, final String inAppDataSignature, final CosumerData consumerData, final FswbmProductData productData, final OnPayListener onPayListener) {
        // Sends the raw purchase JSON and signature together with the role and product data
        // serialised to JSON, in a plain map without the common URL parameters.
        Map<String, String> params = new HashMap<>();
        params.put("inapp_purchase_data", inAppPurchaseData);
        params.put("inapp_data_signature", inAppDataSignature);
        params.put("consumer_data", FastJson.toJson(consumerData));
        params.put("product_data", FastJson.toJson(productData));
        FswbmUrlHttpUtil.post(Constant.DATA_PURCHASE_VERIFY, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求返回", code + errorMessage);
                // Retries at once, with no delay, while the shared counter is below 3. From 0, the
                // first two failures retry and the third calls onFailed, so three requests in
                // total.
                retryTimes++;
                // retryTimes is shared with the other verification methods, so earlier failures
                // there shorten the retries left here.
                if (retryTimes < 3) {
                    checkGoogleOrder(inAppPurchaseData, inAppDataSignature, consumerData, productData, onPayListener);
                } else {
                    onPayListener.onFailed(code, errorMessage);
                }

            }

            @Override
            public void onResponseData(String result) {
                // The listener is told about success or failure from the response's code field.
                notifyVerifyResult(result, onPayListener);
                L.e("请求返回", result);
            }
        });
    }

    /**
     * 验证谷歌支付信息
     * @param inAppPurchaseData
     * @param inAppDataSignature
     * @param consumerData
     * @param productData
     * @param onPayListener
     */
    public void checkNewGoogleOrder(final String inAppPurchaseData, final String inAppDataSignature, final CosumerData consumerData, final FswbmProductData productData, final OnPayListener onPayListener) {
        // Like checkGoogleOrder, but it also sends the developer payload from the order check and
        // uses the newer verification endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("inapp_purchase_data", inAppPurchaseData);
        params.put("inapp_data_signature", inAppDataSignature);
        params.put("consumer_data", FastJson.toJson(consumerData));
        params.put("product_data", FastJson.toJson(productData));
        // The payload is read from DataStore, where getOrderId or getDeveloperPayload stored it.
        params.put("developer_payload",DataStore.getInstance().getDeveloperPayload());
        Log.e(TAG, "checkGoogleOrder: developerPayload set  ---  >  "+!TextUtils.isEmpty(DataStore.getInstance().getDeveloperPayload()) );
        FswbmUrlHttpUtil.post(Constant.DATA_PURCHASE_GOOGLEPAYVERIFY, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求返回", code + errorMessage);
                // Retry rules match checkGoogleOrder and use the same shared counter.
                retryTimes++;
                if (retryTimes < 3) {
                    checkNewGoogleOrder(inAppPurchaseData, inAppDataSignature, consumerData, productData, onPayListener);
                } else {
                    onPayListener.onFailed(code, errorMessage);
                }

            }

            @Override
            public void onResponseData(String result) {
                L.e("请求返回", result);
                // The listener is notified first; the extra analytics below run only when the
                // response parses with code 1.
                notifyVerifyResult(result, onPayListener);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1){
                        JSONObject data = jsonObject.optJSONObject("data");
                        int third = data.optInt("pay_three");  //三方统计开关
                        // When the server sets user_purchase_3 to 1, a third-party purchase event
                        // is sent with the price field from the order check.
                        if (1 == data.optInt("user_purchase_3")){
                            AnalyticsUtils.getInstance().purcahse_3rd(mContext,product_price);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void consumeGoods(final Context context, final String purchaseToken, final String inAppPurchaseData, final String inAppDataSignature, final CosumerData consumerData, final FswbmProductData productData, final OnPayListener onPayListener) {
        // The worker thread only posts to the main Looper, so the verification request is started
        // from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // purchaseToken and context are accepted but not used; verification needs only
                    // the purchase data and signature.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            checkNewGoogleOrder(inAppPurchaseData, inAppDataSignature, consumerData, productData, onPayListener);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }


    @Override
    public void queryGoods(Context context) {
        // Querying owned purchases consumes and verifies any that are left over; see
        // queryPurchases.
        queryPurchases();
    }

    @Override
    public void fswbmashowFloatView(Context context) {

        // urlData must be set by activation. The small window appears only when ball_switch is 1
        // and Constant.IS_SHOW_FB is true.
        if (1 == DataStore.getInstance().getUrlData().getBall_switch()&& Constant.IS_SHOW_FB){
            // Existing windows are removed first, so repeated calls never stack more than one
            // small window.
            FswbmFloatWindowMgr.removeAllwin(context);
            FswbmFloatWindowMgr.showSmallwin(context);
        }

    }

    @Override
    public void fswbmahideFloatView(Context context) {
        FswbmFloatWindowMgr.removeAllwin(context);
    }


    @Override
    public void googleLogin(Activity activity) {
        // initGoogleLogin, called from initData, must have built the client first.
        if (mGoogleSignInClient == null) {
            Toast.makeText(activity, R.string.google_not_init, Toast.LENGTH_SHORT).show();
            return;
        }
        // An SDK login that is already active blocks a second Google sign-in.
        if (checkIsLogin()) {
            Toast.makeText(activity, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return;
        }
        //开始登录
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The sign-in result comes back in the activity's onActivityResult with RC_SIGN_IN; that
        // code has to pass the account to firebaseAuthWithGoogle or tokenSign.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 初始化谷歌登录
     *
     * @param context
     */
    @Override
    public void initGoogleLogin(Context context) {
        // Requests an ID token for the client id from the GOOGLE_CLIENT_ID meta-data, plus the
        // email; tokenSign and firebaseAuthWithGoogle both need that token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataStore.getInstance().getGoogleClientId())
                .requestEmail()
                .build();
        // Stored for googleLogin and googleLogout.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    @Override
    public void emailVerify(Activity activity) {

    }

    @Override
    public void paySuccess(double price, String currency, String orderId) {

    }

    @Override
    public void sdkLogin(Activity activity) {

    }

    @Override
    public void sdkPay(Activity activity, String produceId, CosumerData consumerData) {

    }

    @Override
    public void sdkRegister(Activity activity) {

    }

    @Override
    public void tokenSign(GoogleSignInAccount acct, AppLoginListener listener, String channelId, String password) {
        //把账号信息发送给服务端登录
        Log.e(TAG, "tokenSign:idtoken received--- >   " + !TextUtils.isEmpty(acct.getIdToken()));
        // Sends the Google account's id token and profile fields to the SDK login endpoint along
        // with the device fields.
        Map<String,String> params = UrlUtil.getUrlDataParams();
        params.put("id_token", acct.getIdToken());
        params.put("name", acct.getDisplayName());  //显示名称
        params.put("email", acct.getEmail());
        params.put("nickname", acct.getGivenName());   //getGivenName  名字
        params.put("channel_id", channelId);
        // Map.put replaces the earlier entry, so channel_id is always sent as "1" whatever
        // channelId the caller passed.
        params.put("channel_id", "1");   // 渠道类型(1.google  2.facebook  5.服务端登录)
        params.put("password", password);   // 密码
        // Adds version, device, model, device id and OS version from DataStore's DeviceInfo.
        addDeviceMessage(params);
        FswbmUrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                ToastUtil.showNetwork(mContext);
                listener.onLoginFailed(code, errorMessage);
                L.e("请求返回:", errorMessage);
            }

            @Override
            public void onResponseData(String response) {

                // saveLoginResult stores the session only for code 1, but onLoginSuccess is called
                // for any response that reaches this callback, with the raw response and the ball
                // switch.
                saveLoginResult(response);
                listener.onLoginSuccess(response,1, DataStore.getInstance().getUrlData().getBall_switch());  //登陆成功弹窗
                L.e("请求返回:", response);

            }


        });

    }

    @Override
    public void fbTokenSign(AppLoginListener listener,String channelId,String password) {
        Map<String,String> params = UrlUtil.getUrlDataParams();
        String name = "";
        // The Facebook profile may be missing; the name then stays empty and is sent as both name
        // and nickname.
        Profile profile = Profile.getCurrentProfile();
        if (profile != null && profile.getName() != null){
             name = profile.getName();
        }
        // Needs a current Facebook access token, which exists only after a successful Facebook
        // login.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        params.put("id_token", accessToken.getToken());
        JSONObject jsonObject = new JSONObject();
        try {
            // The Facebook user id is wrapped in a small JSON object under "id" and sent as
            // user_info.
            jsonObject.put("id",accessToken.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("user_info", jsonObject.toString());
        params.put("name", name);  //显示名称
        params.put("email", "");
        params.put("nickname", name);
        // Email stays empty because facebookLogin asks only for public_profile.
        params.put("channel_id", "2");   // 渠道类型 2.facebook
        params.put("password", password);   // 密码
        addDeviceMessage(params);
        FswbmUrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求返回:", errorMessage);
                // A failed server login also logs out of Facebook, so the next attempt starts a
                // fresh Facebook session.
                facebookLogout();
                listener.onLoginFailed(code, errorMessage);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求返回:", response);
                saveLoginResult(response);
                listener.onLoginSuccess(response,1, DataStore.getInstance().getUrlData().getBall_switch());  //登陆成功弹窗
            }
        });

    }

    /**
     * 检测本地是否已经缓存用户信息
     *
     * @param context
     */
    @Override
    public void fswbmacheckIsLogin(Context context, AppLoginListener listener) {
        // The listener is kept in DataStore so later login screens can report to it.
        DataStore.getInstance().setAppLoginListener(listener);
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        L.e(TAG, "checkIsLogin: token exists   ---  >   "+!TextUtils.isEmpty(token));
        // The saved token is what counts as logged in; without one, the login page opens.
        if (!TextUtils.isEmpty(token)) {   //以token为判断依据
            //token过期或一天内将过期，清除缓存并打开登录页
            Long token_expire = (Long) SharedPreferenceUtil.getPreference(context, "token_expire", 0L);
            // token_expire is in seconds. A session that has expired or expires within 86400 s (a
            // day) is dropped. With now = 1,000,000 and expire = 1,050,000, 1,050,000 ≤ 1,086,400,
            // so the cache is cleared and the login page opens. A stored 0 always counts as
            // expired.
            if (token_expire == 0L ||token_expire <= (System.currentTimeMillis() / 1000) + 86400){
                //清除登录信息缓存
                cleanLoginCache(context);
                // The context has to be an Activity, because both branches open the login activity
                // with it.
                FswbmSDKOtherLoginActivity.Open((Activity) context);
            }else {
                //已经登录,直接使用本地缓存
                String res = (String) SharedPreferenceUtil.getPreference(context, "key_login_res", "");
                Log.e(TAG, "checkIsLogin: use cached login response");
                // The cached login response is reused as if freshly received; if it cannot be
                // parsed into user data, nothing else happens and the listener is not called.
                UserInfo userInfo = FastJson.pareseObject(res, UserInfo.class);
                if(userInfo != null && userInfo.getData() != null){
                    if (userInfo != null && userInfo.getData() != null){
                        DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
                    }
                    // The listener gets the cached JSON right away, before the refresh request
                    // goes out.
                    listener.onLoginSuccess(res,1, DataStore.getInstance().getUrlData().getBall_switch()); //登陆成功弹窗

                    //刷新一下Token
                    if (userInfo != null && userInfo.getData() != null && userInfo.getData().getToken() != null  && userInfo.getData().getId() != null ){
                        // The session is refreshed in the background with the cached token and
                        // user id; refreshLoginToken then runs the post-login pop-ups.
                        refreshLoginToken(context,userInfo.getData().getToken(),userInfo.getData().getId());
                    }
                }
            }
        }else {
            // No token means a fresh login; the context must be an Activity.
            FswbmSDKOtherLoginActivity.Open((Activity) context);
        }
    }

    /**
     * GOOGLELOGOUT
     */
    @Override
    public void googleLogout() {
        // Signs the Firebase user out only when one exists.
        if (mAuth!=null&&mAuth.getCurrentUser()!=null) {
            mAuth.signOut();
        }
        if (mGoogleSignInClient != null) {
            // Sign-out completion is tied to mContext as an Activity, so initData must have
            // received an Activity.
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener((Activity) mContext, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 0);
                                String resultJson = jsonObject.toString();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void firebaseAuthWithGoogle(final GoogleSignInAccount acct, final AppLoginListener appLoginListener, final String channelId, final String password) {
        L.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        // Requires an ID token in the account, which initGoogleLogin requested.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // mAuth has to be set by initGoogleAuth before this call.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener((Activity) mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // The SDK server login runs only after Firebase sign-in succeeds; a
                        // failure is only logged and the listener is not called.
                        if (task.isSuccessful()) {
                            // Sign in success
                            Log.d(TAG, "signInWithCredential:success");
                            mAuth.getCurrentUser();
                            //请求SDK服务端登录
                            tokenSign(acct, appLoginListener, channelId, password);
                        } else {
                            // If sign in fails, log the error.
                            Log.w("Google Login", "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }


    public void onStart() {
        // Signs out any Firebase user left from an earlier session; mAuth is the same default
        // instance returned by FirebaseAuth.getInstance().
        if (mAuth.getCurrentUser() !=null){
            FirebaseAuth.getInstance().signOut();
        }
    }


    /**
     * id_token
     *
     * @param idToken
     */
    public void validateIdToken(String idToken, final AppLoginListener listener) {
        Map<String,String> params = UrlUtil.getUrlDataParams();
        // channel_id "5" marks a login with a server-issued id token rather than a Google or
        // Facebook one.
        params.put("channel_id", "5");
        params.put("id_token", idToken);
        addDeviceMessage(params);
        FswbmUrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                listener.onLoginFailed(code, errorMessage);
                L.e("请求返回:", errorMessage);
            }

            @Override
            public void onResponseData(String response) {
                // Like tokenSign, success is reported for any response, while only code 1 is
                // saved.
                saveLoginResult(response);
                listener.onLoginSuccess(response, 1, DataStore.getInstance().getUrlData().getBall_switch());   //登陆成功弹窗
                L.e("请求返回:", response);
                saveLoginResult(response);
            }
        });

    }

    /**
     * FaceBook的登录操作
     */
    @Override
    public void facebookLogin(Activity activity,final FaceBookLoginListener loginListener) {
        // Already being logged in to the SDK blocks a Facebook login.
        if(checkIsLogin()){
            Toast.makeText(activity, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return;
        }

        // A new CallbackManager replaces the earlier one; onFacebookResult must be called from the
        // activity's onActivityResult so the callback below fires.
        callbackManager = CallbackManager.Factory.create();
        // Only public_profile is requested, so no email is available later.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                loginListener.onSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                loginListener.onCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                loginListener.onFailed(exception.getMessage());
            }
        });

    }

    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null){
            // Results that arrive before any facebookLogin call are dropped.
            callbackManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Firebase 服务端登录
     * @param accessToken
     * @param listener
     */
    @Override
    public void handleFacebookAccessToken(AccessToken accessToken, final AppLoginListener listener,String facebook) {
        // Signs in to Firebase with the Facebook token; the outcome is only logged and the
        // listener is never called.
        final AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener((Activity) mContext, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    // A failed task is expected to carry an exception, since its message is logged
                    // here.
                    if (task.isSuccessful()) {
                        // Sign in success
                        L.e(TAG, "signInWithCredential:success");
                        mAuth.getCurrentUser();
                    } else {
                        // If sign in fails, log the error.
                        L.e(TAG, task.getException().getMessage());
                    }
                }
            });
    }

    @Override
    public void facebookLogout() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Only a live, unexpired token triggers LoginManager.logOut; otherwise there is nothing to
        // log out.
        if(accessToken == null || accessToken.isExpired()){
            return ;
        }
        LoginManager.getInstance().logOut();
    }

    @Override
    public void fswbmasetOnFloatAccountChangeListener(FloatAccountChangeListner listner) {
        // Stored in DataStore so the floating menu can report account switches.
        DataStore.getInstance().setFloatAccountChangeListener(listner);
    }

    /**
     * 跳转到webview 支付
     * @param context
     * @param consumerData
     */
    @Override
    public void webPay(Activity context, CosumerData consumerData) {
        // Web payment needs a logged-in user; otherwise only a toast is shown.
        if (DataStore.getInstance().getUserInfo() == null){
            Toast.makeText(context,R.string.please_login_first,Toast.LENGTH_SHORT).show();
            return;
        }
        // The pay URL comes from the activation data (urlData.pay), with the role and context
        // parameters added by UrlUtil.
        String payUrl = UrlUtil.addPayParams(DataStore.getInstance().getUrlData().getPay(),context,consumerData);
        new WebViewActivity.Builder().setContext(context)
                .setUrl(payUrl)
                .build();
    }

    /**
     * fb 事件的角色参数：role_id、role_name、cp_sid
     */
    private void fbSetCosumerData(CosumerData consumerData, Bundle bundle){
        // Adds role_id, role_name and cp_sid from the role data to the event bundle.
        bundle.putString("role_id", consumerData.getRole_id());
        bundle.putString("role_name", consumerData.getRole_name());
        bundle.putString("cp_sid",consumerData.getCpsid());
    }

    /**
     * Appflyer 专用的CosumerData
     * @param consumerData
     * @param bundle
     */
    private void afSetCosumerData(CosumerData consumerData, Map<String, Object> bundle){
        // Uses the same three keys as fbSetCosumerData, but fills an Object map instead of a
        // Bundle.
        bundle.put("role_id", consumerData.getRole_id());
        bundle.put("role_name", consumerData.getRole_name());
        bundle.put("cp_sid",consumerData.getCpsid());
    }

    @Override
    public void submitUserLevel(final Context context, CosumerData consumerData, int level) {
        Bundle bundle = new Bundle();
        fbSetCosumerData(consumerData, bundle);
        // The level is sent as text, e.g. 12 becomes "12"; the Facebook logger must already exist,
        // because it is not created here.
        bundle.putString("fb_level",""+level);
        //FB 角色升级事件
        DataStore.getInstance().getFbLogger().logEvent("fb_mobile_level_achieved",bundle);

    }

    @Override
    public void submitUserInfo(final Context context, GameAction gameAction, CosumerData consumerData) {
    }

    @Override
    public void submitPayInfo(Context context, FswbmProductData productData) {
        // Purchase events for web payments go to the Facebook logger through logPurchaseEventWeb.
        logPurchaseEventWeb(productData,context);
    }

    /**
     * 支付事件上报（web支付）
     * @param productData
     * @param context
     */
    private void logPurchaseEventWeb(FswbmProductData productData,Context context) {
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(context));
        }
        // price_amount must be a whole-number string; a value like "4.99" fails to parse and the
        // purchase is logged with 0.
        Long price = 0L;
        try {
            price = Long.parseLong(productData.getPrice_amount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        BigDecimal purChaseDecimal = BigDecimal.valueOf(price);
        // Currency.getInstance needs a valid ISO 4217 code; an unknown code throws
        // IllegalArgumentException.
        Currency currency = Currency.getInstance(productData.getPrice_currency_code());
        //出现支付事件
        Bundle params = new Bundle();
        params.putString("content_type","inapp");
        params.putString("content_id",productData.getId());
        DataStore.getInstance().getFbLogger().logPurchase(purChaseDecimal, currency, params);
    }

    public void logPurchaseEvent(final FswbmProductData productData, final Context context) {
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(context));
        }
        // Converts the amount with CommonUtil.getDoubleValue, which can return -1.
        double money = CommonUtil.getDoubleValue(productData.getPrice_amount());
        // A value of -1 skips the event entirely instead of logging a wrong amount.
        if (money == -1){
            return;
        }
        BigDecimal purChaseDecimal = BigDecimal.valueOf(money);
        Currency currency = Currency.getInstance(productData.getPrice_currency_code());
        //出现支付事件
        Bundle params = new Bundle();
        params.putString("content_type","inapp");
        params.putString("content_id",productData.getId());
        DataStore.getInstance().getFbLogger().logPurchase(purChaseDecimal, currency, params);
    }

    public void initGoogleAuth(Context context) {
        mContext = context;
        // The default FirebaseAuth instance is what all the Firebase sign-in methods use.
        mAuth = FirebaseAuth.getInstance();
        // Builds the Google sign-in client right away, so the client id must already be in
        // DataStore from saveConfigParams.
        initGoogleLogin(context);

    }

    public void logLoginEvent(String userName){
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(mContext));
        }
        Bundle bundle = new Bundle();
        bundle.putString("userName",userName);
        // Logs a custom "login" event with the user name in the bundle.
        DataStore.getInstance().getFbLogger().logEvent("login",bundle);
    }

    @Override
    public void fswbmaexit(Activity activity) {
        // Exit confirmation is left to FswbmExitDialog.
        new FswbmExitDialog(activity).show();
    }

    @Override
    public void adjustSubimt(String eventToken) {
        // eventToken is the Adjust event token; each call tracks one event.
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    /**
     * 验证登录状态
     * @param user_id
     * @param checkLoginStatusListener
     */
    public void checkLoginStatus(String user_id, final CheckLoginStatusListener checkLoginStatusListener) {
        // A plain map with only user_id, without the common URL parameters.
        Map<String,String> params = new HashMap<>();
        params.put("user_id",user_id);
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_CHECK_LOGIN_STATUS, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("checkLoginStatus请求失败:","code=="+code+"error:"+errorMessage);
                checkLoginStatusListener.onGetLoginStatusFailed(code,errorMessage);
            }

            @Override
            public void onResponseData(String response) {
                L.e("checkLoginStatus请求成功:",response);
                // The raw response is passed on; the listener has to interpret its code.
                checkLoginStatusListener.onGetLoginStatusSuccess(response);

            }
        });

    }


    /**
     * 保存登录结果到本地
     * @param loginResponse
     */
    private void saveLoginResult(String loginResponse) {
        try{
            // The response must parse into UserInfo with code 1; anything else leaves both
            // DataStore and the preferences untouched.
            UserInfo userInfo = FastJson.pareseObject(loginResponse, UserInfo.class);

            // Only code 1 counts as a successful login.
            if (userInfo != null && userInfo.getCode() == 1) {
                //登录成功,保存信息

                if (userInfo != null && userInfo.getData() != null){
                    DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
                }
                //保存到本地
                SharedPreferenceUtil.savePreference(mContext, "key_login_res", loginResponse);
                SharedPreferenceUtil.savePreference(mContext, "token", userInfo.getData().getToken());
                SharedPreferenceUtil.savePreference(mContext, "token_expire", userInfo.getData().getToken_expire());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加设备相关信息到请求参数
     */
    private void addDeviceMessage(Map<String,String> params) {
        // Device fields come from DataStore's DeviceInfo, so initData must have run.
        if (DataStore.getInstance() == null) {
            return;
        }

        // Added on top of the caller's parameters; refer is always "android".
        params.put("version", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("device", DataStore.getInstance().getDeviceInfo().getDevice());
        params.put("device_brand", DataStore.getInstance().getDeviceInfo().getDevice_brand());
        params.put("device_model", DataStore.getInstance().getDeviceInfo().getDevice_model());
        params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
        params.put("device_os", DataStore.getInstance().getDeviceInfo().getSystem_version());
        params.put("refer", "android");
    }

    public void checkOneStoreOrder(final String purchaseData, final String purchaseSignature,
                                   final String packageName, final String consumerData,
                                   final OnPayListener onPayListener) {
        Map<String,String> params = new HashMap<>();
        params.put("purchaseData",purchaseData);
        params.put("purchaseSignature",purchaseSignature);
        params.put("app_id",packageName);
        // consumerData is already a string here and is sent as-is, unlike the Google checks that
        // serialise an object.
        params.put("consumer_data",consumerData);

        FswbmUrlHttpUtil.post(Constant.DATA_ONE_STORE_PURCHASE_VERIFY, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求返回", code+errorMessage);
                retryTimes ++;
                // Same immediate retry with the shared counter as checkGoogleOrder: from 0, at
                // most three requests before onFailed.
                if (retryTimes<3){
                    checkOneStoreOrder(purchaseData, purchaseSignature,
                            packageName, consumerData, onPayListener);
                }else {
                    onPayListener.onFailed(code,errorMessage);
                }

            }

            @Override
            public void onResponseData(String result) {
                notifyVerifyResult(result, onPayListener);
                L.e("请求返回", result);
            }
        });
    }

    /**
     * 根据校验结果的 code 回调成功或失败
     * @param result
     * @param onPayListener
     * @return
     */
    private boolean notifyVerifyResult(String result, OnPayListener onPayListener) {
        // If the result is not JSON, code stays 0 and msg empty, so the listener gets onFailed(0,
        // "").
        int code = 0;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only code 1 is treated as a verified payment.
        if (code == 1) {
            onPayListener.onSuccess(result);
            return true;
        }
        onPayListener.onFailed(code, msg);
        return false;
    }

    /**
     * 登出
     * @param logoutListener
     */
    public void logout(final Context context,final LogoutListener logoutListener){
        L.i("==========logout==========");
        // When not logged in there is nothing to log out: every activity is closed and the
        // listener is not called.
        if (!DataStore.getInstance().isLogin()){
            AppManager.getAppManager().finishAllActivity();
            return;
        }

        // 登出第三方账号
        googleLogout();
        // Google, Firebase and Facebook are signed out before the server request, so they stay
        // signed out even if it fails.
        facebookLogout();

        // The request sends only the saved token.
        Map<String,String> params = new HashMap<>();
        params.put("token", (String) SharedPreferenceUtil.getPreference(context, "token", ""));
        FswbmUrlHttpUtil.post(Constant.DATA_LOGOUT, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                logoutListener.onLogoutFailed(errorMessage);
                L.e("请求返回",  errorMessage);
            }

            @Override
            public void onResponseData(String result) {
                L.e("请求返回",  result);
                //关闭菜单页面
                AppManager.getAppManager().finishActivity(FswbmMenuActivity.class);
                //隐藏悬浮窗
                FloatMenuManager.getInstance().destroyFloatView();
                //清除本地登录缓存
                cleanLoginCache(context);
                // Success runs only after the menu is closed, the floating view removed and the
                // login cache cleared; on failure the cache is kept.
                logoutListener.onLogoutSuccess();
            }
        });
    }

    /**
     * 清理登录缓存
     * @param context
     */
    private void cleanLoginCache(Context context) {
        // 初始化用户状态，清除登录信息
        DataStore.getInstance().setLogin(false);
        // 保存到本地
        SharedPreferenceUtil.savePreference(context, "token_expire", 0L);
        // token_expire is written as 0, which fswbmacheckIsLogin treats as expired.
        SharedPreferenceUtil.savePreference(context, "token", "");
        SharedPreferenceUtil.savePreference(context, "key_login_res", "");
    }

    /**
     * 刷新登录Token
     * @param context
     * @param token
     * @param userId
     */
    private void refreshLoginToken(final Context context, String token, String userId) {
        // Sends the cached token and user id; the response has the same shape as a login response.
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("user_id", userId);
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_REFRESH_TOKEN, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
            }

            @Override
            public void onResponseData(String response) {
                try {
                    L.e("请求刷新token", response);
                    UserInfo userInfo = FastJson.pareseObject(response, UserInfo.class);
                    // Only code 1 with data updates the session; any exception is printed and the
                    // old cache is left in place.
                    if (userInfo != null && userInfo.getCode() == 1) {
                        //刷新成功,保存信息
                        if (userInfo != null && userInfo.getData() != null) {
                            DataStore.getInstance().setUserInfo(userInfo.getData());
                            SharedPreferenceUtil.savePreference(context, "key_login_res", response);
                            // The post-login steps below run only when the refreshed response
                            // carries a token: the Firebase token upload, the notice, the guide,
                            // the comment prompt and the login-day report.
                            if (userInfo.getData().getToken() != null) {
                                SharedPreferenceUtil.savePreference(context, "token", userInfo.getData().getToken());
                                // 登录成功获取Firebase Token上传到服务器
                                FirebaseUtil.getFirebaseToken(context, userInfo.getData().getToken());
                                // 登录成功弹出公告
                                if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice()) && 1 == DataStore.getInstance().getUrlData().getIs_show_notice()) {
                                    // The announcement opens only when sdk_notice is non-empty and
                                    // is_show_notice is 1; context must be an Activity.
                                    FswbmAnnouncementActivity.Open((Activity) context);
                                }
                                // 弹出引导页
                                if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()){
                                    // The guide page opens on mContext as an Activity when
                                    // update_app_show is 1.
                                    FswbmGuideActivity.Open((Activity) mContext);
                                }

                                // 评论弹窗
                                AndroidCommentUtils.getComment(mContext,userInfo.getData().getToken());
                                // 登录天数上报
                                AnalyticsUtils.getInstance().loginDay(mContext,userInfo.getData().getLogin_days());
                            }
                            // token_expire is saved even when the token itself is missing from the
                            // refreshed data.
                            SharedPreferenceUtil.savePreference(context, "token_expire", userInfo.getData().getToken_expire());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 区服上报
     * @param serviceInfo
     */
    @Override
    public void fswbmaSeriveInfo(final Context context, FswbmServiceInfo serviceInfo, final ServiceLoginListener loginListener) {
        String secretKey = "YOUR_SIGN_SECRET";
        // The signature text is "sid=…&role_id=…&role_name=…||" followed by the secret key. For
        // sid 7, role id 100 and role name Ann it starts "sid=7&role_id=100&role_name=Ann||".
        // role_level is sent but not signed.
        String before = "sid="+serviceInfo.getSid()+"&role_id="+serviceInfo.getRole_id()+"&role_name="+serviceInfo.getRole_name()+"||"+secretKey;
        // MD5Tool hashes the UTF-8 bytes, so the server must build the same string in the same
        // field order.
        String sign = MD5Tool.calcMD5(before.getBytes());
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");     //token

        Map<String,String> params = UrlUtil.getUrlDataParams();
        params.put("token",token);
        params.put("sid",serviceInfo.getSid());
        params.put("role_name",serviceInfo.getRole_name());
        params.put("role_level",serviceInfo.getRole_level());
        params.put("role_id",serviceInfo.getRole_id());
        // Sends the token, the role fields and the sign to the server-login endpoint.
        params.put("sign",sign);


        FswbmUrlHttpUtil.post(Constant.DATA_SDK_SERVICE_LOING, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                loginListener.serviceloginerror();
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果SeriveInfo--- >  ",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    int code = jsonObject.optInt("code");
                    // Only code 1 counts as success and returns early.
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        loginListener.serviceloginsucces();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any other code, or a body that is not JSON, reports an error.
                loginListener.serviceloginerror();
            }
        });
    }

    /**
     * 角色信息上报
     * @param context
     * @param roleInfo
     * @param submitRoleinfoListener
     */
    @Override
    public void fswbmasubmitRoleInfo(final Context context, FswbmRoleInfo roleInfo, final SubmitRoleinfoListener submitRoleinfoListener) {
        Log.e(TAG, "SeriveInfo: 区服上报开始");
        // Same fields as fswbmaSeriveInfo, but without a signature.
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");     //token

        Map<String,String> params = UrlUtil.getUrlDataParams();
        params.put("token",token);
        params.put("sid",roleInfo.getSid());
        params.put("role_name",roleInfo.getRole_name());
        params.put("role_level",roleInfo.getRole_level());
        params.put("role_id",roleInfo.getRole_id());

        FswbmUrlHttpUtil.post(Constant.DATA_SDK_UPDATEGAMEUSERINFO, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                submitRoleinfoListener.submitRoleinfoerror();
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果SeriveInfo--- >  ",response);
                String msg = null;
                int code = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    msg = jsonObject.optString("msg");
                    code = jsonObject.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON leaves code at 0 and is reported as an error.
                if (code == 1) {
                    submitRoleinfoListener.submitRoleinfoSuccess();
                } else {
                    submitRoleinfoListener.submitRoleinfoerror();
                }
            }
        });
    }

    /**
     * 检测本地是否已经登录
     * @return
     */
    private boolean checkIsLogin() {
        // Reads only DataStore's in-memory flag, which saveLoginResult, fswbmacheckIsLogin and
        // cleanLoginCache set; the saved token is not consulted.
        if (DataStore.getInstance().isLogin()){
            return true;
        }
        return false;
    }
}
