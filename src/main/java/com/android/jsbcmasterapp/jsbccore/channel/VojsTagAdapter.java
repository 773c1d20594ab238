/*
 * Adapter showing channels by name, with every '=' stripped from the displayed text and a
 * delete-or-add icon that is visible only while edit_flag is true; rows are recycled through a tag
 * holder.
 */
package com.android.jsbcmasterapp.jsbccore.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.model.ChannelItem;

import java.util.List;

/**
 * Select model adapter
 */
public class VojsTagAdapter extends MyBaseAdapter {

    public List<ChannelItem> list;

    /**
     * Read in getView, so a change shows only when the rows are next rebound.
     */
    public boolean edit_flag;

    public VojsTagAdapter(Context context, List<ChannelItem> list) {
        super(context);
        this.list = list;
    }

    public int getCount() {
        // list must be non-null; the constructor stores it as given.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView mTextView = null;
        ImageView image_delete_or_add = null;
        // New rows inflate item_more_channel and keep their two views in a DataWrapper tag;
        // recycled rows read them back instead of looking them up again.
        if (convertView == null) {
            convertView = inflater.inflate(Res.getLayoutID("item_more_channel"), null);
            mTextView = (TextView) convertView.findViewById(Res.getWidgetID("add_photo_borad_item_txt"));
            image_delete_or_add = (ImageView) convertView.findViewById(Res.getWidgetID("image_delete_or_add"));
            convertView.setTag(new DataWrapper(mTextView, image_delete_or_add));
        } else {
            DataWrapper mWrapper = (DataWrapper) convertView.getTag();
            mTextView = mWrapper.mTextView;
            image_delete_or_add = mWrapper.image_delete_or_add;
        }
        mTextView.setText(list.get(position).getName().replace("=", ""));

        if (edit_flag) {
            image_delete_or_add.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when edit mode toggles.
            image_delete_or_add.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private static final class DataWrapper {
        public TextView mTextView;
        public ImageView image_delete_or_add;

        public DataWrapper(TextView mTextView, ImageView image_delete_or_add) {
            this.mTextView = mTextView;
            this.image_delete_or_add = image_delete_or_add;
        }
    }

}
