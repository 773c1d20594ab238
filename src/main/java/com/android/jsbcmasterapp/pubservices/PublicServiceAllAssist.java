/*
 * Base helper that a PublicServiceFragment delegates its service-list screen to: subclasses
 * inflate the layout in onCreateView, and this class finds the shared widgets by resource name,
 * wires their clicks and sets up the XRecyclerView. Call setData before initViews, because
 * initViews reads isShowTop and title to decide whether the title bar shows and what it says.
 * setRecyclerViewType uses recyclerView, so it has to run after initViews has looked it up. Every
 * widget lookup may return null, so the listener and visibility code checks each widget before
 * using it.
 */
package com.android.jsbcmasterapp.pubservices;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.SnappingLinearLayoutManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public abstract class PublicServiceAllAssist {

    private String title;
    protected PublicServiceFragment context;
    public final String MY_APP_KEY = "my_app_key";
    public final String MY_APPJSON_KEY = "my_appjson_key";
    //我的应用的显示集合
    public ArrayList<NewsListBean> myAppDatas = new ArrayList<>();

    public String id;

    public boolean isDalanjing;
    public boolean isShowTop;
    public boolean isFromActivity;
    public ArrayList<NewsListBean> allServiceList = new ArrayList<>();

    public XRecyclerView recyclerView;
    //分割线
    public GridDividerItemDecoration itemDecoration;
    //分割
    public View divider;
    //顶部文字
    public TextView tv_title;
    //顶部标题栏
    public RelativeLayout rl_title;
    //顶部用户按钮
    public ImageView image_user;
    // 无数据时的布局
    public LinearLayout ll_no_data;
    // 无网络时的布局
    public LinearLayout ll_no_net;

    public TextView tv_reload;

    //完成按钮

    public TextView ctv_finish;

    //列数
    public final int number_columns = 5;
    // 点击事件处理防止重复点击
    public long lastClickTime=0;

   public String myAppIds = "";
    public NavChildBean navChildBean;


    /**
     * Keeps the owning fragment, whose getContext and getActivity are used to start activities and
     * build the layout manager.
     */
    PublicServiceAllAssist(PublicServiceFragment context) {
        this.context = context;
    }

    // 初始化布局的控件
    protected void initViews(View view) {
        recyclerView = view.findViewById(Res.getWidgetID("recyclerView"));
        image_user = view.findViewById(Res.getWidgetID("image_user"));
        divider = view.findViewById(Res.getWidgetID("divider"));
        rl_title = view.findViewById(Res.getWidgetID("rl_title"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        ll_no_data = view.findViewById(Res.getWidgetID("ll_no_data"));
        ll_no_net = view.findViewById(Res.getWidgetID("ll_no_net"));
        tv_reload = view.findViewById(Res.getWidgetID("tv_reload"));
        ctv_finish = view.findViewById(Res.getWidgetID("ctv_finish"));

        // The user button opens PublicAllServiceActivity with a slide-in-from-right animation.
        if (image_user != null) {
            image_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps within 300 ms of the previous tap are ignored. lastClickTime is updated
                    // on every tap, including ignored ones: taps at 1000, 1200 and 1450 ms open
                    // the screen only once, because each later gap (200, 250) is under 300.
                    if (System.currentTimeMillis() - lastClickTime > 300) {
                        Intent intent = new Intent(context.getContext(), PublicAllServiceActivity.class);
                        context.getActivity().startActivity(intent);
                        context.getActivity().overridePendingTransition(R.anim.anim_from_right, R.anim.anim_exit);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        }
        //不显示顶部时隐藏标题栏和分割线
        if (rl_title != null && !isShowTop){
            // The divider is hidden only inside this branch, so it stays visible whenever rl_title
            // is absent, even if isShowTop is false.
            rl_title.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }

        if (tv_title != null) {
            // title is null here if setData was never called.
            tv_title.setText(title);

        }
    }

    // 设置RecyclerView的显示类型
    public void setRecyclerViewType() {
        // 1 为竖直方向
        snappingLinearLayoutManager = new SnappingLinearLayoutManager(context.getActivity(), 1, false);
        // Orientation 1 with reverseLayout false gives a top-to-bottom list; this throws if
        // initViews found no recyclerView.
        recyclerView.setLayoutManager(snappingLinearLayoutManager);

        //关闭下拉刷新和加载更多
        recyclerView.setLoadingMoreEnabled(false);
        // With both off, the list is static and only refreshed by whatever loads data into it.
        recyclerView.setPullRefreshEnabled(false);
    }

    public SnappingLinearLayoutManager snappingLinearLayoutManager;

    //设置监听
    protected void initListener() {

        // Does nothing while linear_search is null; nothing in this class assigns it.
        if (linear_search != null) {
            linear_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context.getContext(), PublicSearchServiceActivity.class);
                    context.getActivity().startActivity(intent);
                }
            });
        }
    }

    public LinearLayout linear_search;

    public abstract View onCreateView(LayoutInflater inflater
            , ViewGroup container);

    /**
     * Only stores the values. Views read them later, so the call has to come before initViews to
     * take effect.
     */
    public void setData(String id, boolean isShowTop, String title, boolean isFrom,boolean isDalanjing) {
        this.id = id;
        this.isShowTop = isShowTop;
        this.isFromActivity = isFrom;
        this.isDalanjing = isDalanjing;
        this.title = title;
    }

    /**
     * Empty by default; subclasses may override it to load their data.
     */
    public void initData() {
    }
}
