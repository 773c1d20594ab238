package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

/**
 * Looping card carousel of the multi-picture banner (LichiMutiplePictureBannerOverlayAdapter): the
 * article card pager BaseOverlayPageAdapter (itself a WosuForetellBasePageAdapter).
 */
public abstract class LichimutiplePictureBannerBasePageAdapter extends BaseOverlayPageAdapter {

    public LichimutiplePictureBannerBasePageAdapter(Context context, RequestOptions requestOptions) {
        super(context, requestOptions);
    }
}
