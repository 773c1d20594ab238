/*
 * Shows a paged news list for one local item, loaded through HomBiz.obtainLocalMatrixNews with the
 * public id as the key and orderIndex as the paging cursor. onCreateView builds the XRecyclerView
 * and its NewsAdapter, links pull-to-refresh and load-more to refreshData, and starts the first
 * load. refreshData either shows the offline panel or sends a request whose callback merges the
 * page into mlist and toggles the empty panel. A scroll listener asks the parent
 * LocalMatrixDetailFragment, when one was passed in, to expand its bar layout after a downward
 * scroll stops near the top.
 */
package com.android.jsbcmasterapp.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.NetTools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 本地通选中内容列表
 */
public class LocalNewsFragment extends BaseFragment {


    /**
     * Backing list that the adapter is pointed at after each load; a refresh replaces its contents
     * and load-more appends to it.
     */
    private ArrayList<NewsListBean> mlist = new ArrayList<>();
    private NewsAdapter adapter;
    private XRecyclerView news_listview;
    private LinearLayout ll_no_data;
    private LinearLayout ll_no_net;
    private TextView tv_reload;
    /**
     * Request key for every refreshData call, so it must be assigned before onCreateView triggers
     * the first load.
     */
    public String id;
    /**
     * Paging cursor sent with each request: 0 for a refresh, otherwise the orderIndex of the last
     * loaded item.
     */
    private long orderIndex;
    LinearLayoutManager linearLayoutManager;

    /**
     * Stays null when the no-argument constructor is used, and the scroll listener then skips the
     * bar expansion.
     */
    LocalMatrixDetailFragment localMatrixDetailFragment;

    public LocalNewsFragment() {
    }

    public LocalNewsFragment(LocalMatrixDetailFragment localMatrixDetailFragment) {
        this.localMatrixDetailFragment = localMatrixDetailFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(Res.getLayoutID("local_news_layout"), container, false);
        news_listview = (XRecyclerView) getView(view, Res.getWidgetID("news_listview"));
        ll_no_data = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_data"));
        ll_no_net = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_net"));
        tv_reload = (TextView) view.findViewById(Res.getWidgetID("tv_reload"));


        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        news_listview.setLayoutManager(linearLayoutManager);
        adapter = new NewsAdapter(getActivity());
        adapter.isGridView = true;
        news_listview.setAdapter(adapter);

        news_listview.setLoadingMoreEnabled(true);
        news_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }

            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        news_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isDown;
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only a nonzero dy changes the direction: dy = -12 sets isDown true, dy = 30 sets
                // it false, and dy = 0 keeps the last value, so the idle event still sees the
                // direction of the final real movement.
                isDown = (Math.abs(dy) > 0) ? ((dy > 0) ? false : true) : isDown;
                super.onScrolled(recyclerView, dx, dy);
            }

            //滑动停止
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Acts only when scrolling has come to rest after an upward-content (negative dy)
                // movement.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && isDown) {  //isDown==true,当前滑动为下滑
                    // Expands the parent only when the first visible position is exactly 1, and
                    // only if a parent fragment was supplied.
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 1 && localMatrixDetailFragment != null) {
                        localMatrixDetailFragment.expandBarlayout();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        // The initial load starts before the reload button is wired, so the first request never
        // depends on initListener.
        refreshData(false);
        initListener();

        return view;
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(false);
            }
        });

    }

    /**
     * Uses news_listview, so calling this before onCreateView has created the view throws a
     * NullPointerException.
     */
    public void setListRefreshEnabled(boolean isEnabled) {
        news_listview.setPullRefreshEnabled(isEnabled);
    }


    private void refreshData(final boolean isMore) {
        // The offline panel is used only when nothing has been loaded yet; with rows already in
        // mlist the request is still sent while offline.
        if (NetTools.getInstance().getNetworkState(getActivity()) == 0 && mlist.size() == 0) {
            // Ends whichever indicator started this call, so the list does not keep showing a
            // refresh or load-more spinner.
            if (isMore) {
                news_listview.loadMoreComplete();
            } else {
                news_listview.refreshComplete();
            }
            if (mlist == null)
                return;
            mlist.clear();
            adapter.list = mlist;
            adapter.notifyDataSetChanged();
            ll_no_net.setVisibility(View.VISIBLE);
            return;
        }

        ll_no_net.setVisibility(View.GONE);

        // Example: if the last item has orderIndex 5230, load-more asks for the page after 5230; a
        // refresh, or an empty list, sends 0.
        if (isMore && mlist != null && !mlist.isEmpty()) {
            orderIndex = mlist.get(mlist.size() - 1).orderIndex;
        } else {
            orderIndex = 0;
        }

        HomBiz.getInstance().obtainLocalMatrixNews(getActivity(), id, orderIndex, new OnHttpRequestListListener<NewsListBean>() {
            @Override
            public void onResult(int code, String msg, ArrayList<NewsListBean> list) {
                // The indicator is stopped on every result, including a failed or empty one.
                if (isMore) {
                    news_listview.loadMoreComplete();
                } else {
                    news_listview.refreshComplete();
                }
                // A null or empty page leaves mlist unchanged, so a failed refresh keeps the old
                // rows on screen.
                if (list != null && !list.isEmpty()) {
                    // The adapter receives the current list and the new page, and its returned
                    // list is what gets stored; the first argument is always false here, even for
                    // load-more.
                    list = adapter.setRefreshData(false, mlist, list);
                    // Clearing happens only after a non-empty page arrives, so a refresh replaces
                    // the rows and load-more appends to them.
                    if (!isMore) {
                        mlist.clear();
                    }
                    mlist.addAll(list);
                }
                adapter.list = mlist;
                adapter.notifyDataSetChanged();

                // The empty panel follows the final size of mlist and not the size of this page.
                if (mlist.size() > 0) {
                    ll_no_data.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

}
