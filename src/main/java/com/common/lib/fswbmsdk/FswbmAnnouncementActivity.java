/*
 * Displays DataStore's sdk_notice rendered from HTML and closes when tv_close is tapped; Open does
 * nothing for a null activity.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.lib.DataStore;

/**
 * Shows the server's announcement (sdk_notice).
 */
public class FswbmAnnouncementActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView("activity_announcement");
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
        TextView tv_notice = findViewById("tv_notice");
        // Tags in the notice become styled text. The login screen opens this screen only when the
        // notice is non-empty.
        tv_notice.setText(Html.fromHtml(DataStore.getInstance().getUrlData().getSdk_notice()));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    public static void Open(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FswbmAnnouncementActivity.class));
        }
    }
}
