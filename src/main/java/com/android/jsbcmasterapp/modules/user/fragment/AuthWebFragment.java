/*
 * Lists the H5 pages the user has authorized, read from the local LitePal table of JsSdkUrlBean
 * rows for the current uid. initData runs the query on a background thread, and refreshData hands
 * the result to the UI thread. There it ends the pull-to-refresh, shows the empty view for a null
 * or empty result, or reverses the list and gives it to the adapter. The same path runs on first
 * display and on each pull-down.
 */
package com.android.jsbcmasterapp.modules.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.AuthWebAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.JsSdkUrlBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 登录H5 Fragment
 */
public class AuthWebFragment extends BaseFragment {
    private View empty_view;
    private XRecyclerView listview;
    private AuthWebAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Sets up the back button and centered title bar as a side effect before returning the
        // layout id.
        addLeftBackCenterTitle();
        return Res.getLayoutID("authweb_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText(Res.getString("user_info_list_authorized_h5"));
        empty_view = getView(view, Res.getWidgetID("empty_view"));
        listview = (XRecyclerView) getView(view, Res.getWidgetID("listview"));
        ViewTool.setListviewStyleVertical(getActivity(), listview);
        // All rows come from one local query, so load-more is turned off and only pull-to-refresh
        // re-runs it.
        listview.setLoadingMoreEnabled(false);
        listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new AuthWebAdapter(getActivity());
        listview.setAdapter(adapter);

        initData();
    }

    /**
     * The database read runs off the main thread. Rows are matched on uid, using "0" as the
     * default MyApplication.getUid is given.
     */
    private void initData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    List<JsSdkUrlBean> list = LitePal.where("uid=?", MyApplication.getUid("0"))
                            .find(JsSdkUrlBean.class);
                    refreshData(list);
                } catch (Exception e) {
                    // Any query error is shown the same way as no rows: the empty view.
                    refreshData(null);
                }
            }
        }.start();
    }

    private void refreshData(final List<JsSdkUrlBean> list) {
        final Activity activity = getActivity();
        // A null activity means the fragment is no longer attached, so there is no UI thread to
        // post to and the result is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always called first, so the refresh spinner stops on every outcome, including
                // empty and failed loads.
                listview.refreshComplete();
                if (list == null || list.isEmpty()) {
                    empty_view.setVisibility(View.VISIBLE);
                } else {
                    empty_view.setVisibility(View.GONE);
                    // Reverses the list in place, so rows appear in the opposite order to the
                    // query result.
                    Collections.reverse(list);//逆序显示
                    adapter.setList(list);
                }
            }
        });
    }
}
