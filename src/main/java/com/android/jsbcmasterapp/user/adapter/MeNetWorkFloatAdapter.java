package com.android.jsbcmasterapp.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.model.home.columnBean;
import com.android.jsbcmasterapp.user.UserFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Cells of the "grid" style's menu as configured by the server (userCenterList.column): the
 * entry's title and picture, or the built-in icon of its type. Clicks are handled by the grid's
 * listener. The cells come from the columns; list (the menu type of each cell, in column order)
 * is set by the caller.
 */
public class MeNetWorkFloatAdapter extends MeFloatAdapter {
    private final ArrayList<columnBean> columns;

    public MeNetWorkFloatAdapter(Context context, ArrayList<columnBean> columns) {
        super(context, null);
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    protected void bind(int position, TextView name, ImageView icon) {
        columnBean column = columns.get(position);
        name.setText(column.title);
        if (TextUtils.isEmpty(column.imageUrl)) {
            if (column.type > 0 && column.type <= UserFragment.imgs.length) {
                icon.setImageResource(UserFragment.imgs[column.type - 1]);
            }
        } else {
            Glide.with(context).load(column.imageUrl).into(icon);
        }
    }
}
