package com.android.jsbcmasterapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * ListView/GridView adapter base: keeps the context and an inflater, and gives typed view
 * lookups. Subclasses supply getCount() and getView(int, View, ViewGroup).
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public MyBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }

    public <T extends View> T get(View convertView, int id) {
        return getView(convertView, id);
    }
}
