/*
 * Shows a goods-recommendation list screen. getLayoutId builds the custom toolbar with back, title
 * and more views, then returns the page layout. onViewCreated then finds the recycler view, styles
 * it as a vertical list and attaches a post adapter. The toolbar setup needs the base class's bar
 * fields to exist when getLayoutId runs, and the list setup needs the view inflated from the
 * layout it returns.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.LiveInteractionPostAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastInteractionPost;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好物推荐
 */
public class VojsHostGoodProductsRecommendationFragment extends BaseFragment {

    /**
     * Looked up in initView from the inflated page layout, so it stays null until onViewCreated
     * has run.
     */
    private XRecyclerView vojs_home_page_recyclerview;
    private LiveInteractionPostAdapter liveInteractionPostAdapter;

    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        addBarLeft(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("vojs_back_white_view"), null));
        // iv_back is null-checked, so the white back icon is only applied when the base class
        // supplies that view; the inflated left view is added either way.
        if (iv_back != null) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.ic_back_white);
        }
        View titlecenterView = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_title_view, null);
        TextView tv_title = (TextView) getView(titlecenterView, Res.getWidgetID("tv_title"));
        tv_title.setText("李华的好物推荐");
        addBarCenter(titlecenterView);
        addBarRight(LayoutInflater.from(getActivity()).inflate(R.layout.vojs_more_view, null));
        // linear_bar is used here without a null check, so this method needs the base class bar to
        // be in place before it is called.
        linear_bar.setBackgroundColor(getResources().getColor(R.color.maincolor));
        return R.layout.vojs_host_page_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the recycler view and adapter fields are assigned before listener
        // or data setup.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        vojs_home_page_recyclerview = (XRecyclerView) getView(view, Res.getWidgetID("vojs_home_page_recyclerview"));
        ViewTool.setListviewStyleVertical(getActivity(), vojs_home_page_recyclerview);

        // Builds ten identical sample posts, each with publish type 2 and a goods entry in
        // postGood carrying a title, a purchase-count summary and a node name.
        List<BroadCastInteractionPost> liveInteractionPosts = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            BroadCastInteractionPost broadCastInteractionPost = new BroadCastInteractionPost();
            broadCastInteractionPost.postPublishType = 2;
            broadCastInteractionPost.title = "《交广早班车》2021年09月02日";
            broadCastInteractionPost.summary = "示例广播网 ｜ 李华";
            broadCastInteractionPost.imageUrl = "https://image.example/images/2021/3/29/20213291616984672909_500.png";
            broadCastInteractionPost.thumbnailsJson = new ArrayList<>();
            broadCastInteractionPost.postGood = new NewsListBean();
            broadCastInteractionPost.postGood.title = "净水饮用一体 喝水神器";
            broadCastInteractionPost.postGood.summary = "已有 1370 人前往购买";
            broadCastInteractionPost.postGood.nodeName = "广告";
            broadCastInteractionPost.imageUrl = "https://image.example/images/2021/3/29/20213291616984672909_500.png";
            liveInteractionPosts.add(broadCastInteractionPost);
        }
        // The adapter is created from the hosting activity and attached to the list.
        liveInteractionPostAdapter = new LiveInteractionPostAdapter(getActivity());
        vojs_home_page_recyclerview.setAdapter(liveInteractionPostAdapter);
    }

    private void initData() {
    }

    private void initListener() {
    }
}
