/*
 * Shows a bottom-sheet list of a post's comments and lets a logged-in user post a comment or a
 * reply. onCreate sizes the sheet, wires the adapter, the close and input taps, the refresh header
 * and a scroll listener, then loads page 1. refreshData fetches pages of PAGE_SIZE: isLoading
 * allows one request at a time, and pageNo records the last page that brought items.
 * showCommentDialog opens an input dialog whose submit goes to commitComment, which on success
 * reloads page 1 for a new comment or calls the adapter's reply callback for a reply.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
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
import com.android.jsbcmasterapp.modules.comment.CommentBiz;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.shortvideo.adapter.ShortVideoCommentAdapter;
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
 * Comments of a short-video post (a community post: extraId = the post's id, extraType 2), the
 * same sheet as the portrait video's VideoCommentDialog (layout video_comment_dialog): pages of
 * 10 top-level comments, pull to refresh, more on scrolling to the end, the input dialog to post
 * a comment or a reply (login needed). Comments of the post's author (uid) show the author tag.
 */
public class ShortVideoCommentDialog extends Dialog {
    /**
     * Target type sent with every fetch and every post, alongside the post id as the target id.
     */
    private static final int EXTRA_TYPE = 2;
    /**
     * Page size requested. A list length that is a multiple of it means the last page was full, so
     * another page may exist.
     */
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private final int postId;
    private final String uid;
    private TextView replynum_tv;
    private RecyclerView reply_listview;
    private SmartRefreshLayout refreshlayout;
    private View nodata_view;
    private View loading_view;
    private ShortVideoCommentAdapter adapter;
    private ShortVideoCommentInputDialog commentInputDialog;
    private List<CommentBean> mlist = new ArrayList<>();
    /**
     * Last page number that returned items; load-more asks for the page after it.
     */
    private int pageNo = 1;
    /**
     * True while a fetch is in flight, so refresh and load-more never run two requests at once.
     */
    private boolean isLoading;

