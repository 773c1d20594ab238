/*
 * Home tab of the host page: hides the inherited toolbar bar and fills a vertical, non-refreshing
 * list with fixed entries through VojsHomeFragmentAdapter.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsHomeFragmentAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Fragment
 */
public class VojsHostHomePageFragment extends BaseFragment {
    private XRecyclerView vojs_home_page_recyclerview;
    private VojsHomeFragmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("vojs_host_page_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // linear_bar is null-checked since the base class may not have created it; when present it
        // is hidden so only the hosting activity's app bar shows above the tabs.
        if (linear_bar != null) {
            linear_bar.setVisibility(View.GONE);
        }
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_home_page_recyclerview = (XRecyclerView) getView(view, Res.getWidgetID("vojs_home_page_recyclerview"));
        ViewTool.setListviewStyleVertical(getActivity(), vojs_home_page_recyclerview);
        // Pull-to-refresh is turned off for this list.
        vojs_home_page_recyclerview.setPullRefreshEnabled(false);
        adapter = new VojsHomeFragmentAdapter(getActivity());
        // Seven entries, each built only from a numeric value and shown in this order. The adapter
        // is attached before setData, so the list is already bound when the data arrives.
        List<VojsListBean> data = new ArrayList<>();
        data.add(new VojsListBean(9));
        data.add(new VojsListBean(10));
        data.add(new VojsListBean(11));
        data.add(new VojsListBean(12));
        data.add(new VojsListBean(14));
        data.add(new VojsListBean(3));
        data.add(new VojsListBean(4));
        vojs_home_page_recyclerview.setAdapter(adapter);
        adapter.setData(data);
    }

    private void initData() {
    }

    private void initListener() {
    }
}
