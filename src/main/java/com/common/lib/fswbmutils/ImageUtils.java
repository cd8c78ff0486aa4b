/*
 * Downloads an image on a shared thread pool, decodes it to a Bitmap and sets it on the ImageView
 * on the activity's UI thread. Empty URLs are ignored and any failure is only logged.
 */
package com.common.lib.fswbmutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from a URL into an ImageView.
 */
public class ImageUtils {
    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static void showImage(Activity activity, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // decodeStream returns null for data that is not an image, and then the view keeps
                // what it showed.
                if (bitmap != null) {
                    activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                L.e("showImage", url + " " + e.getMessage());
            } finally {
                // The connection is released whether the download succeeded or threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
