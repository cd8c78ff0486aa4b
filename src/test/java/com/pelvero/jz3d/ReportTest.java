/*
 * Calls the game-facing report entry extraAPI with a type number and a JSON string, then checks
 * the parameters the test server received or the log lines counted under each analytics tag. ROLE
 * is the shared role JSON whose fields become sid, role_id, role_name and role_level in the
 * requests. Other tests call the analytics helpers, the language switch, the register and
 * fast-login screens and the language adapter directly. The last test measures the custom grid and
 * list at an exact 400-pixel width under a 100-pixel height limit.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.lib.AdjustUtils;
import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.Store;
import com.common.lib.fswbmadapter.FswbmSwitchLanguageAdapter;
import com.common.lib.fswbmcustom.FswbmCustomGridView;
import com.common.lib.fswbmcustom.FswbmCustomListView;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.FswbmProductData;
import com.common.lib.fswbmsdk.FswbmSDKFastLoginActivity;
import com.common.lib.fswbmsdk.FswbmSDKRegisterActivity;
import com.common.lib.fswbmutils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 16-18, 23 and 28: reports, events, language, views; and the analytics rules. */
public class ReportTest extends GameTestBase {
    /**
     * uServerId is sent as sid in both role requests. Renaming vipLevel is enough to make the
     * server-login report incomplete, as the missing-key test shows.
     */
    private static final String ROLE = "{\"uServerId\":\"s7\",\"serverName\":\"Seven\",\"roleId\":\"r1\",\"roleName\":\"Ann\","
            + "\"roleLevel\":\"12\",\"vipLevel\":\"1\",\"roleCreateTime\":\"1700000000\",\"serverTime\":\"1700000100\","
            + "\"remainGold\":\"5\",\"remainGoldBind\":\"0\"}";

    /**
     * Type 100 sends role/updateGameUserInfo with the token kept from login. The role fields are
     * renamed on the way: uServerId to sid, roleName to role_name, roleLevel to role_level and
     * roleId to role_id.
     */
    @Test
    public void roleReportIsSentWithTheSavedToken() {
        startGame();
        loginWithIdToken("player-r");
        UserSystemImpl.getInstance().extraAPI(100, ROLE);
        waitForRequest("role/updateGameUserInfo", 0);
        Map<String, String> sent = server.lastParams("role/updateGameUserInfo");
        assertEquals(DataStore.getInstance().getUserInfo().getToken(), sent.get("token"));
        assertEquals("s7", sent.get("sid"));
        assertEquals("Ann", sent.get("role_name"));
        assertEquals("12", sent.get("role_level"));
        assertEquals("r1", sent.get("role_id"));
    }

