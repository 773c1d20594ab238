package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Snapshots of views for sharing (the poster): the picture is drawn from the view as it is laid
 * out and also kept in a file, whose path getPostPath gives, for the platforms that share a file.
 */
public class FlexibleRoundedBitmapDisplayer {

    private static final String POSTER_FILE = "share_poster.png";

    /**
     * Draws view (on white) into a bitmap and saves it at getPostPath(activity). Null when the
     * view is null or not laid out.
     */
    public static Bitmap loadBitmapFromView(Activity activity, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(getPostPath(activity))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * File of the last poster snapshot, in the app's cache folder.
     */
    public static String getPostPath(Activity activity) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, POSTER_FILE).getAbsolutePath();
    }
}
