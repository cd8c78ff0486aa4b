/*
 * Two callbacks without arguments, for service login success or error.
 */
package com.common.lib.fswbmlistener;

public interface ServiceLoginListener {
    public void serviceloginsucces();
    public void serviceloginerror();
}
