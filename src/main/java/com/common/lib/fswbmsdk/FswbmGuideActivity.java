/*
 * A fixed screen from the layout activity_guide whose only action, tv_close, finishes it; Open
 * ignores a null activity.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The guide shown after login when the user's update_app_show is 1.
 */
public class FswbmGuideActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView("activity_guide");
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        findViewById("tv_close").setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the screen.
        finish();
    }

    public static void Open(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FswbmGuideActivity.class));
        }
    }
}
