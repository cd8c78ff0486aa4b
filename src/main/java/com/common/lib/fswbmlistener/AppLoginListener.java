package com.common.lib.fswbmlistener;

/**
 * Login outcome: success with the server's answer, failure with a code and text, or a cancel.
 */
public interface AppLoginListener {
    public void onLoginSuccess(String data,int type,int ballSwitch);
    public void onLoginFailed(int errorcode,String errorinfo);
    public void onLogincancel();
}
