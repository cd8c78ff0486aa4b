/*
 * Base for the SDK's screens. onCreate registers the activity with AppManager, then calls five
 * hooks in a fixed order: layout, view lookup, listeners, extras, logic. onDestroy removes the
 * activity again. The String overloads of setContentView and findViewById resolve resource names
 * at runtime through ResourceUtil.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.lib.fswbmutils.AppManager;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * Base of the SDK screens: layouts and views are found by name through ResourceUtil.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Activity mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The order matters. View lookup needs the content view set first, and getExtraParams runs
        // after the views exist so it can fill them, as the login screen does.
        loadViewLayout();
        findViewById();
        setListener();
        getExtraParams();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setContentView(String layoutName) {
        setContentView(ResourceUtil.getLayoutId(this, layoutName));
    }

    /**
     * The caller chooses T; a view of another type throws ClassCastException at the assignment.
     */
    public <T extends View> T findViewById(String idName) {
        return findViewById(ResourceUtil.getId(this, idName));
    }

    /** Shows or hides the layout's header ("iv_top_bar"), if it has one; a non-empty title goes on it. */
    protected void showTopBarImg(boolean show, String title) {
        int id = ResourceUtil.getId(this, "iv_top_bar");
        // ResourceUtil returns id 0 for a name the layout resources lack, and that case is treated
        // as no header.
        View bar = id == 0 ? null : findViewById(id);
        if (bar == null) {
            return;
        }
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (bar instanceof TextView && !TextUtils.isEmpty(title)) {
            ((TextView) bar).setText(title);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void getExtraParams();

    protected abstract void processLogic();
}
