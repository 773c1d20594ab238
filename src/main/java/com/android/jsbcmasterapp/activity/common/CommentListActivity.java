/*
 * Opens the comment list for one article. initViews reads globalId from the intent into an
 * otherwise empty NewsListBean, and initData passes both to a new CommentListFragment added to the
 * "content" container. The refresh, load-more and update callbacks are empty, so all loading is
 * done by the fragment.
 */
package com.android.jsbcmasterapp.activity.common;

import android.os.Bundle;
import android.view.WindowManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.CommentListAdapter;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.fragment.CommentListFragment;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentListActivity extends BaseCompatActivity implements XRecyclerView.LoadingListener, CommentListAdapter.OnUpdateListener {

    public NewsListBean detailBean;
    private String globalId;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("item_user_activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both settings are made before super.onCreate so they are in place before the base class
        // builds the screen; the window hardware-acceleration flag only takes effect if set before
        // the content view exists.
        isImageTranslucentTheme = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // globalId and detailBean are filled in initViews; if initData ran before it, both would
        // still be null here.
        CommentListFragment fragment = new CommentListFragment(globalId);
        fragment.detailBean = detailBean;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), fragment).commit();
    }

    @Override
    protected void initViews() {
        globalId = getIntent().getStringExtra("globalId");
        detailBean = new NewsListBean();
        detailBean.globalId = globalId;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void update() {

    }
}
