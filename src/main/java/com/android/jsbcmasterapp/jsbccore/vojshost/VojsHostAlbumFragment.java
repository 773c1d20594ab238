/*
 * Shows a vertical XRecyclerView list of album items under a toolbar with a back button, a fixed
 * title and a more view. getLayoutId builds that toolbar as a side effect before returning the
 * shared vojs_host_page_layout. onViewCreated then runs initView, initListener and initData in
 * that order. initView attaches VojsHostAlbumFragmentAdapter and fills it with ten identical
 * NewsListBean entries built in code.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsHostAlbumFragmentAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *  @describe主持人专辑的 Fragment
 */

public class VojsHostAlbumFragment extends BaseFragment {
    private VojsHostAlbumFragmentAdapter vojsHostAlbumFragmentAdapter;

    private XRecyclerView vojs_home_page_recyclerview;

    @Override
    protected int getLayoutId() {
        // Toolbar setup runs inside getLayoutId, so it happens at whatever point the base class
        // asks for the layout id.
        standToolBarCenter();
        addBarLeft(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("vojs_back_white_view"), null));
        // The back icon is made visible and switched to the white variant only when the base class
        // has provided iv_back.
        if (null != iv_back) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.ic_back_white);
        }

        View title = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_title_view, null);
        TextView tv_title = (TextView) getView(title, Res.getWidgetID("tv_title"));
        tv_title.setText("李华的广播节目");
        addBarCenter(title);

        addBarRight(LayoutInflater.from(getActivity()).inflate(R.layout.vojs_more_view, null));
        linear_bar.setBackgroundColor(getResources().getColor(R.color.maincolor));
        return R.layout.vojs_host_page_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_home_page_recyclerview = (XRecyclerView) getView(view, Res.getWidgetID("vojs_home_page_recyclerview"));
        ViewTool.setListviewStyleVertical(getActivity(),vojs_home_page_recyclerview);
        vojsHostAlbumFragmentAdapter = new VojsHostAlbumFragmentAdapter(getActivity());
        vojs_home_page_recyclerview.setAdapter(vojsHostAlbumFragmentAdapter);

        // Ten items share the same title, summary and image, and each gets an empty thumbnail
        // list, so thumbnailsJson is never null for the adapter.
        List<NewsListBean> beans = new ArrayList<>();
        for (int i=0;i<10;i++){
            NewsListBean newsListBean=new NewsListBean();
            newsListBean.title = "《示例早班车》2021年09月02日";
            newsListBean.summary = "示例广播网 ｜ 李华";
            newsListBean.imageUrl = "https://image.media.example/images/2021/3/29/20213291616984672909_500.png";
            newsListBean.thumbnailsJson = new ArrayList<>();
            beans.add(newsListBean);
        }
        // The whole list is handed over in one call, after the adapter is already attached to the
        // list view.
        vojsHostAlbumFragmentAdapter.setData(beans);
    }
    private void initData() {

    }

    private void initListener() {

    }
}
