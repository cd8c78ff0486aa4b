/*
 * Reminder screen that asks the user to bind a phone, offering a button that opens
 * BindPhoneActivity and one that simply closes. Whether the "do not remind" row is shown depends
 * on the is_force value of the bind-mobile bean held by DataStore, which is read while the views
 * are found.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.lib.DataStore;
import com.common.lib.fswbmutils.ResourceUtil;

/**
 * 绑定手机提醒界面
 */

public class CheckBindPhoneActivity extends BaseActivity implements View.OnClickListener {


    private AppCompatTextView account_security;
    private AppCompatTextView view_save_start_game;

    private View textnotremind_rl;

    @Override
    protected void findViewById() {
        account_security = this.findViewById("account_security");
        view_save_start_game = this.findViewById("view_save_start_game");
        textnotremind_rl = this.findViewById("textnotremind_rl");

        // With no bean loaded the row keeps the visibility set in the layout; is_force 1 hides it,
        // and any other value shows it.
        if(DataStore.getInstance().getBindMobileBean()!=null){
            if(1==DataStore.getInstance().getBindMobileBean().getData().getIs_force()){
                textnotremind_rl.setVisibility(View.GONE);
            }else {
                textnotremind_rl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 页面layout
     */
    @Override
    protected void loadViewLayout() {
        setContentView("activity_checkbindphone");
    }

    /**
     * 页面事件监听的方法，一般用于ViewGroup,setOnclickLister,onCheckChangeListener,onTouchListener,onItemClickListener,onItemLongClickListener
     */
    @Override
    protected void setListener() {
        // Only the two buttons get click handling here; the "do not remind" row is toggled for
        // visibility but has no listener in this class.
        account_security.setOnClickListener(this);
        view_save_start_game.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
    }

    /**
     * 逻辑代码
     */
    @Override
    protected void processLogic() {
    }


    @Override
    public void onClick(View v) {
        // Opening the bind screen leaves this reminder open beneath it, while the start-game
        // button closes it.
        if (v.getId() == ResourceUtil.getId(mContext, "view_save_start_game")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "account_security")) {
            BindPhoneActivity.Open(mContext);
        }
    }


    /**
     * Registers the caller in DataStore and starts this screen for result with request code 1002.
     */
    public static void Open(Activity mActivity) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, CheckBindPhoneActivity.class);
            DataStore.getInstance().setContext(mActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, 1002);
        }
    }


}
