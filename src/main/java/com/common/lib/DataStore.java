/*
 * Process-wide singleton holding configuration values, session state, listeners and the latest
 * server answer beans. Every setter returns this, so several values can be set in one chain on
 * getInstance(). Reset works by replacing the instance rather than clearing fields, so code should
 * fetch getInstance() each time instead of caching the object. The base URL is resolved at read
 * time, with a system property taking priority over the stored value.
 */
package com.common.lib;

import android.content.Context;

import com.common.lib.fswbmentity.ActiveUrlInfo;
import com.common.lib.fswbmentity.AndroidCommentBean;
import com.common.lib.fswbmentity.BindMobileBean;
import com.common.lib.fswbmentity.CoinFirmPopBean;
import com.common.lib.fswbmentity.CoininfoBean;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.DeviceInfo;
import com.common.lib.fswbmentity.FswbmGameParams;
import com.common.lib.fswbmentity.FswbmProductData;
import com.common.lib.fswbmentity.GuideBean;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmlistener.AppLoginListener;
import com.common.lib.fswbmlistener.FloatAccountChangeListner;
import com.facebook.appevents.AppEventsLogger;

/**
 * The SDK's one in-memory store: configuration, session and the server's last answers.
 */
public class DataStore {
    /**
     * Created lazily by getInstance and replaced by clearData. Both lock the DataStore class
     * monitor, so creation and replacement cannot interleave.
     */
    private static DataStore instance;
    private Context context;
    /**
     * False until setLogin(true). After clearData it is false again on the new instance.
     */
    private boolean login;
    /**
     * Null until a login answer is stored.
     */
    private UserInfo.DataBean userInfo;
    private DeviceInfo deviceInfo;
    private FswbmGameParams gameParams;
    private ActiveUrlInfo.DataBean urlData;
    private AppEventsLogger fbLogger;
    private AppLoginListener appLoginListener;
    private FloatAccountChangeListner floatAccountChangeListener;
    private CosumerData cosumerData;
    private FswbmProductData productData;
    private String orderId;
    private String developerPayload;
    /**
     * Kept as text as given, not parsed.
     */
    private String product_price;
    /**
     * Defaults to 0 until set.
     */
    private int firstPay;
    private AndroidCommentBean giftInfo;
    private AndroidCommentBean androidCommentBean;
    private BindMobileBean bindMobileBean;
    private CoininfoBean coininfoBean;
    private CoinFirmPopBean coinFirmPopBean;
    private GuideBean guideBean;
    private String googleClientId;
    private String baseUrl;
    private String afDevKey;
    private String naverClientId;
    private String naverClientSecret;
    private String naverClientName;
    private String oneStorePublicKey;
    private String aiHelpAppkey;
    private String aiHelpAppId;
    private String aiHelpDomain;
    private String platformId;
    private String aggregatepayId;
    private String sandBoxMode;
    private String weChatWapPay;
    private boolean showLog;

    /**
     * A static synchronized method locks DataStore.class, the same monitor clearData uses.
     */
    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    /**
     * The system property sdk.base.url, when set, overrides the URL from the manifest.
     */
    public String getBaseUrl() {
        // The property is checked on every call, not cached. Null or an empty string falls back to
        // the stored baseUrl, so setting the property to "" restores the stored value.
        String url = System.getProperty("sdk.base.url");
        // Example: with the property unset and setBaseUrl(u) called earlier, u is returned. With
        // the property set to v, v wins regardless of u.
        return url != null && !url.isEmpty() ? url : baseUrl;
    }

