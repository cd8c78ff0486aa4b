/*
 * Runs a one-tap account screen. On start it asks the server for an account name already tied to
 * the device, then fills the name and password fields with that name (or a random "NG"-prefixed
 * one) and with a stored or random password. When the user confirms, it posts a registration
 * request. A successful response marks the session as logged in in DataStore, saves the
 * credentials, token and recent-account list to shared preferences, and notifies the app's login
 * listener. It then screenshots the credentials panel into the gallery. The fields account, psd
 * and deviceAccount are shared between the async callbacks and the click handlers, so they only
 * hold meaningful values once checkRegister has led to generateAccountPassword.
 */
package com.common.lib.fswbmsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.common.lib.AdConfig;
import com.common.lib.AdjustUtils;
import com.common.lib.AnalyticsUtils;
import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.WebViewActivity;
import com.common.lib.fswbmentity.FswbmSelectPhone;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmlistener.LogoutListener;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmutils.AndroidCommentUtils;
import com.common.lib.fswbmutils.BindMobileUtils;
import com.common.lib.fswbmutils.ErrorsubmitUtils;
import com.common.lib.fswbmutils.FastJson;
import com.common.lib.fswbmutils.FirebaseUtil;
import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.LanguageUtils;
import com.common.lib.fswbmutils.RandomCodeUtil;
import com.common.lib.fswbmutils.ResourceUtil;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.common.lib.fswbmutils.ShotUtil;
import com.common.lib.fswbmutils.ToastUtil;
import com.common.lib.fswbmutils.UrlUtil;
import com.common.lib.fswbmwidget.FswbmLoadView;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseActivity's hook methods (layout, view binding, listeners, extra params) and acts
 * as the click listener for every view it wires up.
 */
public class FswbmSDKFastLoginActivity extends BaseActivity {

    /**
     * Name sent to the server. generateAccountPassword sets it first, and sdkRegister overwrites
     * it from the edited name field before registering.
     */
    private String account;


    /**
     * Password sent twice in the request. After a successful response it is saved as psw_fast and
     * stored in the recent-account entry.
     */
    private String psd;


    private String gvid;

    private EditText et_user_name;

    private EditText et_user_psd;
    private EditText et_identify_code;

     /**
      * Agreement box; registration is refused until it is checked.
      */
     private CheckBox cb_protocol;

    private View  view_save_start_game;
    /**
     * Panel captured to an image by shotView after a successful registration.
     */
    private View ll_fast_login_shot;
    private View  iv_login_back;
    private RelativeLayout goback_rl;
    /**
     * Log tag, used for the token log line in the registration callback.
     */
    private static final String TAG="EightdRoughtSDKFastLoginActivity";


    private ImageView iv_vpsd;

    private View account_security;
    /**
     * Values read from preferences in generateAccountPassword; only the saved password feeds back
     * into the form.
     */
    private String  savedAccount;
    private String  savedPassword;
    /**
     * Name returned by the device lookup. When it is non-empty, success is reported as type 1 and
     * the registration analytics are skipped; when it is empty, the type is 0.
     */
    private String  deviceAccount;
    /**
     * Language code appended as a query parameter to the service page URL.
     */
    private String language;

