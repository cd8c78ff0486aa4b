/*
 * Account-and-password login screen. getExtraParams pre-fills the fields from the last saved
 * login, or else from the first entry of the saved "selectphone" list. Login validates the input
 * locally, then posts it with channel_id 3. On success it saves the account and token, tells the
 * game's login listener, and starts follow-up requests. Once the loading view closes it opens any
 * announcement or guide and finishes. Back returns to the login chooser.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.fswbmentity.FswbmSelectPhone;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmutils.AndroidCommentUtils;
import com.common.lib.fswbmutils.BindMobileUtils;
import com.common.lib.fswbmutils.FastJson;
import com.common.lib.fswbmutils.FirebaseUtil;
import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.ResourceUtil;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.common.lib.fswbmutils.ToastUtil;
import com.common.lib.fswbmutils.UrlUtil;
import com.common.lib.fswbmwidget.FswbmLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Account login (channel 3), with links to register and back to the chooser.
 */
public class FswbmSDKLoginActivity extends BaseActivity {
    private EditText et_user_name, et_user_psd;
    /**
     * The trimmed input of the latest attempt; saveLogin reads it later, inside the success
     * callback on the main thread.
     */
    private String account, psd;

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_login");
    }

    @Override
    protected void findViewById() {
        et_user_name = findViewById("et_user_name");
        et_user_psd = findViewById("et_user_psd");
    }

    @Override
    protected void setListener() {
        findViewById("tv_login").setOnClickListener(this);
        findViewById("tv_register").setOnClickListener(this);
        findViewById("iv_login_back_rl").setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        // "account" and "psd" hold the last successful login, written by saveLogin.
        String name = (String) SharedPreferenceUtil.getPreference(mContext, "account", "");
        String password = (String) SharedPreferenceUtil.getPreference(mContext, "psd", "");
        if (TextUtils.isEmpty(name)) {
            // saveLogin keeps this list newest first, so index 0 is the most recently used
            // account.
            List<FswbmSelectPhone> selectphone = SharedPreferenceUtil.getSelectBean(mContext, "selectphone");
            if (selectphone != null && selectphone.size() > 0) {
                name = selectphone.get(0).getName();
                password = selectphone.get(0).getPassword();
            }
        }
        // This runs after the view-lookup hook, so both fields already exist.
        et_user_name.setText(name);
        et_user_psd.setText(password);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "tv_login")) {
            sdkLogin();
        } else if (v.getId() == ResourceUtil.getId(this, "tv_register")) {
            FswbmSDKRegisterActivity.Open(this);
        } else if (v.getId() == ResourceUtil.getId(this, "iv_login_back_rl")) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the chooser, whether from the key or from iv_login_back_rl, and then
        // closes this screen.
        FswbmSDKOtherLoginActivity.Open(this);
        finish();
    }

    private void sdkLogin() {
        account = et_user_name.getText().toString().trim();
        psd = et_user_psd.getText().toString().trim();
        // The first failing check shows its toast and stops. The order is: empty account, empty
        // password, account shorter than 6, password shorter than 6, all after trimming. For
        // example, "abc12" with any password gives login_account_less6.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.login_account_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            Toast.makeText(this, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (account.length() < 6) {
            Toast.makeText(this, R.string.login_account_less6, Toast.LENGTH_SHORT).show();
            return;
        }
        if (psd.length() < 6) {
            Toast.makeText(this, R.string.login_psd_less6, Toast.LENGTH_SHORT).show();
            return;
        }
        loginServer();
    }

    private void loginServer() {
        FswbmLoadView.showLoading(this);
        // Starts from UrlUtil's common parameters. The credentials and channel_id are put
        // afterwards, so they replace any same-named keys.
        HashMap<String, String> map = UrlUtil.getUrlDataParams();
        map.put("name", account);
        map.put("password", psd);
        map.put("channel_id", "3");
        FswbmUrlHttpUtil.post(Constant.DATA_APP_LOGIN, map, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorCode, String error) {
                L.e("请求结果", error);
                FswbmLoadView.stopLoading(3);
                ToastUtil.showNetwork(mContext);
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    DataStore.getInstance().getAppLoginListener().onLoginFailed(errorCode, error);
                }
            }

            @Override
            public void onResponseData(String response) {
                // If the body does not parse, loading stops and nothing else happens; the game's
                // listener is not told.
                final UserInfo info = FastJson.pareseObject(response, UserInfo.class);
                if (info == null) {
                    FswbmLoadView.stopLoading();
                    return;
                }
                // Only code 1 with data counts as success. Otherwise the server's msg is shown and
                // the game's listener is not told.
                if (info.getCode() != 1 || info.getData() == null) {
                    FswbmLoadView.stopLoading();
                    ToastUtil.showInfo(mContext, info.getMsg());
                    return;
                }
                // Saving comes first, so DataStore's login flag and user info are set before the
                // game's listener hears of the login.
                saveLogin(info, response);
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    // Reports type 1 with the ball_switch from DataStore's URL data.
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(response, 1, DataStore.getInstance().getUrlData().getBall_switch());
                }
                FirebaseUtil.getFirebaseToken(mContext, info.getData().getToken());
                AnalyticsUtils.getInstance().loginDay(mContext, info.getData().getLogin_days());
                // The follow-up screens and requests wait until the loading view has dismissed;
                // finish comes last.
                FswbmLoadView.stopLoading(2, new FswbmLoadView.DismissListener() {
                    @Override
                    public void dismiss() {
                        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
                            FswbmAnnouncementActivity.Open(mContext);
                        }
                        // getUserInfo returns the data that saveLogin has just stored.
                        if (DataStore.getInstance().getUserInfo().getUpdate_app_show() == 1) {
                            FswbmGuideActivity.Open(mContext);
                        }
                        BindMobileUtils.getBindMobilePopupConf(info.getData().getToken(), mContext);
                        AndroidCommentUtils.getComment(mContext, info.getData().getToken());
                        finish();
                    }
                });
            }
        });
    }

    private void saveLogin(UserInfo info, String response) {
        // The saved entry holds the typed credentials and the server's user id.
        FswbmSelectPhone fswbmSelectPhone = new FswbmSelectPhone();
        fswbmSelectPhone.setUserid(info.getData().getId());
        fswbmSelectPhone.setName(account);
        fswbmSelectPhone.setPassword(psd);
        List<FswbmSelectPhone> selectphone = SharedPreferenceUtil.getSelectBean(mContext, "selectphone");
        if (selectphone == null) {
            selectphone = new ArrayList<>();
        }
        // Walks backwards so that removing by index skips nothing. Every entry with this user id
        // goes, so each user appears once. For example, [A, B, A] after a login as A becomes [B],
        // then [A, B].
        for (int i = selectphone.size() - 1; i >= 0; i--) {
            // The server's id must be non-null, because equals is called on it.
            if (info.getData().getId().equals(selectphone.get(i).getUserid())) {
                selectphone.remove(i);
            }
        }
        selectphone.add(0, fswbmSelectPhone);
        SharedPreferenceUtil.putSelectBean(mContext, selectphone, "selectphone");
        SharedPreferenceUtil.savePreference(mContext, "account", account);
        SharedPreferenceUtil.savePreference(mContext, "psd", psd);
        // Marks account login, matching channel 3.
        SharedPreferenceUtil.savePreference(mContext, "login_type", "3");
        DataStore.getInstance().setLogin(true).setUserInfo(info.getData());
        SharedPreferenceUtil.savePreference(mContext, "key_login_res", response);
        // A null token leaves any earlier saved token in place, while token_expire is always
        // overwritten.
        if (info.getData().getToken() != null) {
            SharedPreferenceUtil.savePreference(mContext, "token", info.getData().getToken());
        }
        SharedPreferenceUtil.savePreference(mContext, "token_expire", info.getData().getToken_expire());
    }

    /**
     * Points DataStore's context at the caller and starts this screen with CLEAR_TOP, for a result
     * with request code 1002.
     */
    public static void Open(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, FswbmSDKLoginActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }
}
