/*
 * Binds a mobile number to the account whose token was saved in preferences: the user picks an
 * area code from a popup filled by a server request, asks for an SMS code, then submits the number
 * and code. Every button press goes through onClick, which checks the fields and puts the
 * area-code label in front of the typed number before calling getsmscode or confirmBind. A
 * successful SMS request starts a background countdown thread that shares secondsLeft and
 * isCounting with UI-thread updates to the send button. The area-code list field is shared between
 * the request that fills the popup and the listener that reads the picked row.
 */
package com.common.lib.fswbmsdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.fswbmentity.AreaCode;
import com.common.lib.fswbmnet.FswbmCallBackUtil;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;
import com.common.lib.fswbmpopupwindow.SelectcodePopWindow;
import com.common.lib.fswbmutils.L;
import com.common.lib.fswbmutils.ResourceUtil;
import com.common.lib.fswbmutils.SharedPreferenceUtil;
import com.common.lib.fswbmutils.ToastUtil;
import com.common.lib.fswbmutils.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号界面
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_login_back;

    private RelativeLayout iv_login_back_rl;

    private EditText edphone,edsmscode;

    private TextView getsmsText,confirmtext;

    /**
     * smscode is refreshed from the input on each confirm press; token is read once in
     * getExtraParams and sent with both the SMS and the bind request.
     */
    private String smscode,token;

    private String phone;

    private ImageView selectImage;


    private TextView areaCodeText;

    /**
     * A new popup is built on every successful area-code request, and the item listener dismisses
     * whichever instance is current.
     */
    private SelectcodePopWindow popWindow;

    private static final String TAG = "BindPhoneActivity";

    private View select_ll;


    @Override
    protected void findViewById() {
        iv_login_back_rl = this.findViewById("iv_login_back_rl");
        iv_login_back = this.findViewById("iv_login_back");
        edphone = this.findViewById("et_user_name");
        edsmscode = this.findViewById("et_user_psd");
        getsmsText  = this.findViewById("getsmscode_btn");
        confirmtext  = this.findViewById("confirmtext");
        selectImage = this.findViewById("select_image");

        areaCodeText = this.findViewById("select_text");

        select_ll = this.findViewById("select_ll");

    }

    /**
     * Loop flag for the countdown thread: it is cleared on the UI thread when the countdown passes
     * zero and in onDestroy, and read by the background thread.
     */
    private boolean isCounting = true;

    /**
     * 页面layout
     */
    @Override
    protected void loadViewLayout() {
        setContentView("activity_bindphone");
    }

    /**
     * 页面事件监听的方法，一般用于ViewGroup,setOnclickLister,onCheckChangeListener,onTouchListener,onItemClickListener,onItemLongClickListener
     */
    @Override
    protected void setListener() {
        iv_login_back_rl.setOnClickListener(this);
        iv_login_back.setOnClickListener(this);
        getsmsText.setOnClickListener(this);
        confirmtext.setOnClickListener(this);
        select_ll.setOnClickListener(this);
    }

    /**
     * 读取保存的token
     */
    @Override
    protected void getExtraParams() {
        // Falls back to an empty string when no token has been stored; both requests send whatever
        // value ends up here.
        token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");
        Log.e("KZM","token="+token);

    }

    /**
     * 逻辑代码
     */
    @Override
    protected void processLogic() {

    }


    @Override
    public void onClick(View v) {
        // Views are matched by resource ids looked up by name at click time, so these names must
        // equal the ones used in findViewById.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_login_back_rl")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_login_back")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "getsmscode_btn")) {
            phone = edphone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(areaCodeText.getText())) {
                    // The area-code label is joined to the typed digits with no separator, so a
                    // label of 44 and a number 7000 are sent as 447000; unlike the SMS code, the
                    // number is not trimmed.
                    getsmscode(areaCodeText.getText() + phone);
                }else {
                    Toast.makeText(mContext, R.string.Please_select_the_area_code, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, R.string.Mobile_phone_number_cannot_be_empty, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "confirmtext")) {
            phone = edphone.getText().toString();
            smscode = edsmscode.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode)) {
                if (!TextUtils.isEmpty(areaCodeText.getText())) {
                    confirmBind(areaCodeText.getText() + phone,smscode);
                }else {
                    Toast.makeText(mContext, R.string.Please_select_the_area_code, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, R.string.The_mobile_phone_number_and_verification_code_cannot_be_blank, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "select_ll")) {
            getareaCode();

        }
    }

    /**
     * Replaced by each successful area-code request; the item listener indexes into it by popup
     * position, so it must be the same list the popup was built from.
     */
    private List<AreaCode.DataBean.ListBean> list=new ArrayList<AreaCode.DataBean.ListBean>();

    /**
     * Requests the area-code list and shows it as a dropdown under select_ll; a network failure
     * only shows the network toast and leaves the current label unchanged.
     */
    public void getareaCode() {

        FswbmUrlHttpUtil.get(Constant.DATA_SDK_GETCODENUMBER, new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int statusCode, String errorMsg) {
                L.e("请求结果", errorMsg);
                ToastUtil.showNetwork(mContext);

            }

            @Override
            public void onResponseData(String response) {
                Log.e(TAG, "onResponseData:response    ---- > " + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    int code = jsonObject.optInt("code");

                    // Only code 1 with a non-empty list opens the popup; any other code, or an
                    // empty list, ends silently with no message to the user.
                    if(code==1){

                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray listData = data.optJSONArray("list");

                        if(listData!=null&&listData.length()>0) {

                            // The response is parsed a second time with Gson into typed beans once
                            // the JSONObject check has passed, and those beans feed both the popup
                            // and the list field.
                            AreaCode resultInfo = new Gson().fromJson(response, AreaCode.class);
                            list = resultInfo.getData().getList();
                            popWindow = new SelectcodePopWindow(BindPhoneActivity.this, list, itemClickListener);
                            popWindow.showAsDropDown(select_ll);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Sends the full number with the token; the send button is only locked and the countdown only
     * started when the server answers with code 1, otherwise the server's msg is shown.
     */
    private void getsmscode(String mobile){

        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("mobile",mobile);
        params.put("token",token);

        FswbmUrlHttpUtil.get(Constant.DATA_SENDMSG, params,new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int statusCode, String errorMsg) {
                L.e("请求结果", errorMsg);
                ToastUtil.showNetwork(mContext);

            }

            @Override
            public void onResponseData(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if(code==1){
                        getSpecialSMScodebtn();
                        Toast.makeText(mContext, R.string.email_send_finsh, Toast.LENGTH_SHORT).show();
                    }else {
                        ToastUtil.showInfo(mContext,msg);
                    }
                }catch (JSONException e) {
                e.printStackTrace();
                }

            }

        });

    }

    // 获取验证码倒计时
    private int secondsLeft = 62;
    /**
     * Disables the send button and starts a thread that ticks once a second, posting each new
     * value to the UI thread.
     */
    public void getSpecialSMScodebtn() {

        isCounting = true;
        getsmsText.setEnabled(false);
        // Sets the counter back to 62, the starting value for a countdown, before the thread reads it.
        secondsLeft = 62;

        Thread timer = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass decrements before sleeping, so the label starts at 61S about a second
                // after the start and goes down to 0S; on the next tick the value is -1 and the
                // button comes back.
                while (isCounting) {
                    secondsLeft--;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() { // UI thread
                        @Override
                        public void run() {
                            // The end of the countdown is decided on the UI thread, so isCounting
                            // is cleared there and the background loop stops on its next check.
                            if (secondsLeft < 0) {
                                isCounting = false;
                                getsmsText.setEnabled(true);
                                getsmsText.setText("获取验证码");
                            } else {
                                getsmsText.setText(String.valueOf(secondsLeft) + "S");
                            }

                        }
                    });

                }
            }
        });

        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown thread with the screen.
        isCounting = false;
        super.onDestroy();
    }


    /**
     * Sends number, token and SMS code as the bind request; on code 1 it confirms and closes the
     * screen, otherwise it shows the server's msg and keeps the inputs for another try.
     */
    private void confirmBind(String mobile,String vcode){

        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("mobile",mobile);
        params.put("token",token);
        params.put("vcode",vcode);

        FswbmUrlHttpUtil.get(Constant.DATA_SDK_BINDMOBILE, params,new FswbmCallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int statusCode, String errorMsg) {
                L.e("请求结果", errorMsg);
                ToastUtil.showNetwork(mContext);

            }

            @Override
            public void onResponseData(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if(code==1){
                        Toast.makeText(mContext, R.string.Binding_success, Toast.LENGTH_SHORT).show();

                        finish();

                    }else {
                        ToastUtil.showInfo(mContext,msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }


    /**
     * 选中区号时的监听
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position comes from the popup built over the current list, so it indexes the same
            // entries the user saw.
            AreaCode.DataBean.ListBean listBean = list.get(position);

            areaCodeText.setText(listBean.getCode_number());

            popWindow.dismiss();

        }
    };


    /**
     * Stores the calling activity in DataStore before starting, and uses request code 1002, the
     * same code the other screens here use.
     */
    public static void Open(Activity mActivity) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, BindPhoneActivity.class);
            DataStore.getInstance().setContext(mActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, 1002);
        }
    }


}
