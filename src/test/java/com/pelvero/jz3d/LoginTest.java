/*
 * Walks each way into and out of the SDK's login flow end to end against the local SdkServer. It
 * covers the terms screen, the chooser, guest, account, register, Google, Facebook and id-token
 * logins, relogin with a saved token, logout and account switch, and account security. Screens are
 * opened by taking the intent each one starts and building it with Robolectric, and sign-in
 * results are fed back with receiveResult. A login is judged by the OnLogin message to Unity, the
 * channel_id the server received and the saved token; the channels seen are 1 Google, 2 Facebook,
 * 3 account, 4 guest and 5 id-token.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.common.lib.AdConfig;
import com.common.lib.DataStore;
import com.common.lib.WebViewActivity;
import com.common.lib.fswbmlistener.CheckLoginStatusListener;
import com.common.lib.fswbmsdk.BindPhoneActivity;
import com.common.lib.fswbmsdk.FswbmAccountsecurityActivity;
import com.common.lib.fswbmsdk.FswbmMenuActivity;
import com.common.lib.fswbmsdk.FswbmSDKFastLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKOtherLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKProtocolActivity;
import com.common.lib.fswbmsdk.FswbmSDKRegisterActivity;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2-10, 22 and 26: the ways in and out. */
public class LoginTest extends GameTestBase {

    /**
     * With the agreed flag already saved, login() opens the chooser directly instead of routing
     * through the terms screen first.
     */
    private FswbmSDKOtherLoginActivity openChooser(GYBaseActivity activity) {
        SharedPreferenceUtil.savePreference(activity, "is_agree_protocol", true);
        UserSystemImpl.getInstance().login();
        return next(activity, FswbmSDKOtherLoginActivity.class);
    }

    /** Opens guest login from the chooser once it has asked for the device's name, with the terms box ticked. */
    private FswbmSDKFastLoginActivity openFastLogin(GYBaseActivity activity) {
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        click(chooser, "tv_fast_login");
        FswbmSDKFastLoginActivity fast = next(chooser, FswbmSDKFastLoginActivity.class);
        waitForRequest("user/getNameByDevice", 0);
        ((CheckBox) view(fast, "cb_protocol")).setChecked(true);
        return fast;
    }

    /** Unity got OnLogin for the user that the server answered on path with channel, and the token is saved. */
    private void assertLoggedIn(String path, String channel) throws Exception {
        // The channel_id of the last request on path tells which way in was used.
        assertEquals(channel, server.lastParams(path).get("channel_id"));
        JSONObject login = new JSONObject(unity("OnLogin"));
        assertEquals("gyLogin", login.getString("url_type"));
        JSONObject params = login.getJSONObject("phpReqParams");
        // The message to Unity must carry the server's user id and a session_id equal to the token
        // the SDK saved, so a missing or stale save fails here.
        assertEquals(DataStore.getInstance().getUserInfo().getId(), params.getString("user_id"));
        assertEquals(params.getString("session_id"), SharedPreferenceUtil.getPreference(game.get(), "token", ""));
    }

    @Test
    public void firstLoginShowsTheTermsThenTheChooserWithFourWays() {
        GYBaseActivity activity = startGame();
        UserSystemImpl.getInstance().login();
        // Without the agreed flag the chooser starts and finishes at once, handing over to the
        // terms screen.
        FswbmSDKOtherLoginActivity first = next(activity, FswbmSDKOtherLoginActivity.class);
        assertTrue(first.isFinishing());
        next(first, FswbmSDKProtocolActivity.class);
        // openChooser saves the flag, so this second login keeps its chooser open.
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        assertTrue(!chooser.isFinishing());
        for (String way : new String[]{"tv_fast_login", "tv_account_login", "tv_google_login", "tv_facebook_login"}) {
            // isShown is true only when the view and all its ancestors are visible.
            assertTrue(view(chooser, way).isShown());
        }
    }

