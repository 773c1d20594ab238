/*
 * Shows every public service in an alphabetical list beside a letter side bar. initListData
 * converts the shared PublicSearchServiceActivity.allDatas into PublicServiceBean entries with
 * pinyin fields, which are then sorted with SortComparator and given to a ServiceListAdapter.
 * Touching a letter on the side bar scrolls the list to the first entry with that word, and
 * scrolling the list updates the side bar's letter from the first visible entry. With no entries
 * both views are hidden and a no-network or no-data view shows instead.
 */
package com.android.jsbcmasterapp.pubservices.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.pubservices.PinYinStringHelper;
import com.android.jsbcmasterapp.pubservices.PublicSearchServiceActivity;
import com.android.jsbcmasterapp.pubservices.PublicServiceBean;
import com.android.jsbcmasterapp.pubservices.R;
import com.android.jsbcmasterapp.pubservices.ServiceListAdapter;
import com.android.jsbcmasterapp.pubservices.SortComparator;
import com.android.jsbcmasterapp.pubservices.views.SideBarSortView;
import com.android.jsbcmasterapp.utils.NetTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllServiceListFragment extends BaseFragment {

    private RecyclerView serviceListView;
    private SideBarSortView slideBarSortView;
    private List<PublicServiceBean> allServices = new ArrayList<>();
    private LinearLayout ll_no_data, ll_no_net;
    /**
     * Holds the last RecyclerView scroll state, or -1 once an idle state has been handled; -1
     * stops onScrolled from updating the side bar.
     */
    private int mScrollState;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("activity_service_list");
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is switched to a centered layout before the title view is added and before
        // initView sets its text.
        standToolBarCenter();
        addBarCenter(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null));
        initView(view);
    }

    private void initView(View view){
        serviceListView = getView(view,Res.getWidgetID("service_list_view"));
        slideBarSortView = getView(view,Res.getWidgetID("slide_sort_view"));
        ll_no_data = getView(view, Res.getWidgetID("ll_no_data"));
        ll_no_net = getView(view, Res.getWidgetID("ll_no_net"));
        initListData();
        if (allServices.isEmpty()) {
            slideBarSortView.setVisibility(View.GONE);
            serviceListView.setVisibility(View.GONE);
            // A network state of 0 is taken as offline, so an empty list then shows the no-network
            // view rather than the no-data view.
            if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
                ll_no_data.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.VISIBLE);
                ll_no_net.setVisibility(View.GONE);
            }
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
            // Sorting comes before the adapter and initLetters are set up, because the side bar
            // lookups below use positions in this sorted list.
            Collections.sort(allServices, new SortComparator());
            serviceListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            ServiceListAdapter serviceListAdapter = new ServiceListAdapter(getContext(), allServices);
            serviceListView.setAdapter(serviceListAdapter);
            serviceListAdapter.setItemCLickListener(new ServiceListAdapter.ItemClickListener() {
                @Override
                public void onClick(View view, NewsListBean bean) {
                    NewsListBean freshBean = new NewsListBean();
                    // Items whose href starts with that http prefix, Link articles and type 210
                    // are routed through the clicked bean itself. Every other item is routed by a
                    // fresh NewsListBean, with the clicked bean as its argument.
                    if((!TextUtils.isEmpty(bean.href) && bean.href.startsWith("http://jsbc-unimp")) || bean.articleType==ArticleType.Link || bean.articleType==210) {
                        bean.Route(getContext(),bean);
                    }else {
                        freshBean.Route(getContext(),bean);
                    }
                }
            });

            slideBarSortView.initLetters(allServices);
            slideBarSortView.setIndexChangedListener(new SideBarSortView.OnIndexChangedListener() {
                @Override
                public void onSideBarScrollUpdateItem(String word) {
                    // Scans for the first entry whose word equals the touched letter; with entries
                    // A, A, B, touching B scrolls to position 2. No match leaves the list where it
                    // is.
                    for (int i = 0; i < allServices.size(); i++) {
                        if (allServices.get(i).word.equals(word)) {
                            Log.d("dev", "word : " + word + ", " + i);
                            RecyclerView.LayoutManager layoutManager = serviceListView.getLayoutManager();
                            serviceListView.smoothScrollToPosition(i);
                            if (layoutManager instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onSideBarScrollEndHideText() {
                }
            });

            serviceListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    mScrollState = newState;
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Updates the side bar from the first visible entry while a scroll is running
                    // or has just ended. After the first callback in the idle state (0) the flag
                    // becomes -1, so later onScrolled calls that bring no new state change leave
                    // the letter alone.
                    if (mScrollState != -1) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int firstVisibleItemPosition = 0;
                        if (layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        }
                        slideBarSortView.onItemScrollUpdateText(allServices.get(firstVisibleItemPosition).word);
                        if (mScrollState == 0) {
                            mScrollState = -1;
                        }
                    }
                }
            });
        }
        // Runs in both branches, so the title and back button appear even when the list is empty.
        tv_title.setText("全部应用");
        baseToolBar.showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPageCanFinish();
                getActivity().overridePendingTransition(R.anim.anim_from_right,R.anim.anim_exit);
            }
        });
    }

    private void initListData() {
        // When allDatas is null the list stays empty and the empty-state views show.
        if (PublicSearchServiceActivity.allDatas == null) {
            return;
        }
        for (NewsListBean data : PublicSearchServiceActivity.allDatas) {
            // Serializing to JSON and parsing it back copies the matching fields of the
            // NewsListBean into a new PublicServiceBean.
            PublicServiceBean bean = HomBiz.gson.fromJson(HomBiz.gson.toJson(data),PublicServiceBean.class);
            // Stores four values that PinYinStringHelper derives from the title.
            bean.setPJW(PinYinStringHelper.getPingYin(bean.title),
                    PinYinStringHelper.getPinYinHeadChar(bean.title), PinYinStringHelper.getAlpha(bean.title),
                    PinYinStringHelper.getHeadChar(bean.title));
            allServices.add(bean);
        }
    }
}
