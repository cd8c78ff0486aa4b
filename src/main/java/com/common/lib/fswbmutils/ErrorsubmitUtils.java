/*
 * Posts an error message and its type, along with the common request parameters from UrlUtil, to
 * the error-report endpoint; the reply is only logged under submitError.
 */
package com.common.lib.fswbmutils;

import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmsdk.Constant;

import java.util.Map;

/**
 * Reports an SDK error to the server.
 */
public class ErrorsubmitUtils {

    public static void submitError(String msg, String type) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("msg", msg);
        params.put("type", type);
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_ERROR_REPORT, params, FswbmCallBackUtil.logOnly("submitError"));
    }
}
