/*
 * Supplies banner pages inflated from lichi_home_viewpager_item to the
 * LichimutiplePictureBannerBasePageAdapter it extends, through itemView(). Callers can pass their
 * own Glide RequestOptions. The one-argument constructor builds options that show the img_default
 * mipmap both while loading and on error.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.bumptech.glide.request.RequestOptions;

public class LichiMutiplePictureBannerOverlayAdapter extends LichimutiplePictureBannerBasePageAdapter {

    private LayoutInflater mInflater;

    public LichiMutiplePictureBannerOverlayAdapter(Context context, RequestOptions options) {
        super(context, options);
        mInflater = LayoutInflater.from(context);
    }

    public LichiMutiplePictureBannerOverlayAdapter(Context context) {
        super(context, new RequestOptions()
                .error(Res.getMipMapID("img_default"))
                .placeholder(Res.getMipMapID("img_default")));
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View itemView() {
        return mInflater.inflate(R.layout.lichi_home_viewpager_item, null);
    }
}
