/*
 * Binds an entry that holds a horizontal strip of sub-items inside a horizontal refresh layout,
 * where pulling past the end opens a separate list screen. The constructor fixes the refresh
 * layout to the screen width and colors its header. refreshUi disables pull-to-refresh, installs
 * the load-more action, and builds a new horizontal adapter from extraJsonBean.list on every bind.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.LateralColorSlidingAdapter;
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

public class LateralColorSlidingHolder extends BaseViewHolder {
    private SmartRefreshHorizontal srh_banner;
    private WaterDropHeader wdh_right;
    private HVJudegeRecyclerView hvJudegeRecyclerView;
    private View line;

    public LateralColorSlidingHolder(Context context, View view) {
        super(context, view);
        srh_banner = view.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = view.findViewById(Res.getWidgetID("vp_special"));
        line = view.findViewById(Res.getWidgetID("view_line"));

        srh_banner.getLayoutParams().width = MyApplication.width;
        wdh_right = view.findViewById(Res.getWidgetID("wdh_right"));
        // One of two fixed colors is chosen from DevConfig.isFilter, with "#000000" used when it
        // is set.
        wdh_right.setColor(DevConfig.isFilter ? "#000000" : "#FF6262");
    }

    @Override
    public void refreshUi(final int datas_pos, BaseBean baseBeanParam) {
        final NewsListBean bean = (NewsListBean) baseBeanParam;
        srh_banner.setEnableRefresh(false);
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    Intent intent = new Intent();
                    // The activity class is resolved by name at run time, so a missing class ends
                    // in the catch below instead of a crash. The whole bean goes into the extras
                    // under the key "data" as a Serializable.
                    intent.setClass(context, Class.forName("com.android.jsbcmasterapp.activity.common.LateralSlidingActivity"));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finishLoadMore runs whether or not the launch succeeded, so the load-more state
                // always ends.
                srh_banner.finishLoadMore();
            }
        });
        // A null extraJsonBean passes a null list to the adapter. A new adapter and layout manager
        // are created on each bind rather than reused.
        LateralColorSlidingAdapter adpater = new LateralColorSlidingAdapter(context, bean.extraJsonBean == null ? null : bean.extraJsonBean.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(adpater);
        //分割线判断
        NewsHolderUtil.setDividerHeight(context, line);
    }
}
