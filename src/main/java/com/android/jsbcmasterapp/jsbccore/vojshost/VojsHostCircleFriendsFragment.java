/*
 * Shows a vertical list backed by VojsHostCircleFriendsAdapter without the base toolbar.
 * getLayoutId only resolves vojs_host_page_layout by name, and onViewCreated hides linear_bar
 * before running initView, initListener and initData. The list is seeded with two empty
 * NewsListBean objects, and pull-to-refresh is turned off.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsHostCircleFriendsAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *  @describe 圈子／朋友圈
 */

public class VojsHostCircleFriendsFragment extends BaseFragment {
    private VojsHostCircleFriendsAdapter vojsHostCircleFriendsAdapter;

    private XRecyclerView vojs_home_page_recyclerview;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("vojs_host_page_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // linear_bar is null-checked because nothing in this class sets it up; when present it is
        // hidden with GONE so it takes no space.
        if(null!=linear_bar){
            linear_bar.setVisibility(View.GONE);
        }
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_home_page_recyclerview = (XRecyclerView) getView(view, Res.getWidgetID("vojs_home_page_recyclerview"));
        ViewTool.setListviewStyleVertical(getActivity(),vojs_home_page_recyclerview);
        vojs_home_page_recyclerview.setPullRefreshEnabled(false);
        vojsHostCircleFriendsAdapter = new VojsHostCircleFriendsAdapter(getActivity());
        vojs_home_page_recyclerview.setAdapter(vojsHostCircleFriendsAdapter);

        List<NewsListBean> beans = new ArrayList<>();
        // Two default-constructed beans give the adapter two rows whose fields are all left at
        // their defaults.
        beans.add(new NewsListBean());
        beans.add(new NewsListBean());

        vojsHostCircleFriendsAdapter.setData(beans);
    }
    private void initData() {

    }

    private void initListener() {

    }
}
