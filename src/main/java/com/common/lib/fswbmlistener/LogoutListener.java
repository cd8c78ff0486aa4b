/*
 * Logout result: success with no data, or failure with an error string.
 */
package com.common.lib.fswbmlistener;

public interface LogoutListener {
    public void onLogoutSuccess();
    public void onLogoutFailed(String error);
}
