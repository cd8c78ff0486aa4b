/*
 * Callback after user info removal, passing an int and a FswbmSelectPhone list.
 */
package com.common.lib.fswbmlistener;

import com.common.lib.fswbmentity.FswbmSelectPhone;

import java.util.List;

public interface RemoveUserinfoListner {
    public void removeuserinfosuccess(int msg, List<FswbmSelectPhone> msgs);
}
