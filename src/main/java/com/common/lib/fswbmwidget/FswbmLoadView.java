/*
 * Keeps at most one non-cancelable progress dialog in a static field. showLoading replaces any
 * current dialog, and every stopLoading variant closes it, ignoring the type argument.
 */
package com.common.lib.fswbmwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog shown while the SDK waits for its server.
 */
public class FswbmLoadView {
    private static Dialog dialog;

    public interface DismissListener {
        void dismiss();
    }

    public static void showLoading(Context context) {
        // Closing the previous dialog first means a second show never leaves an earlier dialog on
        // screen.
        stopLoading();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Nulled so a repeated stop does nothing.
            dialog = null;
        }
    }

    /** type 2 follows a success, 3 a failure; both close the dialog. */
    public static void stopLoading(int type) {
        stopLoading();
    }

    /**
     * The listener runs after the dialog is gone, even when none was showing.
     */
    public static void stopLoading(int type, DismissListener listener) {
        stopLoading();
        if (listener != null) {
            listener.dismiss();
        }
    }
}
