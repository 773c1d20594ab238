/*
 * Shows a list of hotspot articles for the id passed in the arguments, with pull-to-refresh,
 * paging, a back button and a share button. onViewCreated reads the id, finds the views, loads the
 * first page and then wires the listeners, so the adapter exists before any result arrives.
 * refreshData is the single loader. A refresh asks for the list from position zero and replaces
 * the articles, while load-more asks from the orderIndex of the last loaded article and appends.
 * Sharing does not use the list; it reads its content from an app setting each time the share
 * button is tapped.
 */
package com.android.jsbcmasterapp.sectionlist.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.sectionlist.adapter.HotspotDetailsListAdapter;
import com.android.jsbcmasterapp.sectionlist.model.HotsPotShareBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.share.ShareDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 热点详情 fragment
 */
public class HotspotDetailsFragment extends BaseFragment {

    /**
     * Column id sent with every list request; when it is empty the first page is not requested.
     */
    private String id;
    private ImageView hotspotTop;
    private ConstraintLayout consList;
    private XRecyclerView recyclerView;
    private HotspotDetailsListAdapter adapter;
    /**
     * Articles shown so far. A refresh replaces them, load-more appends to them, and the last
     * entry gives the paging cursor.
     */
    private ArrayList<NewsListBean> articles;
    private Context context;
    /**
     * Cursor sent to the server: 0 for the first page, otherwise the orderIndex of the last loaded
     * article.
     */
    private long orderIndex = 0;
    private ImageView hotspotBack;
    private ImageView hotspotForward;
    private ShareDialog shareDialog;
    /**
     * Parsed again from the app setting on each share; null when the setting yields no JSON
     * object.
     */
    private HotsPotShareBean shareBean;

    public HotspotDetailsFragment() {
    }

    public HotspotDetailsFragment(Context context) {
        this.context = context;
    }

    /**
     * 为 Fragment 加载布局时调用
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Res.getLayoutID("fragment_hotspot_details"), container, false);
        return view;
    }

    /**
     * 在 onCreateView 内调用完成后被执行的
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        id = getArguments().getString("id");
        initView(view);
        initData();
        initListener();
    }

    /**
     * 初始化 view
     *
     * @param view View
     */
    private void initView(View view) {
        hotspotTop = view.findViewById(Res.getWidgetID("hotspot_top"));
        consList = view.findViewById(Res.getWidgetID("cons_list"));
        recyclerView = view.findViewById(Res.getWidgetID("recyclerView_host_list"));
        hotspotBack = view.findViewById(Res.getWidgetID("hotspot_back"));
        hotspotForward = view.findViewById(Res.getWidgetID("hotspot_forward"));

        adapter = new HotspotDetailsListAdapter(getContext());
        ViewTool.setListviewStyleVertical(getActivity(), recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns on the load-more footer, whose callback pages through refreshData(true).
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 data
     */
    private void initData() {
        // Without an id the first page is not requested, and the list stays empty.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        refreshData(false);

    }

    /**
     * 初始化 监听对象
     */
    private void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }

            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });

        hotspotForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        hotspotBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRedirectUtils.finishLtr(getActivity());
            }
        });
    }


    /**
     * 刷新数据
     *
     * @param isMore 是否加载更多
     */
    private void refreshData(boolean isMore) {
        // Paging uses the last article as the cursor. With 14 articles loaded, the next request
        // starts at the 14th article's orderIndex. An empty list or a refresh falls back to 0.
        if (articles != null && !articles.isEmpty() && isMore) {
            orderIndex = articles.get(articles.size() - 1).orderIndex;
        } else {
            orderIndex = 0;
        }
        // Asks for 7 articles at a time; each callback uses the isMore value of the call that sent
        // it.
        HomBiz.getInstance().obtainNavNews(getActivity(), id, orderIndex, 7, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String message, NavChildBean bean) {
                if (bean != null) {
                    if (isMore) {
                        // An empty page adds nothing but still closes the load-more indicator
                        // below.
                        if (bean.articles != null && !bean.articles.isEmpty()) {
                            if (articles == null) {
                                articles = new ArrayList<>();
                            }
                            articles.addAll(bean.articles);
                        }
                    } else {
                        // A refresh replaces the list with the new page, so earlier pages are
                        // dropped.
                        articles = bean.articles;
                    }
                    adapter.setChildList(articles);
                }
                // The matching indicator is closed even when bean is null, so a failed request
                // does not leave it spinning.
                if (isMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * 分享
     */
    public void share() {

        // The share content comes from the JSON stored in the app setting Hotest24, not from the
        // shown articles.
        String string = MyApplication.appVersionBean.getAppSelfSettingValue("Hotest24", "");
         shareBean = new Gson().fromJson(string, HotsPotShareBean.class);

        // With no parsed object the user gets a toast and no dialog opens.
        if (null == shareBean) {
            ToastUtils.showToast(getActivity(), "获取数据为空!");
            return;
        }
        shareDialog = new ShareDialog(getActivity(), false, shareBean.title, shareBean.description, shareBean.share_img, shareBean.share_weburl);
        // The dialog is kept in a field so the select listener below can dismiss it.
        shareDialog.onItemClickListener = onItemClickListener;
        shareDialog.filterPlatform = new int[]{27, 26, 2, 3, 4, 30};
        shareDialog.show();
    }


    /**
     * Closes the share dialog after any item is picked, whatever its position.
     */
    private final ShareDialog.OnItemSelectListener onItemClickListener = new ShareDialog.OnItemSelectListener() {

        @Override
        public void onItemSelect(int position) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    };

}
