/*
 * Fetches the Firebase Cloud Messaging token asynchronously. Once it arrives, it posts that token
 * with the login token and the common request parameters to the push-token endpoint; the reply is
 * only logged.
 */
package com.common.lib.fswbmutils;

import android.content.Context;

import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmsdk.Constant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

/**
 * Sends the device's push token to the server with the login token.
 */
public class FirebaseUtil {

    public static void getFirebaseToken(Context context, String token) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed token fetch is logged and nothing is sent.
                if (!task.isSuccessful()) {
                    L.e("getFirebaseToken", "push token not available");
                    return;
                }
                // The parameters are built inside the callback, so they reflect DataStore when the
                // token arrives, not when getFirebaseToken was called.
                Map<String, String> params = UrlUtil.getUrlDataParams();
                params.put("token", token);
                params.put("push_token", task.getResult());
                FswbmUrlHttpUtil.post(Constant.DATA_SDK_PUSH_TOKEN, params, FswbmCallBackUtil.logOnly("pushToken"));
            }
        });
    }
}
