/*
 * Menu with two buttons. Switch account calls DataStore's float account change listener when one
 * is registered, and both buttons then close the menu.
 */
package com.common.lib.fswbmsdk;

import android.view.View;

import com.common.lib.DataStore;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * The float ball's menu: switch account, close.
 */
public class FswbmMenuActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView("activity_menu");
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        findViewById("tv_switch_account").setOnClickListener(this);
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
        // With no listener registered, switch account only closes the menu.
        if (v.getId() == ResourceUtil.getId(this, "tv_switch_account")
                && DataStore.getInstance().getFloatAccountChangeListener() != null) {
            DataStore.getInstance().getFloatAccountChangeListener().onsuccess();
        }
        finish();
    }
}
