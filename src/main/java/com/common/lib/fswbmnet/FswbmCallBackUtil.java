package com.common.lib.fswbmnet;

import com.common.lib.fswbmutils.L;

/**
 * Callbacks of FswbmUrlHttpUtil; both run on the main thread.
 */
public class FswbmCallBackUtil {

    public abstract static class CallBackStringWarp {
        /** HTTP 200: the answer's body. */
        public abstract void onResponseData(String response);

        /** Any other HTTP status, or -1 when the request could not be made. */
        public abstract void onFailureData(int code, String msg);
    }

    /** A callback that only logs the answer, for reports whose answer nothing reads. */
    public static CallBackStringWarp logOnly(final String tag) {
        return new CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
                L.e(tag, response);
            }

            @Override
            public void onFailureData(int code, String msg) {
                L.e(tag, code + " " + msg);
            }
        };
    }
}
