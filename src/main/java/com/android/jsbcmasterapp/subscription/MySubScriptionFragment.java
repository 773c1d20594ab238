/*
 * Shows the logged-in user's followed publishers, loaded by HomBiz.obtainAttention into a
 * pull-to-refresh list without load-more. initData chooses one of three states: a login prompt
 * when logged out, an empty panel when offline or when nothing is followed, or the filled list.
 * Reloads come from pulling the list, from a local broadcast carrying SUBSCRIPTION_REFRESH, and
 * from message 111 sent to the static handler. That message also re-broadcasts
 * SUBSCRIPTION_REFRESH, which this fragment's own receiver hears as well, so initData runs again.
 * The "check all" button posts message 100 to SubscriptionActivity.handler. onDestroy unregisters
 * the receiver and clears the static handler only if it still belongs to this instance.
 */
package com.android.jsbcmasterapp.subscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.subscription.adapter.MySubScriptionFragmentAdapter;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 我的订阅界面fragment
 */
public class MySubScriptionFragment extends BaseFragment implements XRecyclerView.LoadingListener {


    private TextView tv_check_all_sub;
    private TextView tv_login;
    private RelativeLayout rl_unlogin;
    private LinearLayout ll_no_subscription;
    private XRecyclerView my_recyclerView;
    private MySubScriptionFragmentAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Res.getLayoutID("my_sub_scription_fragment"), container, false);
        // Order matters: initListener styles and wires the views that initView looks up, and
        // initData uses the adapter that initView creates.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {

        tv_check_all_sub = (TextView) getView(view, Res.getWidgetID("tv_check_all_sub"));
        tv_login = (TextView) getView(view, Res.getWidgetID("tv_login"));
        rl_unlogin = (RelativeLayout) getView(view, Res.getWidgetID("rl_unlogin"));
        ll_no_subscription = (LinearLayout) getView(view, Res.getWidgetID("ll_no_subscription"));

        my_recyclerView = (XRecyclerView) getView(view, Res.getWidgetID("my_recyclerView"));
        //设置listview样式
        ViewTool.setListviewStyleVertical(getActivity(), my_recyclerView);
        adapter = new MySubScriptionFragmentAdapter(getActivity());
        my_recyclerView.setAdapter(adapter);
        // Load-more is turned off, which is why onLoadMore has an empty body.
        my_recyclerView.setLoadingMoreEnabled(false);
        my_recyclerView.setPullRefreshEnabled(true);
        my_recyclerView.setLoadingListener(this);

    }

    private void initListener() {

        setStyle(tv_check_all_sub);

        tv_check_all_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 100 is sent only while SubscriptionActivity.handler is set; otherwise
                // the click does nothing.
                android.os.Message msg = new android.os.Message();
                msg.what = 100;
                if (SubscriptionActivity.handler != null)
                    SubscriptionActivity.handler.sendMessage(msg);
            }
        });

        setStyle(tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login screen by class name with request code 0.
                startActivityForResult(new Intent().setClassName(getActivity(), ClassPathUtils.LOGIN_PATH), 0);
            }
        });

        // Listens for this app's local broadcast action; the receiver reacts only to the
        // SUBSCRIPTION_REFRESH extra.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(localReceiver,
                        new IntentFilter("com.android.jsbcmasterapp.localbroadcast_action"));

        // The public static handler is pointed at this instance's handler, so a fragment created
        // later replaces it. ownHandler keeps the reference that onDestroy needs.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 111) {
                    initData();
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast
                            (new Intent("com.android.jsbcmasterapp.localbroadcast_action")
                                    .putExtra("action", LocalBroadcastAction.SUBSCRIPTION_REFRESH));
                }
            }
        };
    }

    private void setStyle(TextView tv) {
        tv.setTextColor(AppSettingConfig.getsTabJSONTextColor("#F54343"));
        // The view's background must be a GradientDrawable or this cast throws; the drawable gets
        // a white fill and a 1-pixel stroke in the configured colour.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(1, AppSettingConfig.getsTabJSONTextColor("#F54343"));
    }

    @Override
    public void onDestroy() {

        // The static handler is cleared only if it still points to this instance's handler, so a
        // newer fragment's handler is left in place.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
            if (handler == ownHandler) {
                handler = null;
            }
        }
        super.onDestroy();

    }

    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, and any action other than SUBSCRIPTION_REFRESH is
            // ignored.
            int action = intent.getIntExtra("action", 0);
            if (action == LocalBroadcastAction.SUBSCRIPTION_REFRESH) {
                initData();
            }
        }
    };
    /**
     * Shared entry point: other code can send message 111 here to reload this fragment and notify
     * the other listeners.
     */
    public static Handler handler;
    private Handler ownHandler;

    private void initData() {
        // When logged out, only the prompt is shown and the spinner stopped; no request is sent
        // and the adapter data is left as it is.
        if (!Configs.isLogin(getActivity())) {
            rl_unlogin.setVisibility(View.VISIBLE);
            my_recyclerView.refreshComplete();
        } else {
            rl_unlogin.setVisibility(View.GONE);

            // Unlike the news lists, being offline here always clears the adapter, even when
            // publishers were already loaded.
            if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
                adapter.setData(null);
                ll_no_subscription.setVisibility(View.VISIBLE);
                my_recyclerView.refreshComplete();
                return;
            }

            HomBiz.getInstance().obtainAttention(getActivity(), new OnHttpRequestListListener<PubLishBean>() {
                @Override
                public void onResult(int code, String msg, ArrayList<PubLishBean> list) {
                    // Ends the pull-to-refresh spinner before the result is checked.
                    my_recyclerView.refreshComplete();
                    // A null or empty result gives the same empty state as being offline: cleared
                    // adapter and visible empty panel.
                    if (list != null && list.size() > 0) {
                        ll_no_subscription.setVisibility(View.GONE);
                        adapter.setData(list);

                    } else {
                        adapter.setData(null);
                        ll_no_subscription.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the full login, network and request check.
        initData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();
    }

}
