/*
 * Two callbacks without arguments, one for failure and one for success.
 */
package com.common.lib.fswbmlistener;

public interface FloatAccountChangeListner {
    public void onfailed();
    public void onsuccess();
}
