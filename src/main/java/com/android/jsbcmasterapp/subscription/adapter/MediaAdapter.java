/*
 * Binds a list of PubLishBean to cells that show each publisher's title and photo, with the photo
 * loaded by Glide. A tap calls bean.Route for that cell's bean. setData replaces the whole list
 * and redraws every cell.
 */
package com.android.jsbcmasterapp.subscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of publishers above the subscription list (MediaFragment's header): each
 * cell shows the publisher's photo and name, and a tap opens its page (PubLishBean.Route).
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {

    private final Context context;
    /**
     * Public and swapped as a whole by setData. Code that edits it directly must call a notify
     * method itself.
     */
    public List<PubLishBean> list = new ArrayList<>();

    public MediaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PubLishBean> list) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        // The caller's list is kept as is, not copied.
        this.list = list == null ? new ArrayList<PubLishBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout and widget ids are looked up by name through Res, not through R.
        return new MediaHolder(LayoutInflater.from(context).inflate(Res.getLayoutID("item_media"), parent, false));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        final PubLishBean bean = list.get(position);
        holder.tv_media_title.setText(bean.title);
        Glide.with(context).load(bean.photo).into(holder.iv_media_photo);
        // The listener is set again on every bind and captures this position's bean, so a recycled
        // holder never opens the bean it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.Route(context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ImageView iv_media_photo;
        TextView tv_media_title;

        MediaHolder(View itemView) {
            super(itemView);
            iv_media_photo = itemView.findViewById(Res.getWidgetID("iv_media_photo"));
            tv_media_title = itemView.findViewById(Res.getWidgetID("tv_media_title"));
        }
    }
}
