/*
 * Binds the featured timeline row: an optional header icon and title above a
 * SmartRefreshHorizontal wrapping a horizontal RecyclerView fed by LateralSelectSlidingAdapter.
 * The first thumbnail URL and the bean title are handed to the adapter along with
 * extraJsonBean.list. Dragging past the last item opens the full sliding list activity with the
 * bean.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.LateralSelectSlidingAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.HVJudegeRecyclerView;
import com.scwang.smartrefresh.layout.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import demo.android.com.devlib.utils.DevConfig;

/**
 * des 精选时间轴
 */
public class LateralSelectSlidingHolder extends BaseViewHolder {
    private SmartRefreshHorizontal srh_banner;
    private HVJudegeRecyclerView hvJudegeRecyclerView;
    /**
     * First thumbnail URL of the bound bean, or empty; set on every bind before the adapter is
     * built.
     */
    private String imageUrl;
    private WaterDropHeader wdh_right;

    private TextView tv_select_title;
    private ItemColorFilterImageView select_icon;
    private View line;

    public LateralSelectSlidingHolder(Context context, View view) {
        super(context, view);
        srh_banner = (SmartRefreshHorizontal) view.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = (HVJudegeRecyclerView) view.findViewById(Res.getWidgetID("vp_special"));
        line = view.findViewById(Res.getWidgetID("view_line"));
        // Sized once here because it depends only on the screen width: full width by
        // width*165/321, 555 px tall on a 1080px screen, the same height each
        // LateralSelectSlidingItemHolder card uses.
        srh_banner.getLayoutParams().width = MyApplication.width;
        srh_banner.getLayoutParams().height = (int) (MyApplication.width * 165 * 1.0f / 321.0f);
        tv_select_title = (TextView) view.findViewById(Res.getWidgetID("tv_select_title"));
        select_icon = (ItemColorFilterImageView) view.findViewById(Res.getWidgetID("select_icon"));
        wdh_right = (WaterDropHeader) view.findViewById(Res.getWidgetID("wdh_right"));
       /*暗黑更新*/
        wdh_right.setColor(DevConfig.isFilter ? "#000000" : "#FF6262");
    }

    @Override
    public void refreshUi(int position, BaseBean baseModel) {
        NewsListBean bean = (NewsListBean) baseModel;
        // Without thumbnails the header icon is hidden and imageUrl is reset to empty, so a
        // recycled holder does not pass the previous item's URL to the new adapter.
        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
            select_icon.setVisibility(View.VISIBLE);
            imageUrl = bean.thumbnailsJson.get(0).toString();
            NewsHolderUtil.showImage(context, select_icon, bean, false);
        } else {
            imageUrl = "";
            select_icon.setVisibility(View.GONE);
        }
        // The header title shows only for a non-empty bean title.
        if (!TextUtils.isEmpty(bean.title)) {
            tv_select_title.setVisibility(View.VISIBLE);
            tv_select_title.setText(bean.title);
        } else {
            tv_select_title.setVisibility(View.GONE);
        }
        // With refresh off, dragging past the last item is the only gesture the banner reacts to.
        srh_banner.setEnableRefresh(false);
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 左滑加载更多时跳转到横滑列表页
                try {
                    Intent login = new Intent();
                    // The activity is resolved by name at runtime; any exception is printed and
                    // nothing opens.
                    Class<?> cls = Class.forName("com.android.jsbcmasterapp.activity.common.LateralSlidingActivity");
                    login.setClass(context, cls);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", bean);
                    login.putExtras(mBundle);
                    context.startActivity(login);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called in every case so the indicator resets and the gesture can fire again.
                srh_banner.finishLoadMore();
            }
        });
        // The adapter is rebuilt on every bind, so the items and listener follow the current bean;
        // a null extraJsonBean gives a null list.
        LateralSelectSlidingAdapter lateralSelectSlidingAdapter = new LateralSelectSlidingAdapter(context, bean.extraJsonBean == null ? null : bean.extraJsonBean.list, imageUrl,bean.title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(lateralSelectSlidingAdapter);
        NewsHolderUtil.setDividerHeight(context, line);

    }
}
