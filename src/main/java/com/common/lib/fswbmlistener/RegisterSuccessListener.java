/*
 * Serializable callback given the user id string after registration succeeds.
 */
package com.common.lib.fswbmlistener;

import java.io.Serializable;

public interface RegisterSuccessListener extends Serializable {
    public void userRegisterSuccess(String userid);
}
