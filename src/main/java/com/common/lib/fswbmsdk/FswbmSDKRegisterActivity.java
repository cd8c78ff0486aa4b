/*
 * Handles account registration. A captcha image is fetched on start, the user fills in a name and
 * two password fields, local checks run, and the form is posted to the register endpoint. When the
 * response has code 1, the account goes into a saved-account list and several preferences,
 * DataStore is marked logged in, the listener and analytics are notified and result 1004 is set.
 * Once the loading view is dismissed, follow-up screens may open and this activity and the login
 * activity finish. Other buttons switch to login or fast login, or open the service terms page
 * with the language worked out in getExtraParams.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.AdConfig;
import com.common.lib.AdjustUtils;
import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.WebViewActivity;
import com.common.lib.fswbmentity.FswbmSelectPhone;
import com.common.lib.fswbmentity.FswbmVcodeBean;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmutils.AndroidCommentUtils;
import com.common.lib.fswbmutils.AppManager;
import com.common.lib.fswbmutils.BindMobileUtils;
import com.common.lib.fswbmutils.ErrorsubmitUtils;
import com.common.lib.fswbmutils.FastJson;
import com.common.lib.fswbmutils.FirebaseUtil;
import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.LanguageUtils;
import com.common.lib.fswbmutils.RandomCodeUtil;
import com.common.lib.fswbmutils.ResourceUtil;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.common.lib.fswbmutils.ToastUtil;
import com.common.lib.fswbmutils.UrlUtil;
import com.common.lib.fswbmwidget.FswbmLoadView;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FswbmSDKRegisterActivity extends BaseActivity {
    private EditText et_user_name, et_user_psd, et_user_psd2;
    private ImageView iv_vpsd, iv_identify_code;
    /**
     * sdkRegister fills these from the inputs and the registerServer callback reads them; gvid
     * holds the captcha id from the latest generateIdentifyCode response.
     */
    private String account, psd, vcode, psd2, gvid;
    private TextView tv_register, tv_protocol;
    private CheckBox cb_protocol;
    private static final String TAG = "EightdRoughtSDKRegisterActivity";
    private LinearLayout ll_login;
    private View view_random_generate, iv_login_back;
    private RelativeLayout goback_rl;
    /**
     * Language code appended to the terms URL; it is set in getExtraParams.
     */
    private String language;

    @Override
    protected void findViewById() {
        iv_identify_code = findViewById("iv_identify_code");
        et_user_psd2 = findViewById("et_user_psd2");
        iv_vpsd = findViewById("iv_vpsd");
        et_user_psd = findViewById("et_user_psd");
        et_user_name = findViewById("et_user_name");
        tv_register = findViewById("tv_register");
        ll_login = findViewById("ll_login");
        cb_protocol = findViewById("cb_protocol");
        tv_protocol = findViewById("tv_protocol");
        view_random_generate = findViewById("view_random_generate");
        iv_login_back = findViewById("iv_login_back");
        goback_rl = findViewById("iv_login_back_rl");
        // The fr_select container toggles the eye icon's selected state. That state decides
        // whether the first password field shows plain or masked text; the confirm field is not
        // affected.
        findViewById("fr_select").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_vpsd.setSelected(!iv_vpsd.isSelected());
                if (iv_vpsd.isSelected()) {
                    //显示密码
                    et_user_psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    et_user_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        showTopBarImg(true, "");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_register");
    }

    @Override
    protected void processLogic() {

        generateIdentifyCode();
    }

    /**
     * Posts an empty map to the captcha endpoint. On success the Base64 image is decoded into
     * iv_identify_code; on failure the error is only logged and a network toast is shown. Runs on
     * start and on every tap of the image.
     */
    private void generateIdentifyCode() {
        HashMap<String, String> map = new HashMap<>();
        FswbmUrlHttpUtil.post(Constant.DATA_GENERATE_VCODE, map, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorCode, String error) {
                L.e("请求结果", error);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果", response);
                FswbmVcodeBean fswbmVcodeBean = FastJson.pareseObject(response, FswbmVcodeBean.class);
                // Each nested null check stops without a message, leaving the previous image and
                // gvid in place.
                if (fswbmVcodeBean != null) {
                    if (fswbmVcodeBean.getData() != null) {
                        if (fswbmVcodeBean.getData().getImagebase64() != null) {
                            String imageBase64 = fswbmVcodeBean.getData().getImagebase64();
                            gvid = fswbmVcodeBean.getData().getGvid();
                            String base64Data = "";
                            // A string containing a comma is cut at its first comma; a string
                            // without one is decoded as it is.
                            if (imageBase64.contains(",")) {
                                base64Data = imageBase64.substring(imageBase64.indexOf(","), imageBase64.length());
                            } else {
                                base64Data = imageBase64;
                            }
                            // Decoding exceptions are caught and printed, so a malformed string
                            // does not crash the screen.
                            try {
                                byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                iv_identify_code.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the name field with "kr" plus a generated code and the first password field with a
     * generated password; the confirm field is left unchanged.
     */
    private void generateAccountPassword() {
        String account = "kr" + RandomCodeUtil.generateAccountCode();
        String password = RandomCodeUtil.generatePasswordCode();
        et_user_name.setText(account);
        et_user_psd.setText(password);
    }

    @Override
    protected void setListener() {
        iv_identify_code.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        view_random_generate.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        // The back-arrow container reopens the login screen without a transition and closes this
        // one, because onBackPressed is empty.
        goback_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FswbmSDKLoginActivity.Open(FswbmSDKRegisterActivity.this);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    protected void getExtraParams() {
        // A stored language wins, and a bare "en" becomes "en_US"; with none stored, the device
        // language from LanguageUtils is used. For example, a stored "en" gives "en_US", while a
        // stored "ko" is used unchanged.
        if (TextUtils.isEmpty(Store.getLanguageLocal(DataStore.getInstance().getContext()))) {
            language = LanguageUtils.getCurrentLanguage();
        } else {
            language = Store.getLanguageLocal(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate if statements rather than else-if, but a view has only one id, so
        // only the matching branch runs.
        if (v.getId() == ResourceUtil.getId(this, "iv_identify_code")) {
            generateIdentifyCode();
        }
        if (v.getId() == ResourceUtil.getId(this, "tv_register")) {
            // Registration starts only when the privacy checkbox is ticked; otherwise a toast asks
            // the user to agree.
            if (cb_protocol.isChecked()) {
                sdkRegister();
            } else {
                Toast.makeText(this, R.string.Please_agree_to_the_privacy_agreement, Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == ResourceUtil.getId(this, "ll_login")) {
            // Opens login from the context held in DataStore, which the open methods set to their
            // caller; this screen stays open.
            FswbmSDKLoginActivity.Open((Activity) DataStore.getInstance().getContext());
        }
        if (v.getId() == ResourceUtil.getId(this, "view_random_generate")) {
            // Finishes first, turns off the animation and then starts fast login.
            finish();
            overridePendingTransition(0, 0);
            FswbmSDKFastLoginActivity.open(this);
        }
        if (v.getId() == ResourceUtil.getId(this, "tv_protocol")) {
            new WebViewActivity.Builder()
                    .setContext(mContext)
                    .setUrl(DataStore.getInstance().getUrlData().getService() + "?language=" + language)
                    .build();
        }
    }

    /**
     * Inputs are trimmed, then checked in a fixed order that stops at the first failure with a
     * toast: empty account, empty password, account under 6 characters, password under 6, empty
     * confirmation, then a mismatch. For example, "  abc12  " trims to 5 characters and fails the
     * account length check.
     */
    private void sdkRegister() {
        account = et_user_name.getText().toString().trim();
        psd = et_user_psd.getText().toString().trim();
        psd2 = et_user_psd2.getText().toString().trim();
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
        if (TextUtils.isEmpty(psd2)) {
            Toast.makeText(this, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!psd.equals(psd2)) {
            Toast.makeText(this, R.string.login_psd_not_equals, Toast.LENGTH_SHORT).show();
            return;
        }
        registerServer();
    }


    /**
     * Used as the saved list when no stored one exists. It is an instance field, so entries added
     * to it remain for the life of the activity.
     */
    private List<FswbmSelectPhone> data = new ArrayList<>();

    /**
     * Shows the loading view and adds name, both passwords and channel_id "3" to the common
     * parameters from UrlUtil. It then posts them, and the callback handles the result.
     */
    private void registerServer() {
        try {
            FswbmLoadView.showLoading(this);
            HashMap<String, String> map = UrlUtil.getUrlDataParams();
            map.put("name", account);
            map.put("password", psd);
            map.put("password_2", psd2);
            map.put("channel_id", "3");
            FswbmUrlHttpUtil.post(Constant.DATA_SDK_REGISTER, map, new FswbmCallBackUtil.CallBackStringWarp() {
                @Override
                public void onFailureData(int errorCode, String error) {
                    // On request failure the loader stops, the error text is shown in a toast and
                    // any app login listener gets onLoginFailed with the same code and message.
                    FswbmLoadView.stopLoading(3);
                    L.e("请求结果", error);
                    Toast.makeText(FswbmSDKRegisterActivity.this, error, Toast.LENGTH_SHORT).show();
                    if (DataStore.getInstance().getAppLoginListener() != null) {
                        DataStore.getInstance().getAppLoginListener().onLoginFailed(errorCode, error);
                    }
                }

                @Override
                public void onResponseData(String response) {
                    UserInfo info = FastJson.pareseObject(response, UserInfo.class);
                    // There are three early exits, each of which stops the loader: an unparsable
                    // response, missing data, or a code other than 1. The last two show the server
                    // message.
                    if (info == null) {
                        FswbmLoadView.stopLoading();
                        return;
                    }
                    if (info.getData() == null) {
                        FswbmLoadView.stopLoading();
                        ToastUtil.showInfo(mContext, info.getMsg());
                        return;
                    }
                    if (info.getCode() != 1) {
                        FswbmLoadView.stopLoading();
                        ToastUtil.showInfo(mContext, info.getMsg());
                        return;
                    }
                    // The saved-account entry is built from the returned user id and the name and
                    // password that were entered.
                    FswbmSelectPhone fswbmSelectPhone = new FswbmSelectPhone();
                    fswbmSelectPhone.setUserid(info.getData().getId());
                    fswbmSelectPhone.setName(account);
                    fswbmSelectPhone.setPassword(psd);
                    String id = info.getData().getId();
                    // In a non-empty stored list, an entry whose user id matches is removed and
                    // the new entry goes first. A missing or empty list is replaced by the data
                    // list holding only the new entry.
                    List<FswbmSelectPhone> selectphone = SharedPreferenceUtil.getSelectBean(mContext, "selectphone");
                    if (selectphone != null && selectphone.size() > 0) {
                        for (int i = 0; i < selectphone.size(); i++) {
                            if (id.equals(selectphone.get(i).getUserid())) {
                                selectphone.remove(i);
                            }
                        }
                        selectphone.add(0, fswbmSelectPhone);
                        SharedPreferenceUtil.putSelectBean(mContext, selectphone, "selectphone");
                    } else {
                        data.add(fswbmSelectPhone);
                        SharedPreferenceUtil.putSelectBean(mContext, data, "selectphone");
                    }
                    FirebaseUtil.getFirebaseToken(mContext, info.getData().getToken());
                    SharedPreferenceUtil.savePreference(FswbmSDKRegisterActivity.this, "account", account);
                    SharedPreferenceUtil.savePreference(FswbmSDKRegisterActivity.this, "psd", psd);
                    // The credentials, login type "3", the raw response and the token details are
                    // saved, and DataStore is marked logged in with the returned user data.
                    SharedPreferenceUtil.savePreference(FswbmSDKRegisterActivity.this, "login_type", "3");
                    DataStore.getInstance().setLogin(true);
                    DataStore.getInstance().setUserInfo(info.getData());
                    SharedPreferenceUtil.savePreference(FswbmSDKRegisterActivity.this, "key_login_res", response);
                    // The token is saved only when it is non-null, while token_expire is saved in
                    // every case.
                    if (info.getData().getToken() != null) {
                        SharedPreferenceUtil.savePreference(FswbmSDKRegisterActivity.this, "token", info.getData().getToken());
                    }
                    SharedPreferenceUtil.savePreference(FswbmSDKRegisterActivity.this, "token_expire", info.getData().getToken_expire());
                    if (DataStore.getInstance().getAppLoginListener() != null) {
                        // The app listener receives the raw response, 0, and the ball switch value
                        // from the URL data.
                        DataStore.getInstance().getAppLoginListener().onLoginSuccess(response,0,DataStore.getInstance().getUrlData().getBall_switch());
                    }
                    AnalyticsUtils.getInstance().loginDay(mContext, info.getData().getLogin_days());
                    AnalyticsUtils.getInstance().complete_registration(mContext, "Platform");
                    AdjustUtils.dataReport(AdConfig.COMPLETE_REGISTRATION);
                    Intent intent = new Intent();
                    intent.putExtra("success_message_login", response);
                    // Result 1004 carries the raw response under success_message_login back to the
                    // activity that started this one for a result.
                    setResult(1004, intent);
                    // The follow-up steps wait until the loader is dismissed. They open the
                    // announcement if a notice is set and the guide if update_app_show is 1, then
                    // run the bind-mobile and comment requests with the token and close the login
                    // activity and this one.
                    FswbmLoadView.stopLoading(2, new FswbmLoadView.DismissListener() {
                        @Override
                        public void dismiss() {
                            if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
                                FswbmAnnouncementActivity.Open(mContext);
                            }
                            if (DataStore.getInstance().getUserInfo().getUpdate_app_show() == 1) {
                                FswbmGuideActivity.Open(mContext);
                            }
                            BindMobileUtils.getBindMobilePopupConf(info.getData().getToken(), mContext);
                            AndroidCommentUtils.getComment(mContext, info.getData().getToken());
                            AppManager.getAppManager().finishActivity(FswbmSDKLoginActivity.class);
                            FswbmSDKRegisterActivity.this.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are reported under the tag
            // "register".
            ErrorsubmitUtils.submitError(e.getMessage(), "register");
        }
    }

    /**
     * Left empty, so the back key does nothing; the back-arrow container is the way out.
     */
    @Override
    public void onBackPressed() {

    }

    public static void Open(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, FswbmSDKRegisterActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Follows the same launch pattern as the other screens: DataStore stores the caller,
            // CLEAR_TOP is set and request code 1002 is used. A null activity is ignored.
            activity.startActivityForResult(intent, 1002);
        }
    }

    /**
     * 注册事件来源fb
     *
     * @param user
     */
    public void logRegisterEvent(String user) {
        // The Facebook logger is created once when first needed and kept in DataStore, and
        // logLoginEvent uses the same one.
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(this));
        }

        Bundle params = new Bundle();
        // Logged as a standard completed-registration event with the method "account" and the user
        // name as an extra parameter.
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "account");
        params.putString("userName", user);
        DataStore.getInstance().getFbLogger().logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);

    }

    /**
     * 登录事件来源fb
     *
     * @param userName
     */
    public void logLoginEvent(String userName) {
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(this));
        }
        Bundle params = new Bundle();
        params.putString("userName", userName);
        // Logged under the custom event name "login" rather than one of the standard Facebook
        // event constants.
        DataStore.getInstance().getFbLogger().logEvent("login", params);

    }
}
