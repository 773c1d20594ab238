/*
 * Concrete overlay card adapter: it inflates wosu_viewpager_item for each page and, by default,
 * uses the img_default mipmap as the Glide placeholder and error image.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.bumptech.glide.request.RequestOptions;

public class WosuForetellOverlayAdapter extends WosuForetellBasePageAdapter {
    private LayoutInflater mInflater;

    public WosuForetellOverlayAdapter(Context context) {
        super(context, new RequestOptions()
                .error(Res.getMipMapID("img_default"))
                .placeholder(Res.getMipMapID("img_default")));
        mInflater = LayoutInflater.from(context);
    }

    public WosuForetellOverlayAdapter(Context context, RequestOptions requestOptions) {
        super(context, requestOptions);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View itemView() {
        // Inflated with a null parent so the base adapter can add the view to the pager container
        // itself.
        return mInflater.inflate(R.layout.wosu_viewpager_item , null);
    }
}
