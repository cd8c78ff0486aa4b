/*
 * Payment outcome: a message on success, or an int code and text.
 */
package com.common.lib.fswbmlistener;

public interface OnPayListener {
    public void onSuccess(String msg);
    public void onFailed(int errorCode,String errorInfo);
}
