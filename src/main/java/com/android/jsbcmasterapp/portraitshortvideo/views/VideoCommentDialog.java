/*
 * Shows a bottom sheet listing the comments for one item id, loaded page by page through
 * CommentBiz into a RecyclerView adapter. Pull-to-refresh reloads page 1, and stopping a scroll
 * near the end fetches the next page. Tapping the input area, or a reply action from the adapter,
 * opens a VideoCommentInputDialog after a login check, and a send there posts the text through
 * HomBiz. A new top-level comment reloads page 1, while a reply is built locally and inserted into
 * the target comment's reply list. The isLoading and pageNo fields are shared by the refresh,
 * load-more and scroll paths, so a second page request is dropped while one is running.
 */
package com.android.jsbcmasterapp.portraitshortvideo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.modules.comment.CommentBiz;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.VideoCommentAdapter;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论弹框
 */
public class VideoCommentDialog extends Dialog {
    private String id;
    private Context context;
    private RecyclerView reply_listview;
    private TextView replynum_tv;
    /**
     * Null until the first response arrives; a refresh replaces it with the response and a load
     * more appends to it, and each change is handed to the adapter.
     */
    private List<CommentBean> mlist;
    /**
     * Last page that returned at least one item, starting at 0; for example, with pageNo 2 a load
     * more asks for page 3, and an empty reply leaves it at 2, so the next scroll asks for page 3
     * again.
     */
    private int pageNo;
    /**
     * Set just before a page request and cleared only at the end of its callback.
     */
    private boolean isLoading;
    private SmartRefreshLayout refreshlayout;
    /**
     * Most recent input dialog; the post callback clears its text after a successful send.
     */
    private VideoCommentInputDialog commentInputDialog;
    private VideoCommentAdapter adapter;
    private View nodata_view;
    private View loading_view;

