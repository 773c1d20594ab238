package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.GridVideoNewsItem;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * The two-column grid of LichiGridNewsViewHolder: one GridVideoNewsItem per article, half the
 * screen less the margins of LichiGridNewsItemDecoration (15dp outside, 7dp inside) wide.
 */
public class LichiGridNewsAdapter extends LichiItemsAdapter {

    public LichiGridNewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseLinearLayout createItem(Context context) {
        return new GridVideoNewsItem(context);
    }

    @Override
    protected void sizeItem(BaseLinearLayout item) {
        int width = (MyApplication.width - Utils.dip2px(context, 44)) / 2;
        if (width > 0) {
            ((GridVideoNewsItem) item).setImagewidth(width);
        }
    }
}
