/*
 * Binds one subscription card in the horizontal strip: a title, a round image taken from the first
 * thumbnail, and a click that converts the bean to a LateralSlidingBean via Gson and routes with
 * it.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.LateralSlidingBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.view.CircleImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;

/**
 * 横向滑动(拖动面_订阅)
 */

public class LateralSubscribeSlidingItemHolder extends BaseViewHolder {
    private CTextView tv_title;
    private CircleImageView news_image;
    public String showImgUrl;

    public LateralSubscribeSlidingItemHolder(Context context, View view) {
        super(context, view);
        news_image = (CircleImageView) view.findViewById(Res.getWidgetID("iv_item_image"));
        tv_title = (CTextView) view.findViewById(Res.getWidgetID("tv_item_title"));
    }

    @Override
    public void refreshUi(int position, BaseBean obj) {
        final NewsListBean bean = (NewsListBean) obj;

        tv_title.setText(bean.getTitle());
        // Only the first thumbnail is used, and only when the list exists and is non-empty.
        // Otherwise no request is made and the image view keeps what it currently shows.
        // img_default is shown while loading and when loading fails.
        if (null != bean.thumbnailsJson && bean.thumbnailsJson.size() > 0) {
            Glide.with(context).load(bean.thumbnailsJson.get(0))
                    .error(Res.getMipMapID("img_default"))
                    .placeholder(Res.getMipMapID("img_default"))
                    .into(news_image);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JSON round trip copies the fields that both classes share by JSON name into
                // a new LateralSlidingBean, which then does its own routing.
                String json = HomBiz.gson.toJson(bean);
                LateralSlidingBean lateral_bean = HomBiz.gson.fromJson(json, LateralSlidingBean.class);
                lateral_bean.slidingRoute(context, lateral_bean);
            }
        });
    }
}
