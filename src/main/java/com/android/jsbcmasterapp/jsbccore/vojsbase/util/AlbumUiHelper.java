/*
 * Uses Glide to fill a view's background from an image URL in three ways. The first blurs and
 * center-crops the image, paints the black_20 color over it and reports through LoadComplete. The
 * second blurs the image to the view's measured size and passes it through ImageProcessor's
 * rounded-corner step. The third sets a single color that VojsPaletteUtils picks from a small
 * bitmap. The second and third post their work to the view before reading its size, and only the
 * first builds a fallback background from the img_default mipmap when loading fails.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.VojsPaletteUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AlbumUiHelper {
    private static final String TAG = "AlbumUiHelper";

    /**
     * Sets shadowView's background to the blurred and darkened image at url, then calls
     * loadComplete if it is not null. Success is handled in the CustomTarget and failure in the
     * listener, which builds the same darkened background from img_default. loadComplete therefore
     * runs on both paths, except when the context returns no Resources.
     */
    public static void loadBlurBgWithShadow(Context context, String url, View shadowView, LoadComplete loadComplete) {
        // In BlurTransformation's arguments, 40 is the blur radius and 2 the sampling factor; the
        // image is center-cropped before it is blurred.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new BlurTransformation(40,2))
                ;
        Glide.with(context)
                .load(url)
                .error(Res.getMipMapID("img_default"))
                .placeholder(Res.getMipMapID("img_default"))
                .centerCrop()
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.w(TAG, "onLoadFailed: "+(e == null ? "e is null" : e.getMessage()));
                        // A null Resources skips both the fallback background and the callback.
                        Resources resources = context.getResources();
                        if(null != resources){
                            Drawable drawable = resources.getDrawable(Res.getMipMapID("img_default"));
                            Bitmap bitmap = Util.drawableToBitmap(drawable);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(context.getResources().getColor(R.color.black_20));
                            canvas.drawBitmap(bitmap, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                            shadowView.setBackground(new BitmapDrawable(bitmap));
                            if(loadComplete != null){
                                loadComplete.onComplete();
                            }
                        }
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the CustomTarget below receive the drawable.
                        return false;
                    }
                })
        .into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable is turned into a Bitmap so a Canvas can paint the black_20 color
                // over it before it becomes the background.
                Bitmap bitmap = Util.drawableToBitmap(resource);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(context.getResources().getColor(R.color.black_20));
                canvas.drawBitmap(bitmap, resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), null);
                shadowView.setBackground(new BitmapDrawable(bitmap));
                if(loadComplete != null){
                    loadComplete.onComplete();
                }
            }

            // Left empty, so the background stays in place when Glide clears the request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Blurs the image at url to shadowView's size and sets it as the background, after
     * ImageProcessor.getRoundedCornerBitmap with 0 as its last argument. Returns at once for a
     * null view.
     */
    public static void loadBlurBgWithRadiusCorner(Context context, String url, View shadowView){
        if(null == shadowView){
            return;
        }
        // Posting defers the read until the view has been laid out, so the measured width and
        // height used for override are set.
        shadowView.post(()->{
            int width = shadowView.getMeasuredWidth();
            int height =  shadowView.getMeasuredHeight();
            RequestOptions options = new RequestOptions()
                    .override(width, height);
            // Radius 80 blurs more strongly than the 40 used by loadBlurBgWithShadow.
            BlurTransformation transformation = new BlurTransformation(80, 2);
            options.transform(transformation);
            Glide.with(context)
                    .load(url)
                    .error(Res.getMipMapID("img_default"))
                    .placeholder(Res.getMipMapID("img_default"))
                    .centerCrop()
                    .apply(options)
                    .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Bitmap sourceBitmap = Util.drawableToBitmap(resource);
                    Bitmap bitmap = ImageProcessor.getRoundedCornerBitmap(context, sourceBitmap, 0);
                    shadowView.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        });

    }

    /**
     * Sets shadowView's background to one color taken from the image at url by
     * VojsPaletteUtils.parseColor. Returns at once for a null view.
     */
    public static void loadBlurBg(Context context, String url , View shadowView){
        if(null == shadowView){
            return;
        }
        shadowView.post(()->{
            int width = shadowView.getMeasuredWidth();
            int height =  shadowView.getMeasuredHeight();
            RequestOptions options = new RequestOptions().override(width, height);
            BlurTransformation transformation = new BlurTransformation(40, 2);
            options.transform(transformation);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(200, 200)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if(resource != null){
                                // Any exception from color parsing is caught and printed, and the
                                // background is left as it was.
                                try {
                                    int colore = VojsPaletteUtils.parseColor(resource);
                                    shadowView.setBackgroundColor(colore);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        });
    }

    /**
     * Callback for loadBlurBgWithShadow, called after the background has been set from either the
     * loaded image or the img_default fallback.
     */
    public interface LoadComplete{
        void onComplete();
    }


}
