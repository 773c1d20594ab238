/*
 * Shows a paged list of the user's saved items, either collections (type 1) or history (type 2) as
 * set by the "type" argument, and lets the user select and delete entries. Loading goes through
 * refreshData, which pages by the order index of the last loaded bean and switches the list, empty
 * and no-network views according to the result. Tapping tv_edit moves between browsing and
 * selection mode. In selection mode the adapter reports each tick through checkAllChoose.
 * tv_delete then gathers the selected ids, asks the server to delete them, prunes the list locally
 * and broadcasts a refresh of the edit status. newsListBeans is one list shared with the adapter
 * throughout.
 */
package com.android.jsbcmasterapp.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.CheckAllChooseListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.user.R;
import com.android.jsbcmasterapp.user.UserBiz;
import com.android.jsbcmasterapp.user.adapter.UserHistoryNewsAdapter;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CollectFragment extends BaseFragment implements CheckAllChooseListener {
    private ImageView iv_back;
    private TextView tv_edit;
    private CheckBox cb_all_choose;
    private TextView tv_delete;
    private XRecyclerView xRecyclerView;
    private RelativeLayout rl_bottom;
    private LinearLayout ll_no_collection;
    private LinearLayout ll_no_history;
    private LinearLayout ll_no_net;
    private TextView tv_reload;

    /**
     * Backing list handed to newsAdapter.list; every load, selection change and deletion edits
     * this same instance and then notifies the adapter.
     */
    private ArrayList<NewsListBean> newsListBeans = new ArrayList<>();

    /**
     * Reused buffer of server ids for the next delete request; checkId clears it before refilling
     * it.
     */
    private ArrayList<String> deleteIds = new ArrayList<>();

    private int type; // 1 收藏 2历史
    /**
     * Paging cursor sent with each list request: 0 for a first page, otherwise taken from the last
     * loaded bean.
     */
    private long orderIndex;

    private UserHistoryNewsAdapter newsAdapter;
    /**
     * As a side effect it centres the toolbar and adds the title and edit views to it, then
     * returns the page layout id.
     */
    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        View barCenter = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null);
        View barRight = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("edit_layout"), null);
        addBarCenter(barCenter);
        addBarRight(barRight);
        return Res.getLayoutID("activity_collect");
    }

    /**
     * Views must be bound before listeners are attached to them, and the first request made by
     * initData needs the newsAdapter created in initViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initListener();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void initViews(View v) {
        ll_no_collection = v.findViewById(R.id.ll_no_collection);
        ll_no_history = v.findViewById(R.id.ll_no_history);
        ll_no_net = v.findViewById(Res.getWidgetID("ll_no_net"));
        tv_reload = v.findViewById(Res.getWidgetID("tv_reload"));
        iv_back = v.findViewById(Res.getWidgetID("iv_back"));
        tv_edit = v.findViewById(Res.getWidgetID("tv_edit"));
        tv_edit.setText(Res.getString("edit_space"));
        cb_all_choose = v.findViewById(Res.getWidgetID("cb_all_choose"));
        tv_delete = v.findViewById(Res.getWidgetID("tv_delete"));
        xRecyclerView = v.findViewById(Res.getWidgetID("xRecyclerView"));
        rl_bottom = v.findViewById(Res.getWidgetID("rl_bottom"));
        tv_title.setTextSize(20);
        tv_title.setTextColor(Res.getColor("list_news_title_light"));
        view_line.setVisibility(View.VISIBLE);
        // Requires arguments that hold "type"; any value other than 2 is treated as the collection
        // list.
        type = getArguments().getInt("type"); // 数据类型 1 收藏 2 历史
        if (type == 2) tv_title.setText(Res.getString("history_title"));
        else tv_title.setText(Res.getString("user_collection"));

        // With "hideBar" set to true, both the toolbar and its divider are hidden.
        if(getArguments().getBoolean("hideBar")){
            linear_bar.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        newsAdapter = new UserHistoryNewsAdapter(getActivity());
        xRecyclerView.setAdapter(newsAdapter);
        // The adapter calls back into checkAllChoose when an item's selection changes, which keeps
        // the select-all box and the delete count in step.
        newsAdapter.setCheckAllChooseListener(this);
    }



    private void initData() {
        // The loading dialog opened here is closed by refreshData on every path, including the
        // no-network one.
        showLoading(getActivity(), Res.getString("loading"),true);
        refreshData(false);
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPageCanFinish();
            }
        });

        // Tapping while the label reads the edit text switches the label to cancel and enters
        // selection mode through cancelEdit; tapping again restores the label and leaves selection
        // mode through Edit.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_edit.getText().toString().equals(Res.getString("edit_space"))) {
                    tv_edit.setText(Res.getString("cancel"));
                    cancelEdit();
                } else {
                    tv_edit.setText(Res.getString("edit_space"));
                    Edit();
                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkId();
            }
        });

        cb_all_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Only presses by the user count here. checkAllChoose calls setChecked from code,
                // and without this guard that call would re-run setSelect and overwrite each
                // item's individual choice.
                if(!compoundButton.isPressed()) return;
                setSelect(isCheck);
            }
        });

        // Pull-to-refresh reloads from the first page; scrolling to the end appends the next page.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }

            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });

        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData(false);
            }
        });
    }

    /**
     * Enters selection mode. It reserves 75dp below the list for the bottom bar that is now
     * visible and shows each row's selection circle. It also turns off paging and pull-to-refresh,
     * so a reload cannot replace the list while items are ticked.
     */
    public void cancelEdit() {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) xRecyclerView.getLayoutParams();
        mlp.setMargins(0,0,0, Utils.dip2px(getActivity(),75));
        xRecyclerView.setLayoutParams(mlp);
        setCircleVisible(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        rl_bottom.setVisibility(View.VISIBLE);
    }
    /**
     * Leaves selection mode: hides the bottom bar, clears every item's selection, removes the
     * bottom margin, re-enables paging and refresh, then hides the circles.
     */
    public void Edit() {
        rl_bottom.setVisibility(View.GONE);
        if (newsListBeans != null) {
            if (newsListBeans.size() != 0) {
                for (NewsListBean newslistBean : newsListBeans) {
                    newslistBean.isSelected = false;
                }
            }
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) xRecyclerView.getLayoutParams();
        mlp.setMargins(0,0,0,0);
        xRecyclerView.setLayoutParams(mlp);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setPullRefreshEnabled(true);
        setCircleVisible(false);
    }

    //刷新数据
    private void refreshData(final boolean isMore) {
        // A network state of 0 is handled as offline. The pending refresh or load-more indicator
        // is stopped, any loaded items are dropped and the no-network view is shown.
        if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
            dismissLoading();
            refreshComplete(isMore);
            if (newsListBeans != null && newsListBeans.size() != 0) {
                newsListBeans.clear();
                newsAdapter.list = newsListBeans;
                newsAdapter.notifyDataSetChanged();
            }
            ll_no_net.setVisibility(View.VISIBLE);
            return;
        } else {
            ll_no_net.setVisibility(View.GONE);
        }

        // For load-more the cursor comes from the last bean: its first nested entry's order index
        // when that is above 0, else the bean's own orderIndex. Example: nested index 0 and
        // orderIndex 57 gives 57; nested index 63 gives 63.
        if (isMore && newsListBeans != null && !newsListBeans.isEmpty()) {
            final NewsListBean bean = newsListBeans.get(newsListBeans.size() - 1);
            orderIndex = bean.getMultiNewsListBeanArrOrderIndex(0) > 0 ? bean.getMultiNewsListBeanArrOrderIndex(0) : bean.orderIndex;
        } else {
            orderIndex = 0;
        }

        UserBiz.getInstance().obtainCollectList(getActivity(), type, orderIndex, new OnHttpRequestListener<ArrayList<NewsListBean>>() {
            @Override
            public void onResult(int code, String msg, ArrayList<NewsListBean> listBean) {
                dismissLoading();
                // Stops whichever indicator matches the request kind before handling the data.
                refreshComplete(isMore);
                if (listBean != null && listBean.size() > 0) {
                    // A first-page result replaces the list; a later page is appended to it.
                    if (!isMore) {
                        newsListBeans.clear();
                    }
                    newsListBeans.addAll(listBean);
                    xRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.list = newsListBeans;
                    newsAdapter.notifyDataSetChanged();
                    // 显示集合
                    if (newsListBeans.size() > 0){
                        tv_edit.setVisibility(View.VISIBLE);
                        if (type == 2){
                            ll_no_history.setVisibility(View.GONE);
                        }else {
                            ll_no_collection.setVisibility(View.GONE);
                        }
                    }else{
                        tv_edit.setVisibility(View.GONE);
                        if (type == 2){
                            ll_no_history.setVisibility(View.VISIBLE);
                        }else {
                            ll_no_collection.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // 不显示集合
                    if (!isMore) {
                        if (type == 2) {
                            // 历史记录为空
                            if (ll_no_history != null){
                                tv_edit.setVisibility(View.GONE);
                                ll_no_history.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_no_collection.setVisibility(View.VISIBLE);
                            if (ll_no_history != null){
                                tv_edit.setVisibility(View.VISIBLE);
                                ll_no_history.setVisibility(View.GONE);
                            }
                        }
                        xRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void refreshComplete(boolean isMore) {
        if (isMore) {
            xRecyclerView.loadMoreComplete();
        } else {
            xRecyclerView.refreshComplete();
        }
    }

    /**
     * Applies the select-all state to every item, then labels the delete button with the full list
     * size when the box is checked. Example: 4 items gives the delete text followed by "(4)".
     */
    private void setSelect(boolean isCheck) {
        if (newsListBeans != null) {
            if (newsListBeans.size() != 0) {
                for (NewsListBean newslistBean : newsListBeans) {
                    newslistBean.isSelected = isCheck;
                }
            }
        }
        newsAdapter.notifyDataSetChanged();

        if (cb_all_choose.isChecked()) {
            tv_delete.setText(Res.getString("delete_text") + "(" + newsListBeans.size() + ")");
        } else {
            tv_delete.setText(Res.getString("delete_text"));
        }
    }

    //检查
    private void checkId() {
        // Collects the globalId of each selected item. For a selected item with showType 210 and a
        // non-empty multiNewsListBeanArr, the first nested bean's globalId is added too. The
        // request is sent even when nothing is selected.
        deleteIds.clear();
        if (newsListBeans.size() > 0) {
            for (int i = 0; i < newsListBeans.size(); i++) {
                if (newsListBeans.get(i).isSelected) {
                    deleteIds.add(String.valueOf(newsListBeans.get(i).globalId));
                    if (newsListBeans.get(i).showType == 210 && newsListBeans.get(i).multiNewsListBeanArr != null && newsListBeans.get(i).multiNewsListBeanArr.size() > 0){
                        NewsListBean bean = newsListBeans.get(i).multiNewsListBeanArr.get(0);
                        deleteIds.add(String.valueOf(bean.globalId));
                    }
                }
            }
        }
        deleteData();
    }

    //删除数据
    private void deleteData() {
        MeBiz.getInstance().deleteRecord(getActivity(), type, deleteIds, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String msg, BaseBean bean) {
                // The reply can arrive after the fragment has left its activity, and is then
                // ignored. Only code 200 changes the local list, so a failed delete keeps the
                // selection.
                if (getActivity() == null) return;
                if (code == 200) {
                    refreshList();
                }
            }
        });
    }

    /**
     * Runs after a successful delete: it prunes the selected items and resets the delete label.
     * When nothing is left, it leaves selection mode and resets the toolbar, bottom bar and
     * select-all box to the empty state.
     */
    private void refreshList() {
        deleteLocalList();
        newsAdapter.notifyDataSetChanged();
        tv_delete.setText(Res.getString("delete_text"));
        if (newsListBeans != null && newsListBeans.size() == 0) {
            Edit();
            tv_edit.setVisibility(View.GONE);
            if (type == 2) {
                ll_no_history.setVisibility(View.VISIBLE);
            } else {
                ll_no_collection.setVisibility(View.VISIBLE);
            }
            rl_bottom.setVisibility(View.GONE);
            tv_edit.setText(Res.getString("edit_space"));
            tv_delete.setText(Res.getString("delete_text"));
            cb_all_choose.setChecked(false);
        }

        // 通知刷新编辑状态
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", "refreshEditStatus"));

    }

    /**
     * Removes every selected item. After each removal it calls itself to rescan from index 0, so
     * the shift of later items cannot skip a selected neighbour. Example: [A selected, B selected,
     * C] removes A, the nested call removes B, and the loops end with [C].
     */
    private void deleteLocalList() {
        if (newsListBeans.size() > 0) {
            for (int i = 0; i < newsListBeans.size(); i++) {
                if (newsListBeans.get(i).isSelected) {
                    newsListBeans.remove(i);
                    deleteLocalList();
                }
            }
        }
    }

    //选择删除是否可见
    private void setCircleVisible(boolean isVisible) {
        // Flags each item to show or hide its selection circle; with an empty list there is
        // nothing to flag and the adapter is not notified.
        if (newsListBeans.size() > 0) {
            for (int i = 0; i < newsListBeans.size(); i++) {
                newsListBeans.get(i).isHistorySelectVisible = isVisible;
            }
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter with the state an item just took. The box is ticked only when every
     * item now has that state and the state is true, and the label shows the number of selected
     * items. Example: 3 items all ticked gives a checked box and "(3)"; unticking one gives an
     * unchecked box and "(2)". On an empty list the box takes the passed state and the label shows
     * no count.
     */
    @Override
    public void checkAllChoose(boolean isSelected) {
        boolean isAllCheck = true; //判断是否全部选中
        int num = 0;    //记录选中个数
        if (newsListBeans != null) {
            if (newsListBeans.size() != 0) {
                for (NewsListBean newslistBean : newsListBeans) {
                    if (newslistBean.isSelected != isSelected) {
                        isAllCheck = false;
                    }
                    if (newslistBean.isSelected) {
                        num++;
                    }
                }
            }
        }
        if (isAllCheck) {
            cb_all_choose.setChecked(isSelected);
        } else {
            cb_all_choose.setChecked(false);
        }
        if (num != 0) {
            tv_delete.setText(Res.getString("delete_text") + "(" + num + ")");
        } else {
            tv_delete.setText(Res.getString("delete_text"));
        }
    }
}
