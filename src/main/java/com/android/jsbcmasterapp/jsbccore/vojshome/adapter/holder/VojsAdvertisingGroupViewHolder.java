/*
 * Binds a ChildListBean section as a banner carousel. Its articles go into a MyBannerAdapter on
 * the Banner, which loops every 3000 ms with 5 dp rounded corners and a scale-in page transition.
 * A MyViewPagerIndicator is tied to the banner's ViewPager2 only when there is more than one page.
 * A null article list is treated as empty.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.MyBannerAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.MyViewPagerIndicator;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位组: a section (node type 9) whose articles are shown as pages of the banner of
 * vojs_head_view, with the line indicator when there are two pages or more.
 */
public class VojsAdvertisingGroupViewHolder extends BaseViewHolder {
    private Banner banner;
    private MyViewPagerIndicator indicator_line;

    public VojsAdvertisingGroupViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.item = itemView;
        banner = (Banner) getView(itemView, Res.getWidgetID("banner"));
        indicator_line = (MyViewPagerIndicator) getView(itemView, Res.getWidgetID("indicator_line"));
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        ChildListBean bean = (ChildListBean) data;
        List<NewsListBean> articles = bean.articles != null ? bean.articles : new ArrayList<NewsListBean>();
        // GONE stops an empty section from taking space. The banner still gets a new adapter
        // below, so a recycled holder keeps no pages from an earlier section.
        item.setVisibility(articles.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setAdapter(new MyBannerAdapter(articles, context)).isAutoLoop(true).setLoopTime(3000)
                .setBannerRound(Utils.dip2px(context, 5)).setPageTransformer(new ScaleInTransformer());
        // For example, one article gives a single page and the indicator is hidden, while three
        // articles show it with a count of 3.
        if (articles.size() > 1) {
            indicator_line.setVisibility(View.VISIBLE);
            indicator_line.setViewPager(banner.getViewPager2(), articles.size());
        } else {
            indicator_line.setVisibility(View.GONE);
        }
    }
}
