/*
 * Feed row showing a horizontally scrolling list of topic pictures, built with a new
 * LichiTopicMorePictureSlidingAdapter on each bind, inside a SmartRefreshHorizontal. Pulling past
 * the right end records the row position on the topic bean and routes to it. Routing errors are
 * caught so the load-more state is always finished.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiTopicMorePictureSlidingAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.HVJudegeRecyclerView;
import com.scwang.smartrefresh.layout.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import demo.android.com.devlib.utils.DevConfig;

public class LichiTopicMorePictureSlidingHolder extends BaseViewHolder {

    private ItemGifColorFilterImageView image_logo_icon;
    private View line;
    private String imageUrl;
    private SmartRefreshHorizontal srh_banner;
    private HVJudegeRecyclerView hvJudegeRecyclerView;
    private WaterDropHeader wdh_right;

    public LichiTopicMorePictureSlidingHolder(Context ctx, View item) {
        super(ctx, item);

        image_logo_icon = (ItemGifColorFilterImageView) item.findViewById(Res.getWidgetID("image_logo_icon"));
        srh_banner = (SmartRefreshHorizontal) item.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = (HVJudegeRecyclerView) item.findViewById(Res.getWidgetID("vp_special"));
        line = item.findViewById(Res.getWidgetID("view_line"));
        wdh_right = (WaterDropHeader) item.findViewById(Res.getWidgetID("wdh_right"));
        // DevConfig.isFilter switches the drop indicator from red to black.
        wdh_right.setColor(DevConfig.isFilter ? "#000000" : "#FF6262");
    }

    @Override
    public void refreshUi(final int position, BaseBean data) {
        final NewsListBean newsListBean = (NewsListBean) data;
        // Refresh is disabled so only the right-edge load-more gesture navigates.
        srh_banner.setEnableRefresh(false);
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A routing exception is caught and printed so finishLoadMore below still runs and
                // the layout leaves the loading state.
                try {
                    newsListBean.setPosInList(position).Route(context, newsListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                srh_banner.finishLoadMore();
            }
        });
        LichiTopicMorePictureSlidingAdapter specialTopicSlidingAdapter = new LichiTopicMorePictureSlidingAdapter(context, newsListBean.extraJsonBean == null ? null : newsListBean.extraJsonBean.list, imageUrl, newsListBean.title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the pictures scroll sideways inside the vertical feed; a
        // new manager and adapter replace the previous ones on each bind.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(specialTopicSlidingAdapter);


        // The divider under the row gets its height from NewsHolderUtil.
        NewsHolderUtil.setDividerHeight(context, line);
    }
}
