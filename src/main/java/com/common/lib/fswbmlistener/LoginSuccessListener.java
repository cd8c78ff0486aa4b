/*
 * Serializable callback that is given a user id string after login succeeds.
 */
package com.common.lib.fswbmlistener;

import java.io.Serializable;

public interface LoginSuccessListener extends Serializable {
    public void userLoginSuccess(String userid);
}
