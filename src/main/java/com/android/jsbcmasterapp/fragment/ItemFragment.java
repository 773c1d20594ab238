/*
 * Loads a channel page in pages from HomBiz.obtainNavNews and shows it in an XRecyclerView with a
 * carousel header. onViewCreated reads the arguments, builds the list and wires pull-down,
 * load-more and the empty view's reload to loadData. loadData allows one request at a time and
 * passes the orderIndex cursor; showPage either rebuilds the list from top items, sections and
 * articles or appends the next articles, then chooses between the list and the empty view. The
 * list object is shared with the adapter, so it is only cleared and refilled.
 */
package com.android.jsbcmasterapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.AdViewPager;
import com.android.jsbcmasterapp.view.EmptyView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * The page of a channel: its news list (HomBiz.obtainNavNews), with the channel's carousel
 * (turnPieceList) above it, its top items (topArticles) first, then its sections (childList, each
 * its title and articles, see SectionHolder). Pull down reloads the first
 * page; scrolling to the end loads the items after the last one's orderIndex. With nothing to
 * show, the empty view says whether the network or the data is missing (a tap reloads).
 * Arguments: ChannelItem (or id), title, isShowTop (a top bar with back and title).
 */
public class ItemFragment extends BaseFragment {

    /** Items asked for per page. */
    public static final int PAGE_SIZE = 10;

    private ChannelItem channelItem;
    private String channelId;
    private String title;
    private boolean isShowTop;

    private XRecyclerView recyclerView;
    private EmptyView emptyView;
    private AdViewPager bannerView;
    private NewsAdapter adapter;
    /** The list items shown (top items, then the channel's items, merged for display). */
    public ArrayList<NewsListBean> list = new ArrayList<>();
    /** orderIndex of the last channel item loaded: the cursor of the next page (0: first page). */
    private long lastOrderIndex;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("item_fragment_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // instanceof also rejects a missing argument, leaving channelItem null.
            if (args.getSerializable("ChannelItem") instanceof ChannelItem) {
                channelItem = (ChannelItem) args.getSerializable("ChannelItem");
            }
            channelId = args.getString("id");
            title = args.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = args.getString("channel_name");
            }
            isShowTop = args.getBoolean("isShowTop", false);
        }
        if (channelItem != null) {
            // A ChannelItem's id replaces any "id" argument.
            channelId = String.valueOf(channelItem.id);
        }
        if (isShowTop) {
            addLeftBackCenterTitle();
            // The title is set only when the top bar produced a title view.
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }
        recyclerView = view.findViewById(Res.getWidgetID("item_recycler_view"));
        emptyView = view.findViewById(Res.getWidgetID("item_empty_view"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bannerView = new AdViewPager(getActivity());
        // Stays hidden until a page with a carousel arrives; showPage reads this visibility to
        // decide on the empty view.
        bannerView.setVisibility(View.GONE);
        recyclerView.addHeaderView(bannerView);
        adapter = new NewsAdapter(getActivity());
        // Same list object, so list must be refilled in place rather than reassigned.
        adapter.list = list;
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        emptyView.reloadListener = new EmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        };
        loadData(false);
    }

    /**
     * Loads the first page (isMore false: replaces the list) or the next one (appends).
     */
    public void loadData(final boolean isMore) {
        // Without a channel, or while a request is running, the call is dropped, but the refresh
        // or load-more indicator is still closed so it does not keep spinning.
        if (TextUtils.isEmpty(channelId) || loading) {
            if (recyclerView != null) {
                recyclerView.refreshOrLoadMoreComplate(isMore);
            }
            return;
        }
        loading = true;
        // A refresh always starts from cursor 0.
        long orderIndex = isMore ? lastOrderIndex : 0;
        HomBiz.getInstance().obtainNavNews(getActivity(), channelId, orderIndex, PAGE_SIZE, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String message, NavChildBean bean) {
                // Cleared before the isAdded check, so a later load can run even when this reply
                // is ignored.
                loading = false;
                // The reply can arrive after the fragment has left its activity; then nothing is
                // drawn.
                if (!isAdded() || recyclerView == null) {
                    return;
                }
                recyclerView.refreshOrLoadMoreComplate(isMore);
                // A null bean means the request failed: a failed load-more changes nothing, and a
                // failed refresh keeps the old list, showing the empty view only when that list is
                // empty.
                if (bean == null) {
                    if (!isMore) {
                        showEmpty(message);
                    }
                    return;
                }
                showPage(isMore, bean);
            }
        });
    }

    private void showPage(boolean isMore, NavChildBean bean) {
        ArrayList<NewsListBean> articles = bean.articles == null ? new ArrayList<NewsListBean>() : bean.articles;
        if (!articles.isEmpty()) {
            // The cursor comes from the channel's articles only, not from top items or sections.
            lastOrderIndex = articles.get(articles.size() - 1).orderIndex;
        }
        // Example: 7 articles turn load-more off; exactly 10 keep it on, and a following empty
        // page then turns it off.
        recyclerView.setLoadingMoreEnabled(articles.size() >= PAGE_SIZE);
        if (isMore) {
            // setRefreshData works out the new items against the current list, and its result is
            // appended.
            list.addAll(NewsHolderUtil.setRefreshData(true, list, articles));
        } else {
            if (articles.isEmpty()) {
                // An empty first page resets the cursor.
                lastOrderIndex = 0;
            }
            ArrayList<NewsListBean> page = new ArrayList<>();
            if (bean.topArticles != null) {
                page.addAll(bean.topArticles);
            }
            if (bean.childList != null) {
                page.addAll(bean.childList);
            }
            page.addAll(articles);
            list.clear();
            // Order on a refresh: top items, then sections, then the channel's articles.
            list.addAll(NewsHolderUtil.setRefreshData(false, null, page));
            if (bean.turnPieceList != null && !bean.turnPieceList.isEmpty()) {
                // The carousel gets its own copy of turnPieceList.
                bannerView.loadData(new ArrayList<>(bean.turnPieceList));
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when there are no items and no visible carousel.
        if (list.isEmpty() && bannerView.getVisibility() != View.VISIBLE) {
            showEmpty(null);
        } else {
            emptyView.showEmptyView(-1, null);
        }
    }

    private void showEmpty(String message) {
        // Keeps a list that is already shown on screen, as after a failed refresh.
        if (!list.isEmpty()) {
            return;
        }
        if (NetTools.getInstance().hasNet(getActivity())) {
            // State 1 when there is network, using the server's message when it has one; state 0
            // when offline.
            emptyView.showEmptyView(1, TextUtils.isEmpty(message) ? Res.getString("no_data_reload") : message);
        } else {
            emptyView.showEmptyView(0, Res.getString("no_net_reload"));
        }
    }
}
