/*
 * Loads a URL into an ImageView with the library that suits the view. An
 * ItemGifColorFilterImageView gets a Fresco controller that plays animations automatically. Any
 * other ImageView goes through Glide with center cropping plus error and placeholder images. The
 * first overload uses the img_default mipmap for both images and sets fit-center scaling on the
 * Fresco path. The second takes both resource ids from the caller and leaves the Fresco scale type
 * unchanged.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class ImageLoadUtil {
    public static void load(Context context, ImageView imageView, String url){
        if(imageView instanceof ItemGifColorFilterImageView){
            ItemGifColorFilterImageView itemGifColorFilterImageView = (ItemGifColorFilterImageView) imageView;
            // With auto-play on, animated images such as GIFs start as soon as they are loaded,
            // with no separate start call.
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true)
                    .build();

            GenericDraweeHierarchy hierarchy = itemGifColorFilterImageView.getHierarchy();
            // A missing hierarchy skips only the scale type; the controller is still set below.
            if(null != hierarchy){
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
            itemGifColorFilterImageView.setController(draweeController);
        }else {
            Glide.with(context)
                    .load(url)
                    .error(Res.getMipMapID("img_default"))
                    .placeholder(Res.getMipMapID("img_default"))
                    .centerCrop()
                    .into(imageView);
        }
    }
    /**
     * Routes views the same way as the first overload, but errorId and placeholderId apply only on
     * the Glide path. The Fresco path sets neither of them and no scale type.
     */
    public static void load(Context context, ImageView imageView, String url, int errorId, int placeholderId){
        if(imageView instanceof ItemGifColorFilterImageView){
            ItemGifColorFilterImageView itemGifColorFilterImageView = (ItemGifColorFilterImageView) imageView;
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true)
                    .build();
            itemGifColorFilterImageView.setController(draweeController);
        }else {
            Glide.with(context)
                    .load(url)
                    .error(errorId)
                    .placeholder(placeholderId)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
