/*
 * Ties the activity's lifecycle to the UserSystemImpl singleton. onCreate starts the SDK with this
 * activity, and results from screens it started go to baseChildApi's Facebook handler once that
 * field is set. onDestroy shuts the SDK down before the activity itself is torn down.
 */
package com.pelvero.jz3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's activity: starts the SDK and hands activity results on to it.
 */
public class GYBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSystemImpl.getInstance().initSDK(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UserSystemImpl.getInstance().baseChildApi != null) {
            UserSystemImpl.getInstance().baseChildApi.onFacebookResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        UserSystemImpl.getInstance().onDestroy();
        super.onDestroy();
    }
}
