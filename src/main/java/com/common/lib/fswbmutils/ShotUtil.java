/*
 * Picks a file path for a picture, renders a View into a PNG at that path, then hands the bitmap
 * and path to the callback. The path prefers the app's own pictures folder and falls back to the
 * public one.
 */
package com.common.lib.fswbmutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.common.lib.DataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a view as a PNG picture (the guest account's screenshot).
 */
public class ShotUtil {

    public interface ShotCallback {
        void onShotComplete(Bitmap bitmap, String path);
    }

    /**
     * A new PNG path in the pictures folder, which is created when missing.
     */
    public static String createImagePath() {
        File dir = null;
        if (DataStore.getInstance().getContext() != null) {
            dir = DataStore.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // getExternalFilesDir can return null when storage is unavailable, hence the fallback.
        // Each file name carries the current milliseconds, so separate calls get different names.
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "shot_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    public static void viewShot(View view, String path, ShotCallback callback) {
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            L.e("viewShot", e.getMessage());
            // When the write fails, the callback is not called.
            return;
        }
        if (callback != null) {
            callback.onShotComplete(bitmap, path);
        }
    }
}
