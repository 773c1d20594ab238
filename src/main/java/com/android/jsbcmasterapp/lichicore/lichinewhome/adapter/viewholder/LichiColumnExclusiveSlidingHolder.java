/*
 * Feed row holding a horizontally scrolling list of column cards inside a SmartRefreshHorizontal.
 * Pulling past the right end acts as a "see more" that opens the column bean itself. Each bind
 * builds a new LichiColumnExclusiveSlidingAdapter from the bean's extraJsonBean list and gives it
 * the bean title as the first card's heading.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.HVJudegeRecyclerView;
import com.scwang.smartrefresh.layout.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import demo.android.com.devlib.utils.DevConfig;

public class LichiColumnExclusiveSlidingHolder extends BaseViewHolder {
    private View line;
    private SmartRefreshHorizontal srh_banner;
    private WaterDropHeader wdh_right;
    private HVJudegeRecyclerView hvJudegeRecyclerView;

    private String imageUrl;

    public LichiColumnExclusiveSlidingHolder(Context ctx, View item) {
        super(ctx, item);
        srh_banner = (SmartRefreshHorizontal) item.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = (HVJudegeRecyclerView) item.findViewById(Res.getWidgetID("vp_special"));
        line = item.findViewById(Res.getWidgetID("view_line"));
        // The banner spans the screen width at a 321:165 ratio. On a 1080 px screen the height is
        // 1080·165/321 = 555.
        srh_banner.getLayoutParams().width = MyApplication.width;
        srh_banner.getLayoutParams().height = (int) (MyApplication.width *  165 * 1.0f/ 321);
        wdh_right = (WaterDropHeader) item.findViewById(Res.getWidgetID("wdh_right"));
        // DevConfig.isFilter switches the drop indicator from red to black.
        wdh_right.setColor(DevConfig.isFilter ? "#000000" : "#FF6262");
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        NewsListBean newsListBean = (NewsListBean) data;
        // Refresh is switched off so only the right-edge load-more gesture is active.
        srh_banner.setEnableRefresh(false);
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is used to navigate; finishLoadMore then resets the layout so it does
                // not stay in the loading state.
                newsListBean.Route(context, newsListBean);
                srh_banner.finishLoadMore();
            }
        });
        // When extraJsonBean is null the adapter gets null and shows no cards.
        LichiColumnExclusiveSlidingAdapter specialTopicSlidingAdapter = new LichiColumnExclusiveSlidingAdapter(context, newsListBean.extraJsonBean == null ? null : newsListBean.extraJsonBean.list, imageUrl, newsListBean.title);
        // This is set after construction but before setAdapter, so the first bind already sees the
        // heading.
        specialTopicSlidingAdapter.columnTitle = newsListBean.title;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(specialTopicSlidingAdapter);

        NewsHolderUtil.setDividerHeight(context, line);
    }
}
