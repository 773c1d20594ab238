/*
 * Shows a list of topic banners supplied through setData. Each holder fixes its image width at
 * 260/375 of the screen width when it is created. Each bind loads the item's banner image, or its
 * first thumbnail when there is no banner, with rounded corners. A click records the row position
 * on the item before routing through it.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class LichiSlideThreeTopicAdapter extends BaseViewHolderAdapter {
    /**
     * Held by reference; null yields zero items.
     */
    public List<NewsListBean> list;

    public int width;

    public LichiSlideThreeTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LichiSlideThreeTopicAdapterViewHolder(this.context, View.inflate(this.context, R.layout.lichi_slide_three_topic_view_holder, null));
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
        return this.list.size();
    }

    /**
     * Stores the given width and forces a full rebind.
     */
    public void setWidth(int w) {
        this.width = w;
        notifyDataSetChanged();
    }

    class LichiSlideThreeTopicAdapterViewHolder extends BaseViewHolder {
        private String imgUrl = null;
        ImageView image_banner_item;

        public LichiSlideThreeTopicAdapterViewHolder(Context context, View view) {
            super(context, view);
            this.context = context;
            this.image_banner_item = (ImageView) getView(view, Res.getWidgetID("image_banner_item"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image_banner_item.getLayoutParams();
            Log.d("宽高", MyApplication.width + "  " + MyApplication.height);
            // Integer math truncates: a 1080px screen gives 280800 / 375 = 748.
            layoutParams.width = (MyApplication.width * 260) / 375;
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final NewsListBean newsListBean = (NewsListBean) bean;
            // imgUrl becomes the trimmed first thumbnail, or an empty string when the thumbnail
            // list is null or empty.
            if (newsListBean.thumbnailsJson == null || newsListBean.thumbnailsJson.size() <= 0) {
                this.imgUrl = "";
            } else {
                this.imgUrl = newsListBean.thumbnailsJson.get(0).trim();
            }
            // A non-empty bannerImage takes precedence over the first thumbnail; the corner radius
            // is LichiUtils.corner dp in pixels.
            NewsHolderUtil.showCircleImage(this.context, this.image_banner_item, TextUtils.isEmpty(newsListBean.bannerImage) ? newsListBean.getThumbnailsJson(0) : newsListBean.bannerImage, Utils.dip2px(this.context, LichiUtils.corner));
            this.item.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // setPosInList runs on the bean before Route, so the routed item carries the
                    // position it was bound at.
                    newsListBean.setPosInList(position).Route(LichiSlideThreeTopicAdapterViewHolder.this.context, newsListBean);
                }
            });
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
