/*
 * Saves a picture by URL. Glide fetches it as a cached file, the file is copied into
 * Const.APP_IMAGES, and the copy is inserted into the gallery through MediaStore. A toast then
 * reports the outcome. The context kept at construction is used for Glide, the content resolver
 * and every toast.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.jsbcmasterapp.model.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Saves pictures (by URL) into the app's image folder (Const.APP_IMAGES) and the gallery, and
 * tells the user whether it worked.
 */
public class SavePicUtils {

    private final Context context;

    public SavePicUtils(Context context) {
        // Prefers the application context; the context parameter of downloadImage is never used,
        // so all work goes through this one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Downloads the picture (through Glide's cache) and saves a copy; toasts "保存成功" or
     * "保存失败".
     */
    public void downloadImage(final Context context, final String url) {
        // checkStringIsNull is true when the string has content, so a missing url toasts failure
        // at once and starts no request.
        if (!JsonUtils.checkStringIsNull(url)) {
            ToastUtils.showToast(this.context, "保存失败");
            return;
        }
        Glide.with(this.context).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                String path = Utils.copyFileToDir(url, Const.APP_IMAGES, resource);
                if (JsonUtils.checkStringIsNull(path)) {
                    File file = new File(path);
                    try {
                        // A failed gallery insert is only logged; the toast still reports success
                        // as long as the copy gave a path.
                        MediaStore.Images.Media.insertImage(SavePicUtils.this.context.getContentResolver(),
                                file.getAbsolutePath(), file.getName(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ToastUtils.showToast(SavePicUtils.this.context, JsonUtils.checkStringIsNull(path) ? "保存成功" : "保存失败");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showToast(SavePicUtils.this.context, "保存失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
