/*
 * Builds the media-account page: a header with a horizontal strip of all publishers and a link to
 * SubscriptionActivity, above a paged news list loaded by HomBiz.obtainNavNews. getLayoutId sets
 * up the toolbar and returns the layout. onViewCreated then reads the id, isShowTop and title
 * arguments, builds the views, and starts both the list load and the publisher load.
 * Pull-to-refresh and the reload button repeat both requests, while load-more repeats only the
 * list request, moving its orderIndex cursor forward. Arguments must be set before the fragment is
 * shown, because onViewCreated reads them without a null check.
 */
package com.android.jsbcmasterapp.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.subscription.adapter.MediaAdapter;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.NetTools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 媒体号页面
 */
public class MediaFragment extends BaseFragment {

    private XRecyclerView recyclerView;

    private LinearLayout ll_no_data;
    private LinearLayout ll_no_net;
    private TextView tv_reload;


    private View topbar;
    private RelativeLayout rl_media_order;
    private RecyclerView rv_media;
    private LinearLayout ll_media;
    /**
     * Layout resource id that getLayoutId resolves and returns.
     */
    private int layout_id;


    private View topline;

    /**
     * Navigation id from the arguments, sent as the key of every list request.
     */
    private String id;
    /**
     * From the arguments; it decides whether both the top line and linear_bar are visible.
     */
    private boolean isShowTop;
    private String title;
    private String moduleName;

    /**
     * Backing list for newsAdapter; a refresh replaces its contents and load-more appends to them.
     */
    private ArrayList<NewsListBean> newsListBeans = new ArrayList<>();

    private NewsAdapter newsAdapter;
    private MediaAdapter mediaAdapter;
    /**
     * Cursor for the next list request: 0 when refreshing, otherwise taken from the last loaded
     * bean.
     */
    private long orderIndex;

