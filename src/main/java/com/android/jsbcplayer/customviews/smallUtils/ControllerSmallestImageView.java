/*
 * Image control that draws the bean's image in a centred ImageView. It sizes the image from the
 * bean's dp width and height when both are positive. Whenever setSelectedState is true and
 * selectImage is non-empty, it switches to selectImage.
 */
package com.android.jsbcplayer.customviews.smallUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.bumptech.glide.Glide;

/**
 * 图片类型的最小部件
 * Shows the bean's image, or its selectImage while selected (playing, locked, ...). An image is a
 * mipmap or drawable name, or an http address loaded with Glide.
 */
public class ControllerSmallestImageView extends BaseSmallestUnitView {

    private ImageView imageView;

    public ControllerSmallestImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);
    }

    @Override
    protected void initUnitView(SmallestUnitBean unitBean) {
        if (unitBean.width > 0 && unitBean.height > 0) {
            setImageSize(unitBean.width, unitBean.height);
        }
        showImage(unitBean.image);
    }

    @Override
    protected View getContentView() {
        return imageView;
    }

    @Override
    protected void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
        if (unitBean == null) {
            return;
        }
        // An empty selectImage falls back to image, so a control without a selected picture looks
        // the same in both states.
        String image = selected && !TextUtils.isEmpty(unitBean.selectImage) ? unitBean.selectImage : unitBean.image;
        showImage(image);
    }

    private void showImage(String image) {
        if (TextUtils.isEmpty(image)) {
            imageView.setImageDrawable(null);
            return;
        }
        // Text starting with http goes to Glide; other text is looked up first as a mipmap and
        // then as a drawable, and a name found in neither, like empty text, clears the image.
        if (image.startsWith("http")) {
            Glide.with(getContext()).load(image).into(imageView);
            return;
        }
        int resId = Res.getMipMapID(image);
        if (resId <= 0) {
            resId = Res.getDrawableID(image);
        }
        if (resId > 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
