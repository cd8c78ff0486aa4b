/*
 * Singleton whose one job is removing the float ball; removeAllwin never reads its context, so
 * null is passed.
 */
package com.common.lib.fswbmutils;

import com.common.lib.fswbmwidget.FswbmFloatWindowMgr;

/**
 * Removes the float ball of FswbmFloatWindowMgr.
 */
public class FloatMenuManager {
    private static final FloatMenuManager instance = new FloatMenuManager();

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public void destroyFloatView() {
        FswbmFloatWindowMgr.removeAllwin(null);
    }
}
