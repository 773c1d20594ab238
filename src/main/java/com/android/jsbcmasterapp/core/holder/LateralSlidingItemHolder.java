/*
 * Binds one card of the horizontal strip: a title, an image, a publish time, and either a
 * publisher's avatar and name or a source text. refreshUi fills the views in that order and then
 * sets a click handler. The handler turns the NewsListBean into a LateralSlidingBean through a
 * Gson round trip and lets that bean do the routing. Holders are recycled, so each visibility and
 * text is set explicitly in both branches.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.LateralSlidingBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.CircleImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 横向滑动(拖动面)
 */

public class LateralSlidingItemHolder extends BaseViewHolder {
    private CTextView tv_title;
    private ItemGifColorFilterImageView news_image;
    private ItemGifColorFilterImageView iv_item_cover;
    private CTextView tv_name;
    private CircleImageView civHeader;
    private CTextView tvFrom;
    private CTextView tv_time;

    public LateralSlidingItemHolder(Context context, View view) {
        super(context, view);
        news_image = (ItemGifColorFilterImageView) view.findViewById(Res.getWidgetID("iv_item_image"));
        tv_title = (CTextView) view.findViewById(Res.getWidgetID("tv_item_title"));
        tv_name = (CTextView) view.findViewById(Res.getWidgetID("tv_item_name"));
        tv_time = (CTextView) view.findViewById(Res.getWidgetID("tv_item_time"));
        civHeader = (CircleImageView) view.findViewById(Res.getWidgetID("civ_item_header"));
        tvFrom = (CTextView) view.findViewById(Res.getWidgetID("tv_item_from"));
        iv_item_cover = (ItemGifColorFilterImageView) view.findViewById(Res.getWidgetID("iv_item_cover"));
    }

    @Override
    public void refreshUi(int position, BaseBean obj) {
        final NewsListBean bean = (NewsListBean) obj;

        tv_title.setText(bean.getTitle());
        NewsHolderUtil.showGifImage(context, news_image, bean, true);

        // With a corner setting of 0 the cover gets a hierarchy with zero corner radius; for any
        // other value the cover keeps the hierarchy it already has.
        if (AppSettingConfig.corner == 0) {   //无圆角
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(0))
                    .build();
            iv_item_cover.setHierarchy(hierarchy);
        }

        // showPublishTime decides the time text. The check below hides the view when it was left
        // visible with empty text: a visible view holding "" becomes GONE.
        NewsHolderUtil.showPublishTime(tv_time, bean);

        if (tv_time.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_time.getText())) {
            tv_time.setVisibility(View.GONE);
        }

        // With a publisher, the avatar and name are shown and the source is hidden; without one,
        // the source is shown and the avatar and name are hidden.
        if (null != bean.publisher) {
            civHeader.setVisibility(View.VISIBLE);
            tvFrom.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            // Setting "" for an empty title clears any name a recycled holder still shows from an
            // earlier item.
            if (TextUtils.isEmpty(bean.publisher.title)) {
                tv_name.setText("");
            } else {
                tv_name.setText(bean.publisher.title);
            }
            // Glide shows the person_default image while loading and when the photo fails to load.
            Glide.with(context)
                    .load(bean.publisher.photo)
                    .error(Res.getMipMapID("person_default"))
                    .placeholder(Res.getMipMapID("person_default"))
                    .into(civHeader);
            ImageLoader.getInstance().displayImage(bean.publisher.photo, civHeader, MyApplication
                    .initDisplayImageOptions(context));
        } else {
            // 无发布者时显示来源
            tvFrom.setVisibility(View.VISIBLE);
            // An empty or missing articleFrom clears the source text instead of leaving a previous
            // item's value.
            if (TextUtils.isEmpty(bean.articleFrom)) {
                tvFrom.setText("");
            } else {
                tvFrom.setText(bean.articleFrom);
            }
            civHeader.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);

        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Serializing to JSON and parsing back copies each field whose JSON name
                // LateralSlidingBean also declares into a new object. Fields it lacks are dropped.
                String json = HomBiz.gson.toJson(bean);
                LateralSlidingBean lateral_bean = HomBiz.gson.fromJson(json, LateralSlidingBean.class);
                lateral_bean.slidingRoute(context, lateral_bean);
            }
        });

    }
}
