/*
 * Draws a single gift button over the current activity's content and removes it again, keeping the
 * one view in a singleton field. showRoundView reads the gift info from DataStore and converts its
 * dp values to pixels to size and place a white-text TextView. Tapping the view opens the gift URL
 * in WebViewActivity, and each show raises the "giftcode" pop counter in shared preferences.
 * closeRoundView detaches whatever view is held, and showRoundView calls it first, so a second
 * show replaces the held view rather than stacking a new one on it.
 */
package com.common.lib.fswbmwidget.giftbagwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.fswbmentity.AndroidCommentBean;
import com.common.lib.fswbmutils.SharedPreferenceUtil;

/**
 * The round gift icon, placed by the gift info's icon_x, icon_y and icon_size (dp).
 * Each pop is counted in the "giftcode" preference, which getCommentGift compares with pop_times.
 */
public class EightdRoughtSdkRoundView {
    private static final EightdRoughtSdkRoundView instance = new EightdRoughtSdkRoundView();
    private View roundView;

    public static EightdRoughtSdkRoundView getInstance() {
        return instance;
    }

    public void showRoundView(final Context context) {
        // Only an Activity has the android.R.id.content frame to attach to; any other context
        // returns here with the screen and the pop count left unchanged.
        if (!(context instanceof Activity)) {
            return;
        }
        closeRoundView(context);
        final AndroidCommentBean.DataBean data = DataStore.getInstance().getGiftInfo().getData();
        float density = context.getResources().getDisplayMetrics().density;
        // Size in pixels: with icon_size "60" and a density of 2.0 the side is 120 px; an
        // unparsable size falls back to 48 dp, which is 96 px at that density.
        int size = (int) (parse(data.getIcon_size(), 48) * density);
        TextView view = new TextView(context);
        view.setText(R.string.fswbm_gift);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.fswbm_gift_bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getUrl())) {
                    new WebViewActivity.Builder().setContext(context).setUrl(data.getUrl()).build();
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = (int) (parse(data.getIcon_x(), 0) * density);
        lp.topMargin = (int) (parse(data.getIcon_y(), 0) * density);
        FrameLayout content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(view, lp);
        roundView = view;
        // The count is raised only after the view has been attached, so a call that returned early
        // for a non-Activity context adds no pop.
        int popCount = (int) SharedPreferenceUtil.getPreference(context, "giftcode", 0);
        SharedPreferenceUtil.savePreference(context, "giftcode", popCount + 1);
    }

    public void closeRoundView(Context context) {
        // The parent check lets closing run when nothing is shown or the view is already detached;
        // the context argument is not used.
        if (roundView != null && roundView.getParent() != null) {
            ((ViewGroup) roundView.getParent()).removeView(roundView);
        }
        roundView = null;
    }

    /**
     * Fractions are truncated toward zero ("12.7" gives 12); null, empty or non-numeric text makes
     * Float.parseFloat throw, which returns defaultValue.
     */
    private static int parse(String value, int defaultValue) {
        try {
            return (int) Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
