/*
 * Checks the refusals of the register, guest and account login screens: field checks that are
 * toasted before any request is sent, and server refusals whose own text is toasted afterwards.
 * Request counts on the server show which clicks reached it. The last test seeds saved-login
 * preferences to check that a token ending within an hour of now is cleared, and that the login
 * chooser opens instead of a silent login.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.fswbmsdk.FswbmSDKFastLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKOtherLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKRegisterActivity;
import com.common.lib.fswbmutils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The field checks of the login screens and the saved-token branches. */
public class LoginRulesTest extends GameTestBase {

    /**
     * Fills the name and password fields; the register screen's repeated password is typed
     * separately.
     */
    private static void fill(Activity screen, String name, String password) {
        type(screen, "et_user_name", name);
        type(screen, "et_user_psd", password);
    }

    @Test
    public void registerChecksEachFieldThenShowsTheServersRefusal() throws Exception {
        // Registered before the game starts, so the later attempt with the same name is refused by
        // the server.
        registerOnServer("taken01", "secret1");
        DataStore.getInstance().setContext(startGame());
        FswbmSDKRegisterActivity register = Robolectric.buildActivity(FswbmSDKRegisterActivity.class).setup().get();
        fill(register, "player01", "secret1");
        type(register, "et_user_psd2", "secret1");
        click(register, "tv_register");
        // With the terms box unticked the click stops here, before any field is checked.
        assertToast(register, R.string.Please_agree_to_the_privacy_agreement);
        ((CheckBox) view(register, "cb_protocol")).setChecked(true);
        // Each row is name, password, repeat, and rows line up with the toasts by index: empty
        // name, empty password, a four-letter name, a three-letter password, an empty repeat
        // (which gets login_psd_null) and a mismatched repeat.
        String[][] cases = {{"", "secret1", "secret1"}, {"player01", "", "secret1"}, {"play", "secret1", "secret1"},
                {"player01", "sec", "sec"}, {"player01", "secret1", ""}, {"player01", "secret1", "secret2"}};
        int[] toasts = {R.string.login_account_null, R.string.login_psd_null, R.string.login_account_less6,
                R.string.login_psd_less6, R.string.login_psd_null, R.string.login_psd_not_equals};
        for (int i = 0; i < cases.length; i++) {
            fill(register, cases[i][0], cases[i][1]);
            type(register, "et_user_psd2", cases[i][2]);
            click(register, "tv_register");
            assertToast(register, toasts[i]);
        }
        // Only the registerOnServer call has reached user/register, so all six refusals happened
        // on the device.
        assertEquals(1, server.count("user/register"));
        fill(register, "taken01", "secret1");
        type(register, "et_user_psd2", "secret1");
        click(register, "tv_register");
        // Waits for the second register request; the toast then carries the server's own refusal
        // text.
        waitForRequest("user/register", 1);
        assertEquals("name taken", ShadowToast.getTextOfLatestToast());
        assertNull(unity("OnLogin"));
    }

    @Test
    public void guestLoginNeedsTheTermsAndAFullNameAndPassword() {
        DataStore.getInstance().setContext(startGame());
        FswbmSDKFastLoginActivity fast = Robolectric.buildActivity(FswbmSDKFastLoginActivity.class).setup().get();
        // Waits for the device-name request that the screen sends when it opens, so that answer
        // has arrived before the fields are filled.
        waitForRequest("user/getNameByDevice", 0);
        click(fast, "view_save_start_game");
        assertToast(fast, R.string.Please_agree_to_the_privacy_agreement);
        ((CheckBox) view(fast, "cb_protocol")).setChecked(true);
        fill(fast, "", "123456");
        click(fast, "view_save_start_game");
        assertToast(fast, R.string.login_account_null);
        // The name is long enough, so the three-letter password is what gets refused.
        fill(fast, "NG12345678", "123");
        click(fast, "view_save_start_game");
        assertToast(fast, R.string.login_psd_less6);
        // None of the refused clicks sent a register request.
        assertEquals(0, server.count("user/register"));
    }

    @Test
    public void accountLoginChecksItsFieldsAndShowsAWrongPassword() throws Exception {
        registerOnServer("player03", "secret3");
        DataStore.getInstance().setContext(startGame());
        FswbmSDKLoginActivity login = Robolectric.buildActivity(FswbmSDKLoginActivity.class).setup().get();
        fill(login, "", "secret3");
        click(login, "tv_login");
        assertToast(login, R.string.login_account_null);
        fill(login, "player03", "sec");
        click(login, "tv_login");
        assertToast(login, R.string.login_psd_less6);
        // This password passes the length check, so the request goes to user/login and the toast
        // shows the server's text.
        fill(login, "player03", "wrong33");
        click(login, "tv_login");
        waitForRequest("user/login", 0);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(!DataStore.getInstance().isLogin());
    }

    @Test
    public void aTokenEndingWithinADayIsClearedAndTheChooserOpens() {
        GYBaseActivity activity = startGame();
        // Seeds the preferences an earlier session would leave: terms agreed, a token, a saved
        // login answer, and an expiry one hour from now in seconds.
        SharedPreferenceUtil.savePreference(activity, "is_agree_protocol", true);
        SharedPreferenceUtil.savePreference(activity, "token", "old-token");
        SharedPreferenceUtil.savePreference(activity, "key_login_res", "{\"code\":1}");
        SharedPreferenceUtil.savePreference(activity, "token_expire", System.currentTimeMillis() / 1000 + 3600);
        UserSystemImpl.getInstance().login();
        // The token and the saved answer are both cleared instead of being used, and no login
        // reaches Unity.
        assertEquals("", SharedPreferenceUtil.getPreference(activity, "token", ""));
        assertEquals("", SharedPreferenceUtil.getPreference(activity, "key_login_res", ""));
        next(activity, FswbmSDKOtherLoginActivity.class);
        assertNull(unity("OnLogin"));
    }
}
