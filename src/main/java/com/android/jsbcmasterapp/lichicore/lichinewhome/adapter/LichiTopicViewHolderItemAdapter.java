/*
 * Lists at most three topic items, each with a title and a rounded image. setData hands over the
 * list and triggers a rebind. Each bind wires a click that stamps the row position on the item and
 * routes through it, then fills in the title and loads the first thumbnail.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class LichiTopicViewHolderItemAdapter extends BaseViewHolderAdapter {
    /**
     * Held by reference; null gives zero rows.
     */
    public List<NewsListBean> list;

    public LichiTopicViewHolderItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LichiTopicViewHolderItemAdapterViewHolder(this.context, View.inflate(this.context, R.layout.lichi_topic_view_holder_adapter_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, this.list.get(position));
    }

    @Override
    public int getItemCount() {
        if (this.list == null) {
            return 0;
        }
        // Caps the count: a list of five shows 3 rows and a list of two shows 2, so
        // onBindViewHolder never asks for index 3 or beyond.
        if (this.list.size() > 3) {
            return 3;
        }
        return this.list.size();
    }

    public class LichiTopicViewHolderItemAdapterViewHolder extends BaseViewHolder {
        private View item;
        private ItemGifColorFilterImageView news_image;
        private TextView tv_title;

        public LichiTopicViewHolderItemAdapterViewHolder(Context context, View view) {
            super(context, view);
            // Root view kept as the click target for the whole row.
            this.item = view;
            this.news_image = (ItemGifColorFilterImageView) getView(view, Res.getWidgetID("news_image"));
            this.tv_title = (TextView) getView(view, Res.getWidgetID("tv_title"));
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final NewsListBean data = (NewsListBean) bean;
            // A fresh listener on each bind means a recycled row routes its current item, not the
            // one it showed before.
            this.item.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    data.setPosInList(position).Route(LichiTopicViewHolderItemAdapterViewHolder.this.context, data);
                }
            });
            this.tv_title.setText(data.title);
            // Guards null and empty thumbnail lists itself instead of calling getThumbnailsJson,
            // and passes an empty string in that case.
            NewsHolderUtil.showCircleImage(this.context, this.news_image, data.thumbnailsJson == null || data.thumbnailsJson.isEmpty() ? "" : data.thumbnailsJson.get(0), Utils.dip2px(this.context, LichiUtils.corner));
        }
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
