/*
 * Single callback passing the selected position and a message string.
 */
package com.common.lib.fswbmlistener;

public interface PaySelectListener {
    public void payselectsuccess(int position, String msg);
}
