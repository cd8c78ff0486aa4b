/*
 * Two callbacks without arguments, for role info submission success or error.
 */
package com.common.lib.fswbmlistener;

public interface SubmitRoleinfoListener {
    public void submitRoleinfoSuccess();
    public void  submitRoleinfoerror();
}
