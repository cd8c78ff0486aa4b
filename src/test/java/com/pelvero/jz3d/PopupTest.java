/*
 * Drives the game activity through the screens and icons that can appear after a login, against a
 * test server whose settings each test changes before or between logins. Private helpers read a
 * nested settings map, the clipboard and the saved gift counter. Others wrap the repeated steps of
 * reaching the rating screen, choosing a star and picking an area code. The nested maps returned
 * by settings are the server's own objects, so a put on them is seen by the next request without
 * storing anything back. Each helper that waits for a request first reads that endpoint's count
 * and hands it to waitForRequest as the baseline.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.fswbmlistener.ActiveListener;
import com.common.lib.fswbmsdk.BindPhoneActivity;
import com.common.lib.fswbmsdk.CheckBindPhoneActivity;
import com.common.lib.fswbmsdk.CommentActivity;
import com.common.lib.fswbmsdk.CopycontentActivity;
import com.common.lib.fswbmsdk.FswbmAnnouncementActivity;
import com.common.lib.fswbmsdk.FswbmGuideActivity;
import com.common.lib.fswbmsdk.FswbmMenuActivity;
import com.common.lib.fswbmsdk.FswbmSDKLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKOtherLoginActivity;
import com.common.lib.fswbmutils.ResourceUtil;
import com.common.lib.fswbmutils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Jobs 11, 12, 19, 20 and 21: what pops up after login. */
public class PopupTest extends GameTestBase {

