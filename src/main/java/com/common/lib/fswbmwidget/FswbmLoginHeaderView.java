/*
 * A horizontal bar built in code and used from layout XML through its (Context, AttributeSet)
 * constructor. It holds a back label that finishes the hosting activity and a fixed title;
 * setHideBackBtn takes the back label out of the layout.
 */
package com.common.lib.fswbmwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.R;

/**
 * Header of the SDK screens: a back button (closes the screen) and the title.
 */
public class FswbmLoginHeaderView extends LinearLayout {
    private final TextView backBtn;

    public FswbmLoginHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.fswbm_top_bar);
        // 12 dp padding in pixels, e.g. 36 px at density 3.0; the same value is the gap after the
        // back label.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        backBtn = new TextView(context);
        backBtn.setText(R.string.fswbm_back);
        backBtn.setTextColor(Color.WHITE);
        backBtn.setPadding(0, 0, pad, 0);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not an Activity, such as a wrapped context, tapping
                // back does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(backBtn);
        TextView title = new TextView(context);
        title.setText(R.string.fswbm_app_title);
        title.setTextColor(Color.WHITE);
        addView(title);
    }

    public void setHideBackBtn() {
        backBtn.setVisibility(View.GONE);
    }
}
