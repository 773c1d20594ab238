/*
 * Shows a paged list of politics questions for the type stored in the fragment's arguments,
 * fetched through HomBiz.allPoliticsQuestion into a list that NewsAdapter shares by reference.
 * onCreateView must find the views before initData runs, because every branch of initData touches
 * the adapter, the recycler view or a placeholder. Listeners and the local receiver are attached
 * last, and the receiver is removed in onDestroy. initData shows one state at a time: a login
 * prompt, a no-network panel, or the list, with an empty panel when nothing comes back.
 */
package com.android.jsbcmasterapp.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends BaseFragment {

    public static final int REQUEST_LOGIN = 1;
    private XRecyclerView recyclerView;
    private LinearLayout ll_no_data, ll_no_question, ll_no_net;
    private TextView tv_reload, tv_login;
    private RelativeLayout rl_unlogin;
    /**
     * Read again from the arguments at the start of every initData call; 2 marks the list that
     * needs a signed-in user and uses the no-question panel.
     */
    private int type;

    /**
     * Paging cursor sent with each request: 0 for a fresh load, otherwise the publishTime of the
     * last loaded row.
     */
    private long orderIndex = 0;
    private int pageSize = 10;

    private NewsAdapter newsAdapter;

    /**
     * The adapter is pointed at this same object, so clearing or appending here changes what it
     * shows once notified.
     */
    private ArrayList<NewsListBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(Res.getLayoutID("fragment_ask"), container, false);
        initView(view);
        initData(false);
        initListener();
        return view;
    }

    /**
     * initData calls getInt on getArguments(), so the fragment must be created through this
     * factory.
     */
    public static FocusFragment newInstance(int type) {
        FocusFragment fragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initData(boolean isLoadMore) {
        type = getArguments().getInt("type");

        // Only type 2 needs a login; when signed out, no request is made, the spinner stops, old
        // rows are dropped and the login prompt replaces the empty panel.
        if (!Configs.isLogin(getActivity()) && type == 2) {
            refreshComplete(isLoadMore);
            if (list != null && list.size() != 0) {
                list.clear();
                newsAdapter.list = list;
                newsAdapter.notifyDataSetChanged();
            }
            setNoDataPage(View.GONE);
            rl_unlogin.setVisibility(View.VISIBLE);
            return;
        }
        rl_unlogin.setVisibility(View.GONE);

        // A network state of 0 counts as offline: rows are cleared and the reload panel is shown
        // instead of sending a request.
        if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
            refreshComplete(isLoadMore);
            if (list != null && list.size() != 0) {
                list.clear();
                newsAdapter.list = list;
                newsAdapter.notifyDataSetChanged();
            }
            setNoDataPage(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            return;
        }
        ll_no_net.setVisibility(View.GONE);
        // Example: with 10 rows whose last publishTime is 5000, load-more sends orderIndex 5000
        // and pageSize 10; a refresh, or load-more on an empty list, sends 0.
        if (isLoadMore && list != null && !list.isEmpty()) {
            orderIndex = list.get(list.size() - 1).publishTime;
        } else {
            orderIndex = 0;
        }
        HomBiz.getInstance().allPoliticsQuestion(getActivity(), type, orderIndex, pageSize, new OnHttpRequestListener<List<NewsListBean>>() {
            @Override
            public void onResult(int code, String msg, List<NewsListBean> result) {
                // Stops the spinner before the reply is checked, so empty and null replies end it
                // too.
                refreshComplete(isLoadMore);
                if (result != null && result.size() > 0) {
                    if (!isLoadMore) {
                        list.clear();
                    }
                    list.addAll(result);
                    newsAdapter.list = list;
                    newsAdapter.notifyDataSetChanged();
                    if (list.size() > 0) {
                        setNoDataPage(View.GONE);
                    } else {
                        setNoDataPage(View.VISIBLE);
                    }
                } else {
                    // A null or empty reply on load-more leaves rows and panels untouched; on
                    // refresh it clears the rows and shows the empty panel.
                    if (!isLoadMore) {
                        if (list != null && list.size() != 0) {
                            list.clear();
                            newsAdapter.list = list;
                            newsAdapter.notifyDataSetChanged();
                        }
                        setNoDataPage(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * XRecyclerView keeps separate refresh and load-more states, so the state that started the
     * request is the one completed.
     */
    private void refreshComplete(boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.loadMoreComplete();
        }else{
            recyclerView.refreshComplete();
        }
    }

    private void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads here and then broadcasts FOCUS_REFRESH; this fragment's own receiver
                // matches it too, so every registered fragment reloads, this one a second time.
                initData(false);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH));
            }

            @Override
            public void onLoadMore() {
                initData(true);
            }
        });
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false);
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts login from the parent fragment's activity with REQUEST_LOGIN, so the
                // result goes to that activity; this assumes the fragment is nested in another
                // fragment.
                getParentFragment().getActivity().startActivityForResult(new Intent().setClassName(getActivity(), ClassPathUtils.LOGIN_PATH), REQUEST_LOGIN);
            }
        });

        // The filter action must match the one sent in onRefresh; onDestroy removes this
        // registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, new IntentFilter("com.android.jsbcmasterapp.localbroadcast_action"));
    }

    /**
     * Reloads the first page only when the action extra equals FOCUS_REFRESH; a missing extra
     * reads as 0.
     */
    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("action", 0) == LocalBroadcastAction.FOCUS_REFRESH) {
                initData(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    private void initView(View view) {
        ll_no_data = view.findViewById(Res.getWidgetID("ll_no_data"));
        ll_no_question = view.findViewById(Res.getWidgetID("ll_no_question"));
        ll_no_net = view.findViewById(Res.getWidgetID("ll_no_net"));
        tv_reload = view.findViewById(Res.getWidgetID("tv_reload"));
        rl_unlogin = view.findViewById(Res.getWidgetID("rl_unlogin"));
        tv_login = view.findViewById(Res.getWidgetID("tv_login"));
        recyclerView = view.findViewById(Res.getWidgetID("xRecyclerView"));
        NewsHolderUtil.setFooterFilterColor(tv_login, Res.getDrawableID("red_empty_textview_circle_shape"), Res.getColor("main_red_light"), Res.getDrawableID("gray_empty_textview_circle_shape"), Res.getColor("list_news_source_light"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter(getActivity());
        recyclerView.setAdapter(newsAdapter);
    }

    /**
     * Type 2 uses the no-question panel; every other type uses the generic no-data panel.
     */
    private void setNoDataPage(int visibility) {
        if (type == 2) {
            ll_no_question.setVisibility(visibility);
        } else {
            ll_no_data.setVisibility(visibility);
        }
    }
}
