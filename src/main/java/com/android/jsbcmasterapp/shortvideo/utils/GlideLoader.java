/*
 * Loads images into ImageView targets through Glide, both as the picture selector's ImageLoader
 * and through static helpers for other callers. Most loads use Glide's GIF decoder when the URL
 * ends in ".gif" and the default pipeline otherwise, and show a fallback drawable if loading
 * fails. clearMemoryCache empties Glide's in-memory cache through the application instance.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cl.picture_selector.utils.ImageLoader;

public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String url) {
        // The emptiness check runs first so a null URL goes to the plain branch instead of calling
        // endsWith on null; the match is case-sensitive, so "a.GIF" takes the plain branch.
        if (!TextUtils.isEmpty(url)&&url.endsWith(".gif")){
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .error(Res.getDrawable("default_load_img"))
                    .into(imageView);
        }else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .error(Res.getDrawable("default_load_img"))
                    .into(imageView);
        }
    }


    @Override
    public void loadPreImage(ImageView imageView, String url) {
        // Skips the GIF check and always requests the default pipeline.
        Glide.with(imageView.getContext())
                .load(url)
                .error(Res.getDrawable("default_load_img"))
                .into(imageView);
    }
    @Override
    public void clearMemoryCache() {
        // Uses the application instance rather than a view's context, so it can be called with no
        // view at hand.
        Glide.get(MyApplication.instance).clearMemory();
    }

    public static void loadGlideImage(ImageView view,String logo){
        if (logo.endsWith(".gif")){
            Glide.with(view.getContext())
                    .asGif()
                    .load(logo)
                    .error(Res.getDrawable("default_load_img"))
                    .into(view);
        }else {
            Glide.with(view.getContext())
                    .load(logo)
                    .error(Res.getDrawable("default_load_img"))
                    .into(view);
        }
    }

    /**
     * Same GIF branching as the other overload, but the error image is the caller's resource id
     * instead of the shared default drawable.
     */
    public static void loadGlideImage(ImageView imageView, String url, int failBgres) {
        if (url.endsWith(".gif")){
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .error(failBgres)
                    .into(imageView);
        }else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .error(failBgres)
                    .into(imageView);
        }

    }
}
