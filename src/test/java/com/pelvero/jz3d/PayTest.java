/*
 * Tests purchases made through UserSystemImpl and BaseChildApi against the local SdkServer, with
 * Google Play billing controlled through BillingTestControl. order builds the game's purchase
 * JSON, answer turns an OnPayListener callback into a string, and coinDialog with clickedUrl opens
 * a server-chosen pay dialog and follows one of its links. Server settings select the
 * platform-coin dialogs. Request counts and last parameters on pay/orderCheckPay and
 * pay/googlePayVerify show how far each purchase got, and each refusal is checked by the toast it
 * ends with.
 */
package com.pelvero.jz3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.android.billingclient.api.BillingTestControl;
import com.child.sdk.BaseChildApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.FswbmProductData;
import com.common.lib.fswbmlistener.OnPayListener;
import com.common.lib.fswbmpopupwindow.FlattaffirmDialog;
import com.common.lib.fswbmpopupwindow.GuideDialog;
import com.common.lib.fswbmutils.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;

/** Jobs 13-15: buying with Google Play or platform coins, the other pay calls, and the purchase's refusals. */
public class PayTest extends GameTestBase {

    /**
     * Role r-7 on server s-3 with game order game-1; only the product id varies between calls.
     */
    private static String order(String product) {
        return "{\"roleId\":\"r-7\",\"roleName\":\"Knight\",\"serverId\":\"s-3\",\"orderId\":\"game-1\","
                + "\"productId\":\"" + product + "\",\"productName\":\"Gems\",\"productDesc\":\"500 gems\"}";
    }

