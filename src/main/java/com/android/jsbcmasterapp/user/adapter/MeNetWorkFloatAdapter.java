package com.android.jsbcmasterapp.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.home.columnBean;
import com.android.jsbcmasterapp.user.UserFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Cells of the "grid" style's menu as configured by the server (userCenterList.column): the
 * entry's title and picture, or the built-in icon of its type. Clicks are handled by the grid's
 * listener.
 */
public class MeNetWorkFloatAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<columnBean> columns;
    /**
     * The menu type of each cell, in column order (set by the caller).
     */
    public ArrayList<Integer> list;

    public MeNetWorkFloatAdapter(Context context, ArrayList<columnBean> columns) {
        this.context = context;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Res.getLayoutID("item_me_column"), parent, false);
        }
        columnBean column = columns.get(position);
        ((TextView) convertView.findViewById(Res.getWidgetID("tv_name"))).setText(column.title);
        ImageView icon = convertView.findViewById(Res.getWidgetID("iv_icon"));
        if (TextUtils.isEmpty(column.imageUrl)) {
            if (column.type > 0 && column.type <= UserFragment.imgs.length) {
                icon.setImageResource(UserFragment.imgs[column.type - 1]);
            }
        } else {
            Glide.with(context).load(column.imageUrl).into(icon);
        }
        convertView.findViewById(Res.getWidgetID("circle")).setVisibility(View.GONE);
        return convertView;
    }
}
