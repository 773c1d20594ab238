/*
 * Builds the toolbar and a vertical list for the video live page. getLayoutId sets up the toolbar
 * as a side effect and then returns the page layout id: a white back icon, a centred title view, a
 * right-hand view from vojs_more_view, and a main-colour bar. onViewCreated then runs initView,
 * initListener and initData in that order. initView gives a VojsHomeFragmentAdapter three fixed
 * VojsListBean entries, so the list does not read the "id" argument that the activity supplies.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsHomeFragmentAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播
 */
public class VojsHostVideoLiveFragment extends BaseFragment {

    private VojsHomeFragmentAdapter adapter;
    private XRecyclerView vojs_home_page_recyclerview;

    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        View vojs_back_white_view = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("vojs_back_white_view"), null);
        addBarLeft(vojs_back_white_view);
        // iv_back is inherited and may be null; the back icon is only changed when it exists.
        if (iv_back != null) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.ic_back_white);
        }
        View title_view = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_title_view, null);
        // Re-points the inherited tv_title field at the TextView inside the newly inflated title
        // view.
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title.setText("张三的视频直播");
        addBarCenter(title_view);
        View vojs_more_view = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_more_view, null);
        addBarRight(vojs_more_view);
        linear_bar.setBackgroundColor(getResources().getColor(R.color.maincolor));
        return Res.getLayoutID("vojs_host_page_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_home_page_recyclerview = getView(view, Res.getWidgetID("vojs_home_page_recyclerview"));
        ViewTool.setListviewStyleVertical(getActivity(), vojs_home_page_recyclerview);
        // Pull-to-refresh is switched off; apart from that, only ViewTool's vertical list style is
        // applied.
        vojs_home_page_recyclerview.setPullRefreshEnabled(false);
        adapter = new VojsHomeFragmentAdapter(getActivity());
        List<VojsListBean> list = new ArrayList<>();
        // These three entries, built with 6, 14 and 14, are the entire list content; nothing later
        // in this fragment changes it.
        list.add(new VojsListBean(6));
        list.add(new VojsListBean(14));
        list.add(new VojsListBean(14));
        // The adapter is attached to the list before the data is handed to it.
        vojs_home_page_recyclerview.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * Empty; runs between initView and initData in onViewCreated.
     */
    private void initListener() {

    }

    private void initData() {

    }
}