    private TextView tv_protocol;
    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_fast_login");
    }
    /**
     * Request code matched in onRequestPermissionsResult to route the storage permission answer
     * back to shotView.
     */
    private static final int REQUEST_PERMISSION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * From API 23 on, checks the storage write permission. If it is already granted, the
     * screenshot is taken at once; otherwise the permission is requested and
     * onRequestPermissionsResult takes the shot. Older APIs shoot directly. The list only decides
     * whether a request is needed.
     */
    private void  requestPermissionAndShotView(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissionList = new ArrayList<>();
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                shotView();
            }

            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            }
        } else {
            shotView();
        }

    }


    /**
     * Posts the device-lookup request. Every outcome (network failure, any code, unparsable body)
     * ends in generateAccountPassword, so the form is always filled. Only code 1 sets
     * deviceAccount, e.g. {"code":1,"data":"abc123"} makes the account field show "abc123".
     */
    private void  checkRegister(){


        Map<String, String> params = UrlUtil.getUrlDataParams();


        FswbmUrlHttpUtil.post(Constant.DATA_SDK_GETNAMEBYDEVICE, params,
                new FswbmCallBackUtil.CallBackStringWarp() {
                    @Override
                    public void onFailureData(int code, String msg) {
                        generateAccountPassword();
                    }

                    @Override
                    public void onResponseData(String result) {

                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.optInt("code");
                            json.optString("msg");
                            if (1==code){
                                deviceAccount   = json.optString("data");
                                generateAccountPassword();
                            }else{
                                generateAccountPassword();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            generateAccountPassword();
                        }
                    }
                });


    }


    @Override
    protected void findViewById() {
        et_identify_code = findViewById("et_identify_code");

        iv_vpsd = findViewById("iv_vpsd");
        et_user_psd = findViewById("et_user_psd");

        view_save_start_game = findViewById("view_save_start_game");
        et_user_name = findViewById("et_user_name");

        ll_fast_login_shot = findViewById("ll_fast_login_shot");
        iv_login_back = findViewById("iv_login_back");
        cb_protocol  = findViewById("cb_protocol");
        goback_rl=findViewById("iv_login_back_rl");
        account_security   =  findViewById("account_security");
        tv_protocol   = findViewById("tv_protocol");
        tv_protocol.setOnClickListener(this);
        account_security.setOnClickListener(this);
        showTopBarImg(true,"");

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_PERMISSION){
            for (int i = 0; i < permissions.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    shotView();
                    L.e("Permissions --> " + "Permission Granted: " + permissions[i]);
                }else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    finish();
                    L.e("Permissions --> " + "Permission Denied: " + permissions[i]);
                }
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Picks the form values. The account comes from the device lookup if there was one, else "NG"
     * plus a random code. The password reuses psw_fast if a previous registration saved it, else a
     * random one. For example, with no device account and a saved password, a fresh NG name is
     * shown with the old password.
     */
    private void generateAccountPassword() {

        savedAccount = (String) SharedPreferenceUtil.getPreference(mContext,"account_fast","");
        savedPassword = (String) SharedPreferenceUtil.getPreference(mContext,"psw_fast","");

        if (!TextUtils.isEmpty(deviceAccount)){
            account = deviceAccount;
        }else{
            account = "NG"+ RandomCodeUtil.generateAccountCode();
        }
        if (!TextUtils.isEmpty(savedPassword)){
            psd = savedPassword;
        }else{
            psd = RandomCodeUtil.generatePasswordCode();
        }

        et_user_name.setText(account);
        et_user_psd.setText(psd);
    }


    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        view_save_start_game.setOnClickListener(this);
        iv_login_back.setOnClickListener(this);
        goback_rl.setOnClickListener(this);

    }

    @Override
    protected void getExtraParams() {
        checkRegister();

        if (TextUtils.isEmpty(Store.getLanguageLocal(DataStore.getInstance().getContext()))) {
            //当本地Store为null时，使用默认
            language = LanguageUtils.getCurrentLanguage();

        } else {
            //当本地Store不为null时，使用本地的
            language = Store.getLanguageLocal(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            }
        }
    }




    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(this,"view_save_start_game")){

            // Registration runs only with the agreement checked; otherwise a long toast asks the
            // user to agree.
            if (cb_protocol.isChecked()) {
                sdkRegister();
            }else{
                Toast.makeText(this,R.string.Please_agree_to_the_privacy_agreement,Toast.LENGTH_LONG).show();

            }



        }


        if (view.getId() == ResourceUtil.getId(this,"ll_login")){

            // Opens the normal login screen from the context that open stored in DataStore.
            FswbmSDKLoginActivity.Open((Activity) (DataStore.getInstance().getContext()));


        }


        if (view.getId() == ResourceUtil.getId(this,"tv_protocol")){
            // Shows the service terms page from the URL data, with the resolved language as a
            // query parameter.
            new WebViewActivity.Builder()
                    .setContext(mContext)
                    .setUrl(DataStore.getInstance().getUrlData().getService()+"?language="+language)
                    .build();


        }



        // Back icon: opens the other-login screen, logs out with callbacks that do nothing, then
        // closes this screen.
        if (view.getId() == ResourceUtil.getId(this,"iv_login_back")){
            FswbmSDKOtherLoginActivity.Open(this);
            new BaseCommonApi().logout(this,new LogoutListener() {
                @Override
                public void onLogoutSuccess() {

                }

                @Override
                public void onLogoutFailed(String msg) {

                }
            });
            finish();

        }

        // The wrapper around the back icon behaves the same as the icon itself.
        if (view.getId() == ResourceUtil.getId(this,"iv_login_back_rl")){


            FswbmSDKOtherLoginActivity.Open(this);
            new BaseCommonApi().logout(this,new LogoutListener() {
                @Override
                public void onLogoutSuccess() {

                }

                @Override
                public void onLogoutFailed(String msg) {

                }
            });
            finish();

        }
        // Opens account security with type "1" under request code 0x3F1.
        if (view.getId() == ResourceUtil.getId(mContext, "account_security")) {
            Intent intent = new Intent(this, FswbmAccountsecurityActivity.class);
            intent.putExtra("type","1");
            startActivityForResult(intent, 0x3F1);
        }

    }

   


    @Override

    public void onBackPressed() {
        super.onBackPressed();




    }



    /**
     * Captures the panel to a path chosen by ShotUtil. On completion it inserts the bitmap into
     * MediaStore, broadcasts a media scan for the file so it shows up in the gallery, and then
     * closes the screen, which ends the success flow.
     */
    private void shotView() {
        String path = ShotUtil.createImagePath();
        ShotUtil.viewShot(ll_fast_login_shot,  path, new ShotUtil.ShotCallback() {
            @Override
            public void onShotComplete(Bitmap bitmap, String filePath) {
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        bitmap, filePath, null);
                Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri= Uri.fromFile(new File(filePath));
                intent.setData(uri);
                mContext.sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Validates the trimmed fields in order: name empty, password empty, name shorter than 6,
     * password shorter than 6. The first failing check shows its toast and stops, e.g. "NG12"
     * gives the account-less-than-6 message. Only valid input reaches the server call.
     */
    private void sdkRegister() {
        account = et_user_name.getText().toString().trim();

        psd = et_user_psd.getText().toString().trim();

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



        registerServer();


    }


    private void registerServer() {
        // Shows the loading view, then builds the request from the common URL params plus name,
        // password, password_2 and channel_id "4". An exception thrown while building or posting
        // is reported through ErrorsubmitUtils under "fast_login".
        try {
            FswbmLoadView.showLoading(mContext);
            Map<String, String> params = UrlUtil.getUrlDataParams();
            params.put("name", account);
            params.put("password", psd);
            params.put("password_2", psd);
            params.put("channel_id", "4");


            FswbmUrlHttpUtil.post(Constant.DATA_SDK_REGISTER, params,
                    new FswbmCallBackUtil.CallBackStringWarp() {
                        @Override
                        public void onFailureData(int code, String msg) {
                            L.e("请求结果",msg);
                            FswbmLoadView.stopLoading();
                            ToastUtil.showNetwork(mContext);

                            if (DataStore.getInstance().getAppLoginListener() != null) {
                                DataStore.getInstance().getAppLoginListener().onLoginFailed(code, msg);
                            }

                        }

                        @Override
                        public void onResponseData(String result) {
                            // the response carries the login token, so its body is not logged
                            L.e("请求结果", "onResponseData");
                            // Success needs a parsed object, non-null data and code 1. A null
                            // parse result only hides loading, without any message.
                            UserInfo info = FastJson.pareseObject(result, UserInfo.class);
                            if (info != null && info.getData() != null) {
                                if (info.getCode() == 1) {
                                    DataStore.getInstance().setLogin(true).
                                            setUserInfo(info.getData());
                                    // Builds the entry for the saved recent-accounts list,
                                    // including the plain password used for this registration.
                                    FswbmSelectPhone selectPhone = new FswbmSelectPhone();
                                    selectPhone.setUserid(info.getData().getId());
                                    selectPhone.setName(info.getData().getName());
                                    selectPhone.setPassword(psd);
                                    String userId = info.getData().getId();
                                    List<FswbmSelectPhone> list = new ArrayList<>();
                                    List<FswbmSelectPhone> selectList =  SharedPreferenceUtil.getSelectBean(mContext,"selectphone");
                                    // With an existing list, entries with the same user id are
                                    // removed and the new entry is inserted at index 0, so the
                                    // latest account comes first. Without a list, a new one-item
                                    // list is saved.
                                    if (selectList != null&& selectList.size()>0){
                                        for (int i=0;i<selectList.size();i++){
                                            if (userId.equals(selectList.get(i).getUserid())){
                                                selectList.remove(i);
                                            }
                                        }
                                        selectList.add(0, selectPhone);
                                        SharedPreferenceUtil.putSelectBean(mContext,selectList,"selectphone");
                                    }else{
                                        list.add(selectPhone);
                                        SharedPreferenceUtil.putSelectBean(mContext,list,"selectphone");
                                    }
                                    // Keeps the raw response under key_login_res.
                                    SharedPreferenceUtil.savePreference(FswbmSDKFastLoginActivity.this,"key_login_res",result);
                                    // The token is saved only when present, but the Firebase call
                                    // receives it either way.
                                    if (info.getData().getToken()!= null){
                                        L.e(TAG, "onResponseData: ---->  token 返回正常  ");
                                        SharedPreferenceUtil.savePreference(FswbmSDKFastLoginActivity.this,"token",info.getData().getToken());
                                    }
                                    FirebaseUtil.getFirebaseToken(mContext,info.getData().getToken());
                                    SharedPreferenceUtil.savePreference(FswbmSDKFastLoginActivity.this,"token_expire",info.getData().getToken_expire());
                                    // 登录天数统计与上报
                                    AnalyticsUtils.getInstance().loginDay(mContext,info.getData().getLogin_days());

                                    // Reports success only if a listener is set. A device account
                                    // counts as type 1. A fresh name counts as a quick
                                    // registration: it fires the registration analytics and
                                    // reports type 0. Both pass the ball switch from the URL data.
                                    if (DataStore.getInstance().getAppLoginListener() != null) {

                                        if (!TextUtils.isEmpty(deviceAccount)){
                                            DataStore.getInstance().getAppLoginListener().onLoginSuccess(result, 1,DataStore.getInstance().getUrlData().getBall_switch());
                                        }else{
                                            //快速注册
                                            AnalyticsUtils.getInstance().complete_registration(mContext, "Platform");

                                            AdjustUtils.dataReport(AdConfig.COMPLETE_REGISTRATION);

                                            DataStore.getInstance().getAppLoginListener().onLoginSuccess(result, 0,DataStore.getInstance().getUrlData().getBall_switch());
                                        }

                                    }
                                    // These keys let generateAccountPassword reuse the password
                                    // next time; login_type "4" matches the channel_id sent in the
                                    // request.
                                    SharedPreferenceUtil.savePreference(FswbmSDKFastLoginActivity.this,"account_fast",info.getData().getName());
                                    SharedPreferenceUtil.savePreference(FswbmSDKFastLoginActivity.this,"psw_fast",psd);
                                    SharedPreferenceUtil.savePreference(FswbmSDKFastLoginActivity.this,"login_type","4");
                                    FswbmLoadView.stopLoading();
                                    // A non-empty SDK notice opens the announcement screen and
                                    // closes this one. The steps below still run in this callback.
                                    if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
                                        FswbmAnnouncementActivity.Open(mContext);
                                        finish();
                                    }
                                    // Opens the guide screen when the server flags update_app_show
                                    // as 1.
                                    if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
                                        FswbmGuideActivity.Open(mContext);
                                    }
                                    AndroidCommentUtils.getComment(mContext,info.getData().getToken());
                                    BindMobileUtils.getBindMobilePopupConf(info.getData().getToken(),mContext);

                                    // Last step of success: the credentials screenshot, after
                                    // which the screen finishes (or finishes on a permission
                                    // denial).
                                    requestPermissionAndShotView();
                                } else {
                                    // Parsed response with a code other than 1: hides loading and
                                    // shows the server's message.
                                    FswbmLoadView.stopLoading();
                                    ToastUtil.showInfo(mContext,info.getMsg());

                                }

                            }else {
                                FswbmLoadView.stopLoading();
                                if (info != null) {
                                    ToastUtil.showInfo(mContext,info.getMsg());
                                }
                            }

                        }
                    });

        }catch (Exception e){
            ErrorsubmitUtils.submitError(e.getMessage(),"fast_login");

        }

    }





    /**
     * Copies six device fields from DataStore's device info into the given map, and only when the
     * DataStore instance is non-null.
     */
    private void addDeviceMessage(Map<String, String> params) {
        if (DataStore.getInstance() != null) {
            params.put("version", DataStore.getInstance().getDeviceInfo().getVersion());
            params.put("device", DataStore.getInstance().getDeviceInfo().getDevice());
            params.put("device_brand",DataStore.getInstance().getDeviceInfo().getDevice_brand());
            params.put("device_model",DataStore.getInstance().getDeviceInfo().getDevice_model());
            params.put("device_id",DataStore.getInstance().getDeviceInfo().getDevice_id());
            params.put("device_os",DataStore.getInstance().getDeviceInfo().getSystem_version());
        }
    }






    /**
     * Stores the caller as DataStore's context, which the login-link branch and the language
     * lookup read. It then starts this screen with CLEAR_TOP under request code 0x3F6. A null
     * caller does nothing.
     */
    public static void open(Activity context){
        if (context != null) {
            Intent intent = new Intent(context, FswbmSDKFastLoginActivity.class);
            DataStore.getInstance().setContext(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivityForResult(intent, 0x3F6);
        }

    }

    /**
     * Lazily creates the Facebook logger shared through DataStore, then logs a
     * completed-registration event with method "fastRegister" and the user name.
     */
    public void logRegisterEvent(String userName) {

        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(this));
        }
        Bundle registrationParameters = new Bundle();
        registrationParameters.putString(
                AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "fastRegister");
        registrationParameters.putString("userName",userName);
        DataStore.getInstance().getFbLogger().logEvent(
                AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
                registrationParameters);
    }
    /**
     * Uses the same lazily created logger to log a custom "login" event carrying the user name.
     */
    public void logLoginEvent(String userName) {
        if (DataStore.getInstance().getFbLogger() == null) {
            DataStore.getInstance().setFbLogger(AppEventsLogger.newLogger(this));
        }
        Bundle loginParameters = new Bundle();
        loginParameters.putString("userName", userName);

        DataStore.getInstance().getFbLogger().logEvent(
                "login",
                loginParameters);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                DataStore.getInstance().getAppLoginListener().onLogincancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
