/*
 * Checks what starting, a second activation, exiting and shutting down do, through the shared test
 * server, the state kept in DataStore and the game activity's lifecycle.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.common.lib.DataStore;
import com.common.lib.fswbmlistener.ActiveListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 24, 25 and 27: start, exit, shut down, channel. */
public class StartTest extends GameTestBase {

    /**
     * Start sends OnInit to unity with an empty message, keeps the server's switches and privacy
     * link, and activates with the device id. No channel is set, so both channel reads are empty.
     */
    @Test
    public void startTellsUnityKeepsTheSwitchesAndActivatesTheDevice() {
        server.settings().put("ball_switch", 0);
        startGame();
        assertEquals("", unity("OnInit"));
        assertEquals(0, DataStore.getInstance().getUrlData().getBall_switch());
        assertEquals(server.baseUrl() + "privacy", DataStore.getInstance().getUrlData().getPrivacy());
        waitUntil(() -> server.count("sdk/active") > 0);
        assertEquals(DataStore.getInstance().getDeviceInfo().getDevice_id(), server.lastParams("sdk/active").get("device_id"));
        assertEquals("", UserSystemImpl.getInstance().getChannel());
        assertEquals("", UserSystemImpl.getInstance().getChannelVar(1));
    }

    @Test
    public void theOtherActivationTakesTheAdvertisingId() {
        startGame();
        // An array lets the anonymous listener write the code; -1 means no callback yet, and
        // success reports 0.
        int[] result = {-1};
        UserSystemImpl.getInstance().baseChildApi.fswbmaactive("adid-42", new ActiveListener() {
            @Override
            public void initSuccess(int code) {
                result[0] = code;
            }

            @Override
            public void initError() {
            }
        });
        waitUntil(() -> result[0] == 0);
        assertEquals("adid-42", server.lastParams("sdk/active").get("adid"));
    }

    /**
     * Exit first shows a dialog, and the game closes only when its confirm button is clicked.
     */
    @Test
    public void exitAsksThenClosesTheGame() {
        GYBaseActivity activity = startGame();
        UserSystemImpl.getInstance().exitGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        dialog.findViewById(com.common.lib.R.id.tv_exit_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Pausing, stopping and destroying the game removes the Menu icon and clears both the user
     * info and the settings held in DataStore.
     */
    @Test
    public void shutDownRemovesTheFloatViewAndForgetsTheSession() {
        GYBaseActivity activity = startGame();
        loginWithIdToken("player-1");
        assertEquals(1, shown(activity, "Menu"));
        game.pause().stop().destroy();
        game = null;
        assertEquals(0, shown(activity, "Menu"));
        assertNull(DataStore.getInstance().getUserInfo());
        assertNull(DataStore.getInstance().getUrlData());
    }
}
