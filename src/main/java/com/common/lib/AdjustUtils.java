/*
 * Sends events to the Adjust SDK: either a revenue event with amount, currency and order number,
 * or a bare event keyed only by its token.
 */
package com.common.lib;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.common.lib.fswbmutils.L;

/**
 * Adjust渠道上报
 */

public class AdjustUtils {


    public static void payReport(String money, String currencyCode, String token, String orderSn) {
        L.e("money  --->  " + money);
        L.e("Double  money  --->  " + Double.valueOf(money));
        AdjustEvent payReport = new AdjustEvent(token); // 支付渠道tocken
        // Double.valueOf throws NumberFormatException for a non-numeric money string, so no event
        // is tracked in that case.
        payReport.setRevenue(Double.valueOf(money), currencyCode);
        payReport.addCallbackParameter("order_sn", orderSn);
        Adjust.trackEvent(payReport);
    }

    public static void dataReport(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }
}