    /**
     * Unchecked cast: the value under key must be a nested map in the server settings. Because
     * Map.get returns the stored object itself, a put on the result changes the server settings in
     * place, which the gift and rating tests rely on between shows.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> settings(String key) {
        return (Map<String, Object>) server.settings().get(key);
    }

    /**
     * Returns the text of the first item of the primary clip, where the copy buttons leave the
     * gift code.
     */
    private static String clip(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /**
     * Reads the saved gift counter, with 0 as the default before anything is stored. The gift test
     * expects it to rise by one for each shown icon and drop back to 1 after a clear.
     */
    private static int giftcode(Activity activity) {
        return (int) SharedPreferenceUtil.getPreference(activity, "giftcode", 0);
    }

    /** Logs in again with the saved token; refreshLoginToken then asks for the rating screen. */
    private CommentActivity ratingAfterLogin(GYBaseActivity activity) {
        // The count taken before login is the baseline passed to waitForRequest, so a rating
        // request from an earlier login in the same test is not taken for this one.
        int asks = server.count("pop/androidComment");
        UserSystemImpl.getInstance().login();
        waitForRequest("pop/androidComment", asks);
        return next(activity, CommentActivity.class);
    }

    /**
     * Clicks the star at a zero-based position in comment_gridview, passing the position as the id
     * as well; the tests use 4 for a high rating and 2 for a low one.
     */
    private static void rate(CommentActivity comment, int position) {
        GridView grid = (GridView) view(comment, "comment_gridview");
        grid.performItemClick(null, position, position);
    }

    /**
     * Opens the area-code list, which first asks mobile/getCodeNumber, then clicks the given row
     * and checks that the choice closes the popup; row 1 gives 852.
     */
    private void pickAreaCode(BindPhoneActivity bind, int row) {
        int asks = server.count("mobile/getCodeNumber");
        click(bind, "select_ll");
        waitForRequest("mobile/getCodeNumber", asks);
        // The list lives in a PopupWindow rather than an activity, so it is reached through the
        // application shadow's latest popup and not through next().
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(ResourceUtil.getId(bind, "lv_select_code"));
        list.performItemClick(null, row, row);
        assertFalse(popup.isShowing());
    }

    /**
     * With ball_switch 0 the first login shows no Menu icon. The switch is then turned on at the
     * server and read again through a second activation, and only a login after that shows the
     * icon.
     */
    @Test
    public void floatBallShowsOnlyWhenSwitchedOnOpensTheMenuAndHides() {
        server.settings().put("ball_switch", 0);
        GYBaseActivity activity = startGame();
        loginWithIdToken("ball-1");
        assertEquals(0, shown(activity, "Menu"));
        server.settings().put("ball_switch", 1);
        // Activating again makes the settings be fetched anew; the listener does nothing because
        // the wait below checks the stored switch instead.
        UserSystemImpl.getInstance().baseChildApi.fswbmaactive("adid-1", new ActiveListener() {
            @Override
            public void initSuccess(int code) {
            }

            @Override
            public void initError() {
            }
        });
        waitUntil(() -> DataStore.getInstance().getUrlData().getBall_switch() == 1);
        UserSystemImpl.getInstance().login();
        assertEquals(1, shown(activity, "Menu"));
        withText(activity, "Menu").performClick();
        next(activity, FswbmMenuActivity.class);
        // Hiding through the API must remove the icon even though the player is still logged in.
        UserSystemImpl.getInstance().baseChildApi.fswbmahideFloatView(activity);
        assertEquals(0, shown(activity, "Menu"));
    }

    /**
     * With pop_times 2, the login show makes the counter 1, and the icon is still there at 4
     * seconds but gone at 5. The next show makes the counter 2. A third show finds 2 already
     * reached, asks pop/comment instead and shows nothing. After clear is set to 1, the next show
     * resets the counter to 1 and the icon returns.
     */
    @Test
    public void giftIconShowsUnderPopTimesHidesAfterItsSecondsAndClearResetsTheCount() {
        Map<String, Object> gift = settings("gift");
        gift.put("pop_times", "2");
        GYBaseActivity activity = startGame();
        loginWithIdToken("gift-1");
        waitUntil(() -> shown(activity, "Gift") == 1);
        assertEquals(1, giftcode(activity));
        // Idling the main looper moves the clock forward, so the hide timer runs without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, shown(activity, "Gift"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, shown(activity, "Gift"));

        UserSystemImpl.getInstance().baseChildApi.fswbmashowGigtBag(activity);
        waitUntil(() -> shown(activity, "Gift") == 1);
        UserSystemImpl.getInstance().baseChildApi.fswbmahideGigtBag(activity);
        assertEquals(0, shown(activity, "Gift"));
        assertEquals(2, giftcode(activity));

        // Here the pop/comment request, not an icon, is the sign that the limit was reached.
        int asks = server.count("pop/comment");
        UserSystemImpl.getInstance().baseChildApi.fswbmashowGigtBag(activity);
        waitForRequest("pop/comment", asks);
        assertEquals(0, shown(activity, "Gift"));
        assertEquals(2, giftcode(activity));

        // Because gift is the server's own map, this put reaches the next show request.
        gift.put("clear", "1");
        UserSystemImpl.getInstance().baseChildApi.fswbmashowGigtBag(activity);
        waitUntil(() -> shown(activity, "Gift") == 1);
        assertEquals(1, giftcode(activity));
    }

    /**
     * With the bind reminder on and forced, a saved account and password with the protocol
     * accepted lead through the login chooser to the account screen. Its login asks
     * pop/bindMobileConf and opens the check screen, which leads on to binding.
     */
    @Test
    public void bindPhoneReminderLeadsToPickingACodeGettingTheSmsAndBinding() throws Exception {
        server.settings().put("bind_is_show", 1);
        server.settings().put("bind_is_force", 1);
        registerOnServer("binder1", "secret1");
        GYBaseActivity activity = startGame();
        SharedPreferenceUtil.savePreference(activity, "is_agree_protocol", true);
        SharedPreferenceUtil.savePreference(activity, "account", "binder1");
        SharedPreferenceUtil.savePreference(activity, "psd", "secret1");
        UserSystemImpl.getInstance().login();
        FswbmSDKOtherLoginActivity chooser = next(activity, FswbmSDKOtherLoginActivity.class);
        click(chooser, "tv_account_login");
        FswbmSDKLoginActivity login = next(chooser, FswbmSDKLoginActivity.class);
        click(login, "tv_login");
        waitForRequest("pop/bindMobileConf", 0);
        CheckBindPhoneActivity check = next(login, CheckBindPhoneActivity.class);
        // With bind_is_force 1, the not-remind row is hidden.
        assertEquals(View.GONE, view(check, "textnotremind_rl").getVisibility());
        click(check, "account_security");
        BindPhoneActivity bind = next(check, BindPhoneActivity.class);

        // Row 1 is 852, so the number typed next is sent joined to it as 8525551234.
        pickAreaCode(bind, 1);
        assertEquals("852", ((TextView) view(bind, "select_text")).getText().toString());
        type(bind, "et_user_name", "5551234");
        click(bind, "getsmscode_btn");
        waitForRequest("mobile/sendMsg", 0);
        assertToast(bind, R.string.email_send_finsh);
        // After a send, the SMS button stays disabled.
        assertFalse(view(bind, "getsmscode_btn").isEnabled());
        // The server hands back the code it sent for the joined number, area code first.
        type(bind, "et_user_psd", server.smsCode("8525551234"));
        click(bind, "confirmtext");
        waitForRequest("mobile/bind", 0);
        assertToast(bind, R.string.Binding_success);
        assertTrue(bind.isFinishing());
        // The bind request carries the area code and the number as one mobile string.
        assertEquals("8525551234", server.lastParams("mobile/bind").get("mobile"));
    }

    /**
     * After a star at position 4 is submitted, the rating screen closes and the copy screen opens.
     * Its copy button puts STAR3GIFT on the clipboard, toasts and closes.
     */
    @Test
    public void highRatingOpensTheCopyScreenWhichCopiesTheCode() {
        settings("rating").put("is_show", "1");
        GYBaseActivity activity = startGame();
        loginWithIdToken("rater-1");
        CommentActivity comment = ratingAfterLogin(activity);
        rate(comment, 4);
        click(comment, "comment_bottom_imageview");
        assertTrue(comment.isFinishing());
        CopycontentActivity copy = next(comment, CopycontentActivity.class);
        click(copy, "tv_copy");
        assertEquals("STAR3GIFT", clip(copy));
        assertToast(copy, R.string.Copy_success);
        assertTrue(copy.isFinishing());
    }

    /**
     * With the notice text set and both show flags on, a second login with the saved token goes
     * through user/refreshToken. The guide is expected first and the notice, showing sdk_notice,
     * second; each closes on its own tv_close.
     */
    @Test
    public void announcementAndGuideShowAfterTheSavedTokenLoginAndClose() {
        server.settings().put("sdk_notice", "Maintenance tonight");
        server.settings().put("is_show_notice", 1);
        server.settings().put("update_app_show", 1);
        GYBaseActivity activity = startGame();
        loginWithIdToken("reader-1");
        // This login uses the token saved by the first one.
        UserSystemImpl.getInstance().login();
        waitForRequest("user/refreshToken", 0);
        FswbmGuideActivity guide = next(activity, FswbmGuideActivity.class);
        click(guide, "tv_close");
        assertTrue(guide.isFinishing());
        FswbmAnnouncementActivity notice = next(activity, FswbmAnnouncementActivity.class);
        assertEquals("Maintenance tonight", ((TextView) view(notice, "tv_notice")).getText().toString());
        click(notice, "tv_close");
        assertTrue(notice.isFinishing());
    }

    /**
     * Each check runs in turn: an empty number, a number with no area code, and an empty code each
     * give their own toast. Once a code is picked, confirm reaches mobile/bind, the server's error
     * message is shown as it came, and the screen stays open.
     */
    @Test
    public void bindPhoneRefusesEmptyFieldsAndAWrongCode() {
        GYBaseActivity activity = startGame();
        loginWithIdToken("binder-2");
        // Opened directly, with no bind settings put on the server.
        BindPhoneActivity.Open(activity);
        BindPhoneActivity bind = next(activity, BindPhoneActivity.class);
        click(bind, "getsmscode_btn");
        assertToast(bind, R.string.Mobile_phone_number_cannot_be_empty);
        type(bind, "et_user_name", "5550000");
        click(bind, "getsmscode_btn");
        assertToast(bind, R.string.Please_select_the_area_code);
        click(bind, "confirmtext");
        assertToast(bind, R.string.The_mobile_phone_number_and_verification_code_cannot_be_blank);
        pickAreaCode(bind, 0);
        type(bind, "et_user_psd", "000000");
        click(bind, "confirmtext");
        waitForRequest("mobile/bind", 0);
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    /**
     * While force is 1, the screen cannot be left: submitting with no star only toasts, and
     * neither close nor back finishes it. With a star at position 2, the first submit hides the
     * grid and the second copies STAR5GIFT and finishes. With force 0, close and back each finish
     * a fresh rating screen.
     */
    @Test
    public void ratingNeedsAStarCopiesTheCodeForLowStarsAndClosesOnlyWhenNotForced() {
        Map<String, Object> rating = settings("rating");
        rating.put("is_show", "1");
        rating.put("force", 1);
        GYBaseActivity activity = startGame();
        loginWithIdToken("rater-2");
        CommentActivity comment = ratingAfterLogin(activity);
        click(comment, "comment_bottom_imageview");
        assertToast(comment, R.string.Please_Rate_Us);
        click(comment, "common_close_imageview");
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(comment.isFinishing());
        rate(comment, 2);
        click(comment, "comment_bottom_imageview");
        assertEquals(View.GONE, view(comment, "comment_gridview").getVisibility());
        assertFalse(comment.isFinishing());
        click(comment, "comment_bottom_imageview");
        assertEquals("STAR5GIFT", clip(comment));
        assertToast(comment, R.string.Copy_success);
        assertTrue(comment.isFinishing());

        // This is the same shared map, so the next ratingAfterLogin already sees force 0.
        rating.put("force", 0);
        CommentActivity free = ratingAfterLogin(activity);
        click(free, "common_close_imageview");
        assertTrue(free.isFinishing());
        CommentActivity back = ratingAfterLogin(activity);
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
    }
}
