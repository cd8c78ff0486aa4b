/*
 * Result of a login status check: a username, or a code and message.
 */
package com.common.lib.fswbmlistener;

public interface CheckLoginStatusListener {
    public void onGetLoginStatusSuccess(String username);
    public void onGetLoginStatusFailed(int code,String msg);
}
