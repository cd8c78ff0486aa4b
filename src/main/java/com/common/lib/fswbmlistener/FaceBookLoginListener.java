/*
 * Relays a Facebook SDK login: a LoginResult on success, error text, or cancel.
 */
package com.common.lib.fswbmlistener;

import com.facebook.login.LoginResult;

public interface FaceBookLoginListener {
    public void onSuccess(LoginResult loginResult);
    public void onFailed(String error);
    public void onCancel();
}
