/*
 * Asks the server, with the session token, whether to remind the player to bind a phone. On a
 * usable answer the config is kept in DataStore, and when is_show is 1 CheckBindPhoneActivity
 * opens from the given activity. A failed request is only logged.
 */
package com.common.lib.fswbmutils;

import android.app.Activity;

import com.common.lib.DataStore;
import com.common.lib.fswbmentity.BindMobileBean;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmsdk.CheckBindPhoneActivity;
import com.common.lib.fswbmsdk.Constant;

import java.util.Map;

/**
 * Fetches the bind-phone reminder config and opens the reminder when the server says to.
 */
public class BindMobileUtils {

    public static void getBindMobilePopupConf(String token, Activity activity) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_BINDMOBILE_POPUP_CONF, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
                L.e("bindMobileConf", response);
                BindMobileBean bean = FastJson.pareseObject(response, BindMobileBean.class);
                // A null parse, a code other than 1 or no data block stop here, leaving the stored
                // config unchanged.
                if (bean == null || bean.getCode() != 1 || bean.getData() == null) {
                    return;
                }
                DataStore.getInstance().setBindMobileBean(bean);
                // Here is_show is compared as a number, unlike the rating config's string "1".
                if (bean.getData().getIs_show() == 1) {
                    CheckBindPhoneActivity.Open(activity);
                }
            }

            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("bindMobileConf", code + " " + errorMessage);
            }
        });
    }
}
