/*
 * Binds a horizontally scrolling timeline row: a SmartRefreshHorizontal wraps a horizontal
 * RecyclerView whose LateralNewTimeSlidingAdapter shows the bean's extraJsonBean.list. refreshUi
 * measures the sub-item titles to decide how tall the banner must be. It then wires the drag past
 * the last item to open the full sliding list activity with the bean.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.LateralNewTimeSlidingAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.HVJudegeRecyclerView;
import com.scwang.smartrefresh.layout.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import demo.android.com.devlib.utils.DevConfig;

/**
 * des 新时间轴
 */
public class LateralNewTimeSlidingHolder extends BaseViewHolder {
    private SmartRefreshHorizontal srh_banner;
    private HVJudegeRecyclerView hvJudegeRecyclerView;
    private WaterDropHeader wdh_right;
    private String imageUrl;

    public LateralNewTimeSlidingHolder(Context context, View view) {
        super(context, view);
        srh_banner = (SmartRefreshHorizontal) view.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = (HVJudegeRecyclerView) view.findViewById(Res.getWidgetID("vp_special"));
        line = view.findViewById(Res.getWidgetID("view_line"));
        wdh_right = (WaterDropHeader) view.findViewById(Res.getWidgetID("wdh_right"));
       /*暗黑更新*/
        wdh_right.setColor(DevConfig.isFilter ? "#000000" : "#FF6262");
    }

    @Override
    public void refreshUi(int position, BaseBean baseModel) {
        NewsListBean bean = (NewsListBean) baseModel;
        // A sub-item title wider than one card (width*200/345, 626 px on a 1080px screen) at text
        // size 14 sets isWidth; the loop stops at the first such title.
        boolean isWidth = false;
        if (bean.extraJsonBean != null && bean.extraJsonBean.list != null && bean.extraJsonBean.list.size() > 0) {
            for (int i = 0; i < bean.extraJsonBean.list.size(); i++) {
                int wideth = ViewTool.getTextWidth(bean.extraJsonBean.list.get(i).title, 14);
                if (wideth > (int) (MyApplication.width * 200 * 1.0f / 345.0f)) {
                    isWidth = true;
                    break;
                }
            }
        }
        srh_banner.getLayoutParams().width = MyApplication.width - Utils.dip2px(context, 12.0f);
        // Height is the image height, width*114/375, plus 50dp instead of 28dp when a title is too
        // wide; on a 1080px screen at density 3 that is 328 + 150 or 328 + 84 px, matching the
        // card sizes set in LateralNewTimeSlidingItemHolder.
        srh_banner.getLayoutParams().height = (int) (MyApplication.width * 1.0f / 375.0f * 114) + Utils.dip2px(context, isWidth ? 50.0f : 28.0f);
        // Only the load-more edge stays active, so the single gesture this row reacts to is
        // dragging past the last item.
        srh_banner.setEnableRefresh(false);
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 左滑加载更多时跳转到横滑列表页
                try {
                    Intent login = new Intent();
                    // The activity is looked up by name at runtime; if that throws, the exception
                    // is printed and nothing opens.
                    Class<?> cls = Class.forName("com.android.jsbcmasterapp.activity.common.LateralSlidingActivity");
                    login.setClass(context, cls);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", bean);
                    login.putExtras(mBundle);
                    context.startActivity(login);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called in every case so the load-more indicator snaps back and the gesture can
                // fire again.
                srh_banner.finishLoadMore();
            }
        });
        // A new adapter and layout manager are built on every bind, so items and listener follow
        // the current bean; a null extraJsonBean passes a null list.
        LateralNewTimeSlidingAdapter lateralNewTimeSlidingAdapter = new LateralNewTimeSlidingAdapter(context, bean.extraJsonBean == null ? null : bean.extraJsonBean.list, imageUrl,bean.title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(lateralNewTimeSlidingAdapter);
        NewsHolderUtil.setDividerHeight(context, line);
    }
}
