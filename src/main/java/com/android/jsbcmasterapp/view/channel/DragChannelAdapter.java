/*
 * Renders the entries of a channel editing screen from a shared ChannelItem list, which remove and
 * addData change in place. The first canNotEditNum positions appear as fixed channels in the theme
 * button color with no delete icon. The rest are grey and show the delete icon only while
 * edit_flag is set. Nothing here notifies data observers, so callers that change the list or the
 * public flags have to refresh the view themselves.
 */
package com.android.jsbcmasterapp.view.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;

import java.util.List;

/**
 * 功能模块栏目编辑Adapter
 */
public class DragChannelAdapter extends BaseAdapter {
    public List<ChannelItem> list;
    private Context mCtx;
    public boolean edit_flag;
    private boolean firstDeepen = true;
    /**
     * Number of leading positions treated as fixed; with the default of 1, only position 0 is
     * fixed.
     */
    public int  canNotEditNum = 1;// 不可编辑的频道个数
    public DragChannelAdapter(Context context, List<ChannelItem> list) {
        this.mCtx = context;
        this.list = list;
    }

    /** 移除或添加item */
    public void remove(ChannelItem item) {
        // Removes the first element equal to item; if the item is absent, the list is unchanged.
        list.remove(item);
    }

    public void addData(int position, ChannelItem item) {
        // Inserts the item and shifts later items right; a position outside 0..size throws
        // IndexOutOfBoundsException.
        list.add(position, item);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items move.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its child views are cached
        // in the tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(Res.getLayoutID("add_photo_board_item"), null);
            TextView textView = (TextView) convertView.findViewById(Res.getWidgetID("add_photo_borad_item_txt"));
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(Res.getWidgetID("channel_border"));
            ImageView image_delete_or_add = (ImageView) convertView.findViewById(Res.getWidgetID("image_delete_or_add"));
            holder = new ViewHolder(textView,layout,image_delete_or_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChannelItem item = list.get(position);
        // Equals signs are stripped from the name for display only; the stored item keeps them.
        holder.textView.setText(item.getName().replace("=",""));
        holder.image_delete_or_add.setImageResource(Res.getMipMapID("channel_del"));
        // 固定频道且不过滤色值
        if (position < canNotEditNum && ColorFilterImageView.isFilter == false) {
            holder.textView.setTextColor(AppSettingConfig.getPackageThemeButtonColor());
            holder.textView.setClickable(true);
            holder.image_delete_or_add.setVisibility(View.INVISIBLE);
        }
        else{
            // Each branch sets the icon visibility and text color, because a recycled row may
            // still carry the state of another position.
            if (edit_flag) {
                holder.image_delete_or_add.setVisibility(View.VISIBLE);
            }else{
                holder.image_delete_or_add.setVisibility(View.INVISIBLE);
            }
            holder.textView.setTextColor(Color.rgb(124, 124, 124));
            holder.textView.setClickable(false);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView textView;
        public RelativeLayout layout;
        public ImageView image_delete_or_add;
        public ViewHolder( TextView textView, RelativeLayout layout,ImageView image_delete_or_add){
            this.textView = textView;
            this.layout = layout;
            this.image_delete_or_add = image_delete_or_add;
        }
    }
}
