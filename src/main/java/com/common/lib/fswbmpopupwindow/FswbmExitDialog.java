/*
 * Confirms leaving the game. Cancel only closes the dialog. Confirm also asks AppManager to finish
 * every activity it tracks, then finishes the activity that was passed in.
 */
package com.common.lib.fswbmpopupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.common.lib.fswbmutils.AppManager;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * Asks before leaving the game; confirming closes the SDK screens and the game's activity.
 */
public class FswbmExitDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;

    public FswbmExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(activity, "dialog_exit"));
        findViewById(ResourceUtil.getId(activity, "tv_exit_cancel")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(activity, "tv_exit_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before any activity finishes keeps the dialog's window from outliving its
        // activity.
        dismiss();
        if (v.getId() == ResourceUtil.getId(activity, "tv_exit_confirm")) {
            AppManager.getAppManager().finishAllActivity();
            // The passed activity is finished explicitly, apart from the ones registered with
            // AppManager.
            activity.finish();
        }
    }
}
