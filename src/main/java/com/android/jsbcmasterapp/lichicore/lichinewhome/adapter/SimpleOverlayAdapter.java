/*
 * Supplies the page view for BaseOverlayPageAdapter by inflating a header pager item layout, and
 * passes Glide RequestOptions up to it.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.bumptech.glide.request.RequestOptions;

public class SimpleOverlayAdapter extends BaseOverlayPageAdapter {
    private LayoutInflater mInflater;

    public SimpleOverlayAdapter(Context context) {
        // The default options show the img_default mipmap both while an image loads and when the
        // load fails.
        super(context, new RequestOptions()
                .error(Res.getMipMapID("img_default"))
                .placeholder(Res.getMipMapID("img_default")));
        this.mInflater = LayoutInflater.from(context);
    }

    public SimpleOverlayAdapter(Context context, RequestOptions options) {
        // Lets the caller supply its own placeholder and error settings.
        super(context, options);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View itemView() {
        return this.mInflater.inflate(R.layout.lihci_header_item_viewpager, null);
    }
}
