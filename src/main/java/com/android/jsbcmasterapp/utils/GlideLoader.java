/*
 * Loads picture-selector images into ImageViews with Glide. The constructor fixes a fallback
 * drawable name from a media type. Each load method binds the request to the ImageView's context
 * and shows that fallback when the load fails. Paths ending in ".gif" are requested as animated
 * GIFs, and all other paths as plain drawables. A static overload does the same with an error
 * resource id supplied by the caller.
 */
package com.android.jsbcmasterapp.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cl.picture_selector.utils.ImageLoader;

public class GlideLoader  implements ImageLoader {
    int type;
    /**
     * Drawable name handed to Res.getDrawableID as the error image; it is set once in the
     * constructor.
     */
    String defRes;

    public GlideLoader(int type) {
        this.type = type;
        // 1 picks the video default, 2 the audio default, and any other value, such as 0, the
        // image default.
        switch (type) {
            case 1:
                defRes = "img_selectpic_def_video";
                break;
            case 2:
                defRes = "img_selectpic_def_audio";
                break;
            default:
                defRes = "img_selectpic_def_image";
                break;
        }
    }


    @Override
    public void loadImage(ImageView imageView, String path) {
        // TextUtils.isEmpty treats null as empty, so a null path skips the GIF check and falls
        // through to the plain load.
        if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(path)
                    .error(Res.getDrawableID(defRes))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(path)
                    .error(Res.getDrawableID(defRes))
                    .into(imageView);
        }
    }

    /**
     * Skips the suffix check and always builds the plain drawable request.
     */
    @Override
    public void loadPreImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext())
                .load(path)
                .error(Res.getDrawableID(defRes))
                .into(imageView);
    }

    /**
     * Uses the application-level instance rather than a view context; Glide requires clearMemory
     * to run on the main thread.
     */
    @Override
    public void clearMemoryCache() {
        Glide.get(MyApplication.instance).clearMemory();
    }

    public void loadGlideImage(ImageView imageView, String path) {
        // endsWith is called directly here, so path must be non-null.
        if (path.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(path)
                    .error(Res.getDrawableID(defRes))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(path)
                    .error(Res.getDrawableID(defRes))
                    .into(imageView);
        }
    }

    /**
     * Static, so it ignores type and defRes; res goes straight to error() as a drawable resource
     * id.
     */
    public static void loadGlideImage(ImageView imageView, String path, int res) {
        if (path.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(path)
                    .error(res)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(path)
                    .error(res)
                    .into(imageView);
        }
    }
}
