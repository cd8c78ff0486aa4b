/*
 * Asks the server, with the session token, whether to show the rating popup. On a usable answer it
 * keeps the parsed config in DataStore, and when is_show is "1" it opens CommentActivity from the
 * given context. A failed request is only logged.
 */
package com.common.lib.fswbmutils;

import android.app.Activity;
import android.content.Context;

import com.common.lib.DataStore;
import com.common.lib.fswbmentity.AndroidCommentBean;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmsdk.CommentActivity;
import com.common.lib.fswbmsdk.Constant;

import java.util.Map;

/**
 * Fetches the rating popup config and opens the rating screen when the server says to.
 */
public class AndroidCommentUtils {

    public static void getComment(Context context, String token) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        FswbmUrlHttpUtil.post(Constant.DATA_SDK_ANDROIDCOMMENT, params, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
                L.e("androidComment", response);
                AndroidCommentBean bean = FastJson.pareseObject(response, AndroidCommentBean.class);
                // FastJson.pareseObject returns null for empty or malformed text, so a bad body, a
                // code other than 1 or a missing data block all stop here and nothing is stored.
                if (bean == null || bean.getCode() != 1 || bean.getData() == null) {
                    return;
                }
                DataStore.getInstance().setAndroidCommentBean(bean);
                // is_show is compared as the string "1". A context that is not an Activity still
                // gets the config stored, but opens nothing.
                if ("1".equals(bean.getData().getIs_show()) && context instanceof Activity) {
                    CommentActivity.open((Activity) context);
                }
            }

            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("androidComment", code + " " + errorMessage);
            }
        });
    }
}
