/*
 * Adapter that exposes operations inherited from BaseCommonApi under the names the
 * BaseApi.AbsBaseApi contract and the game call. Each method forwards to one inherited call or
 * opens one screen.
 */
package com.child.sdk;

import android.app.Activity;
import android.content.Context;

import com.common.lib.BaseApi;
import com.common.lib.BaseCommonApi;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.FswbmServiceInfo;
import com.common.lib.fswbmlistener.LogoutListener;
import com.common.lib.fswbmlistener.PayListener;
import com.common.lib.fswbmlistener.ServiceLoginListener;
import com.common.lib.fswbmsdk.FswbmSDKLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKRegisterActivity;

/**
 * The SDK object the game's user system works with.
 */
public class BaseChildApi extends BaseCommonApi implements BaseApi.AbsBaseApi {

    /**
     * Hands the activity to initData. The later calls rely on the inherited mContext instead of
     * taking a context.
     */
    public BaseChildApi(Activity activity) {
        initData(activity);
    }

    public void eightdroughtsdkPay(Activity activity, String productId, CosumerData cosumerData, PayListener payListener) {
        getPay(activity, productId, cosumerData, payListener);
    }

    public void fswbmaservicelogin(Context context, FswbmServiceInfo serviceInfo, ServiceLoginListener listener) {
        fswbmaSeriveInfo(context, serviceInfo, listener);
    }

    @Override
    public void logout(LogoutListener logoutListener) {
        // The extra context argument selects the inherited two-argument overload. Without it, this
        // one-argument method would call itself.
        logout(mContext, logoutListener);
    }

    @Override
    public void userRegister() {
        // The cast throws ClassCastException when mContext is not an Activity. useLogin below has
        // the same requirement.
        FswbmSDKRegisterActivity.Open((Activity) mContext);
    }

    @Override
    public void useLogin() {
        FswbmSDKLoginActivity.Open((Activity) mContext);
    }
}
