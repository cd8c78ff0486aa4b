/*
 * Bridges a Unity game to a child SDK wrapper (BaseChildApi) for init, login, logout, payment,
 * role and server reporting, and analytics events. A single instance from getInstance is used, and
 * initSDK must run before the other methods because it creates baseChildApi and registers the init
 * and account-change callbacks. Requests arrive as JSON strings, are unpacked into SDK entity
 * objects, and results flow back to Unity through UnityMessageSender as "OnInit", "OnLogin" and
 * "OnLogout" messages. The mInited flag, set only by the init callback, gates login.
 */
package com.pelvero.jz3d;

import android.util.Log;

import com.child.sdk.BaseChildApi;
import com.common.lib.AnalyticsUtils;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.FswbmRoleInfo;
import com.common.lib.fswbmentity.FswbmServiceInfo;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmlistener.ActiveListener;
import com.common.lib.fswbmlistener.AppLoginListener;
import com.common.lib.fswbmlistener.FloatAccountChangeListner;
import com.common.lib.fswbmlistener.LogoutListener;
import com.common.lib.fswbmlistener.PayListener;
import com.common.lib.fswbmlistener.ServiceLoginListener;
import com.common.lib.fswbmlistener.SubmitRoleinfoListener;
import com.common.lib.fswbmutils.FastJson;
import com.pelvero.jz3d.usersystem.UserSystemBase;
import com.pelvero.jz3d.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户系统实现类
 */
public class UserSystemImpl extends UserSystemBase {
    /**
     * Null until initSDK runs, so calling any other SDK method before initSDK throws a
     * NullPointerException.
     */
    BaseChildApi baseChildApi;

    private static UserSystemImpl sInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no locking around the null check.
     */
    public static UserSystemImpl getInstance() {
        if (sInstance == null) {
            sInstance = new UserSystemImpl();
        }
        return sInstance;
    }

    @Override
    public void initSDK(GYBaseActivity activity) {
        // The superclass call runs first, before mActivity is handed to the BaseChildApi
        // constructor and the SDK calls below.
        super.initSDK(activity);
        baseChildApi = new BaseChildApi(mActivity);

        ActiveListener activeListener = new ActiveListener() {
            @Override
            public void initSuccess(int code) {
                // mInited only becomes true here, asynchronously, so any login() call made before
                // this callback fires is dropped rather than queued.
                mInited = true;
                UnityMessageSender.sendToSdk("OnInit", "");
            }

            @Override
            public void initError() {

            }
        };
        // Init, Google Pay setup, the account-change listener and the purchase query are all
        // issued back to back, without waiting for the init callback.
        baseChildApi.fswbmaactive(activeListener, mActivity);
        baseChildApi.fswbmainitGooglePay(mActivity);
        //添加切换账号监听
        baseChildApi.fswbmasetOnFloatAccountChangeListener(mAccountChangeListener);
        baseChildApi.queryPurchases();
    }

    @Override
    public void login() {
        if (mInited) {
            // mApploginListener receives the outcome; a successful login sends "OnLogin" to Unity.
            baseChildApi.fswbmacheckIsLogin(mActivity, mApploginListener);
        }
    }

    @Override
    public void logout() {
        LogUtil.LOGD("logout");
        // On success this hides the float view and gift bag and notifies Unity. A failure is
        // ignored, so Unity gets no reply in that case.
        baseChildApi.logout(new LogoutListener() {
            @Override
            public void onLogoutSuccess() {
                baseChildApi.fswbmahideFloatView(mActivity);
                baseChildApi.fswbmahideGigtBag(mActivity);
                UnityMessageSender.sendToSdk("OnLogout", "");
            }

            @Override
            public void onLogoutFailed(String msg) {

            }
        });
    }

