/*
 * Builds the platform-coin confirm dialog from the popup data held in DataStore. It loads five
 * images by URL and wires three clickable areas: left opens go_away_url in WebViewActivity, right
 * opens kefu_url, and close only closes. Every click ends in dismiss.
 */
package com.common.lib.fswbmpopupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.common.lib.DataStore;
import com.common.lib.WebViewActivity;
import com.common.lib.fswbmentity.CoinFirmPopBean;
import com.common.lib.fswbmutils.ImageUtils;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * Platform-coin confirm dialog: the server's images, two links (go_away_url, kefu_url) and close.
 */
public class FlattaffirmDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final CoinFirmPopBean.DataBean data;

    public FlattaffirmDialog(Context context) {
        super(context);
        this.context = context;
        // The data is read once here with no null check, so DataStore must already hold the popup
        // bean when the dialog is built.
        data = DataStore.getInstance().getCoinFirmPopBean().getData();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "dialog_flattaffirm"));
        // ImageUtils.showImage needs an Activity, so images load only for an Activity context;
        // otherwise the views keep their layout defaults.
        if (context instanceof Activity) {
            showImage("iv_bg", data.getBg_img());
            showImage("iv_icon", data.getIcon());
            showImage("iv_left", data.getL_icon());
            showImage("iv_right", data.getR_icon());
            showImage("iv_close", data.getClose_icon());
        }
        findViewById(ResourceUtil.getId(context, "ll_left")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "ll_right")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "ll_close")).setOnClickListener(this);
    }

    private void showImage(String id, String url) {
        ImageView view = findViewById(ResourceUtil.getId(context, id));
        // This is only called inside the Activity check above, which the cast relies on.
        ImageUtils.showImage((Activity) context, url, view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(context, "ll_left")) {
            new WebViewActivity.Builder().setContext(context).setUrl(data.getGo_away_url()).build();
        } else if (v.getId() == ResourceUtil.getId(context, "ll_right")) {
            new WebViewActivity.Builder().setContext(context).setUrl(data.getKefu_url()).build();
        }
        // This runs for all three areas, including after a web page has been opened.
        dismiss();
    }
}
