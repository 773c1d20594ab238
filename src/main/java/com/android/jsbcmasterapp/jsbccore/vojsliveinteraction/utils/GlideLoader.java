/*
 * Adapts Glide to the picture selector's ImageLoader contract and adds static helpers that make
 * the same kind of load elsewhere. The path decides the request: a path ending in ".gif" is
 * decoded as an animated GIF, and anything else as a plain image. A failed load shows
 * default_load_img unless the three-argument helper supplies another drawable. Requests are tied
 * to the ImageView's context, while clearMemoryCache clears Glide's memory cache through the
 * application instance.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.R;
import com.bumptech.glide.Glide;
import com.cl.picture_selector.utils.ImageLoader;

public class GlideLoader implements ImageLoader {
    
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The suffix test is case-sensitive, so "a.GIF" takes the plain branch. An empty or null
        // path skips the GIF branch and goes to the plain load.
        if (!TextUtils.isEmpty(imagePath) && imagePath.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(imagePath)
                    .error(R.drawable.default_load_img)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(imagePath)
                    .error(R.drawable.default_load_img)
                    .into(imageView);
        }
    }
    
    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        // Preview loads never ask for GIF decoding, whatever the extension.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .error(R.drawable.default_load_img)
                .into(imageView);
    }
    
    @Override
    public void clearMemoryCache() {
        Glide.get(MyApplication.instance).clearMemory();
    }
    
    public static void loadGlideImage(final ImageView imageView, final String imgUrl) {
        // Unlike loadImage there is no empty check, so a null imgUrl throws NullPointerException
        // here.
        if (imgUrl.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(imgUrl)
                    .error(R.drawable.default_load_img)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(imgUrl)
                    .error(R.drawable.default_load_img)
                    .into(imageView);
        }
    }
    
    /**
     * Works like the two-argument helper, except that the caller chooses the drawable shown on
     * failure.
     */
    public static void loadGlideImage(final ImageView imageView, final String imgUrl, int resErrorId) {
        if (imgUrl.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(imgUrl)
                    .error(resErrorId)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(imgUrl)
                    .error(resErrorId)
                    .into(imageView);
        }
    }
}