    @Override
    public void purchase(String msg) {
        try {
            // getString throws JSONException for any missing key, so all seven keys must be
            // present. A missing key reaches the catch below, and no payment is started.
            JSONObject payParams = new JSONObject(msg);
            String roleId = payParams.getString("roleId");
            String roleName = payParams.getString("roleName");
            String serverId = payParams.getString("serverId");
            String orderId = payParams.getString("orderId");

            String productId = payParams.getString("productId");
            String productName = payParams.getString("productName");
            String productDesc = payParams.getString("productDesc");
            LogUtil.LOGD("支付参数: %s\n\n%s\n%s\n%s\n%s\n%s\n",
                    msg, productId, roleId, roleName, serverId, orderId);

            // The serverId goes into cpsid and the game's orderId into extension, so the order can
            // be matched to the purchase.
            CosumerData cosumerData = new CosumerData();
            cosumerData.setRole_id(roleId);
            cosumerData.setRole_name(roleName);
            cosumerData.setCpsid(serverId);
            cosumerData.setExtension(orderId);

            // Every PayListener callback is empty, so Unity is not told whether the payment
            // succeeded or failed.
            baseChildApi.eightdroughtsdkPay(mActivity, productId, cosumerData, new PayListener() {
                @Override
                public void paysuccess(double cost) {

                }

                @Override
                public void firstPaySuccess() {

                }

                @Override
                public void payerror() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void extraAPI(int type, String msg) {
        LogUtil.LOGD("flag: %d, msg:%s", type, msg);
        // Types without a case, for example 3, fall through the switch with nothing done beyond
        // the log line.
        switch (type) {
            case 100:
            case 101:
            case 102:
                try {
                    // All ten keys are read before either report, even those a given type does not
                    // use. For type 101, a missing roleLevel still aborts the server-login report.
                    JSONObject extraParams = new JSONObject(msg);
                    String svrid = extraParams.getString("uServerId");
                    String svrname = extraParams.getString("serverName");
                    String roleid = extraParams.getString("roleId");
                    String rolename = extraParams.getString("roleName");
                    String rolelv = extraParams.getString("roleLevel");
                    String vipLevel = extraParams.getString("vipLevel");
                    String roleCreateTime = extraParams.getString("roleCreateTime");    //创建角色时的时间戳
                    String serverTime = extraParams.getString("serverTime");
                    String remainGold = extraParams.getString("remainGold");
                    String remainGoldBind = extraParams.getString("remainGoldBind");
                    // 区服登录数据上报
                    if (type == 101) {
                        FswbmServiceInfo serviceInfo = new FswbmServiceInfo();
                        serviceInfo.setSid(svrid);
                        serviceInfo.setRole_name(rolename);
                        serviceInfo.setRole_id(roleid);
                        baseChildApi.fswbmaservicelogin(mActivity, serviceInfo, new ServiceLoginListener() {
                            @Override
                            public void serviceloginsucces() {
                                LogUtil.LOGD("serviceloginsucces: 区服登录数据上报成功");
                            }

                            @Override
                            public void serviceloginerror() {
                                LogUtil.LOGD("serviceloginsucces: 区服登录数据上报失败");
                            }
                        });
                    }
                    //创建角色,修改角色信息后调用
                    if (type == 100 || type == 102) {
                        FswbmRoleInfo roleInfo = new FswbmRoleInfo();
                        roleInfo.setSid(svrid);
                        roleInfo.setRole_name(rolename);
                        roleInfo.setRole_level(rolelv);
                        roleInfo.setRole_id(roleid);
                        baseChildApi.fswbmasubmitRoleInfo(mActivity, roleInfo, new SubmitRoleinfoListener() {
                            @Override
                            public void submitRoleinfoSuccess() {

                                LogUtil.LOGD("eightdroughtsubmitRoleInfo:  数据上报成功");
                            }

                            @Override
                            public void submitRoleinfoerror() {
                                LogUtil.LOGD("eightdroughtsubmitRoleInfo:  数据上报失败");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // adjust打点
            case 2011:
                try {
                    LogUtil.LOGD("打点信息--->\n%s", msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    // Only the "event" key is read; it is passed to adjustSubimt unchanged.
                    String event = jsonObject.getString("event");
                    baseChildApi.adjustSubimt(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            //firebase打点
            case 2000:
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // The Firebase case reads the same "event" key as case 2011 but sends it
                    // through AnalyticsUtils.
                    String name = jsonObject.getString("event");
                    AnalyticsUtils.getInstance().firebaseSubmit(mActivity, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void exitGame() {
        baseChildApi.fswbmaexit(mActivity);
    }

    public void onDestroy() {
        baseChildApi.destroySDK();
    }

    @Override
    public String getChannel() {
        // Both channel getters return an empty string whatever the type argument.
        return "";
    }

    @Override
    public String getChannelVar(int type) {
        return "";
    }

    /**
     * When the float view reports a successful account change, the normal logout() path runs. It
     * hides the float UI and sends "OnLogout".
     */
    private FloatAccountChangeListner mAccountChangeListener = new FloatAccountChangeListner() {
        @Override
        public void onsuccess() {
            logout();
        }

        @Override
        public void onfailed() {

        }
    };

    /**
     * Differs from the listener inside logout(): after hiding the float view, it immediately
     * re-runs the login check. Its callbacks read mApploginListener only at run time, so the field
     * declared below is set up by then.
     */
    private LogoutListener mAppLogoutListener = new LogoutListener() {
        @Override
        public void onLogoutSuccess() {
            baseChildApi.fswbmahideFloatView(mActivity);
            baseChildApi.fswbmacheckIsLogin(mActivity, mApploginListener);
            baseChildApi.fswbmahideGigtBag(mActivity);
            UnityMessageSender.sendToSdk("OnLogout", "");
        }

        @Override
        public void onLogoutFailed(String msg) {

        }
    };

    /**
     * Shared by login() and mAppLogoutListener, so both routes report to Unity the same way.
     */
    private AppLoginListener mApploginListener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String data, int type, int ballSwitch) {
            // 登录数据含会话令牌, 不写入日志
            Log.d("unity", "onLoginSuccess: data received");
            Log.d("unity", "onLoginSuccess: code --> " + type);
            Log.d("unity", "onLoginSuccess: ball_switch --> " + ballSwitch);

            baseChildApi.fswbmashowFloatView(mActivity);
            baseChildApi.fswbmashowGigtBag(mActivity);

            // Starts empty, so if the JSON build below fails, Unity still gets "OnLogin" but with
            // an empty string.
            String loginParams = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url_type", "gyLogin");
                JSONObject phpReqParams = new JSONObject();
                // The login data is parsed into UserInfo, and only the id and token of its data
                // object are forwarded. This gives
                // {"url_type":"gyLogin","phpReqParams":{"user_id":…,"session_id":…}}.
                UserInfo userInfo = FastJson.pareseObject(data, UserInfo.class);
                phpReqParams.put("user_id", userInfo.getData().getId());
                phpReqParams.put("session_id", userInfo.getData().getToken());
                jsonObject.put("phpReqParams", phpReqParams);
                loginParams = jsonObject.toString();
            } catch (JSONException e) {
                LogUtil.LOGD("json异常,登陆失败!!");
                e.printStackTrace();
            }

            UnityMessageSender.sendToSdk("OnLogin", loginParams);
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            // A failed login only logs here; Unity receives no message.
            LogUtil.LOGD("登录失败--->", msg);
        }

        @Override
        public void onLogincancel() {
            // A cancelled login is only logged, leaving Unity to keep waiting for "OnLogin".
            LogUtil.LOGD("onLogincancel:--->取消登录");
        }
    };
}
