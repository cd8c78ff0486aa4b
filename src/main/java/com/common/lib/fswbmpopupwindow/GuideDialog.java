/*
 * Shows the platform-coin guide from DataStore's GuideBean. Its background, icon and close images
 * are loaded by URL. The icon area opens the guide URL in WebViewActivity, and each click, on
 * either area, then dismisses the dialog.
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
import com.common.lib.fswbmentity.GuideBean;
import com.common.lib.fswbmutils.ImageUtils;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * Platform-coin guide dialog: background, an icon that opens the guide url, close.
 */
public class GuideDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final GuideBean.DataBean data;

    public GuideDialog(Context context) {
        super(context);
        this.context = context;
        // The data is read once at construction with no null check, so DataStore must already hold
        // the guide bean.
        data = DataStore.getInstance().getGuideBean().getData();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "dialog_guide"));
        // Images load only for an Activity context, because showImage casts the context to
        // Activity.
        if (context instanceof Activity) {
            showImage("iv_bg", data.getBg_img());
            showImage("iv_icon", data.getIcon());
            showImage("iv_close", data.getClose_icon());
        }
        findViewById(ResourceUtil.getId(context, "ll_icon")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "ll_close")).setOnClickListener(this);
    }

    private void showImage(String id, String url) {
        ImageView view = findViewById(ResourceUtil.getId(context, id));
        ImageUtils.showImage((Activity) context, url, view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(context, "ll_icon")) {
            new WebViewActivity.Builder().setContext(context).setUrl(data.getUrl()).build();
        }
        // This runs for both the icon and the close area.
        dismiss();
    }
}
