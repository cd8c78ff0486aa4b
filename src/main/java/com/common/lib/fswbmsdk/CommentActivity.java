/*
 * Shows a five-item star rating grid over a background image and routes the user by the chosen
 * item: positions 3 and 4 open CopycontentActivity, while positions 0 to 2 first swap in a
 * high-grade image and, on a second press, copy a code to the clipboard. The force flag, images
 * and code are read from DataStore's comment bean when the activity object is constructed, so that
 * bean must already be loaded. selectedPosition and highImageShown carry state between the grid
 * listener and the bottom button, and force decides whether close and back can leave the screen.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.fswbmadapter.CommentAdapter;
import com.common.lib.fswbmutils.ImageUtils;
import com.common.lib.fswbmutils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论五星
 */

public class CommentActivity extends BaseActivity {

    private static final String TAG = "CommentActivity";

    private GridView gridView;

    private CommentAdapter adapter;

    private ImageView common_close_imageview, comment_bottom_imageview,comment_background;

    private List<String> data = new ArrayList<>();

    /**
     * -1 means nothing has been rated yet, which makes the bottom button show the rate-us toast.
     */
    private int selectedPosition = -1;

    private int force =  DataStore.getInstance().getAndroidCommentBean().getData().getForce();

    private String star_heigh_url = DataStore.getInstance().getAndroidCommentBean().getData().getStar_heigh_grade_img();

    private String star_heigh_code = DataStore.getInstance().getAndroidCommentBean().getData().getStar_heigh_grade_code();

    /**
     * 0 until the high-grade image has replaced the background; the next bottom press then copies
     * the code instead.
     */
    private int highImageShown = 0;

    private String bg_img = DataStore.getInstance().getAndroidCommentBean().getData().getBg_img();

    @Override
    protected void findViewById() {

        // Fills the grid with exactly five entries, "0" to "4"; the values only set the item
        // count, and ratings are judged by position.
        for (int i = 0; i < 5; i++) {
            data.add("" + i);
        }

        adapter = new CommentAdapter(mContext, data);
        gridView = this.findViewById("comment_gridview");
        gridView.setAdapter(adapter);

        common_close_imageview = this.findViewById("common_close_imageview");
        comment_bottom_imageview = this.findViewById("comment_bottom_imageview");
        comment_background = this.findViewById("comment_background");

        ImageUtils.showImage(mContext,bg_img,comment_background);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the position to the adapter's select field and redraws, so the grid can
                // mark the chosen item.
                adapter.select = position;
                adapter.notifyDataSetChanged();
                selectedPosition = position;

                Log.e(TAG, "onItemClick:position --- > " + position);

            }
        });


    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_comment");
    }

    @Override
    protected void setListener() {
        comment_bottom_imageview.setOnClickListener(this);
        common_close_imageview.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "comment_bottom_imageview")) {


            // Example: picking the fourth item gives position 3, which opens the copy screen and
            // closes this one; picking the first gives 0, which takes the two-step image-then-copy
            // path.
            if (selectedPosition > 2) {
                CopycontentActivity.open(mContext);
                finish();
            } else if (selectedPosition >= 0&&selectedPosition<=2) {
                if(highImageShown==0){
                    ImageUtils.showImage(mContext,star_heigh_url,comment_background);
                    // Hiding the grid stops further rating changes, so the second press always
                    // copies for the same selection.
                    gridView.setVisibility(View.GONE);
                    highImageShown = 1;
                }else {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", star_heigh_code);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(mContext, R.string.Copy_success, Toast.LENGTH_SHORT).show();
                    finish();
                }



            }else{
                Toast.makeText(mContext, R.string.Please_Rate_Us, Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == ResourceUtil.getId(mContext, "common_close_imageview")) {
            // When force is not 0 the close button does nothing, keeping the user on the rating
            // screen.
            if (force == 0) {
                finish();
            }
        }
    }

    public static void open(Activity mActivity) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, CommentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, 1002);
        }
    }


    /**
     * The first back press is always consumed, so with force set the screen cannot be left by
     * back; repeated key events fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (force == 0) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