    /**
     * Type 101 sends role/serviceLogin with a sign that the test rebuilds. It joins sid, role_id
     * and role_name from ROLE as a query, adds || and the sign secret, hashes the result with MD5
     * and writes it as lowercase hex.
     */
    @Test
    public void serverLoginIsSignedWithTheMd5OfSidRoleAndSecret() throws Exception {
        startGame();
        loginWithIdToken("player-s");
        UserSystemImpl.getInstance().extraAPI(101, ROLE);
        waitForRequest("role/serviceLogin", 0);
        byte[] md5 = MessageDigest.getInstance("MD5").digest("sid=s7&role_id=r1&role_name=Ann||YOUR_SIGN_SECRET".getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the digest as unsigned, and %032x pads it back to 32 hex
        // digits when it starts with zero bytes.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), server.lastParams("role/serviceLogin").get("sign"));
        assertTrue(logged("unity", "serviceloginsucces"));
    }

    @Test
    public void reportsWithAMissingKeyOrAnUnknownTypeSendNothing() {
        startGame();
        loginWithIdToken("player-m");
        // With vipLevel renamed to vip, a required key is missing, so type 101 sends no
        // serviceLogin.
        UserSystemImpl.getInstance().extraAPI(101, ROLE.replace("\"vipLevel\"", "\"vip\""));
        // Type 2011 without an event key, and the unknown type 7, must send and log nothing.
        UserSystemImpl.getInstance().extraAPI(2011, "{\"name\":\"x\"}");
        UserSystemImpl.getInstance().extraAPI(7, "{\"event\":\"x\"}");
        // A valid type 102 report gives waitForRequest a request to end on, so the zero counts are
        // checked only after the earlier calls had the same chance to send.
        UserSystemImpl.getInstance().extraAPI(102, ROLE);
        waitForRequest("role/updateGameUserInfo", 0);
        assertEquals(0, server.count("role/serviceLogin"));
        assertEquals(0, events("Adjust", "trackEvent x"));
        assertEquals(0, events("FirebaseAnalytics", "logEvent x"));
    }

    /**
     * Types 2011 and 2000 pass their event to the Adjust and FirebaseAnalytics tags, and the log
     * is checked right away with no wait. payReport logs the revenue, the currency and the order
     * number as order_sn.
     */
    @Test
    public void eventsReachTheirServicesWithTheirValues() {
        GYBaseActivity activity = startGame();
        UserSystemImpl.getInstance().extraAPI(2011, "{\"event\":\"abc123\"}");
        UserSystemImpl.getInstance().extraAPI(2000, "{\"event\":\"boss_killed\"}");
        assertTrue(logged("Adjust", "trackEvent abc123"));
        assertTrue(logged("FirebaseAnalytics", "logEvent boss_killed"));
        AdjustUtils.payReport("4.99", "USD", "t959z8", "order-1");
        assertTrue(logged("Adjust", "revenue=4.99, currency=USD"));
        assertTrue(logged("Adjust", "order_sn=order-1"));

        CosumerData role = new CosumerData();
        role.setRole_id("r1");
        role.setRole_name("Ann");
        role.setCpsid("s7");
        FswbmProductData product = new FswbmProductData();
        product.setId("gem_499");
        product.setPrice_amount("499");
        product.setPrice_currency_code("USD");
        // Level 12 is logged as fb_level=12 on the level-achieved event.
        UserSystemImpl.getInstance().baseChildApi.submitUserLevel(activity, role, 12);
        assertTrue(logged("AppEvents", "logEvent fb_mobile_level_achieved"));
        assertTrue(logged("AppEvents", "fb_level=12"));
        // submitPayInfo logs the price string as it is, here 499.
        UserSystemImpl.getInstance().baseChildApi.submitPayInfo(activity, product);
        assertTrue(logged("AppEvents", "logPurchase 499 USD"));
        product.setPrice_amount("4.99");
        UserSystemImpl.getInstance().baseChildApi.logPurchaseEvent(product, activity);
        assertTrue(logged("AppEvents", "logPurchase 4.99 USD"));
        // A price that is not a number logs no purchase, so the count stays at two, from 499 and
        // 4.99.
        product.setPrice_amount("free");
        UserSystemImpl.getInstance().baseChildApi.logPurchaseEvent(product, activity);
        assertEquals(2, events("AppEvents", "logPurchase"));
        UserSystemImpl.getInstance().baseChildApi.logLoginEvent("Ann");
        assertTrue(logged("AppEvents", "logEvent login"));

        // The screens are built outside the game activity, so DataStore is given the game activity
        // as its context first.
        DataStore.getInstance().setContext(activity);
        Robolectric.buildActivity(FswbmSDKRegisterActivity.class).setup().get().logRegisterEvent("Ann");
        Robolectric.buildActivity(FswbmSDKFastLoginActivity.class).setup().get().logLoginEvent("Bo");
        assertTrue(logged("AppEvents", "account"));
        assertTrue(logged("AppEvents", "userName=Bo"));
    }

    /**
     * Milestones fire once each. Buying 20.0 fires d5 and d15, another 20.0 does not fire d5
     * again, and 150.0 adds d30 and d100 and stores total_100 as "1". Levels 7 and 8 give one
     * event, level_7_up, and login days 2 and 4 give one, day2_retention. A 0.99 payment fires no
     * purchase_ex099, while 99.99 fires it and purchase_9999 once each.
     */
    @Test
    public void analyticsKeepMilestonesAndReportOnlyTheirLevelsDaysAndAmounts() {
        GYBaseActivity activity = startGame();
        AnalyticsUtils analytics = AnalyticsUtils.getInstance();
        analytics.total_purchase(activity, 20.0);
        assertEquals(1, events("FirebaseAnalytics", "total_purchase_d5 "));
        assertEquals(1, events("FirebaseAnalytics", "total_purchase_d15 "));
        analytics.total_purchase(activity, 20.0);
        assertEquals(1, events("FirebaseAnalytics", "total_purchase_d5 "));
        analytics.total_purchase(activity, 150.0);
        assertEquals(1, events("FirebaseAnalytics", "total_purchase_d30 "));
        assertEquals(1, events("FirebaseAnalytics", "total_purchase_d100 "));
        assertEquals("1", SharedPreferenceUtil.getPreference(activity, "total_100", ""));

        analytics.levelSubmit(activity, 7);
        analytics.levelSubmit(activity, 8);
        assertEquals(1, events("FirebaseAnalytics", "logEvent level_"));
        assertTrue(logged("FirebaseAnalytics", "logEvent level_7_up"));

        analytics.loginDay(activity, 2);
        analytics.loginDay(activity, 4);
        assertEquals(1, events("FirebaseAnalytics", "retention"));
        assertTrue(logged("FirebaseAnalytics", "day2_retention"));

        analytics.payfirebase(activity, "0.99");
        assertEquals(0, events("FirebaseAnalytics", "purchase_ex099"));
        analytics.payfirebase(activity, "99.99");
        assertEquals(1, events("FirebaseAnalytics", "purchase_ex099"));
        assertEquals(1, events("FirebaseAnalytics", "purchase_9999"));

        analytics.unlock_achievement(activity);
        analytics.level_5_15(activity);
        assertTrue(logged("FirebaseAnalytics", "logEvent unlock_achievement "));
        assertTrue(logged("FirebaseAnalytics", "logEvent level_5_15 "));
    }

    /**
     * fr_FR is ignored: the saved language stays zh_TW, and only the zh_TW switch sends
     * EVENT_REFRESH_LANGUAGE. Both login screens then build their terms link from the base URL
     * with language=zh_TW, and the adapter shows the item at its position. No login happens here,
     * so no user info is stored.
     */
    @Test
    public void languageSwitchKeepsOnlyTheThreeLanguagesAndReachesTheTermsLinks() {
        GYBaseActivity activity = startGame();
        UserSystemImpl.getInstance().baseChildApi.fswbmalanguageSwitch(activity, "zh_TW");
        UserSystemImpl.getInstance().baseChildApi.fswbmalanguageSwitch(activity, "fr_FR");
        assertEquals("zh_TW", Store.getLanguageLocal(activity));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("EVENT_REFRESH_LANGUAGE", sent.get(0).getStringExtra("msg"));

        DataStore.getInstance().setContext(activity);
        FswbmSDKRegisterActivity register = Robolectric.buildActivity(FswbmSDKRegisterActivity.class).setup().get();
        click(register, "tv_protocol");
        assertEquals(server.baseUrl() + "service?language=zh_TW", shadowOf(register).getNextStartedActivity().getStringExtra("url"));
        FswbmSDKFastLoginActivity fast = Robolectric.buildActivity(FswbmSDKFastLoginActivity.class).setup().get();
        click(fast, "tv_protocol");
        assertEquals(server.baseUrl() + "service?language=zh_TW", shadowOf(fast).getNextStartedActivity().getStringExtra("url"));

        FswbmSwitchLanguageAdapter adapter = new FswbmSwitchLanguageAdapter(Arrays.asList("English", "中文"), activity);
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("中文", ((TextView) row.findViewById(com.common.lib.R.id.language_item_text)).getText().toString());
        assertNull(DataStore.getInstance().getUserInfo());
    }

    /**
     * Measures at exactly 400 pixels wide and at most 100 high, the pass that settles the column
     * count, and returns that count.
     */
    private static int columns(FswbmCustomGridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        return grid.getNumColumns();
    }

    /**
     * initColumnsMax3 caps at 3 (2 stays 2, 7 gives 3) and initColumnsMax4 caps at 4 (9 gives 4).
     * Though held to 100 pixels, the list must measure at least 30 rows high. The 4-column grid
     * must measure at least 8 rows high, since 30 items over 4 columns fill 8 rows.
     */
    @Test
    public void customGridTakesUpToItsColumnsAndBothViewsTakeTheirFullHeight() {
        GYBaseActivity activity = startGame();
        FswbmCustomGridView grid = new FswbmCustomGridView(activity);
        grid.initColumnsMax3(2);
        assertEquals(2, columns(grid));
        grid.initColumnsMax3(7);
        assertEquals(3, columns(grid));
        grid.initColumnsMax4(9);
        assertEquals(4, columns(grid));
        String[] rows = new String[30];
        Arrays.fill(rows, "row");
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        FswbmCustomListView list = new FswbmCustomListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // One row, measured alone with no height limit, gives the row height that both totals are
        // compared against.
        View one = list.getAdapter().getView(0, null, list);
        one.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(one.getMeasuredHeight() > 0);
        assertTrue(list.getMeasuredHeight() >= 30 * one.getMeasuredHeight());
        columns(grid);
        assertTrue(grid.getMeasuredHeight() >= 8 * one.getMeasuredHeight());
    }
}
