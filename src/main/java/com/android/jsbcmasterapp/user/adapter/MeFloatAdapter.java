package com.android.jsbcmasterapp.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.user.UserFragment;

import java.util.ArrayList;

/**
 * Cells of the "grid" style's menu (MyDividerGridView) from local type codes: the title and icon
 * of each code (UserFragment.titles / imgs, code - 1). Clicks are handled by the grid's listener.
 * MeNetWorkFloatAdapter fills the same cell from the server's entries through bind().
 */
public class MeFloatAdapter extends MyBaseAdapter {
    /**
     * The menu type of each cell, in order.
     */
    public ArrayList<Integer> list;

    public MeFloatAdapter(Context context, ArrayList<Integer> list) {
        super(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(Res.getLayoutID("item_me_column"), parent, false);
        }
        bind(position, (TextView) convertView.findViewById(Res.getWidgetID("tv_name")),
                (ImageView) convertView.findViewById(Res.getWidgetID("iv_icon")));
        convertView.findViewById(Res.getWidgetID("circle")).setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Shows the title and icon of the cell at position.
     */
    protected void bind(int position, TextView name, ImageView icon) {
        int type = list.get(position);
        name.setText(type >= 1 && type <= UserFragment.titles.length ? UserFragment.titles[type - 1] : "");
        icon.setImageResource(type >= 1 && type <= UserFragment.imgs.length ? UserFragment.imgs[type - 1] : 0);
    }
}
