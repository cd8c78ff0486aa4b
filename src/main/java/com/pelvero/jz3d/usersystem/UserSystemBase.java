/*
 * Holds the activity and the init flag that subclasses share, and declares the login, logout,
 * purchase, extra, exit and channel calls that a concrete user system must supply.
 */
package com.pelvero.jz3d.usersystem;

import com.pelvero.jz3d.GYBaseActivity;

/**
 * What the game calls on its user system.
 */
public abstract class UserSystemBase {
    protected GYBaseActivity mActivity;
    protected boolean mInited;

    /**
     * Each call stores the new activity and resets mInited to false, including on a second init.
     */
    public void initSDK(GYBaseActivity activity) {
        mActivity = activity;
        mInited = false;
    }

    public abstract void login();

    public abstract void logout();

    public abstract void purchase(String msg);

    public abstract void extraAPI(int type, String msg);

    public abstract void exitGame();

    public abstract String getChannel();

    public abstract String getChannelVar(int type);
}
