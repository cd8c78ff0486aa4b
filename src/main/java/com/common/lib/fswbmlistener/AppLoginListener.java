package com.common.lib.fswbmlistener;

/**
 * Login outcome: success with ids, failure with a code and text, or a cancel.
 */
public interface AppLoginListener {
    public void onLoginSuccess(String userid,int promoteid,int coinacctype);
    public void onLoginFailed(int errorcode,String errorinfo);
    public void onLogincancel();
}