    /**
     * Forgets the session and the configuration, as before initData.
     */
    public void clearData() {
        // Builds a fresh instance with every field at its default. Anyone still holding the old
        // reference keeps seeing the old values.
        synchronized (DataStore.class) {
            instance = new DataStore();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns this so calls chain, as in getInstance().setContext(c).setLogin(true).
     */
    public DataStore setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Reads the flag only. Nothing here checks it against userInfo or the token.
     */
    public boolean isLogin() {
        return login;
    }

    public DataStore setLogin(boolean login) {
        this.login = login;
        return this;
    }

    public UserInfo.DataBean getUserInfo() {
        return userInfo;
    }

    /**
     * Replaces the stored bean reference. Callers that modify the bean afterwards change what this
     * store returns.
     */
    public DataStore setUserInfo(UserInfo.DataBean userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DataStore setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public FswbmGameParams getGameParams() {
        return gameParams;
    }

    public DataStore setGameParams(FswbmGameParams gameParams) {
        this.gameParams = gameParams;
        return this;
    }

    public ActiveUrlInfo.DataBean getUrlData() {
        return urlData;
    }

    public DataStore setUrlData(ActiveUrlInfo.DataBean urlData) {
        this.urlData = urlData;
        return this;
    }

    public AppEventsLogger getFbLogger() {
        return fbLogger;
    }

    public DataStore setFbLogger(AppEventsLogger fbLogger) {
        this.fbLogger = fbLogger;
        return this;
    }

    public AppLoginListener getAppLoginListener() {
        return appLoginListener;
    }

    public DataStore setAppLoginListener(AppLoginListener appLoginListener) {
        this.appLoginListener = appLoginListener;
        return this;
    }

    public FloatAccountChangeListner getFloatAccountChangeListener() {
        return floatAccountChangeListener;
    }

    public DataStore setFloatAccountChangeListener(FloatAccountChangeListner floatAccountChangeListener) {
        this.floatAccountChangeListener = floatAccountChangeListener;
        return this;
    }

    public CosumerData getCosumerData() {
        return cosumerData;
    }

    public DataStore setCosumerData(CosumerData cosumerData) {
        this.cosumerData = cosumerData;
        return this;
    }

    public FswbmProductData getProductData() {
        return productData;
    }

    public DataStore setProductData(FswbmProductData productData) {
        this.productData = productData;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public DataStore setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public DataStore setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
        return this;
    }

    public String getProduct_price() {
        return product_price;
    }

    public DataStore setProduct_price(String product_price) {
        this.product_price = product_price;
        return this;
    }

    public int getFirstPay() {
        return firstPay;
    }

    public DataStore setFirstPay(int firstPay) {
        this.firstPay = firstPay;
        return this;
    }

    public AndroidCommentBean getGiftInfo() {
        return giftInfo;
    }

    public DataStore setGiftInfo(AndroidCommentBean giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    public AndroidCommentBean getAndroidCommentBean() {
        return androidCommentBean;
    }

    public DataStore setAndroidCommentBean(AndroidCommentBean androidCommentBean) {
        this.androidCommentBean = androidCommentBean;
        return this;
    }

    public BindMobileBean getBindMobileBean() {
        return bindMobileBean;
    }

    public DataStore setBindMobileBean(BindMobileBean bindMobileBean) {
        this.bindMobileBean = bindMobileBean;
        return this;
    }

    public CoininfoBean getCoininfoBean() {
        return coininfoBean;
    }

    public DataStore setCoininfoBean(CoininfoBean coininfoBean) {
        this.coininfoBean = coininfoBean;
        return this;
    }

    public CoinFirmPopBean getCoinFirmPopBean() {
        return coinFirmPopBean;
    }

    public DataStore setCoinFirmPopBean(CoinFirmPopBean coinFirmPopBean) {
        this.coinFirmPopBean = coinFirmPopBean;
        return this;
    }

    public GuideBean getGuideBean() {
        return guideBean;
    }

    public DataStore setGuideBean(GuideBean guideBean) {
        this.guideBean = guideBean;
        return this;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public DataStore setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
        return this;
    }

    /**
     * This value is returned only while the sdk.base.url property is null or empty.
     */
    public DataStore setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public DataStore setAfDevKey(String afDevKey) {
        this.afDevKey = afDevKey;
        return this;
    }

    public DataStore setNaverClientId(String naverClientId) {
        this.naverClientId = naverClientId;
        return this;
    }

    public DataStore setNaverClientSecret(String naverClientSecret) {
        this.naverClientSecret = naverClientSecret;
        return this;
    }

    public DataStore setNaverClientName(String naverClientName) {
        this.naverClientName = naverClientName;
        return this;
    }

    public DataStore setOneStorePublicKey(String oneStorePublicKey) {
        this.oneStorePublicKey = oneStorePublicKey;
        return this;
    }

    public DataStore setAiHelpAppkey(String aiHelpAppkey) {
        this.aiHelpAppkey = aiHelpAppkey;
        return this;
    }

    public DataStore setAiHelpAppId(String aiHelpAppId) {
        this.aiHelpAppId = aiHelpAppId;
        return this;
    }

    public DataStore setAiHelpDomain(String aiHelpDomain) {
        this.aiHelpDomain = aiHelpDomain;
        return this;
    }

    public DataStore setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public DataStore setAggregatepayId(String aggregatepayId) {
        this.aggregatepayId = aggregatepayId;
        return this;
    }

    public DataStore setSandBoxMode(String sandBoxMode) {
        this.sandBoxMode = sandBoxMode;
        return this;
    }

    public DataStore setWeChatWapPay(String weChatWapPay) {
        this.weChatWapPay = weChatWapPay;
        return this;
    }

    /**
     * Stores the flag only. Nothing in this class reads it back.
     */
    public DataStore setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }
}