    public ShortVideoCommentDialog(Context context, int postId, String uid) {
        super(context, Res.getStyleID("MyDialogStyleBottom"));
        this.context = context;
        this.postId = postId;
        this.uid = uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The sheet is not resized or moved when the keyboard opens; typing happens in the
        // separate input dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(Res.getLayoutID("video_comment_dialog"));
        View view = findViewById(Res.getWidgetID("dialogcontent"));
        view.getLayoutParams().width = MyApplication.width;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        View commentcontent = findViewById(Res.getWidgetID("commentcontent"));
        // The comment area takes two thirds of the screen height, e.g. 1920 → 1280 pixels.
        commentcontent.getLayoutParams().height = MyApplication.height * 2 / 3;
        commentcontent.getLayoutParams().width = MyApplication.width;
        replynum_tv = findViewById(Res.getWidgetID("replynum_tv"));
        reply_listview = findViewById(Res.getWidgetID("reply_listview"));
        ViewTool.setListviewStyleVertical(context, reply_listview);
        nodata_view = findViewById(Res.getWidgetID("nodata_view"));
        loading_view = findViewById(Res.getWidgetID("loading_view"));
        adapter = new ShortVideoCommentAdapter(context, uid);
        adapter.setReplyListener(new ShortVideoCommentAdapter.OnReplyListener() {
            @Override
            public void onReply(CommentBean comment, CommentBean parentComment, ShortVideoCommentAdapter.OnReplyListener listener) {
                // The adapter's own callback is passed along so commitComment can hand a
                // successful reply back to it.
                showCommentDialog(comment, listener);
            }
        });
        reply_listview.setAdapter(adapter);

        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(Res.getWidgetID("content_layout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input area opens the input for a top-level comment, with no parent
                // and no callback.
                showCommentDialog(null, null);
            }
        });
        refreshlayout = findViewById(Res.getWidgetID("refreshlayout"));
        // Pull-up load-more is switched off; further pages come only from the scroll listener
        // below.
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
                // Fires only when scrolling stops and the list holds whole pages. With 20 items a
                // next page is tried; with 25 the last page was short, so nothing more is fetched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mlist.isEmpty() && mlist.size() % PAGE_SIZE == 0) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fetches when one of the last two rows is visible: with 20 items, last
                    // visible position 18 or 19 triggers it.
                    if (manager.findLastVisibleItemPosition() >= mlist.size() - 2) {
                        refreshData(true);
                    }
                }
            }
        });
        // Initial load; the loading view stays up until this result arrives.
        refreshData(false);
    }

    /** Page 1 again, or (isMore) the page after the last one received. */
    private void refreshData(final boolean isMore) {
        // Without a network connection the refresh animation is still stopped, so a pull does not
        // spin forever.
        if (!NetTools.getInstance().hasNet(context)) {
            ToastUtils.showShort(context, "请检查网络连接", Gravity.CENTER);
            refreshlayout.finishRefresh();
            return;
        }
        if (isLoading) {
            // A pull during a running fetch only ends its animation; a load-more during one is
            // ignored.
            if (!isMore) refreshlayout.finishRefresh();
            return;
        }
        isLoading = true;
        // Refresh asks for page 1 and load-more for pageNo + 1, e.g. pageNo 2 → page 3.
        final int requestPageNo = isMore ? pageNo + 1 : 1;
        CommentBiz.getMomentComments(context, 0, String.valueOf(postId), EXTRA_TYPE, requestPageNo, PAGE_SIZE, new OnHttpRequestListListener<CommentBean>() {
            @Override
            public void onResult(int code, String totalCount, ArrayList<CommentBean> list) {
                isLoading = false;
                loading_view.setVisibility(View.GONE);
                if (!isMore) {
                    // Refresh replaces the list wholesale (null becomes empty) and jumps to the
                    // top; later pages are appended to this same list object.
                    mlist = list == null ? new ArrayList<CommentBean>() : list;
                    reply_listview.getLayoutManager().scrollToPosition(0);
                    refreshlayout.finishRefresh();
                } else {
                    if (list != null) mlist.addAll(list);
                    refreshlayout.finishLoadMore();
                }
                if (list != null && !list.isEmpty()) {
                    // pageNo moves only when the page had items. An empty page 3 leaves pageNo at
                    // 2, so the next load-more asks for page 3 again.
                    pageNo = requestPageNo;
                }
                if (totalCount != null) {
                    // The count label uses the server's total, not the size of mlist.
                    replynum_tv.setText(totalCount + "条评论");
                }
                adapter.setCommentList(mlist);
                // The empty view follows the merged list, so it shows after a refresh that
                // returned nothing.
                nodata_view.setVisibility(mlist.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** The input for a comment on the post (comment null) or a reply to comment. */
    private void showCommentDialog(final CommentBean comment, final ShortVideoCommentAdapter.OnReplyListener replyResultListener) {
        // When the login check fails, no input dialog opens.
        if (!Configs.isLogin(context, 1110)) {
            return;
        }
        // A new input dialog is built each time and replaces the field commitComment uses to clear
        // the text.
        commentInputDialog = new ShortVideoCommentInputDialog(context, postId, comment);
        commentInputDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is hidden only when the context is an Activity.
                if (context instanceof Activity) Utils.hideSoftKeyboard((Activity) context);
            }
        });
        commentInputDialog.setCommentInputListener(new ShortVideoCommentInputDialog.OnCommentInputListener() {
            @Override
            public void onCommentInput(int id, CommentBean reply, int type, String content) {
                // Only input of type 1 is submitted; other types are ignored here.
                if (type == 1) {
                    commitComment(reply, content, replyResultListener);
                }
            }
        });
        commentInputDialog.show();
    }

    private void commitComment(final CommentBean reply, String content, final ShortVideoCommentAdapter.OnReplyListener replyResultListener) {
        // Whitespace-only text is rejected with a toast before any request is sent.
        if (content.trim().length() == 0) {
            ToastUtils.showShort(context, "请输入内容", Gravity.CENTER);
            return;
        }
        // Name and avatar fall back to empty strings when no user info is loaded.
        String userName = MyApplication.userInfoBean == null ? "" : MyApplication.userInfoBean.userName;
        String userAvatar = MyApplication.userInfoBean == null ? "" : MyApplication.userInfoBean.userPortrait;
        // A parent id of 0 posts a top-level comment; otherwise the post is a reply to reply.id.
        CommentBiz.postComment(context, content, reply == null ? 0 : reply.id, null, userName, userAvatar, postId, EXTRA_TYPE, new OnHttpRequestListener<String>() {
            @Override
            public void onResult(int code, String message, String data) {
                // Only code 200 counts as success; any other code shows the server's message.
                if (200 == code) {
                    // The input dialog stays open with its text cleared.
                    if (commentInputDialog != null) commentInputDialog.clearContentEditText();
                    ToastUtils.showShort(context, Res.getString("comment_success"), Gravity.CENTER);
                    // A reply reloads the replies of its comment through the adapter's callback,
                    // a comment reloads the first page.
                    if (reply != null && replyResultListener != null) {
                        replyResultListener.onReply(reply, null, null);
                    } else {
                        refreshData(false);
                    }
                } else {
                    ToastUtils.showShort(context, message, Gravity.CENTER);
                }
            }
        });
    }
}
