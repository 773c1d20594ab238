/*
 * Backs a drag-and-drop channel grid through DragGridBaseAdapter. The drag view calls reorderItems
 * to move a channel within list, setHideItem to blank the cell being dragged, and the cross
 * methods to move channels between this grid and another. Each cell is a half-width tile with a
 * background image, a name and an add or remove badge, whose icon depends on flag. list holds the
 * channels shown here, and otherList is the source that crossAddItem copies from by index.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.draggrid.DragGridBaseAdapter;

import java.util.Collections;
import java.util.List;

public class ChannelAdapter extends BaseAdapter implements DragGridBaseAdapter {


    private Context context;

    public List<ChannelItem> list;
    /**
     * Position drawn invisible while its item is dragged; -1 hides nothing.
     */
    private int mHidePosition = -1;
    private LayoutInflater inflater;
    /**
     * When false, getView draws the last cell invisible.
     */
    boolean isVisible = true;
    boolean editImageisVisible = false;
    /**
     * Channels of the opposite grid; crossAddItem reads from it by index.
     */
    public List<ChannelItem> otherList;
    // true for the subscribed channel grid, false for the other channels
    private boolean flag;

    public ChannelAdapter(Context context, boolean flag) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.flag = flag;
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
        View view;
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            view = inflater.inflate(Res.getLayoutID("channel_item_default"),
                    null);
            view.setTag(holder);
            holder.channel_tv = (TextView) view
                    .findViewById(Res.getWidgetID("channel_tv"));
            holder.image_bg = (ImageView) view
                    .findViewById(Res.getWidgetID("image_bg"));
            holder.image_menu = (ImageView) view
                    .findViewById(Res.getWidgetID("image_menu"));
            holder.rl_bg = (RelativeLayout) view
                    .findViewById(Res.getWidgetID("rl_bg"));

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Two tiles per row: screen width minus 30dp, halved, at a 330:153 ratio. For example,
        // 1080 px with 30dp = 90 px gives a width of 495 and a height of 495*153/330 = 229
        // (integer division). The cast needs rl_bg's parent to be a LinearLayout.
        android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_bg.getLayoutParams();
        params.width = (MyApplication.width - Utils.dip2px(context, 30)) / 2;
        params.height = params.width * 153 / 330;
        holder.rl_bg.setLayoutParams(params);

        ChannelItem channel = list.get(position);

        NewsHolderUtil.showImage(context, holder.image_bg, channel.getNodePic());

        holder.channel_tv.setText(channel.name);

        // In the subscribed grid, the first two cells get black or white text depending on
        // ColorFilterImageView.isFilter when the stored "guanzhu" value is non-empty, and only the
        // first cell does when it is empty. Every other cell is white.
        if (flag && !TextUtils.isEmpty(Utils.obtainData(context, "guanzhu", ""))
                && (position == 0 || position == 1)) {
            holder.channel_tv.setTextColor(context.getResources().getColor(ColorFilterImageView.isFilter ? Res.getColorID("black") : Res.getColorID("white")));

        } else if (flag && TextUtils.isEmpty(Utils.obtainData(context, "guanzhu", ""))
                && position == 0) {
            holder.channel_tv.setTextColor(context.getResources().getColor(ColorFilterImageView.isFilter ? Res.getColorID("black") : Res.getColorID("white")));

        } else {
            holder.channel_tv.setTextColor(Res.getColor("white"));
        }
        // Both branches set visibility because cells are recycled; a state left from an earlier
        // position would otherwise stay.
        if (editImageisVisible) {
            holder.image_menu.setVisibility(View.VISIBLE);
        } else {
            holder.image_menu.setVisibility(View.INVISIBLE);
        }
        // the first subscribed channel is fixed and cannot be removed
        if (flag && position == 0) {
            holder.image_menu.setVisibility(View.INVISIBLE);
            holder.channel_tv.getPaint().setFakeBoldText(true);
        }
        if (flag) {
            holder.image_menu.setImageResource(Res.getMipMapID("menu_subtract"));
        } else {

            holder.image_menu.setImageResource(Res.getMipMapID("menu_add"));
        }
        // Visibility is reset on every bind so a recycled view does not stay hidden after dragging
        // ends.
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (!isVisible && (position == -1 + list.size())) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves the item by adjacent swaps and then writes it at newPosition. For example,
        // [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D], and the final set rewrites A where it
        // already is. No notify happens here.
        ChannelItem temp = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int removePosition) {
        list.remove(removePosition);
        notifyDataSetChanged();
    }

    @Override
    public void crossAddItem(DragGridBaseAdapter oppAdapter, int addIndex, int removeIndex) {
        // Acts only when this adapter is the one named and addIndex is non-negative.
        if (oppAdapter != this || addIndex < 0) {
            return;
        }
        try {
            // A removeIndex of -1 appends. Otherwise the channel is inserted at removeIndex unless
            // that index is at or past the last index, in which case it is appended. With a list
            // of 5, removeIndex 4 appends and 2 inserts at 2. An exception ends the call without a
            // notify.
            if (removeIndex == -1) {
                list.add(otherList.get(addIndex));
            } else if (addIndex < otherList.size() && removeIndex >= 0) {
                if (removeIndex >= (list.size() - 1)) {
                    list.add(otherList.get(addIndex));
                } else {
                    list.add(removeIndex, otherList.get(addIndex));
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void crossRemoveItem(DragGridBaseAdapter oppAdapter, int removeIndex, int addIndex) {
        try {
            // Removes only an index within bounds; any other value leaves the list unchanged.
            if (oppAdapter == this && removeIndex >= 0
                    && removeIndex < list.size()) {
                list.remove(removeIndex);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItem(ChannelItem channel) {
        this.list.add(channel);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the change appears at the next redraw.
     */
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    /**
     * Shows or hides the edit icon on every item.
     *
     * @param editImageisVisible
     */
    public void setEditImageVisible(boolean editImageisVisible) {
        this.editImageisVisible = editImageisVisible;
        notifyDataSetChanged();
    }

    /**
     * Cached in each row's tag so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView image_menu;
        RelativeLayout rl_bg;
        ImageView image_bg;
        TextView channel_tv;
    }

}
