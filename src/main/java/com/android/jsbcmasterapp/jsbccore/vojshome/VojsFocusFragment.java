/*
 * Shows the paged follow feed in an XRecyclerView with pull-to-refresh and load-more.
 * onViewCreated builds the views, wires the listeners and then loads data. Loading first checks
 * the network, then fetches the latest follow timestamp and the first page. refreshFocus keeps
 * alllist as the accumulated feed: refreshing replaces it, and loading more appends the next page,
 * found from the last item's orderIndex.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.widget.NewFocusDot;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsHomBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.AnchorNumberFragmentAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.JSBCNodataView;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VojsFocusFragment extends BaseFragment {
    /**
     * The list is drawn by an AnchorNumberFragmentAdapter, which is fed alllist after each
     * response.
     */
    private AnchorNumberFragmentAdapter allFouseAdapter;
    private XRecyclerView host_recyclerview;
    private JSBCNodataView no_dataview;
    private TextView tv_title;
    /**
     * Paging cursor sent to focusList: 0 requests the first page, otherwise the last loaded item's
     * orderIndex is sent.
     */
    private long orderIndex = 0;
    /**
     * After a refresh this holds the response list object itself, and later pages are appended
     * into it.
     */
    private ArrayList<AllFouseBean> alllist = new ArrayList<>();
    private List<ChannelItem> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Builds the toolbar as a side effect before returning the content layout. The right-hand
        // view is INVISIBLE rather than GONE, so it still takes its space in the bar.
        standToolBarCenter();
        addBarLeft(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("vojs_back_white_view"), null));
        if (iv_back != null) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.ic_back_white);
        }
        View centerView = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_title_view, null);
        tv_title = centerView.findViewById(R.id.tv_title);
        tv_title.setText("关注");
        addBarCenter(centerView);

        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_more_view, null);
        addBarRight(moreView);
        moreView.setVisibility(View.INVISIBLE);

        linear_bar.setBackgroundColor(getResources().getColor(R.color.maincolor));
        return R.layout.vojs_all_host_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the listeners and initData both use host_recyclerview and no_dataview,
        // which initView assigns.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View contentView) {
        host_recyclerview = getView(contentView, R.id.host_recyclerview);
        ViewTool.setListviewStyleVertical(getActivity(), host_recyclerview);

        no_dataview = getView(contentView, Res.getWidgetID("no_dataview"));

        allFouseAdapter = new AnchorNumberFragmentAdapter(getActivity());
        host_recyclerview.setAdapter(allFouseAdapter);
    }

    private void initListener() {

        host_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the item at adapter position 0 gets a 10dp top gap, and every other item
                // gets none.
                int index = parent.getChildAdapterPosition(view);
                outRect.top = index == 0 ? Utils.dip2px(getActivity(), 10) : 0;
            }
        });

        // Pull-to-refresh reloads from the first page, and reaching the bottom requests the next
        // one.
        host_recyclerview.setLoadingMoreEnabled(true);
        host_recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshFocus(false);
            }

            @Override
            public void onLoadMore() {
                refreshFocus(true);
            }
        });

        no_dataview.setReTryListener(new JSBCNodataView.OnReTryListener() {
            @Override
            public void onReTry() {
                // Retry repeats the full start-up path, including the network check.
                initData();
            }
        });
    }

    private void initData() {
        // Offline, the no-network view is shown and both requests are skipped.
        if (!NetTools.getInstance().hasNet(getActivity())) {
            no_dataview.showNoNet(true);
            return;
        }

        //获取关注列表最新消息的时间戳
        refreshFocusLatestTimeStamp();
        refreshFocus(false);
    }

    private void refreshFocusLatestTimeStamp() {
        // A non-null timestamp is stored under new_focus_timestamp and NewFocusDot is notified
        // with 0. A null timestamp leaves the stored value unchanged.
        VojsHomBiz.getInstance().getFocusLatestMseeageTimestamp(getActivity(), new OnHttpRequestListener<Long>() {
            @Override
            public void onResult(int code, String msg, Long timestamp) {
                if (timestamp != null){
                    Utils.saveLongData(getActivity(), "new_focus_timestamp", timestamp);
                    NewFocusDot.notifyNewFocusChange(getActivity(), 0);
                }
            }
        });
    }

    //参数为true是加载更多,false是刷新
    private void refreshFocus(boolean isMore) {
        // Example: if 20 items are loaded and the last has orderIndex 87, load-more sends 87. With
        // nothing loaded yet, load-more sends 0 like a refresh.
        if (isMore && !alllist.isEmpty()){
            orderIndex = alllist.get(alllist.size()-1).orderIndex;
        }else{
            orderIndex = 0;
        }
        VojsHomBiz.getInstance().focusList(getActivity(), orderIndex, 0, false, new OnHttpRequestListListener<AllFouseBean>() {
            @Override
            public void onResult(int status, String msg, ArrayList<AllFouseBean> listBeans) {
                // The matching spinner is stopped on every response, even a null one.
                if (isMore) {
                    host_recyclerview.loadMoreComplete();
                } else {
                    host_recyclerview.refreshComplete();
                }
                // An empty refresh shows the no-data view only when the adapter has no rows, so
                // items already on screen stay visible.
                if (!isMore && (listBeans == null || listBeans.size() == 0)) {
                    no_dataview.showNoData(allFouseAdapter.getItemCount() == 0);
                }
                if (!isMore && (listBeans != null && listBeans.size() > 0)) {
                    no_dataview.showNoData(false);
                }
                // A null list leaves both alllist and the adapter untouched. Otherwise the adapter
                // receives the same alllist reference.
                if (listBeans != null) {
                    if (isMore) {
                        alllist.addAll(listBeans);
                    } else {
                        alllist = listBeans;
                    }
                    allFouseAdapter.setData(alllist);
                }
            }
        });
    }
}
