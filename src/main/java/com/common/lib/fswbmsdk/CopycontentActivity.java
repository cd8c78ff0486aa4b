/*
 * Screen that shows an image from DataStore's Android comment data and offers to copy a code from
 * the same data to the clipboard. Both values are read from DataStore when used, so the bean must
 * be loaded before open is called. Either button finishes the screen; copy first sets the clip and
 * shows a toast.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.fswbmutils.ImageUtils;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * Rating of four or five stars: shows star_low_grade_img and copies star_low_grade_code.
 */
public class CopycontentActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView("activity_copycontent");
    }

    @Override
    protected void findViewById() {
        // The image loads in the view-lookup hook because the layout has been set by then.
        ImageUtils.showImage(this, DataStore.getInstance().getAndroidCommentBean().getData().getStar_low_grade_img(),
                findViewById("iv_copy_image"));
    }

    @Override
    protected void setListener() {
        findViewById("tv_copy").setOnClickListener(this);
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
        if (v.getId() == ResourceUtil.getId(this, "tv_copy")) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description; the pasted text is the code.
            cm.setPrimaryClip(ClipData.newPlainText("Label",
                    DataStore.getInstance().getAndroidCommentBean().getData().getStar_low_grade_code()));
            Toast.makeText(this, R.string.Copy_success, Toast.LENGTH_SHORT).show();
        }
        // This runs for both copy and close.
        finish();
    }

    public static void open(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activity.startActivity(new Intent(activity, CopycontentActivity.class));
        }
    }
}
