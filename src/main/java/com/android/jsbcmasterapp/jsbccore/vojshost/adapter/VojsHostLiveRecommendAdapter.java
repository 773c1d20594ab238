/*
 * Supplies a list of recommended items, each shown as a round thumbnail above a title. The owner
 * sets the public key field and hands a list to setData, which swaps in that list and redraws
 * every row. Each row comes from one inflated layout and is filled by the inner holder. The holder
 * loads the item's first thumbnail, passes the title and the key to searchKey, and on tap routes
 * to the item's destination.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class VojsHostLiveRecommendAdapter extends BaseViewHolderAdapter {

    public VojsHostLiveRecommendAdapter(Context context) {
        super(context);
    }

    /**
     * setData stores the caller's list itself, so later edits to that list appear only after
     * another notify call.
     */
    public List<NewsListBean> list;
    /**
     * Read again on every bind, so a key changed after setData affects only rows that are bound
     * later.
     */
    public String key;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VojsHostLiveRecommendAdapterItemViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_host_live_recommend_adapter_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // The index stays below getItemCount, and a null list gives a count of zero, so no row is
        // bound while the list is null.
        viewHolder.onUpdateUi(i, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsHostLiveRecommendAdapterItemViewHolder extends VojsBaseViewHolder {
        private CircleImageView vojs_host_pic;
        private TextView tv_host_name;
        private String imageUrl;
        private View item;
        private int imgWidth;

        public VojsHostLiveRecommendAdapterItemViewHolder(Context context, View view) {
            super(context, view);
            item = view;
            imgWidth = Utils.dip2px(context, 63f);
            vojs_host_pic = (CircleImageView) getView(view, Res.getWidgetID("vojs_host_pic"));
            tv_host_name = (TextView) getView(view, Res.getWidgetID("tv_host_name"));
        }

        @Override
        public void refreshUi(int i, BaseBean baseBean) {
            final NewsListBean bean = (NewsListBean) baseBean;
            PubLishBean piBean = bean.publisher;
            // Only the first thumbnail is used. With a null or empty list, the default image is
            // set at once and the URL becomes empty before Glide is asked to load it.
            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
                imageUrl = bean.thumbnailsJson.get(0);
            } else {
                vojs_host_pic.setImageResource(Res.getMipMapID("img_default"));
                imageUrl = "";
            }
            // The same default image is both placeholder and error image, so the circle shows it
            // while loading and after a failed download.
            Glide.with(context)
                    .load(imageUrl)
                    .error(Res.getMipMapID("img_default"))
                    .placeholder(Res.getMipMapID("img_default"))
                    .into(vojs_host_pic);

            searchKey(tv_host_name,bean.title,key);
            // The listener is replaced on each bind and captures this row's bean, so a reused
            // holder routes to its current item. setPosInList(i) records the position before Route
            // is called on the returned object.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setPosInList(i).Route(context, bean);
                }
            });
        }

    }

}
