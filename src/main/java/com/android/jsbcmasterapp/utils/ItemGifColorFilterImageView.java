package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view of list items that also plays GIFs: a Fresco SimpleDraweeView (controllers,
 * hierarchy, setImageURI) that NewsHolderUtil can fill like a plain ImageView. It is grey while
 * ColorFilterImageView.isFilter is on. After NewsHolderUtil loads an image, w and h hold its size
 * and picLoadListener is told.
 */
public class ItemGifColorFilterImageView extends SimpleDraweeView {

    /** Size (px) of the last image loaded by NewsHolderUtil. */
    public int w;
    public int h;
    /** Told when NewsHolderUtil has loaded an image into this view. */
    public OnPicLoadListener picLoadListener;

    public interface OnPicLoadListener {
        void loadComplate(int w, int h, Bitmap resource);
    }

    public ItemGifColorFilterImageView(Context context) {
        super(context);
        setImgColorFilter();
    }

    public ItemGifColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImgColorFilter();
    }

    public ItemGifColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImgColorFilter();
    }

    /**
     * Applies the grey filter while ColorFilterImageView.isFilter is on, and clears it otherwise.
     */
    public void setImgColorFilter() {
        if (ColorFilterImageView.isFilter) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            clearColorFilter();
        }
    }

    /**
     * Records the loaded image's size and tells picLoadListener.
     */
    public void onPicLoaded(int width, int height, Bitmap resource) {
        this.w = width;
        this.h = height;
        if (picLoadListener != null) {
            picLoadListener.loadComplate(width, height, resource);
        }
    }
}
