package com.common.lib.fswbmnet;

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
}
