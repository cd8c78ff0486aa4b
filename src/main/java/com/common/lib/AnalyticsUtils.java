/*
 * Logs app events to Firebase Analytics through one lazily created shared instance returned by
 * getInstance. Each logging method fetches the FirebaseAnalytics object for the given Context into
 * the shared field. It then builds a Bundle whose frequency entry is the literal "1", adds value
 * and currency when the event carries money, and logs under a fixed event name. A few entry points
 * decide which events to send: loginDay by day number, payfirebase by exact price string,
 * levelSubmit by level, and total_purchase by spend milestones. total_purchase records those
 * milestones in shared preferences so it can skip ones already sent. No call order is required,
 * because every method fetches the analytics object itself.
 */
package com.common.lib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

    private static final String TAG = "AnalyticsUtils";
    /**
     * Every method that uses this field sets it first, so it holds whichever Context's instance
     * was fetched most recently.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private static AnalyticsUtils instance;
    /**
     * The constructor is private, so getInstance is the only way to get the object.
     */
    private AnalyticsUtils() {
    }

    public static AnalyticsUtils getInstance() {
        // Double-checked locking: the outer null test skips the lock once the object exists. The
        // inner test stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AnalyticsUtils.class) {
                if (instance == null) {
                    instance = new AnalyticsUtils();
                }
            }
        }
        return instance;
    }

    //完成支付
    public void complete_purchase(Context context, String price, String currency, int frequency) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        // The price string is parsed before anything is logged. Text such as "" or "$1.99" throws
        // NumberFormatException, and null throws NullPointerException. The currency is passed
        // through as given.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(price));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("complete_purchase", bundle);


    }

    //注册完成
    public void complete_registration(Context context, String loginName) {

        L.e(TAG, "purchase: loginMethod--- > " + loginName);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        // The login name is stored under the custom key sign_upMethod rather than a
        // FirebaseAnalytics.Param constant.
        bundle.putString("sign_upMethod", loginName);
        mFirebaseAnalytics.logEvent("complete_registration", bundle);


    }

    //创建角色
    public void create_role(Context context, int frequency) {

        Log.e(TAG, "purchase: frequency--- > ");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("create_role", bundle);


    }

    //加入公会
    public void join_guid(Context context, int frequency) {

        Log.e(TAG, "purchase: frequency--- > ");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("join_guid", bundle);


    }

    /**
     * Day 1 maps to day1_login, day 2 to day2_retention and day 3 to day3_retention, each called
     * with frequency 1. Any other number, such as 0 or 4, logs nothing.
     */
    public void loginDay(Context context, int dayNumber) {
        if (1 == dayNumber) {
            day1_login(context, 1);
        } else if (2 == dayNumber) {
            day2_retention(context, 1);
        } else if (3 == dayNumber) {
            day3_retention(context, 1);
        }
    }

    //第一天登录
    public void day1_login(Context context, int frequency) {
        L.e(TAG, "day1_login: frequency--- > " + frequency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("day1_login", bundle);


    }

    //独立买家
    public void independent_shoppers(Context context, int frequency) {
        L.e(TAG, "purchase: frequency--- > " + frequency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("independent_shoppers", bundle);


    }

    public void paying_Users(Context context, int frequency) {
        L.e(TAG, "purchase: frequency--- > " + frequency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("paying_Users", bundle);


    }


    //加入公会
    public void join_uild(Context context, int frequency) {
        L.e(TAG, "purchase: frequency--- > " + frequency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("join_uild", bundle);


    }

    //第二天登录
    public void day2_retention(Context context, int frequency) {
        L.e(TAG, "purchase: frequency--- > " + frequency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("day2_retention", bundle);


    }

    //第三天登录
    public void day3_retention(Context context, int frequency) {
        L.e(TAG, "purchase: frequency--- > " + frequency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("day3_retention", bundle);


    }

    public void payfirebase(Context context, String payMoney) {

        // Amounts are compared as exact strings, not numbers. "0.99" logs nothing, any other
        // string logs purchase_ex099, and "99.99" logs both purchase_ex099 and then purchase_9999.
        // A differently formatted amount such as "99.990" counts only as purchase_ex099.
        if (!"0.99".equals(payMoney)) {
            purchase_ex099(context, payMoney);
            if ("99.99".equals(payMoney)) {
                purchase_9999(context, payMoney);
            }
        }

    }

    //3次购买
    public void purchase_3bout(Context context, String money) {
        L.e(TAG, "purchase: amount--- > " + money);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(money));
        // The currency here is always the literal USD, unlike complete_purchase, which takes it
        // from the caller. The same holds for purcahse_3rd, purchase_ex099 and purchase_9999.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        mFirebaseAnalytics.logEvent("purchase_3bout", bundle);


    }

    //游戏中关卡事件上报
    public void levelSubmit(Context context, int levelInt) {

        // Only these seven levels produce an event, and the name is built from the number. For
        // example, level 7 logs level_7_up, while level 8 logs nothing.
        if (levelInt == 1 || levelInt == 3 || levelInt == 7 || levelInt == 10 || levelInt == 11 || levelInt == 20 || levelInt == 50) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            bundle.putString("frequency", "1");

            String submitName = "level_" + levelInt + "_up";

            Log.e(TAG, "purchase_submit:submitName   ---> " + submitName);

            mFirebaseAnalytics.logEvent(submitName, bundle);
        }


    }

    //3次以上购买
    public void purcahse_3rd(Context context, String money) {
        L.e(TAG, "purchase: amount--- > " + money);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(money));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        mFirebaseAnalytics.logEvent("purcahse_3rd", bundle);
    }

    //非0.99美元的购买
    public void purchase_ex099(Context context, String money) {
        L.e(TAG, "purchase: frequency--- > " + money);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(money));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        mFirebaseAnalytics.logEvent("purchase_ex099", bundle);


    }

    //充值总金额
    public void total_purchase(Context context, Double totalPrice) {
        Log.e(TAG, "total_purchase: amount " + totalPrice);

        // totalPrice is a boxed Double that is unboxed by this comparison, so a null total throws
        // NullPointerException here.
        if (totalPrice >= 5) {
            L.e(TAG, "package_999usd: total_purchase_d5--- > ");
            // A milestone counts as unsent when its stored string is null or empty. The default ""
            // makes a missing key read as unsent.
            String total_purchase_d5 = (String) SharedPreferenceUtil.getPreference(context, "total_5", "");
            if (TextUtils.isEmpty(total_purchase_d5)) {
                total_purchase_d5(context);
            }
        }

        // Each block re-reads the flags instead of reusing earlier reads, so it can see a flag
        // written by an earlier block in this same call. Its if/else-if chain fires at most one
        // milestone, the lowest one not yet recorded.
        if (totalPrice>=15){
            String total_purchase_d5 = (String) SharedPreferenceUtil.getPreference(context, "total_5", "");
            String total_purchase_d15 = (String) SharedPreferenceUtil.getPreference(context, "total_15", "");
            Log.e(TAG, "total_purchase: total_5  --- > "+total_purchase_d5);
            Log.e(TAG, "total_purchase:  total_15--- >    "+total_purchase_d15);
            if (TextUtils.isEmpty(total_purchase_d5)) {
                total_purchase_d5(context);
            } else if (TextUtils.isEmpty(total_purchase_d15)) {
                total_purchase_d15(context);
            }
        }
        // Example with no flags stored and totalPrice 40: the 5 block fires d5. Once total_5 reads
        // back as set, the 15 block fires d15 and this block fires d30. The 100 block is skipped,
        // so one call catches up three milestones.
        if (totalPrice>=30){
            String total_purchase_d5 = (String) SharedPreferenceUtil.getPreference(context, "total_5", "");
            String total_purchase_d15 = (String) SharedPreferenceUtil.getPreference(context, "total_15", "");
            String total_purchase_d30 = (String) SharedPreferenceUtil.getPreference(context, "total_30", "");
            if (TextUtils.isEmpty(total_purchase_d5)) {
                total_purchase_d5(context);
            } else if (TextUtils.isEmpty(total_purchase_d15)) {
                total_purchase_d15(context);
            } else if (TextUtils.isEmpty(total_purchase_d30)) {
                total_purchase_d30(context);
            }
        }
        // Because each block is gated by the total, this method fills milestones only in ascending
        // order. A total of 100 or more with all four flags set logs nothing.
        if (totalPrice>=100){

            String total_purchase_d5 = (String) SharedPreferenceUtil.getPreference(context, "total_5", "");
            String total_purchase_d15 = (String) SharedPreferenceUtil.getPreference(context, "total_15", "");
            String total_purchase_d30 = (String) SharedPreferenceUtil.getPreference(context, "total_30", "");
            String total_purchase_d100 = (String) SharedPreferenceUtil.getPreference(context, "total_100", "");
            if (TextUtils.isEmpty(total_purchase_d5)) {
                total_purchase_d5(context);
            } else if (TextUtils.isEmpty(total_purchase_d15)) {
                total_purchase_d15(context);
            } else if (TextUtils.isEmpty(total_purchase_d30)) {
                total_purchase_d30(context);
            }else if (TextUtils.isEmpty(total_purchase_d100)){
                total_purchase_d100(context);
            }
        }

    }

    public void total_purchase_d5(Context context) {
        Log.e(TAG, "total_purchase_d5: 上报5美金");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        // The event is logged before the flag is saved. The method does not check the flag itself,
        // so a direct call from outside total_purchase logs the event again every time.
        mFirebaseAnalytics.logEvent("total_purchase_d5", bundle);
        SharedPreferenceUtil.savePreference(context, "total_5", "1");
    }

    public void total_purchase_d15(Context context) {
        Log.e(TAG, "total_purchase_d5: 上报15美金");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("total_purchase_d15", bundle);
        // Saving total_15 stops total_purchase from choosing this milestone again. The d30 and
        // d100 methods do the same with their own keys.
        SharedPreferenceUtil.savePreference(context, "total_15", "1");
    }

    public void total_purchase_d30(Context context) {
        Log.e(TAG, "total_purchase_d30: 上报30美金");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("total_purchase_d30", bundle);
        SharedPreferenceUtil.savePreference(context, "total_30", "1");
    }

    public void total_purchase_d100(Context context) {
        Log.e(TAG, "total_purchase_d100: 上报100美金");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("total_purchase_d100", bundle);
        SharedPreferenceUtil.savePreference(context, "total_100", "1");
    }

    //99.99美元的包
    public void purchase_9999(Context context, String money) {
        L.e(TAG, "package_999usd: amount--- > " + money);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(money));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // payfirebase reaches this only for the exact string "99.99", after it has already logged
        // purchase_ex099.
        mFirebaseAnalytics.logEvent("purchase_9999", bundle);

    }

    //新手指导完成
    public void tutorial_complete(Context context) {


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("tutorial_complete", bundle);


    }

    //解锁章节
    public void unlock_achievement(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("unlock_achievement", bundle);
    }

    //解锁章节后第一次，购买周福利
    public void unlock_achievement_purchase_week(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        // Nothing here checks whether this is the first purchase after an unlock, so the caller
        // decides when to send it. The same applies to the VIP and month variants.
        mFirebaseAnalytics.logEvent("unlock_achievement_purchase_week", bundle);


    }

    //解锁章节后第一次，购买VIP
    public void unlock_achievement_purchase_VIP(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("unlock_achievement_purchase_VIP", bundle);

    }

    //解锁章节后第一次，购买月福利
    public void unlock_achievement_purchase_month(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("unlock_achievement_purchase_month", bundle);

    }


    public void level_2_5_end(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("level_2_5_end", bundle);

    }

    public void level_5_15(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("level_5_15", bundle);

    }


    public void unlock_achievement_3heroes(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("unlock_achievement_3heroes", bundle);

    }

    //firebase数据上报
    public void firebaseSubmit(Context context, String eventName) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        // Any caller-supplied event name is passed to Firebase unchanged with the usual frequency
        // bundle, so it must meet Firebase's own event-name limits.
        mFirebaseAnalytics.logEvent(eventName, bundle);

    }


}
