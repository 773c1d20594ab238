/*
 * Shows a live room's chat as a vertical list, loading history in pages through chatRecordList and
 * appending live messages through addNewMsg. Pulling down loads older messages and prepends them,
 * using the oldest loaded message's id as the cursor. A new-message button appears when someone
 * else's message arrives while the list is scrolled away from the bottom; tapping it or scrolling
 * to the bottom hides it. roomId, globalId, isProtraitLive, ChatIsNetEase and chatBgImage are read
 * in onCreateView, so they must be set before it runs.
 */
package com.android.jsbcmasterapp.livehddetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.livehddetail.LiveHddetailBiz;
import com.android.jsbcmasterapp.livehddetail.adapter.ChatAdapter;
import com.android.jsbcmasterapp.livehddetail.view.MessagePanelView;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveChatFragment extends BaseFragment {
    private MessagePanelView livemsg_listview;
    private View loading_tv;
    private View newmsg_btn;
    /**
     * Measured from test_tv after its first layout, and shared by all instances; it stays at its
     * previous value, 0 at first, until that post runs.
     */
    public static int textSize;
    public int ChatIsNetEase;
    public String chatBgImage;
    public String roomId, globalId;
    private List<CommentBean> replyList;
    private ChatAdapter adapter;
    private SmartRefreshLayout refresh_layout;
    /**
     * History cursor: "0" requests the newest page, otherwise it holds the id of the oldest loaded
     * message.
     */
    private String OrderIndex = "0";
    /**
     * False while a request is outstanding, so a pull in the meantime only ends the spinner. It
     * becomes true again only after a non-empty page, so after an empty or null response every
     * further pull just ends the spinner.
     */
    private boolean isComplate = true;
    public LinearLayout ll_no_data;
    public boolean isProtraitLive;
    public boolean needShowNewMsgBtn;//记录当前滚动条距离底部超过一定距离时设置该值为true,用以在新消息出现时确定是否显示新消息tips
    LinearLayoutManager linearLayoutManager;
    private int newDataSize;

    public View getNewMsgBtn() {
        return newmsg_btn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Res.getLayoutID("liveinteract_layout"), container, false);
        getView(view, Res.getWidgetID("chat_bg"));
        refresh_layout = (SmartRefreshLayout) getView(view, Res.getWidgetID("refresh_layout"));
        refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()).setEnableLastTime(false));
        livemsg_listview = (MessagePanelView) getView(view, Res.getWidgetID("livemsg_listview"));
        // The panel is initialised only for portrait live rooms.
        if (isProtraitLive) livemsg_listview.init(getActivity());
        ll_no_data = (LinearLayout) getView(view, Res.getWidgetID("ll_no_data"));
        newmsg_btn = getView(view, Res.getWidgetID("newmsg_btn"));
        loading_tv = getView(view, Res.getWidgetID("loading_tv"));
        newmsg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needShowNewMsgBtn = false;
                showNewMsgBtn(false);
                // Jumps to the last message after 100 ms.
                resetListPosition(adapter.getItemCount() - 1, 100);
            }
        });
        TextUtils.isEmpty(chatBgImage);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        livemsg_listview.setLayoutManager(linearLayoutManager);
        // Older history comes from pull-down refresh, so load-more is switched off.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (isComplate) {
                    refreshMsgHistory(false);
                } else {
                    refresh_layout.finishRefresh();
                }
            }
        });
        livemsg_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the bottom by scrolling counts as having seen the new messages.
                if (newmsg_btn.isShown() && isListBottom()) {
                    needShowNewMsgBtn = false;
                    showNewMsgBtn(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter = new ChatAdapter(getActivity());
        adapter.ChatIsNetEase = ChatIsNetEase;
        adapter.isProtraitLive = isProtraitLive;
        livemsg_listview.setAdapter(adapter);
        final View test_tv = view.findViewById(Res.getWidgetID("test_tv"));
        test_tv.post(new Runnable() {
            @Override
            public void run() {
                textSize = Utils.getSize(test_tv, 1);
            }
        });

        // The first load fetches the newest page and then scrolls to its end.
        refreshMsgHistory(true);
        return view;
    }

    /**
     * True only when the last item is visible; with 20 items, a last visible position of 19 is the
     * bottom.
     */
    private boolean isListBottom() {
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int totalNum = linearLayoutManager.getItemCount();
        return findLastVisibleItemPosition == totalNum - 1;
    }

    /**
     * A refresh starts at "0" and replaces the list; otherwise the request continues from the
     * first, oldest, message's id.
     */
    private void refreshMsgHistory(final boolean isRefresh) {
        //刷新从第一条消息开始,id = "0"
        if (isRefresh) {
            OrderIndex = "0";
        } else {
            if (replyList != null && !replyList.isEmpty())
                OrderIndex = replyList.get(0).id;
            else OrderIndex = "0";
        }
        newDataSize = 0;
        isComplate = false;
        HomBiz.getInstance().chatRecordList(getActivity(), globalId, OrderIndex, new OnHttpRequestListListener<CommentBean>() {
            @Override
            public void onResult(int resultcode, String resMsg, ArrayList<CommentBean> resultList) {
                // A null list skips everything, including ending the spinner and setting
                // isComplate back to true.
                if (resultList != null) {
                    refresh_layout.finishRefresh();
                    loading_tv.setVisibility(View.GONE);
                    if (resultList != null && !resultList.isEmpty()) {
                        // Each page is reversed before use. A page [c,b,a] prepended to [d,e]
                        // gives [a,b,c,d,e].
                        Collections.reverse(resultList);
                        newDataSize = resultList.size();
                        if (!isRefresh) {
                            if (replyList == null) {
                                replyList = new ArrayList<>();
                                replyList.addAll(resultList);
                            } else {
                                replyList.addAll(0, resultList);
                            }
                        } else {
                            replyList = resultList;
                        }
                        adapter.list = replyList;
                        adapter.notifyDataSetChanged();
                        if (isRefresh) resetListPosition(adapter.getItemCount() - 1, 100);
                        else resetListPosition(resultList.size() + 1, 100);
                        isComplate = true;
                    }
                    // The empty view is hidden when there are messages, in portrait live, or when
                    // a chat background image is set.
                    if ((replyList != null && replyList.size() > 0)
                            || isProtraitLive
                            || !TextUtils.isEmpty(chatBgImage)) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Puts pos at the top of the list after the given delay, run on the list's message queue.
     */
    private void resetListPosition(final int pos, int delay) {
        livemsg_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                linearLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }, delay);
    }

    public void addNewMsg(final String msg, final boolean myMsg, boolean silent) {
        CommentBean mModel = LiveHddetailBiz.getInstance().addNewMsg(msg, myMsg);
        addNewMsg(mModel, myMsg, silent);
    }

    /**
     * Own messages always clear the button and jump to the bottom. For other messages the last
     * visible position is taken before the insert: with 30 old items, 25 visible means the user
     * has scrolled up and the button is flagged, while 29 follows to the new bottom. Silent calls
     * set the flag without showing the button.
     */
    public void addNewMsg(CommentBean mModel, final boolean myMsg, boolean silent) {
        ll_no_data.setVisibility(View.GONE);
        if (adapter != null) {
            if (myMsg) {
                needShowNewMsgBtn = false;
                showNewMsgBtn(false);
                adapter.addNewMsg(mModel);
                resetListPosition(adapter.getItemCount() - 1, 100);
            } else {
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int oldItemCount = adapter.getItemCount();
                adapter.addNewMsg(mModel);
                if (findLastVisibleItemPosition < oldItemCount - 1) {
                    needShowNewMsgBtn = true;
                    if (!silent) showNewMsgBtn(true);
                } else {
                    needShowNewMsgBtn = false;
                    showNewMsgBtn(false);
                    resetListPosition(adapter.getItemCount() - 1, 100);
                }
            }
        }
    }

    public void showNewMsgBtn(boolean isshow) {
        newmsg_btn.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }

    /**
     * Bound to the thread that creates the fragment. Message 0 shows a toast and passes the
     * adapter list's first entry to addNewMsg as someone else's silent message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!getActivity().isFinishing() && adapter.list != null && !adapter.list.isEmpty()) {
                        ToastUtils.showShort(getActivity(), "新消息");
                        addNewMsg(adapter.list.get(0), false, true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
