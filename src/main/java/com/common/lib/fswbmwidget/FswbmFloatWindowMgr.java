/*
 * Adds a round labelled view to the left edge of an activity's content frame, and it starts
 * FswbmMenuActivity when tapped. The most recently added view is held in a static field, so
 * removing it needs no context.
 */
package com.common.lib.fswbmwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.lib.R;
import com.common.lib.fswbmsdk.FswbmMenuActivity;

/**
 * The float ball: a small view over the game activity's content that opens the SDK menu.
 */
public class FswbmFloatWindowMgr {
    /**
     * Holds only the most recently shown ball; removeAllwin acts on this one alone.
     */
    private static View smallWin;

    public static void showSmallwin(final Context context) {
        // A plain Context has no content frame to attach to, so nothing is shown.
        if (!(context instanceof Activity)) {
            return;
        }
        // 48 dp converted to pixels, e.g. 144 px at density 3.0.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(R.string.fswbm_float_menu);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.fswbm_round_bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FswbmMenuActivity.class));
            }
        });
        FrameLayout content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        smallWin = view;
    }

    public static void removeAllwin(Context context) {
        if (smallWin != null && smallWin.getParent() != null) {
            ((ViewGroup) smallWin.getParent()).removeView(smallWin);
        }
        // Cleared even when the view had no parent, so a later show starts fresh.
        smallWin = null;
    }
}
