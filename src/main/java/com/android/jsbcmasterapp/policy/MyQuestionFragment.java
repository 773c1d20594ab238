/*
 * Shows the type 2 question list, which needs a signed-in user, under a titled toolbar, with a bar
 * that opens the ask-question screen. getLayoutId builds the toolbar and returns the content
 * layout. onViewCreated then finds the views, loads the first page and wires the listeners, in
 * that order, because initData uses the views and the adapter. Loading, paging by the last row's
 * publishTime, and the login and offline states follow the same steps as FocusFragment for type 2,
 * except that the ask-question bar is shown only when signed in. Refreshing broadcasts
 * FOCUS_REFRESH, and every receiver registered for that action, this one included, reloads.
 */
package com.android.jsbcmasterapp.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

public class MyQuestionFragment extends BaseFragment {

    public static final int REQUEST_LOGIN = 1;
    private XRecyclerView recyclerView;
    private LinearLayout ll_no_question, ll_no_net;
    private TextView tv_reload, tv_login;
    private RelativeLayout rl_unlogin;
    private RelativeLayout rl_question;
    /**
     * Fixed at 2, so the login gate in initData always applies and every request asks for type 2.
     */
    private int type = 2;

    private long orderIndex = 0;
    private int pageSize = 10;

    private NewsAdapter newsAdapter;

    private ArrayList<NewsListBean> list = new ArrayList<>();

    private int layout_id;

    /**
     * Adds the centered title and the right-side back layout to the toolbar before returning the
     * content layout id.
     */
    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        View tv = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null);
        addBarCenter(tv);
        addBarRight(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("default_back_layout"), null));
        layout_id = Res.getLayoutID("fragment_my_question");
        return layout_id;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(false);
        initListener();
    }

    private void initView(View view) {
        ll_no_question = view.findViewById(Res.getWidgetID("ll_no_question"));
        ll_no_net = view.findViewById(Res.getWidgetID("ll_no_net"));
        tv_reload = view.findViewById(Res.getWidgetID("tv_reload"));
        rl_unlogin = view.findViewById(Res.getWidgetID("rl_unlogin"));
        tv_login = view.findViewById(Res.getWidgetID("tv_login"));
        rl_question = view.findViewById(Res.getWidgetID("rl_question"));
        recyclerView = view.findViewById(Res.getWidgetID("xRecyclerView"));
        NewsHolderUtil.setFooterFilterColor(tv_login, Res.getDrawableID("red_empty_textview_circle_shape"), Res.getColor("main_red_light"), Res.getDrawableID("gray_empty_textview_circle_shape"), Res.getColor("list_news_source_light"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter(getActivity());
        recyclerView.setAdapter(newsAdapter);

        // tv_title and view_line are not declared in this class, so they come from BaseFragment
        // and must exist by the time onViewCreated runs.
        tv_title.setText(getResources().getString(Res.getStringID("my_question")));
        view_line.setVisibility(View.VISIBLE);
    }

    private void initData(boolean isLoadMore) {

        // When signed out, no request is made: rows are dropped, and the login prompt replaces
        // both the no-question panel and the ask-question bar.
        if (!Configs.isLogin(getActivity()) && type == 2) {
            refreshComplete(isLoadMore);
            if (list != null && list.size() != 0) {
                list.clear();
                newsAdapter.list = list;
                newsAdapter.notifyDataSetChanged();
            }
            ll_no_question.setVisibility(View.GONE);
            rl_unlogin.setVisibility(View.VISIBLE);
            rl_question.setVisibility(View.GONE);
            return;
        }
        rl_unlogin.setVisibility(View.GONE);
        // The ask-question bar becomes visible only once the login check has passed.
        rl_question.setVisibility(View.VISIBLE);

        // Offline (state 0) clears the rows and shows the reload panel; the ask-question bar stays
        // visible.
        if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
            refreshComplete(isLoadMore);
            if (list != null && list.size() != 0) {
                list.clear();
                newsAdapter.list = list;
                newsAdapter.notifyDataSetChanged();
            }
            ll_no_net.setVisibility(View.VISIBLE);
            return;
        }
        ll_no_net.setVisibility(View.GONE);
        // Example: if the last loaded row has publishTime 5000, load-more sends orderIndex 5000
        // with pageSize 10; any other case sends 0 for the first page.
        if (isLoadMore && list != null && !list.isEmpty()) {
            orderIndex = list.get(list.size() - 1).publishTime;
        } else {
            orderIndex = 0;
        }
        HomBiz.getInstance().allPoliticsQuestion(getActivity(), type, orderIndex, pageSize, new OnHttpRequestListener<List<NewsListBean>>() {
            @Override
            public void onResult(int code, String msg, List<NewsListBean> result) {
                // Ends the spinner that started this request before the reply is checked, so empty
                // or null replies still stop it.
                refreshComplete(isLoadMore);
                if (result != null && result.size() > 0) {
                    if (!isLoadMore) {
                        list.clear();
                    }
                    list.addAll(result);
                    newsAdapter.list = list;
                    newsAdapter.notifyDataSetChanged();
                    if (list.size() > 0) {
                        ll_no_question.setVisibility(View.GONE);
                    } else {
                        ll_no_question.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On an empty or null reply, load-more keeps the current rows; a refresh
                    // clears them and shows the no-question panel.
                    if (!isLoadMore) {
                        if (list != null && list.size() != 0) {
                            list.clear();
                            newsAdapter.list = list;
                            newsAdapter.notifyDataSetChanged();
                        }
                        ll_no_question.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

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
                initData(false);
                // The broadcast also reaches this fragment's own receiver, so a pull-to-refresh
                // reloads here twice, along with every other registered receiver.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH));
            }

            @Override
            public void onLoadMore() {
                initData(true);
            }
        });
        tv_reload.setOnClickListener(v -> initData(false));
        // The activity starts login for a result with REQUEST_LOGIN, whereas the ask-question bar
        // below starts login with no result.
        tv_login.setOnClickListener(v -> getActivity().startActivityForResult(new Intent().setClassName(getActivity(), ClassPathUtils.LOGIN_PATH), REQUEST_LOGIN));
        // Signed-in users go to SubmitQuestionActivity; anyone else is sent to the login screen,
        // named by package and class path.
        rl_question.setOnClickListener(v -> {
            if (Configs.isLogin(getActivity()))
                getActivity().startActivity(new Intent(getActivity(), SubmitQuestionActivity.class));
            else
                getActivity().startActivity(new Intent().setClassName(getActivity().getPackageName(), ClassPathUtils.LOGIN_PATH));
        });

        // Registered after the views exist and removed in onDestroy; it picks up the FOCUS_REFRESH
        // sent from onRefresh above.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, new IntentFilter("com.android.jsbcmasterapp.localbroadcast_action"));
    }

    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only FOCUS_REFRESH triggers a reload; a missing action extra reads as 0.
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
}
