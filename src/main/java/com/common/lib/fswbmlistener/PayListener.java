/*
 * Payment callbacks: success with a double cost, first payment success, or error.
 */
package com.common.lib.fswbmlistener;

public interface PayListener {
    public void paysuccess(double cost);
    public void firstPaySuccess();
    public void payerror();
}
