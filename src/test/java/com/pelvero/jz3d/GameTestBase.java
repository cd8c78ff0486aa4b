/*
 * Shared Robolectric setup for the game's tests. Before each test it starts a local SdkServer and
 * points the SDK at it through the sdk.base.url system property; after each test it tears down the
 * game activity and stops the server. Tests start GYBaseActivity, log in, and drive screens with
 * the helpers here, which pump the main looper while background requests complete. Results are
 * read back from Robolectric's captured log, toasts and started intents, and messages sent to
 * Unity are found under the "Unity" log tag.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingTestControl;
import com.common.lib.DataStore;
import com.common.lib.fswbmutils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the server stand-in, points the SDK at it, and runs the game's activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected SdkServer server;
    protected ActivityController<GYBaseActivity> game;

    @Before
    public void startServer() {
        server = SdkServer.start(0);
        System.setProperty("sdk.base.url", server.baseUrl());
        // Billing state is reset for each test, so products listed or flows set up by an earlier
        // test do not carry over.
        BillingTestControl.reset();
    }

    @After
    public void stopAll() {
        if (game != null) {
            // Runs the activity through its remaining lifecycle so that onDestroy reaches
            // UserSystemImpl before the server is stopped.
            game.pause().stop().destroy();
        }
        server.stop();
    }

    protected GYBaseActivity startGame() {
        // setup() runs create, start and resume, so initSDK is called; the OnInit message to Unity
        // marks that init has finished.
        game = Robolectric.buildActivity(GYBaseActivity.class).setup();
        waitUntil(() -> unity("OnInit") != null);
        return game.get();
    }

    /** Logs in through the SDK's id-token login (channel 5), as a returning player would be. */
    protected void loginWithIdToken(String idToken) {
        UserSystemImpl.getInstance().login();
        // Calls id-token validation directly with the app's login listener, so the login reaches
        // DataStore and Unity without any login screen being driven.
        UserSystemImpl.getInstance().baseChildApi.validateIdToken(idToken, DataStore.getInstance().getAppLoginListener());
        waitUntil(() -> DataStore.getInstance().isLogin());
    }

    /** Registers an account on the server stand-in directly, as another device would have. */
    protected void registerOnServer(String name, String password) throws IOException {
        // Bypasses the SDK with a plain form POST on channel 3 (setDoOutput makes it a POST), so
        // the account exists before the game starts; reading the input stream sends the request
        // and throws on an error status.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("name=" + name + "&password=" + password + "&password_2=" + password
                + "&channel_id=3").getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // Polls up to 500 times with 20 ms sleeps, roughly ten seconds plus the time spent idling;
        // the looper is idled before each check so that callbacks already posted run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws an AssertionError, so a condition that never holds ends the test here.
        fail("timed out");
    }

    /** Waits until the server has answered one more request on path than before. */
    protected void waitForRequest(String path, int before) {
        // The count must rise above before: with before = 0 this waits for the first request. The
        // 100 ms sleep and the final idle let the answer's callback, posted to the main thread,
        // run before the caller asserts.
        waitUntil(() -> server.count(path) > before);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the last call of method that reached Unity, or null. */
    protected static String unity(String method) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // A matching line is taken to read "...method(message)": the message is cut from just
            // after the "(" up to the last character. Later matches overwrite earlier ones, so the
            // last call wins.
            String prefix = "." + method + "(";
            int at = item.msg.indexOf(prefix);
            if (at >= 0) {
                found = item.msg.substring(at + prefix.length(), item.msg.length() - 1);
            }
        }
        return found;
    }

    protected static boolean logged(String tag, String text) {
        return events(tag, text) > 0;
    }

    /** How many messages logged under tag contain text. */
    protected static int events(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Counts messages, not occurrences, so a message containing text twice counts once.
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    protected static void assertToast(Activity activity, int text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy this.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Builds the screen that from started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue of from, so each call consumes
        // one started screen; the named screen is then built and run with that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, String id) {
        view(activity, id).performClick();
        // Idling runs the handlers that the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    protected static View view(Activity activity, String id) {
        // Ids are looked up by name through ResourceUtil at run time.
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    /** How many views in the activity's content show text. */
    protected static int shown(Activity activity, String text) {
        return count(activity.findViewById(android.R.id.content), text);
    }

    protected static View withText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), text, found);
        // Throws IndexOutOfBoundsException when no view shows the text.
        return found.get(0);
    }

    private static int count(View view, String text) {
        List<View> found = new ArrayList<>();
        collect(view, text, found);
        return found.size();
    }

    private static void collect(View view, String text, List<View> found) {
        // contentEquals compares the whole text exactly, so "Menu" does not match "Menus"; the
        // walk is depth-first and includes the root view itself.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
