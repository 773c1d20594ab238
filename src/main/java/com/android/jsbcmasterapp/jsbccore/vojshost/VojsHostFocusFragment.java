/*
 * Shows a paged list of followed items through TopicOfConversationAdapter at level 1, with
 * pull-to-refresh, load-more and a view for no data or no network. getLayoutId builds the toolbar,
 * then onViewCreated runs initView, initListener and initData in that order, because each later
 * step uses the views and adapter the earlier one stored. initData checks the network and starts
 * refreshFocus, which requests one page from VOJSDataBiz.getLiveFocusList and either replaces or
 * appends the adapter data. pageNo is the paging state shared by refresh and load-more.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsHomeFragmentAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsHostFouseAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsLatestDevelopmentAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.TopicOfConversationAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.JSBCNodataView;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 主持人关注
 */

public class VojsHostFocusFragment extends BaseFragment {
    private XRecyclerView host_recyclerview;
    private TopicOfConversationAdapter topicOfConversationAdapter;

    private JSBCNodataView no_dataview;
    private TextView tv_title, tv_on_focus;
    private boolean isflag = true;
    /**
     * Last page that returned at least one item; load-more requests pageNo + 1, and refresh always
     * requests page 1.
     */
    private int pageNo = 1;
    private VojsHomeFragmentAdapter adapter;
    private List<ChannelItem> list = new ArrayList<>();

    private TextView tv_latest_development;

    private RecyclerView vojs_fouse_host_recyclerview;
    private VojsHostFouseAdapter vojsHostFouseAdapter;

    private RelativeLayout vojs_rl_enter;

    private TextView vojs_host_fouse_count, vojs_tv_check_all;

    private VojsLatestDevelopmentAdapter vojsLatestDevelopmentAdapter;
    private RelativeLayout rl_search;

    private RecyclerView vojs_recommend_host_recyclerview;
    private VojsHostFouseAdapter vojsHostrecommendAdapter;

    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        addBarLeft(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("vojs_back_white_view"), null));
        if (null != iv_back) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.ic_back_white);
        }

        View title = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_title_view, null);
        tv_title = title.findViewById(R.id.tv_title);
        tv_title.setText("关注");
        addBarCenter(title);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vojs_more_view, null);
        addBarRight(view);
        // INVISIBLE rather than GONE, so the right view still takes up its space in the bar.
        view.setVisibility(View.INVISIBLE);//隐藏右面标题
        linear_bar.setBackgroundColor(getResources().getColor(R.color.maincolor));
        return R.layout.vojs_all_host_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }


    private void initView(View view) {
        host_recyclerview = (XRecyclerView) getView(view, R.id.host_recyclerview);
        ViewTool.setListviewStyleVertical(getActivity(), host_recyclerview);

        no_dataview = (JSBCNodataView) getView(view, Res.getWidgetID("no_dataview"));

        topicOfConversationAdapter = new TopicOfConversationAdapter(getActivity());
        topicOfConversationAdapter.setLevel(1);
        host_recyclerview.setAdapter(topicOfConversationAdapter);

   }



    private void initListener() {
        host_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp top gap only above the item at adapter position 0; every other item
                // gets no offset.
                outRect.top = parent.getChildAdapterPosition(view) == 0 ? Utils.dip2px(getActivity(), 10.0F) : 0;
            }
        });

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

        // Retry goes through initData, so the network check runs again before any request.
        no_dataview.setReTryListener(new JSBCNodataView.OnReTryListener() {
            @Override
            public void onReTry() {
                initData();
            }
        });
    }


    private void initData() {
        // With no network, only the no-network view is shown and no request is made, leaving the
        // list as it was.
        if (!NetTools.getInstance().hasNet(getActivity())) {
            no_dataview.showNoNet(true);
        } else {
            refreshFocus(false);
        }
    }

    private void refreshFocus(final boolean isMore) {
        // Example: with pageNo 2, load-more asks for page 3, while a pull refresh asks for page 1.
        int requestPageNo = isMore ? pageNo + 1 : 1;
        VOJSDataBiz.getLiveFocusList(getActivity(), DictionaryValues.thirdUserId, requestPageNo, new OnHttpRequestListListener() {
            @Override
            public void onResult(int resultCode, String message, ArrayList arrayList) {
                // Load-more appends only a non-null result, so a null result leaves existing rows
                // untouched; refresh passes the result as is, even null, and the no-data view
                // follows the resulting item count.
                if (isMore) {
                    if (null != arrayList) {
                        topicOfConversationAdapter.loadMoreListBeans(arrayList);
                    }
                } else {
                    topicOfConversationAdapter.setListBeans(arrayList);
                    no_dataview.showNoData(topicOfConversationAdapter.getItemCount() == 0);
                }
                // pageNo moves only on a non-empty result. If page 3 comes back empty, pageNo
                // stays 2 and the next load-more asks for page 3 again. A refresh that returns
                // nothing leaves pageNo unchanged.
                if (null != arrayList && !arrayList.isEmpty()) {
                    pageNo = requestPageNo;
                }
                // Called on every response, empty or not, so the refresh or load-more state
                // matching isMore is always ended.
                host_recyclerview.refreshOrLoadMoreComplate(isMore);
            }
        });
    }

}
