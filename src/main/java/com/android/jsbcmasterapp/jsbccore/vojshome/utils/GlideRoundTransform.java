/*
 * Glide transformation that first center-crops a bitmap to the requested size through CenterCrop,
 * then redraws it with rounded corners. The radius is given in dp and held in pixels; that pixel
 * value feeds the cache key, equals and hashCode, so transforms with equal radii are
 * interchangeable and results for different radii stay apart in the cache.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.dcloud.common.util.DensityUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    /**
     * Both constructors overwrite this default with a pixel value from DensityUtils.dp2px; the
     * constructor without dp passes 10 dp.
     */
    private float radius = 10f;

    public GlideRoundTransform(Context context) {
        this(context, 10);
    }

    public GlideRoundTransform(Context context, int dp) {
        radius = DensityUtils.dp2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle can stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The shader clamps the source into a rectangle of the source's own size, and
        // drawRoundRect paints only inside the rounded outline.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Rounds the pixel radius, so 27.5 px becomes 28 and the key is the class name followed by 28.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