    @Test
    public void termsNeedBothBoxesLinkTheirPagesAndOpenTheChooser() {
        GYBaseActivity activity = startGame();
        UserSystemImpl.getInstance().login();
        FswbmSDKProtocolActivity terms = next(next(activity, FswbmSDKOtherLoginActivity.class), FswbmSDKProtocolActivity.class);
        // Ticking only the first box is not enough: enter leaves the agreed flag false.
        click(terms, "tv_protocol_one");
        click(terms, "tv_protocol_enter");
        assertEquals(false, SharedPreferenceUtil.getPreference(terms, "is_agree_protocol", false));
        click(terms, "iv_protocol_one_arrow");
        // The two arrows open the service and privacy pages in WebViewActivity, at addresses built
        // on the server's base URL.
        assertEquals(server.baseUrl() + "service", shadowOf(terms).getNextStartedActivity().getStringExtra("url"));
        click(terms, "iv_protocol_two_arrow");
        Intent page = shadowOf(terms).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "privacy", page.getStringExtra("url"));
        // One tap on the "all agree" view ticks both boxes.
        click(terms, "tv_protocol_all_agree");
        assertTrue(((CheckBox) view(terms, "cb_protocol_two")).isChecked());
        click(terms, "tv_protocol_enter");
        // Agreement is saved, the terms screen finishes, and the chooser it opens stays open.
        assertEquals(true, SharedPreferenceUtil.getPreference(terms, "is_agree_protocol", false));
        assertTrue(terms.isFinishing());
        assertTrue(!next(terms, FswbmSDKOtherLoginActivity.class).isFinishing());
    }

    @Test
    public void guestLoginRegistersTheDeviceAccountAndTellsUnity() throws Exception {
        GYBaseActivity activity = startGame();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FswbmSDKFastLoginActivity fast = openFastLogin(activity);
        String name = ((android.widget.EditText) view(fast, "et_user_name")).getText().toString();
        // The name field is prefilled from the device-name answer, which begins with "NG".
        assertTrue(name.startsWith("NG"));
        click(fast, "view_save_start_game");
        // Waits for both the OnLogin message and the guest screen finishing.
        waitUntil(() -> unity("OnLogin") != null && fast.isFinishing());
        assertEquals(name, DataStore.getInstance().getUserInfo().getName());
        // Guest login registers on channel 4 under the shown name and also logs the Adjust
        // registration event.
        assertLoggedIn("user/register", "4");
        assertTrue(logged("Adjust", AdConfig.COMPLETE_REGISTRATION));
    }

    @Test
    public void guestLoginStaysOnItsScreenWhenTheRegisterAnswerIsUnreadable() throws Exception {
        FswbmSDKFastLoginActivity fast = openFastLogin(startGame());
        // The next register request then goes to img/user/register, which the test waits for.
        System.setProperty("sdk.base.url", server.baseUrl() + "img/");   // answers with an image, not JSON
        click(fast, "view_save_start_game");
        waitForRequest("img/user/register", 0);
        // An answer that is not JSON leaves the screen open and sends no OnLogin.
        assertTrue(!fast.isFinishing());
        assertEquals(null, unity("OnLogin"));
    }

    @Test
    public void registerShowsTheCaptchaAndLogsTheNewAccountIn() throws Exception {
        GYBaseActivity activity = startGame();
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        click(chooser, "tv_account_login");
        FswbmSDKLoginActivity login = next(chooser, FswbmSDKLoginActivity.class);
        click(login, "tv_register");
        FswbmSDKRegisterActivity register = next(login, FswbmSDKRegisterActivity.class);
        // Waits until the register screen's captcha image has loaded before filling it in.
        waitUntil(() -> ((ImageView) view(register, "iv_identify_code")).getDrawable() != null);
        type(register, "et_user_name", "player01");
        type(register, "et_user_psd", "secret1");
        type(register, "et_user_psd2", "secret1");
        ((CheckBox) view(register, "cb_protocol")).setChecked(true);
        click(register, "tv_register");
        waitUntil(() -> unity("OnLogin") != null);
        assertEquals("player01", DataStore.getInstance().getUserInfo().getName());
        // The register screen uses channel 3, the same as account login.
        assertLoggedIn("user/register", "3");
    }

    @Test
    public void accountLoginFillsTheSavedAccountAndLogsIn() throws Exception {
        registerOnServer("player02", "secret2");
        GYBaseActivity activity = startGame();
        // The saved account and password prefill the account login screen, so tapping login
        // without typing anything logs in.
        SharedPreferenceUtil.savePreference(activity, "account", "player02");
        SharedPreferenceUtil.savePreference(activity, "psd", "secret2");
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        click(chooser, "tv_account_login");
        FswbmSDKLoginActivity login = next(chooser, FswbmSDKLoginActivity.class);
        assertEquals("player02", ((android.widget.EditText) view(login, "et_user_name")).getText().toString());
        click(login, "tv_login");
        waitUntil(() -> unity("OnLogin") != null);
        assertLoggedIn("user/login", "3");
    }

    @Test
    public void googleSignInLogsInOnChannelOneAndSignsOut() throws Exception {
        GYBaseActivity activity = startGame();
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        click(chooser, "tv_google_login");
        // The started sign-in screen is answered with RESULT_OK and an intent carrying the id
        // token and profile extras.
        Intent signIn = shadowOf(chooser).getNextStartedActivity();
        Intent account = new Intent().putExtra("id_token", "google-token-1").putExtra("email", "p@example.com")
                .putExtra("display_name", "Pat Lee").putExtra("given_name", "Pat").putExtra("id", "g-1");
        shadowOf(chooser).receiveResult(signIn, Activity.RESULT_OK, account);
        waitUntil(() -> unity("OnLogin") != null);
        // The id token is forwarded to user/login unchanged on channel 1; Firebase then has a
        // current user until googleLogout clears it.
        assertEquals("google-token-1", server.lastParams("user/login").get("id_token"));
        assertLoggedIn("user/login", "1");
        assertTrue(chooser.isFinishing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        UserSystemImpl.getInstance().baseChildApi.googleLogout();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookLoginLogsInOnChannelTwoAndLogsOut() throws Exception {
        GYBaseActivity activity = startGame();
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        click(chooser, "tv_facebook_login");
        Intent facebook = shadowOf(chooser).getNextStartedActivity();
        // The Facebook result carries the access token, user id and name; the server receives
        // user_info holding only the id, and the name separately.
        Intent result = new Intent().putExtra("access_token", "fb-token-1").putExtra("user_id", "fb-7").putExtra("name", "Sam");
        shadowOf(chooser).receiveResult(facebook, Activity.RESULT_OK, result);
        waitUntil(() -> unity("OnLogin") != null);
        assertEquals("{\"id\":\"fb-7\"}", server.lastParams("user/login").get("user_info"));
        assertEquals("Sam", server.lastParams("user/login").get("name"));
        // Facebook logins use channel 2; facebookLogout clears the current access token.
        assertLoggedIn("user/login", "2");
        UserSystemImpl.getInstance().baseChildApi.facebookLogout();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void aRestartedGameLogsInAtOnceWithTheSavedTokenThenRefreshesIt() throws Exception {
        startGame();
        loginWithIdToken("player-9");
        String first = unity("OnLogin");
        String token = (String) SharedPreferenceUtil.getPreference(game.get(), "token", "");
        // The first game is torn down and a new activity is only created, so the SDK has not
        // reported OnInit for it yet.
        game.pause().stop().destroy();
        game = Robolectric.buildActivity(GYBaseActivity.class).create();
        // Called before the new init has finished: the OnLogin count stays at one, so no login is
        // sent yet.
        UserSystemImpl.getInstance().login();
        assertEquals(1, events("Unity", ".OnLogin("));
        game.start().postCreate(null).resume().visible();
        // ShadowLog keeps the first game's OnInit as well, so the new game's init is the second
        // one.
        waitUntil(() -> events("Unity", ".OnInit(") == 2);
        int refreshes = server.count("user/refreshToken");
        // Once the SDK is ready, login answers from the saved token at once with the same message
        // as before, then user/refreshToken replaces the saved token with the one now in the user
        // info.
        UserSystemImpl.getInstance().login();
        assertEquals(2, events("Unity", ".OnLogin("));
        assertEquals(first, unity("OnLogin"));
        waitForRequest("user/refreshToken", refreshes);
        assertNotEquals(token, SharedPreferenceUtil.getPreference(game.get(), "token", ""));
        assertEquals(DataStore.getInstance().getUserInfo().getToken(), SharedPreferenceUtil.getPreference(game.get(), "token", ""));
        // A second day-one login event is also expected in the Firebase log.
        assertTrue(logged("FirebaseAnalytics", "day1_login"));
    }

    @Test
    public void logoutAndSwitchAccountEndTheSessionAndTellUnity() {
        GYBaseActivity activity = startGame();
        loginWithIdToken("player-3");
        // The floating "Menu" button shows after login and is gone after logout together with the
        // saved token, while the logout request still carried a non-empty token.
        assertEquals(1, shown(activity, "Menu"));
        UserSystemImpl.getInstance().logout();
        waitUntil(() -> unity("OnLogout") != null);
        assertEquals(0, shown(activity, "Menu"));
        assertEquals("", SharedPreferenceUtil.getPreference(activity, "token", ""));
        assertTrue(server.lastParams("user/logout").get("token").length() > 0);

        loginWithIdToken("player-3");
        // Switching account from the menu sends a second logout request and ends the login the
        // same way.
        withText(activity, "Menu").performClick();
        FswbmMenuActivity menu = next(activity, FswbmMenuActivity.class);
        click(menu, "tv_switch_account");
        waitForRequest("user/logout", 1);
        assertTrue(!DataStore.getInstance().isLogin());
        assertEquals(0, shown(activity, "Menu"));
    }

    @Test
    public void accountSecurityLeadsToBindingThePhone() {
        GYBaseActivity activity = startGame();
        FswbmSDKOtherLoginActivity chooser = openChooser(activity);
        click(chooser, "tv_fast_login");
        FswbmSDKFastLoginActivity fast = next(chooser, FswbmSDKFastLoginActivity.class);
        // Account security opened from the guest screen is started with type "1", and its
        // bind-phone button leads to BindPhoneActivity.
        click(fast, "account_security");
        Intent security = shadowOf(fast).getNextStartedActivity();
        assertEquals("1", security.getStringExtra("type"));
        FswbmAccountsecurityActivity screen = org.robolectric.Robolectric.buildActivity(FswbmAccountsecurityActivity.class, security).setup().get();
        click(screen, "tv_bind_phone");
        next(screen, BindPhoneActivity.class);
    }

    @Test
    public void loginStatusAndIdTokenLoginReachTheirListeners() {
        startGame();
        loginWithIdToken("server-id-token");
        // The id-token login helper uses channel 5.
        assertEquals("5", server.lastParams("user/login").get("channel_id"));
        // A one-element array lets the anonymous listener record the answer; a failed status
        // leaves it null, so waitUntil times out.
        String[] answer = {null};
        UserSystemImpl.getInstance().baseChildApi.checkLoginStatus(DataStore.getInstance().getUserInfo().getId(), new CheckLoginStatusListener() {
            @Override
            public void onGetLoginStatusSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onGetLoginStatusFailed(int code, String msg) {
            }
        });
        waitUntil(() -> answer[0] != null);
        assertTrue(answer[0].contains(DataStore.getInstance().getUserInfo().getId()));
    }
}
