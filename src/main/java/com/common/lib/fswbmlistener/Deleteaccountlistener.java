/*
 * Single callback, without arguments, fired on a successful account deletion.
 */
package com.common.lib.fswbmlistener;

public interface Deleteaccountlistener {
    public void deleteaccountsuccess();
}
