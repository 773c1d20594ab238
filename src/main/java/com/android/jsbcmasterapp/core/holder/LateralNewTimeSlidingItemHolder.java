/*
 * Binds one title card inside the new timeline row. It sizes the card and its image from the
 * screen width and shows a thumbnail with the title. Taps go either straight through the bean or
 * through a LateralSlidingBean copy.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.LateralSlidingBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;

/**
 * des 新时间轴内部 小标题
 */
public class LateralNewTimeSlidingItemHolder extends BaseViewHolder {
    private ImageView news_image;
    private CTextView tv_title;
    private RelativeLayout rl_select_sliding_item;

    public LateralNewTimeSlidingItemHolder(Context context, View view) {
        super(context, view);
        news_image = (ImageView) view.findViewById(Res.getWidgetID("iv_item_image"));
        tv_title = (CTextView) view.findViewById(Res.getWidgetID("tv_item_title"));
        rl_select_sliding_item = (RelativeLayout) view.findViewById(Res.getWidgetID("rl_select_sliding_item"));
    }

    @Override
    public void refreshUi(int position, BaseBean baseModel) {
        NewsListBean bean = (NewsListBean) baseModel;
        // Card width is width*200/345 and height the image height plus 50dp;
        // LateralNewTimeSlidingHolder uses the same width to decide whether titles need more room.
        rl_select_sliding_item.getLayoutParams().width = (int) (MyApplication.width * 200 * 1.0f / 345.0f);
        rl_select_sliding_item.getLayoutParams().height = (int) (MyApplication.width * 1.0f / 375.0f * 114) + Utils.dip2px(context, 50f);
        // The 15dp right padding spaces consecutive cards in the horizontal list.
        rl_select_sliding_item.setPadding(0, 0, Utils.dip2px(context, 15f), 0);
        // The image is width*200/375, narrower than the card: on a 1080px screen a 576 by 328 px
        // image sits in a 626 px wide card.
        news_image.getLayoutParams().width = (int) (MyApplication.width * 200 * 1.0f / 375.0f);
        news_image.getLayoutParams().height = (int) (MyApplication.width * 1.0f / 375.0f * 114);
        tv_title.setText(bean.getTitle());
        tv_title.setTextSize(14);
        NewsHolderUtil.showCircleImage(context, news_image, bean.getThumbnailsJson(0), true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items of type WoSuVideoStripList use the bean's own Route. All others go through
                // a Gson round-trip so LateralSlidingBean.slidingRoute can handle them.
                if (bean.articleType == ArticleType.WoSuVideoStripList) {
                    bean.Route(context, bean);
                } else {
                    String jsonStr = HomBiz.gson.toJson(bean);
                    LateralSlidingBean lateralSlidingBean = HomBiz.gson.fromJson(jsonStr, LateralSlidingBean.class);
                    lateralSlidingBean.slidingRoute(context, lateralSlidingBean);
                }
            }
        });
    }
}
