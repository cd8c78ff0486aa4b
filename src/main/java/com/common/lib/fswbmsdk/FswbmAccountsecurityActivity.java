/*
 * Screen with two actions. Bind phone opens BindPhoneActivity and leaves this screen open beneath
 * it, so leaving the bind screen returns here. Any other click closes this screen.
 */
package com.common.lib.fswbmsdk;

import android.view.View;

import com.common.lib.fswbmutils.ResourceUtil;

/**
 * Account security, opened from guest login ("type" 1): leads to binding a phone.
 */
public class FswbmAccountsecurityActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView("activity_accountsecurity");
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        findViewById("tv_bind_phone").setOnClickListener(this);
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
        if (v.getId() == ResourceUtil.getId(this, "tv_bind_phone")) {
            BindPhoneActivity.Open(this);
        } else {
            // This covers tv_close and any other view that reaches onClick.
            finish();
        }
    }
}
