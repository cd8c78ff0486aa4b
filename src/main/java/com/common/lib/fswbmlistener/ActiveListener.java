/*
 * Callback pair for an init step: success with an int code, or error.
 */
package com.common.lib.fswbmlistener;

public interface ActiveListener {
    public void initSuccess(int code);
    public void initError();
}