    public VideoCommentDialog(Context context, String id) {
        super(context, Res.getStyleID("MyDialogStyleBottom"));
        this.context = context;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getAttributes();
        // 弹软键盘时不调整dialog布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setContentView(Res.getLayoutID("video_comment_dialog"));
        final View view = findViewById(Res.getWidgetID("dialogcontent"));
        // The outer view spans the screen width and the full height, so its touch listener also
        // sees taps on the empty area above the comment panel.
        view.getLayoutParams().width = MyApplication.width;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        final View commentcontent = findViewById(Res.getWidgetID("commentcontent"));
        // The panel takes two thirds of the screen height; for example, a 1920 px screen gives a
        // 1280 px panel and leaves 640 px above it where a tap closes the dialog.
        commentcontent.getLayoutParams().height = MyApplication.height * 2 / 3;
        commentcontent.getLayoutParams().width = MyApplication.width;
        replynum_tv = findViewById(Res.getWidgetID("replynum_tv"));
        reply_listview = findViewById(Res.getWidgetID("reply_listview"));
        ViewTool.setListviewStyleVertical(context, reply_listview);
        nodata_view = findViewById(Res.getWidgetID("nodata_view"));

        adapter = new VideoCommentAdapter(context);
        reply_listview.setAdapter(adapter);
        loading_view = findViewById(Res.getWidgetID("loading_view"));

        // Replies started from the adapter go through the same login-gated input path, carrying
        // the comment replied to, its parent and the adapter's listener.
        adapter.setReplyListener(new VideoCommentAdapter.OnReplyListener() {
            @Override
            public void onReply(CommentBean reply, CommentBean comment, VideoCommentAdapter.OnReplyListener replyResultListener) {
                showCommentDialog(reply, comment, replyResultListener);
            }
        });

        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(Res.getWidgetID("content_layout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null reply and parent mean a new top-level comment, so a successful post reloads
                // the list instead of inserting a reply.
                showCommentDialog(null, null, null);
            }
        });
        refreshlayout = findViewById(Res.getWidgetID("refreshlayout"));
        // The refresh layout's own load more is switched off, so paging is driven by the scroll
        // listener below; onLoadMore still maps to a next-page request.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setRefreshHeader(new ClassicsHeader(getContext()).setEnableLastTime(false));
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });

        reply_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

                    // A list whose size is a nonzero multiple of 10 is taken as a sign that
                    // another page may exist; 17 items means the last page came back short, so
                    // nothing more is asked for.
                    if (mlist != null && !mlist.isEmpty() && mlist.size() % 10 == 0) {
                        // With 20 items, a last visible index of 18 or 19 triggers the next page.
                        if (lastVisibleItemPosition >= mlist.size() - 2) {
                            refreshData(true); // 滚动到底
                        }
                    }
                }
            }
        });

        // 空白区域手动关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch's y inside the outer view with the panel's top edge;
                // returning true consumes every touch on the background.
                int top = commentcontent.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Initial load of page 1; loading_view stays visible until a response or the no-network
        // branch hides it.
        refreshData(false);
    }

    /* 刷新数据 */
    private void refreshData(final boolean isMore) {
        // With no network this returns before isLoading is set, after finishing the refresh layout.
        if (!NetTools.getInstance().hasNet(context)) { // 网络未连接
            ToastUtils.showShort(context, "请检查网络连接", Gravity.CENTER);
            loading_view.setVisibility(View.GONE);
            if (isMore) {
                refreshlayout.finishLoadMore();
            } else {
                refreshlayout.finishRefresh();
            }
            return;
        }
        // A refresh that arrives during a request only stops the header animation, and a load more
        // is dropped silently.
        if (isLoading) {
            if (!isMore) refreshlayout.finishRefresh();
            return;
        }
        isLoading = true;
        // A refresh always asks for page 1; a load more asks for the page after the last non-empty
        // one.
        final int requestPageNo = isMore ? pageNo + 1 : 1;
        CommentBiz.getMomentComments(context, id, requestPageNo, 1, 1, new OnHttpRequestListListener<CommentBean>() {
            @Override
            public void onResult(int state, String msg, ArrayList<CommentBean> is) {
                loading_view.setVisibility(View.GONE);
                if (isMore) {
                    if (is != null && !is.isEmpty()) {
                        mlist.addAll(is);
                    }
                } else {
                    // The response replaces the list even when it is null or empty, which makes
                    // nodata_view show below.
                    mlist = is;
                }
                // pageNo advances only when the page held items, for both refresh and load more.
                if (is != null && !is.isEmpty()) {
                    pageNo = requestPageNo;
                }
                adapter.setCommentList(mlist);

                if (isMore) {
                    refreshlayout.finishLoadMore();
                } else {
                    // After a refresh the list jumps back to its first item.
                    reply_listview.getLayoutManager().scrollToPosition(0);
                    refreshlayout.finishRefresh();
                }
                isLoading = false;
                nodata_view.setVisibility(mlist == null || mlist.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /* 评论dialog */
    private void showCommentDialog(final CommentBean replyBean, final CommentBean comment, final VideoCommentAdapter.OnReplyListener replyResultListener) {
        // The input dialog opens only when Configs.isLogin returns true; otherwise nothing is
        // shown here.
        if (Configs.isLogin(context, 1110)) {
            // A new input dialog is built on every call; a non-null replyBean sets the hint to the
            // name being replied to.
            commentInputDialog = new VideoCommentInputDialog(context, id, replyBean);
            commentInputDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The context must be an Activity, because it is cast to one to hide the
                    // keyboard whenever the input dialog closes.
                    Utils.hideSoftKeyboard((Activity) context);
                }
            });
            commentInputDialog.setCommentInputListener(new VideoCommentInputDialog.OnCommentInputListener() {
                @Override
                public void onCommentInput(String id, CommentBean reply, int state, String text) {
                    // State 0 events, sent on every keystroke, are ignored; only a send (state 1)
                    // posts.
                    if (state == 1) { // 发送
                        commitComment(id, comment, reply, text, replyResultListener);
                    }
                }
            });
            commentInputDialog.show();
        }
    }

    /* 提交评论 */
    private void commitComment(String id, final CommentBean parentBean, final CommentBean replyBean, final String content, final VideoCommentAdapter.OnReplyListener replyResultListener) {
        // Blank or whitespace-only text is rejected before any request; the input dialog has
        // already dismissed itself at this point.
        if (content.trim().length() == 0) {
            ToastUtils.showShort(context, "请输入内容", Gravity.CENTER);
            return;
        }
        // The replied comment's id is sent as a string, or null for a top-level comment.
        HomBiz.getInstance().comment(context, false, id, content, replyBean == null ? null : String.valueOf(replyBean.id), "", false, new OnHttpRequestListener<String>() {
            @Override
            public void onResult(int code, String info, String data) {
                if (200 == code) {
                    if (commentInputDialog != null) {
                        commentInputDialog.clearContentEditText();
                    }
                    ToastUtils.showShort(context, Res.getString("comment_success"), Gravity.CENTER);
                    if (replyBean == null) {
                        // A new top-level comment is not inserted locally; page 1 is fetched again
                        // so it appears from the server.
                        refreshData(false);
                    } else {    // 评论回复
                        CommentBean newReply = new CommentBean();
                        // The response data is parsed as the new reply's id; non-numeric data
                        // throws NumberFormatException.
                        newReply.id = Integer.parseInt(data);
                        // Creation time in whole seconds since the epoch, narrowed to int.
                        newReply.createTimeStamp = (int) (System.currentTimeMillis() / 1000);
                        newReply.commentContent = content;
                        newReply.uid = MyApplication.getUid("");
                        String username = Utils.obtainData(context, "username", "");
                        if (!TextUtils.isEmpty(username)) {
                            newReply.userName = username;
                        } else {
                            if (MyApplication.userInfoBean != null && !TextUtils.isEmpty(MyApplication.userInfoBean.phone)
                                    && Utils.isMobile(MyApplication.userInfoBean.phone)) {
                                // Masks the middle of the phone number: for example, 13812345678
                                // becomes 138****5678 (first three characters, four stars, then
                                // from index 7).
                                newReply.userName = MyApplication.userInfoBean.phone.substring(0, 3) +
                                        "****" + MyApplication.userInfoBean.phone.substring(7);
                            }
                        }
                        if (MyApplication.userInfoBean != null) {
                            newReply.userAvatar = MyApplication.userInfoBean.userPortrait;
                        }
                        // A null parent means the reply answers a top-level comment and goes into
                        // that comment's own list; otherwise it goes into the parent's list and
                        // quotes the reply being answered.
                        if (parentBean == null) {
                            replyBean.replyCount++;
                            if (replyBean.replyList == null) {
                                replyBean.replyList = new ArrayList<>();
                                // A new list starts with the reply; an existing list gets the
                                // reply at index 0 so it shows first.
                                replyBean.replyList.add(newReply);
                            } else
                                replyBean.replyList.add(0, newReply);
                        } else {
                            parentBean.replyCount++;
                            newReply.quoteComment = replyBean;
                            parentBean.replyList.add(0, newReply);
                        }
                        // Redraws the whole list so the changed reply count and reply list appear
                        // without a request.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(context, info, Gravity.CENTER);
                }
            }
        });
    }
}
