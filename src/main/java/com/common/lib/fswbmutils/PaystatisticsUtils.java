/*
 * Posts the order price and session token, along with the common request parameters, to the
 * pay-statistics endpoint. The context argument is not used, and the reply is only logged.
 */
package com.common.lib.fswbmutils;

import android.content.Context;

import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmsdk.Constant;

import java.util.Map;

/**
 * Reports a paid Google Play order's price to the server.
 */
public class PaystatisticsUtils {

    public static void statistics(String token, String price, Context context) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("price", price);
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_PAY_STATISTICS, params, FswbmCallBackUtil.logOnly("pay statistics"));
    }
}
