/*
 * Holds the server paths, which FswbmUrlHttpUtil appends as is to DataStore's base URL. None has a
 * leading slash, so the base URL must end with one to form a valid address. IS_SHOW_FB is a
 * build-time switch that sits in front of the server's per-login ball_switch.
 */
package com.common.lib.fswbmsdk;

/**
 * Request paths of the SDK server, relative to DataStore's base URL, and build switches.
 */
public class Constant {
    /** Whether the float ball may be shown at all; the server's ball_switch decides per login. */
    public static final boolean IS_SHOW_FB = true;

    /**
     * Each value is a relative path without a query; FswbmUrlHttpUtil.get adds any parameters
     * after a '?'.
     */
    public static final String DATA_SDK_GETSWITCHSTATE = "sdk/getSwitchState";
    public static final String DATA_ACTIVE = "sdk/active";
    public static final String DATA_SDK_REGISTER = "user/register";
    /**
     * FswbmSDKLoginActivity posts here with name, password and channel_id 3, added to UrlUtil's
     * common parameters.
     */
    public static final String DATA_APP_LOGIN = "user/login";
    public static final String DATA_SDK_GETNAMEBYDEVICE = "user/getNameByDevice";
    public static final String DATA_GENERATE_VCODE = "user/generateVcode";
    public static final String DATA_SDK_REFRESH_TOKEN = "user/refreshToken";
    public static final String DATA_LOGOUT = "user/logout";
    public static final String DATA_SDK_CHECK_LOGIN_STATUS = "user/checkLoginStatus";
    public static final String DATA_SDK_UPDATEGAMEUSERINFO = "role/updateGameUserInfo";
    public static final String DATA_SDK_SERVICE_LOING = "role/serviceLogin";
    public static final String DATA_PURCHASE_ORDERCHECKPAY = "pay/orderCheckPay";
    public static final String DATA_PURCHASE_VERIFY = "pay/verify";
    public static final String DATA_PURCHASE_GOOGLEPAYVERIFY = "pay/googlePayVerify";
    public static final String DATA_ONE_STORE_PURCHASE_VERIFY = "pay/oneStoreVerify";
    public static final String DATA_SDK_PLATFORMCOIN_GETSWITCH = "platformCoin/getSwitch";
    public static final String DATA_SDK_PLATFORMCOIN_GETCOININFO = "platformCoin/getCoinInfo";
    public static final String DATA_SDK_PLATFORMCOIN_COINFIRMPOP = "platformCoin/coinFirmPop";
    public static final String DATA_SDK_PLATFORMCOIN_COINGUIDEPOP = "platformCoin/coinGuidePop";
    public static final String DATA_SDK_IOSCOMMENT = "pop/comment";
    public static final String DATA_SDK_ANDROIDCOMMENT = "pop/androidComment";
    public static final String DATA_SDK_BINDMOBILE_POPUP_CONF = "pop/bindMobileConf";
    public static final String DATA_SDK_GETCODENUMBER = "mobile/getCodeNumber";
    public static final String DATA_SENDMSG = "mobile/sendMsg";
    public static final String DATA_SDK_BINDMOBILE = "mobile/bind";
    public static final String DATA_SDK_PAY_STATISTICS = "pay/statistics";
    public static final String DATA_SDK_PUSH_TOKEN = "user/pushToken";
    public static final String DATA_SDK_ERROR_REPORT = "sdk/errorReport";
}
