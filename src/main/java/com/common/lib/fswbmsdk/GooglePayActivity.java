package com.common.lib.fswbmsdk;

/**
 * Kept on the activity stack during a Google Play purchase; the pay code finishes it.
 */
public class GooglePayActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void processLogic() {
    }
}
