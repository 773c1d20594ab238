/*
 * Binds one card of the featured timeline: a cover image, title, source and publish time over a
 * bottom bar, plus an optional header icon and title. Card size derives from the screen width, and
 * the first card gets a wider left inset. A tap routes through a LateralSlidingBean copy of the
 * bean.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.core.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.LateralSlidingBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;

/**
 * des 精选内部 小标题
 */
public class LateralSelectSlidingItemHolder extends BaseViewHolder {
    private TextView tv_select_title;
    private ItemColorFilterImageView select_icon;
    private ItemGifColorFilterImageView news_image;
    private CTextView tv_title;
    private TextView tv_item_from;
    private TextView tv_item_time;
    private LinearLayout item_color;
    private RelativeLayout rl_select_sliding_item;

    public LateralSelectSlidingItemHolder(Context context, View view) {
        super(context, view);
        tv_select_title = (TextView) view.findViewById(Res.getWidgetID("tv_select_title"));
        select_icon = (ItemColorFilterImageView) view.findViewById(Res.getWidgetID("select_icon"));
        item_color = (LinearLayout) view.findViewById(Res.getWidgetID("item_color"));
        news_image = (ItemGifColorFilterImageView) view.findViewById(Res.getWidgetID("iv_item_image"));
        tv_title = (CTextView) view.findViewById(Res.getWidgetID("tv_item_title"));
        rl_select_sliding_item = (RelativeLayout) view.findViewById(Res.getWidgetID("rl_select_sliding_item"));
        tv_item_from = (TextView) view.findViewById(Res.getWidgetID("tv_item_from"));
        tv_item_time = (TextView) view.findViewById(Res.getWidgetID("tv_item_time"));
    }

    @Override
    public void refreshUi(int position, BaseBean baseModel) {
        NewsListBean bean = (NewsListBean) baseModel;
        // The bottom bar takes the rounded or square-cornered drawable according to
        // AppSettingConfig.corner.
        item_color.setBackgroundResource(AppSettingConfig.corner == 1 ? R.drawable.bg_select_bottom_controller : R.drawable.bg_select_bottom_angle_controller);
        // The card is width*321/375 by width*165/321, or 924 by 555 px on a 1080px screen; the
        // height matches the banner set in LateralSelectSlidingHolder.
        rl_select_sliding_item.getLayoutParams().width = (int) (MyApplication.width * 321 * 1.0f / 375.0f);
        rl_select_sliding_item.getLayoutParams().height = (int) (MyApplication.width * 165 * 1.0f / 321.0f);
        // 15dp before the first card and 8dp before each later one.
        rl_select_sliding_item.setPadding(Utils.dip2px(context, position == 0 ? 15f : 8f), 0, 0, 0);
        tv_title.setText(bean.getTitle());
        // imageUrl and title are inherited fields this class never assigns; the header icon and
        // title appear only when these are non-empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            select_icon.setVisibility(View.VISIBLE);
            NewsHolderUtil.showImage(context, select_icon, imageUrl, Res.getMipMapID("img_default"));
        } else {
            select_icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.title)) {
            tv_select_title.setVisibility(View.VISIBLE);
            tv_select_title.setText(this.title);
        } else {
            tv_select_title.setVisibility(View.GONE);
        }

        NewsHolderUtil.showPublishTime(tv_item_time, bean);

        if (!TextUtils.isEmpty(bean.articleFrom)) {
            tv_item_from.setVisibility(View.VISIBLE);
            tv_item_from.setText(bean.articleFrom);
        } else {
            tv_item_from.setVisibility(View.GONE);
            // The text is still set on the hidden view so a recycled card does not keep the
            // previous item's source.
            tv_item_from.setText(bean.articleFrom);
        }
        NewsHolderUtil.showGifImage(context, news_image, bean, true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Gson round-trip copies the fields whose JSON names match into a
                // LateralSlidingBean, whose slidingRoute does the navigation.
                String jsonStr = HomBiz.gson.toJson(bean);
                LateralSlidingBean lateralSlidingBean = HomBiz.gson.fromJson(jsonStr, LateralSlidingBean.class);
                lateralSlidingBean.slidingRoute(context, lateralSlidingBean);
            }
        });
    }
}
