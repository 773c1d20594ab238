/*
 * Binds the subscription variant of the horizontal strip. It has the same structure as the plain
 * sliding holder, but the list goes to LateralSubscribeSlidingAdapter and there is no water-drop
 * header. The constructor sizes the horizontal refresh layout. refreshUi turns off the refresh
 * gesture and makes load-more open LateralSlidingActivity with the current bean under the "data"
 * key. It then sets up a horizontal list of the bean's extra items.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.LateralSubscribeSlidingAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.HVJudegeRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 横向滑动(拖动面_订阅)
 */

public class LateralSubscribeSlidingHolder extends BaseViewHolder {

    private SmartRefreshHorizontal srh_banner;//下拉刷新
    private HVJudegeRecyclerView hvJudegeRecyclerView;//接受Banner，判断是左右还是上下
    private View line;
    public LateralSubscribeSlidingHolder(Context context, View view) {
        super(context, view);
        srh_banner = (SmartRefreshHorizontal) view.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = (HVJudegeRecyclerView) view.findViewById(Res.getWidgetID("vp_special"));
        line = view.findViewById(Res.getWidgetID("view_line"));

        // The width comes from MyApplication.width, not from the parent layout.
        srh_banner.getLayoutParams().width = MyApplication.width;
    }

    @Override
    public void refreshUi(int position, final BaseBean obj) {
        final NewsListBean bean = (NewsListBean) obj;
        // Only the load-more end stays active, so dragging past the last item is the only pull
        // gesture handled here.
        srh_banner.setEnableRefresh(false);//关闭第一次拉动下拉刷新
        // Replaced on each bind so the captured bean matches the position being shown.
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Any exception from the class lookup or the launch is printed and swallowed.
                try {
                    Intent intent = new Intent();
                    intent.setClass(context, Class.forName("com.android.jsbcmasterapp.activity.common.LateralSlidingActivity"));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the launch succeeded, so the footer is reset in both cases.
                srh_banner.finishLoadMore();
            }
        });

        // A null extraJsonBean yields a null list for the adapter. The adapter and layout manager
        // are rebuilt on every bind.
        LateralSubscribeSlidingAdapter adapter = new LateralSubscribeSlidingAdapter(context, bean.extraJsonBean == null ? null : bean.extraJsonBean.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(adapter);
        NewsHolderUtil.setDividerHeight(context, line);
    }

}
