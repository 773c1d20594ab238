/*
 * Shows a host's live post list. getLayoutId builds a toolbar with back, title and more views and
 * returns the page layout. onViewCreated then fills a vertical list through
 * VojsHostLiveInteractiveAdapter. The list fields are set in initView, so they stay null until the
 * view exists.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsHostLiveInteractiveAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播的Live发表的ListFragment
 */
public class VojsHostLiveInteractiveFragment extends BaseFragment {

    private XRecyclerView vojs_home_page_recyclerview;
    private VojsHostLiveInteractiveAdapter vojsHostLiveInteractiveAdapter;

    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        addBarLeft(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("vojs_back_white_view"), null));
        // iv_back is only styled when the base class supplies it, while linear_bar below is used
        // directly and must already exist.
        if (iv_back != null) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.ic_back_white);
        }
        View titlecenterView = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_title_view, null);
        TextView tv_title = (TextView) getView(titlecenterView, Res.getWidgetID("tv_title"));
        tv_title.setText("李华的Live");
        addBarCenter(titlecenterView);
        addBarRight(LayoutInflater.from(getActivity()).inflate(R.layout.vojs_more_view, null));
        linear_bar.setBackgroundColor(getResources().getColor(R.color.maincolor));
        return R.layout.vojs_host_page_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the recycler view and adapter fields exist before listener and
        // data setup.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_home_page_recyclerview = (XRecyclerView) getView(view, Res.getWidgetID("vojs_home_page_recyclerview"));
        ViewTool.setListviewStyleVertical(getActivity(), vojs_home_page_recyclerview);
        // The adapter is attached first and filled afterwards through setData, so the list draws
        // its rows once the data arrives.
        vojsHostLiveInteractiveAdapter = new VojsHostLiveInteractiveAdapter(getActivity());
        vojs_home_page_recyclerview.setAdapter(vojsHostLiveInteractiveAdapter);

        List<NewsListBean> infos = new ArrayList<>();
        // Ten identical sample rows, each with a title, a summary, an image and an empty thumbnail
        // list rather than null.
        for (int i = 0; i < 10; i++) {
            NewsListBean bci = new NewsListBean();
            bci.title = "《交广早班车》2021年09月02日";
            bci.summary = "示例广播网 ｜ 李华";
            bci.imageUrl = "https://image.example/images/2021/3/29/20213291616984672909_500.png";
            bci.thumbnailsJson = new ArrayList<>();
            infos.add(bci);
        }
        vojsHostLiveInteractiveAdapter.setData(infos);
    }

    private void initData() {
    }

    private void initListener() {
    }
}