    /**
     * The text is resolved once, then the test waits until the latest toast equals it.
     */
    private void waitForToast(int id) {
        String text = game.get().getString(id);
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the server's answer told the OnPayListener: "success" or "failed " and the message. */
    private static String answer(Consumer<OnPayListener> call) {
        // A one-element array lets the callbacks set the result; onSuccess drops its message, and
        // the wait ends when either callback has run.
        String[] got = {null};
        call.accept(new OnPayListener() {
            @Override
            public void onSuccess(String msg) {
                got[0] = "success";
            }

            @Override
            public void onFailed(int errorCode, String errorInfo) {
                got[0] = "failed " + errorInfo;
            }
        });
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    /**
     * A minimal purchase record: a Google order id plus the payload token that the SDK's order
     * step produced.
     */
    private static String purchaseJson(String payToken) {
        return "{\"orderId\":\"GPA.1\",\"developerPayload\":\"" + payToken + "\"}";
    }

    private <T extends Dialog> T coinDialog(Class<T> type) {
        UserSystemImpl.getInstance().purchase(order("gem_499"));
        // The dialog appears only after the server answers, so this waits until the latest dialog
        // is of the expected type and showing.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private String clickedUrl(Dialog dialog, String id) {
        // A link click must start WebViewActivity and dismiss the dialog; the page's url extra is
        // returned.
        dialog.findViewById(ResourceUtil.getId(game.get(), id)).performClick();
        Intent page = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        return page.getStringExtra("url");
    }

    @Test
    public void googlePlayPurchaseIsOrderedVerifiedConsumedAndReported() {
        startGame();
        loginWithIdToken("buyer-1");
        // The price is given in micros, so 4990000 is $4.99, and the billing client now finds
        // gem_499.
        BillingTestControl.listProduct("gem_499", "500 gems", "$4.99", 4990000, "USD");
        // an abandoned first order leaves the first paid one to count as the first pay
        UserSystemImpl.getInstance().purchase(order("gem_499"));
        waitForToast(R.string.purchase_cancel);
        // After payNextFlow the next purchase reaches pay/googlePayVerify, unlike the cancelled
        // one before it.
        BillingTestControl.payNextFlow();
        UserSystemImpl.getInstance().purchase(order("gem_499"));
        waitForRequest("pay/googlePayVerify", 0);
        // Order fields map to request fields: roleId to role_id, productId to product_id, serverId
        // to cp_sid and orderId to extension.
        Map<String, String> ordered = server.lastParams("pay/orderCheckPay");
        assertEquals("r-7", ordered.get("role_id"));
        assertEquals("gem_499", ordered.get("product_id"));
        assertEquals("s-3", ordered.get("cp_sid"));
        assertEquals("game-1", ordered.get("extension"));
        Map<String, String> verified = server.lastParams("pay/googlePayVerify");
        // The developer payload the SDK now holds is the one the verify request carried.
        String payToken = DataStore.getInstance().getDeveloperPayload();
        assertFalse(payToken.isEmpty());
        assertEquals(payToken, verified.get("developer_payload"));
        // The purchase data sent for verification names the bought product.
        assertTrue(verified.get("inapp_purchase_data").contains("\"productId\":\"gem_499\""));
        // verified once already, so the server refuses the same order again
        assertEquals("failed order already verified", answer(l -> UserSystemImpl.getInstance().baseChildApi
                .checkGoogleOrder(purchaseJson(payToken), "sig", null, null, l)));
        assertTrue(logged("FirebaseAnalytics", "complete_purchase"));
        assertTrue(logged("FirebaseAnalytics", "paying_Users"));
        // The Adjust revenue 4.99 is the listed 4990000 micros divided by one million, in the
        // listed currency.
        assertTrue(logged("Adjust", "t959z8 {revenue=4.99, currency=USD"));
    }

    @Test
    public void platformCoinPurchaseShowsTheDialogThatTheServerAsksFor() {
        GYBaseActivity activity = startGame();
        loginWithIdToken("buyer-2");
        // coin_pay_type 2 sends the purchase to a platform-coin dialog, and comfirm_pop picks
        // which one: 1 gives FlattaffirmDialog, 2 gives GuideDialog.
        server.settings().put("coin_pay_type", 2);
        server.settings().put("comfirm_pop", 1);
        FlattaffirmDialog confirm = coinDialog(FlattaffirmDialog.class);
        ImageView icon = confirm.findViewById(ResourceUtil.getId(activity, "iv_icon"));
        // Waits for the dialog's icon to load before using its links.
        waitUntil(() -> icon.getDrawable() != null);
        assertEquals(server.baseUrl() + "service", clickedUrl(confirm, "ll_right"));

        server.settings().put("comfirm_pop", 2);
        GuideDialog guide = coinDialog(GuideDialog.class);
        assertEquals(server.baseUrl() + "pay", clickedUrl(guide, "ll_icon"));
        // Neither dialog led to a Google verify request.
        assertEquals(0, server.count("pay/googlePayVerify"));
    }

    @Test
    public void otherPayCallsAnswerTheirListenersAndWebPayOpensThePayPage() {
        GYBaseActivity activity = startGame();
        BaseChildApi api = UserSystemImpl.getInstance().baseChildApi;
        CosumerData role = new CosumerData();
        role.setRole_id("r-9");
        role.setRole_name("Mage");
        role.setCpsid("s-4");
        role.setExtension("game-2");
        // Before any login, webPay only toasts please_login_first.
        api.webPay(activity, role);
        waitForToast(R.string.please_login_first);
        loginWithIdToken("buyer-3");
        api.webPay(activity, role);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The pay page URL is the server's pay path followed by the role's id, server and
        // extension as query parameters.
        assertTrue(url, url.startsWith(server.baseUrl() + "pay?") && url.contains("role_id=r-9")
                && url.contains("cp_sid=s-4") && url.contains("extension=game-2"));

        // fswbmagooglePay reads the role and the product from DataStore, so both are stored first.
        DataStore.getInstance().setCosumerData(role);
        FswbmProductData product = new FswbmProductData();
        product.setId("gem_999");
        product.setTitle("1000 gems");
        product.setPrice("$9.99");
        product.setPrice_amount("9990000");
        product.setPrice_currency_code("USD");
        DataStore.getInstance().setProductData(product);
        String[] tokens = new String[2];
        // Two orders in a row, each waited for by its own orderCheckPay request; the payload held
        // after each one is kept.
        for (int i = 0; i < 2; i++) {
            api.fswbmagooglePay(activity, "gem_999");
            waitForRequest("pay/orderCheckPay", i);
            tokens[i] = DataStore.getInstance().getDeveloperPayload();
        }
        assertNotNull(tokens[1]);
        assertEquals("r-9", server.lastParams("pay/orderCheckPay").get("role_id"));
        assertEquals("gem_999", server.lastParams("pay/orderCheckPay").get("product_id"));
        // Each payload is accepted once, by the Google check and by the One Store check in turn;
        // an unknown payload gets the server's "unknown order" refusal.
        assertEquals("success", answer(l -> api.checkGoogleOrder(purchaseJson(tokens[0]), "sig", role, product, l)));
        assertEquals("failed unknown order", answer(l -> api.checkGoogleOrder(purchaseJson("nope"), "sig", role, product, l)));
        assertEquals("success", answer(l -> api.checkOneStoreOrder(purchaseJson(tokens[1]), "sig", "com.pelvero.jz3d", "{}", l)));
        assertEquals("failed unknown order", answer(l -> api.checkOneStoreOrder(purchaseJson("nope"), "sig", "com.pelvero.jz3d", "{}", l)));
    }

    @Test
    public void purchaseRefusalsEachEndAsTheCodeSays() {
        GYBaseActivity activity = startGame();
        UserSystemImpl pay = UserSystemImpl.getInstance();
        // Purchasing before login only toasts please_login_first.
        pay.purchase(order("gem_499"));
        waitForToast(R.string.please_login_first);
        loginWithIdToken("buyer-4");

        // The order without productDesc sends no order request: after the gem_1 order the count is
        // 1 and the last product is gem_1.
        pay.purchase(order("gem_499").replace(",\"productDesc\":\"500 gems\"", ""));
        pay.purchase(order("gem_1"));
        // gem_1 gets its order request and then ends with pendingintent_is_null.
        waitForToast(R.string.pendingintent_is_null);
        assertEquals("gem_1", server.lastParams("pay/orderCheckPay").get("product_id"));
        assertEquals(1, server.count("pay/orderCheckPay"));

        pay.purchase(order("gem_499"));
        // An unlisted product is refused after its order request, which makes the count 2 here and
        // 3 after the cancelled one below.
        waitForToast(R.string.produce_id_not_config);

        BillingTestControl.listProduct("gem_499", "500 gems", "$4.99", 4990000, "USD");
        pay.purchase(order("gem_499"));
        waitForToast(R.string.purchase_cancel);
        assertEquals(3, server.count("pay/orderCheckPay"));

        // the cancelled order verified by an earlier call is refused the second time
        BaseChildApi api = pay.baseChildApi;
        assertEquals("success", answer(l -> api.checkNewGoogleOrder("{}", "sig", null, null, l)));
        assertEquals("failed order already verified", answer(l -> api.checkNewGoogleOrder("{}", "sig", null, null, l)));
        // Both checks reached pay/googlePayVerify, two requests in all.
        assertEquals(2, server.count("pay/googlePayVerify"));

        // With no role stored, fswbmagooglePay toasts role_info_not_find and sends no order, so
        // the count stays at 3.
        DataStore.getInstance().setCosumerData(null);
        api.fswbmagooglePay(activity, "gem_499");
        waitForToast(R.string.role_info_not_find);
        assertEquals(3, server.count("pay/orderCheckPay"));
    }
}
