/*
 * Shows short toasts: either the fixed network-check string resource or a given message.
 */
package com.common.lib.fswbmutils;

import android.content.Context;
import android.widget.Toast;

import com.common.lib.R;

public class ToastUtil {

    public static void showNetwork(Context context) {
        Toast.makeText(context, R.string.please_check_net, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
