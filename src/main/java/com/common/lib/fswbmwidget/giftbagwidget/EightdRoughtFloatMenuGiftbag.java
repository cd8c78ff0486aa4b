/*
 * Holds one shared object whose destroyFloatView removes the round gift icon by asking the
 * EightdRoughtSdkRoundView singleton to close it, with no context passed.
 */
package com.common.lib.fswbmwidget.giftbagwidget;

/**
 * Removes the gift icon shown by EightdRoughtSdkRoundView.
 */
public class EightdRoughtFloatMenuGiftbag {
    private static final EightdRoughtFloatMenuGiftbag instance = new EightdRoughtFloatMenuGiftbag();

    public static EightdRoughtFloatMenuGiftbag getInstance() {
        return instance;
    }

    public void destroyFloatView() {
        EightdRoughtSdkRoundView.getInstance().closeRoundView(null);
    }
}