    @Override
    protected int getLayoutId() {

        // Looks up the "subscription" module entry; if the map has no such entry, getStyle throws
        // a NullPointerException.
        moduleName = ModuleConfig.modulesMap.get("subscription").getStyle();
        // Toolbar parts are added here, before the layout id is returned: a centred title layout
        // and a back layout on the right.
        standToolBarCenter();
        addBarCenter(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null));
        addBarRight(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("default_back_layout"), null));
        layout_id = Res.getLayoutID("fragment_media");
        return layout_id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here; a missing key gives a null string or false.
        Bundle arguments = getArguments();
        id = arguments.getString("id");
        isShowTop = arguments.getBoolean("isShowTop");
        title = arguments.getString("title");

        // initView must run first, because initData and getAllPublisher use the adapters and
        // panels it creates.
        initView(view);
        initData(false);
        getAllPublisher();

        initListener();

    }

    /**
     * 设置监听
     */
    private void initListener() {

        // Refresh reloads both the news list and the publisher strip; load-more only fetches the
        // next news page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(false);
                getAllPublisher();
            }

            @Override
            public void onLoadMore() {
                initData(true);
            }
        });

        rl_media_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens SubscriptionActivity and then applies the transition from
                // redirectTransition.
                startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                redirectTransition();
            }
        });

        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false);
                getAllPublisher();
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initView(View view) {

        recyclerView = (XRecyclerView) view.findViewById(Res.getWidgetID("recyclerView"));
        // An empty or missing title argument leaves the toolbar title text as it is.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        topline = view.findViewById(Res.getWidgetID("topline"));
        if (isShowTop) {
            topline.setVisibility(View.VISIBLE);
        } else {
            topline.setVisibility(View.GONE);
        }
        topbar = getView(view, Res.getWidgetID("topbar"));

        // linear_bar is null-checked, and when present it follows the same isShowTop flag as the
        // top line.
        if (linear_bar != null) {
            if (isShowTop) {
                linear_bar.setVisibility(View.VISIBLE);
            } else {
                linear_bar.setVisibility(View.GONE);
            }
        }
        ll_no_data = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_data"));
        ll_no_net = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_net"));
        tv_reload = (TextView) view.findViewById(Res.getWidgetID("tv_reload"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        newsAdapter = new NewsAdapter(getActivity());
        recyclerView.setAdapter(newsAdapter);

        // The publisher header is inflated without a parent and added as an XRecyclerView header,
        // so it scrolls together with the news rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("media_header"), null);
        ll_media = (LinearLayout) headerView.findViewById(Res.getWidgetID("ll_media"));
        rl_media_order = (RelativeLayout) headerView.findViewById(Res.getWidgetID("rl_media_order"));
        rv_media = (RecyclerView) headerView.findViewById(Res.getWidgetID("rv_media"));

        LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(getActivity());
        // Publishers are laid out in a single horizontal row inside the vertically scrolling list.
        mediaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_media.setLayoutManager(mediaLayoutManager);
        rv_media.setFocusable(false);
        rv_media.setVerticalScrollBarEnabled(false);
        rv_media.setHorizontalScrollBarEnabled(false);
        mediaAdapter = new MediaAdapter(getActivity());
        rv_media.setAdapter(mediaAdapter);

        recyclerView.addHeaderView(headerView);
    }

    /**
     * 初始化内容数据
     *
     * @param isMore
     */
    private void initData(final boolean isMore) {
        // Same rule as the list refresh elsewhere: the offline panel appears only when no news has
        // been loaded yet; otherwise the request is sent anyway.
        if (NetTools.getInstance().getNetworkState(getActivity()) == 0 && newsListBeans.size() == 0) {

            refreshComplete(isMore);

            if (newsListBeans == null)
                return;
            newsListBeans.clear();
            newsAdapter.list = newsListBeans;

            newsAdapter.notifyDataSetChanged();
            ll_no_net.setVisibility(View.VISIBLE);
            return;
        }

        ll_no_net.setVisibility(View.GONE);

        // The cursor prefers the first nested multi-news orderIndex of the last bean when it is
        // positive. Example: nested index 900 sends 900, while a nested index of 0 falls back to
        // the bean's own orderIndex, such as 812.
        if (isMore && newsListBeans != null && !newsListBeans.isEmpty()) {
            NewsListBean newsListBean = newsListBeans.get(newsListBeans.size() - 1);
            if (newsListBean.getMultiNewsListBeanArrOrderIndex(0) > 0) {
                orderIndex = newsListBean.getMultiNewsListBeanArrOrderIndex(0);
            } else {
                orderIndex = newsListBean.orderIndex;
            }
        } else {
            orderIndex = 0;
        }

        // Requests pages of 10 items after orderIndex.
        HomBiz.getInstance().obtainNavNews(getActivity(), id, orderIndex, 10, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String msg, NavChildBean data) {
                // Stops the indicator before looking at the result, so a null or failed response
                // still ends the spinner.
                refreshComplete(isMore);
                if (data != null) {
                    if (data.articles != null && data.articles.size() != 0) {
                        // The isMore flag is passed through to the adapter together with the
                        // current list and the new page, and its result is what gets stored.
                        data.articles = newsAdapter.setRefreshData(isMore, newsListBeans, data.articles);
                        if (!isMore) {
                            newsListBeans.clear();
                        }
                        newsListBeans.addAll(data.articles);
                    }
                    newsAdapter.list = newsListBeans;
                    newsAdapter.notifyDataSetChanged();
                    if (newsListBeans.size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!isMore && newsListBeans.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    //获取所有媒体号
    private void getAllPublisher() {
        // The strip is made visible before the request returns; a null list keeps whatever
        // publishers the adapter already shows.
        ll_media.setVisibility(View.VISIBLE);
        HomBiz.getInstance().obtainPublishList(getActivity(), new OnHttpRequestListListener<PubLishBean>() {
            @Override
            public void onResult(int code, String msg, ArrayList<PubLishBean> list) {
                //设置列表数据
                if (list != null) {
                    mediaAdapter.setData(list);
                }
            }
        });
    }


    /**
     * Ends the indicator that matches the request type: load-more or pull-to-refresh.
     */
    private void refreshComplete(boolean isMore) {
        if (isMore) {
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
    }
}
