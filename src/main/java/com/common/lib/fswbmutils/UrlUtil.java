/*
 * Builds the parameter map shared by the SDK's requests from the state in DataStore: game ids,
 * device info and language. getUrlDataParams returns a new map each call, so callers may add their
 * own keys. addPayParams extends that map with the user's id and token and the role's data, then
 * encodes it onto a pay URL.
 */
package com.common.lib.fswbmutils;

import android.app.Activity;
import android.text.TextUtils;

import com.common.lib.DataStore;
import com.common.lib.Store;
import com.common.lib.fswbmentity.CosumerData;
import com.common.lib.fswbmentity.DeviceInfo;
import com.common.lib.fswbmentity.FswbmGameParams;
import com.common.lib.fswbmentity.UserInfo;
import com.common.lib.fswbmnet.FswbmUrlHttpUtil;

import java.util.HashMap;

/**
 * The parameters that every request to the SDK server carries.
 */
public class UrlUtil {

    /**
     * A fresh map of the game, device and language parameters.
     */
    public static HashMap<String, String> getUrlDataParams() {
        HashMap<String, String> params = new HashMap<>();
        DataStore store = DataStore.getInstance();
        FswbmGameParams game = store.getGameParams();
        // A missing game or device record leaves its keys out entirely instead of sending them
        // empty.
        if (game != null) {
            params.put("pid", game.getPid());
            params.put("gid", game.getGid());
            params.put("company_id", game.getCompany_id());
        }
        DeviceInfo device = store.getDeviceInfo();
        if (device != null) {
            params.put("device_id", device.getDevice_id());
            params.put("version", device.getVersion());
            params.put("refer", device.getRefer());
            params.put("device_model", device.getDevice_model());
            params.put("device_manufacturer", device.getDevice_manufacturer());
            params.put("system_version", device.getSystem_version());
            params.put("adid", device.getAdid());
            params.put("google_id", device.getGoogle_id());
        }
        String language = store.getContext() == null ? "" : Store.getLanguageLocal(store.getContext());
        // A language saved through Store wins. With no context or no saved value, the device
        // locale is used, e.g. "en_US".
        params.put("language", TextUtils.isEmpty(language) ? LanguageUtils.getCurrentLanguage() : language);
        return params;
    }

    /**
     * The pay URL with the request parameters, the user's session and the role's data.
     */
    public static String addPayParams(String url, Activity activity, CosumerData cosumerData) {
        HashMap<String, String> params = getUrlDataParams();
        UserInfo.DataBean user = DataStore.getInstance().getUserInfo();
        // Without a logged-in user the URL carries no user_id or token.
        if (user != null) {
            params.put("user_id", user.getId());
            params.put("token", user.getToken());
        }
        if (cosumerData != null) {
            params.put("role_id", cosumerData.getRole_id());
            params.put("role_name", cosumerData.getRole_name());
            params.put("cp_sid", cosumerData.getCpsid());
            params.put("extension", cosumerData.getExtension());
        }
        // The order of keys in the query follows HashMap iteration, not the order they were put
        // in.
        return url + "?" + FswbmUrlHttpUtil.encode(params);
    }
}
