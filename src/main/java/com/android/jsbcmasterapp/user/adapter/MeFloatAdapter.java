package com.android.jsbcmasterapp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.user.UserFragment;

import java.util.ArrayList;

/**
 * Cells of the "grid" style's menu (MyDividerGridView) from local type codes: the title and icon
 * of each code (UserFragment.titles / imgs, code - 1). Clicks are handled by the grid's listener.
 */
public class MeFloatAdapter extends BaseAdapter {
    private final Context context;
    public ArrayList<Integer> list;

    public MeFloatAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        int type = list.get(position);
        ((TextView) convertView.findViewById(Res.getWidgetID("tv_name"))).setText(UserFragment.titles[type - 1]);
        ((ImageView) convertView.findViewById(Res.getWidgetID("iv_icon"))).setImageResource(UserFragment.imgs[type - 1]);
        convertView.findViewById(Res.getWidgetID("circle")).setVisibility(View.GONE);
        return convertView;
    }
}
