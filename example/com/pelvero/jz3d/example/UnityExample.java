/*
 * Runs the game's activity under Robolectric as a single JUnit test. It starts an SdkServer, sends
 * the SDK's requests to it through the sdk.base.url system property and builds GYBaseActivity. It
 * then polls the main looper and the "Unity" log tag until a message naming OnInit appears, and
 * only after that calls login() and reports the activity it started. On both branches the activity
 * is torn down before the server stops.
 */
package com.pelvero.jz3d.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelvero.jz3d.GYBaseActivity;
import com.pelvero.jz3d.UserSystemImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sdkserver.SdkServer;

/**
 * The start: plays Unity's part. Starts the SDK server stand-in on 127.0.0.1, points the SDK at it,
 * runs the game's activity under Robolectric, prints each message that reaches Unity and, once
 * "OnInit" has come, calls login() and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Index of the next "Unity" log item to print. It persists across polls, so each message is
     * printed once.
     */
    private int shown;

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start(0);
        // Set before the activity is built. DataStore.getBaseUrl reads this property on every
        // call, so requests made during setup already go to this server.
        System.setProperty("sdk.base.url", server.baseUrl());
        System.out.println("SDK server stand-in at " + server.baseUrl());
        ActivityController<GYBaseActivity> game = Robolectric.buildActivity(GYBaseActivity.class).setup();
        if (!waitForUnity("OnInit")) {
            System.out.println("no OnInit reached Unity");
        } else {
            UserSystemImpl.getInstance().login();
            // Runs the tasks that login() posted to the main looper, so any activity it starts is
            // recorded before it is queried.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(game.get()).getNextStartedActivity();
            System.out.println("Screen opened: " + (next == null ? "none" : next.getComponent().getClassName()));
        }
        game.pause().stop().destroy();
        server.stop();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about ten seconds plus idle time. It returns
     * false when no log message contains the name.
     */
    private boolean waitForUnity(String method) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
            boolean found = false;
            for (; shown < logs.size(); shown++) {
                System.out.println("Unity got: " + logs.get(shown).msg);
            }
            // Scans every item, not just the new ones, with a substring match, so a message such
            // as "OnInitDone" also counts.
            for (ShadowLog.LogItem item : logs) {
                found |= item.msg.contains(method);
            }
            if (found) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
