/*
 * Shows short-video comments in two levels. A top-level adapter (level 0) gives each row its own
 * nested adapter (level 1) for that comment's replies, which are fetched only when asked for. Each
 * row handles likes, long-press actions (reply, report, delete) and expanding or collapsing
 * replies. Reply requests go out through OnReplyListener together with a callback that reloads the
 * top-level comment's replies. Reply state lives on each CommentBean (showReply, replyList,
 * replyCount), so a rebind redraws it.
 */
package com.android.jsbcmasterapp.shortvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.modules.comment.CommentBiz;
import com.android.jsbcmasterapp.modules.comment.CommentTimeUtils;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.shortvideo.views.CommentLongPressedDialog;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.LikeLottieUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.ReportDialog;

import demo.android.com.devlib.ShapeTextview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShortVideoCommentAdapter extends BaseViewHolderAdapter {

    /**
     * Held by reference. In a reply adapter this is the parent comment's replyList itself, so a
     * delete here also shrinks that list.
     */
    private List<CommentBean> commentList;
    /**
     * 0 for top-level rows and 1 for replies. The uid constructor leaves it at 0.
     */
    private int level = 0;
    /**
     * Compared with each comment's uid to show the author tag. It stays null under the level
     * constructor until setUid is called.
     */
    private String uid;
    /**
     * The top-level comment whose replies this adapter shows, passed as the second argument of
     * onReply. It stays null in a top-level adapter unless set from outside.
     */
    private CommentBean parentComment;
    private OnReplyListener replyListener;

    public ShortVideoCommentAdapter(Context context, int level) {
        super(context);
        this.level = level;
    }

    public ShortVideoCommentAdapter(Context context, String uid) {
        super(context);
        this.uid = uid;
    }

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    public void setParentComment(CommentBean parentComment) {
        this.parentComment = parentComment;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortVideoCommentHolder(context, View.inflate(context, Res.getLayoutID("shortvideo_comment_item"), null), level);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, commentList.get(position));
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    class ShortVideoCommentHolder extends BaseViewHolder {

        private ItemGifColorFilterImageView useravatar_img;
        private TextView uname_tv;
        private ShapeTextview auth_tag;
        private TextView like_tv;
        private TextView content_tv;
        private TextView time_tv;
        private TextView status_tv;
        private TextView reply_tv;
        private TextView morereply_tv;
        private RecyclerView reply_listview;
        private TextView tv_ipAddr;
        private View comment_item_line;
        private View list_item;
        private ShortVideoCommentAdapter replyAdapter;
        /**
         * Copy of the level given at creation; inside this holder and its listeners it hides the
         * adapter's field.
         */
        private int level = 0;
        /**
         * Ids with a like request in flight from this holder. A false result from Set.add blocks a
         * second request for the same id until the first one answers.
         */
        private final Set<Integer> likingCommentIds = new HashSet<>();

        public ShortVideoCommentHolder(Context context, View itemView, int level) {
            super(context, itemView);
            this.level = level;
            tv_ipAddr = (TextView) getView(itemView, Res.getWidgetID("tv_ipAddr"));
            list_item = getView(itemView, Res.getWidgetID("list_item"));
            useravatar_img = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("useravatar_img"));
            uname_tv = (TextView) getView(itemView, Res.getWidgetID("uname_tv"));
            auth_tag = (ShapeTextview) getView(itemView, Res.getWidgetID("auth_tag"));
            like_tv = (TextView) getView(itemView, Res.getWidgetID("like_tv"));
            content_tv = (TextView) getView(itemView, Res.getWidgetID("content_tv"));
            time_tv = (TextView) getView(itemView, Res.getWidgetID("time_tv"));
            status_tv = (TextView) getView(itemView, Res.getWidgetID("status_tv"));
            reply_tv = (TextView) getView(itemView, Res.getWidgetID("reply_tv"));
            morereply_tv = (TextView) getView(itemView, Res.getWidgetID("morereply_tv"));
            reply_listview = (RecyclerView) getView(itemView, Res.getWidgetID("reply_listview"));
            comment_item_line = getView(itemView, Res.getWidgetID("comment_item_line"));
            auth_tag.setBgStyle(Color.parseColor("#10F43D3D"), Utils.dip2px(context, 4), 0, 0);
            // Only top-level rows get the divider and a nested reply list. Reply rows drop their
            // side and bottom padding and keep only the top.
            comment_item_line.setVisibility(level == 0 ? View.VISIBLE : View.GONE);
            if (level == 0) {
                reply_listview.setVisibility(View.VISIBLE);
                ViewTool.setListviewStyleVertical(context, reply_listview);
                // The nested adapter takes this adapter's uid as it is now, so a later setUid here
                // does not reach holders that are already built.
                replyAdapter = new ShortVideoCommentAdapter(context, 1);
                replyAdapter.setUid(ShortVideoCommentAdapter.this.uid);
                // Taps on a reply row are forwarded to this adapter's listener. The parentComment
                // received here is the nested adapter's top-level comment, set during binding, and
                // the callback sent upward reloads that comment's replies. The reply row's own
                // callback is dropped.
                replyAdapter.setReplyListener(new OnReplyListener() {
                    @Override
                    public void onReply(CommentBean comment, CommentBean parentComment, OnReplyListener listener) {
                        replyListener.onReply(comment, null, new OnReplyListener() { //联动以一级评论为回调
                            @Override
                            public void onReply(CommentBean replyComment, CommentBean replyParent, OnReplyListener replyCallback) {
                                getItemAllComments(morereply_tv, parentComment, replyAdapter);
                            }
                        });
                    }
                });
                reply_listview.setAdapter(replyAdapter);
                // Keeps the inner list from scrolling on its own inside the outer list.
                reply_listview.setNestedScrollingEnabled(false);
            } else {
                list_item.setPadding(0, list_item.getPaddingTop(), 0, 0);
                reply_listview.setVisibility(View.GONE);
            }
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final CommentBean comment = (CommentBean) bean;
            NewsHolderUtil.showCircleImage(context, useravatar_img, comment.userAvatar, Utils.dip2px(context, 35));
            if (!TextUtils.isEmpty(comment.ipAddr)) {
                tv_ipAddr.setText("来自" + comment.ipAddr);
                tv_ipAddr.setVisibility(View.VISIBLE);
            } else {
                tv_ipAddr.setVisibility(View.GONE);
            }

            // A reply that quotes another comment shows "A 回复 B" and never the author tag.
            // Otherwise the tag appears only when the commenter's uid equals this adapter's uid.
            if (comment.quoteComment != null) {
                uname_tv.setText(comment.userName + " 回复 " + comment.quoteComment.userName);
                auth_tag.setVisibility(View.GONE);
            } else {
                uname_tv.setText(comment.userName);
                auth_tag.setVisibility(comment.uid.equals(ShortVideoCommentAdapter.this.uid) ? View.VISIBLE : View.GONE);//作者标识
            }
            // A count of 0 or less shows "赞" instead of a number. The icon follows isLiked.
            like_tv.setText(comment.likeCount > 0 ? String.valueOf(comment.likeCount) : "赞");
            Utils.setDrawable(context, 1, like_tv, comment.isLiked ? Res.getDrawableID("icon_shortvideo_comment_liked") : Res.getDrawableID("icon_shortvideo_comment_like"));
            content_tv.setText(comment.commentContent);
            // A timestamp of 0 or less shows no time. Otherwise the formatter receives the
            // timestamp as a string.
            time_tv.setText(comment.createTimeStamp > 0 ? CommentTimeUtils.getTimeValueForNews(String.valueOf(comment.createTimeStamp)) : "");

            status_tv.setVisibility(comment.status == 0 ? View.VISIBLE : View.GONE);
            if (comment.status == 0) {
                reply_tv.setVisibility(View.INVISIBLE);
                reply_tv.setText("");
                RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) reply_tv.getLayoutParams());
                lp.width = 1;//解决不显示reply的时候，占据后边的空间
                reply_tv.setLayoutParams(lp);
            } else {
                reply_tv.setVisibility(View.VISIBLE);
                reply_tv.setText("回复");
                RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) reply_tv.getLayoutParams());
                // -2 is WRAP_CONTENT, which undoes the 1px width a status-0 row may have left on
                // this recycled view.
                lp.width = -2;
                reply_tv.setLayoutParams(lp);
            }

            // The button hides when replyCount is 0 or less. Its label reads "收起" while showReply
            // is 1; otherwise it reads, for example, "查看3条回复" when replyCount is 3.
            morereply_tv.setVisibility(comment.replyCount <= 0 ? View.GONE : View.VISIBLE);
            morereply_tv.setText(1 == comment.showReply ? "收起" : "查看" + comment.replyCount + "条回复");
            // replyAdapter is null in reply rows. In top-level rows the nested list gets replies
            // only while showReply is 1, and passing null empties it, which is how collapsing
            // works.
            if (replyAdapter != null) {
                replyAdapter.setCommentList(1 == comment.showReply ? comment.replyList : null);
                if (level == 0) {
                    replyAdapter.setParentComment(comment);
                }
            }

            like_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeAdd(comment);
                }
            });
            // The callback reloads this comment's replies only in a top-level row. In a reply row
            // it does nothing, and the reload comes from the forwarder set up in the constructor.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyListener != null) {
                        replyListener.onReply(comment, parentComment, new OnReplyListener() {
                            @Override
                            public void onReply(CommentBean comment, CommentBean parentComment, OnReplyListener listener) {
                                if (level == 0) {
                                    getItemAllComments(morereply_tv, comment, replyAdapter);
                                }
                            }
                        });
                    }
                }
            });
            morereply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks this comment as the nested adapter's parent before toggling, so that
                    // later reply taps reload the right thread.
                    replyAdapter.setParentComment(comment);
                    clickMoreReply(morereply_tv, comment, replyAdapter);
                }
            });

            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longpressDialog(comment);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }

        /**
         * An already liked comment only gets a toast. Otherwise one request per id runs at a time.
         * On code 200 the count and icon update locally, for example 4 becomes 5. Any other code
         * shows the server's message. The id is freed in both cases, so a failed like can be
         * retried.
         */
        private void likeAdd(CommentBean comment) {
            if (comment.isLiked) {
                ToastUtils.showShort(context, "已点赞", Gravity.CENTER);
            } else if (likingCommentIds.add(comment.id)) {
                CommentBiz.postLike(context, comment.id, 1, comment.communityPostId, 2, new OnHttpRequestListener<BaseBean>() {
                    @Override
                    public void onResult(int code, String msg, BaseBean data) {
                        likingCommentIds.remove(comment.id);
                        if (200 == code) {
                            comment.likeCount++;
                            comment.isLiked = true;
                            like_tv.setText(String.valueOf(comment.likeCount));
                            Utils.setDrawable(context, 1, like_tv, Res.getDrawableID("icon_shortvideo_comment_liked"));
                            //显示动画
                            LikeLottieUtils.showLikeLottie(context, true);
                        } else {
                            ToastUtils.showShort(context, msg, Gravity.CENTER);
                        }
                    }
                });
            }
        }

        private void longpressDialog(CommentBean comment) {
            // The second argument is true only when a user is logged in and owns this comment.
            new CommentLongPressedDialog(context, MyApplication.userInfoBean != null && comment.uid.equals(MyApplication.userInfoBean.uid), new CommentLongPressedDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int id) {
                    switch (id) {
                        case 0://评论
                            if (replyListener != null) {
                                // No callback is passed, so a top-level row gets no reload here;
                                // in a reply row the forwarder adds its own.
                                replyListener.onReply(comment, parentComment, null);
                            }
                            break;
                        case 1://举报
                            ReportDialog reportDialog = new ReportDialog(context);
                            reportDialog.commentId = String.valueOf(comment.id);
                            reportDialog.show();
                            break;
                        case 2://删除
                            CommentBiz.deleteComment(context, comment.id, new OnHttpRequestListener() {
                                @Override
                                public void onResult(int code, String msg, Object data) {
                                    // On success the comment leaves this adapter's list and every
                                    // row rebinds. A toast reports either outcome.
                                    if (code == 200) {
                                        commentList.remove(comment);
                                        notifyDataSetChanged();
                                    }
                                    ToastUtils.showShort(context, 200 == code ? "删除成功" : "删除失败", Gravity.CENTER);
                                }
                            });
                            break;
                    }
                }
            }).show();
        }

    }

    /**
     * showReply is a three-state value kept on the comment. 0 means never loaded, so replies are
     * fetched. 1 means shown, so it collapses to 2. 2 means collapsed, so it expands to 1 without
     * refetching. Any other value does nothing. The redraw comes from notifyDataSetChanged, which
     * rebinds the row.
     */
    private void clickMoreReply(TextView morereply_tv, CommentBean comment, ShortVideoCommentAdapter replyAdapter) {
        switch (comment.showReply) {
            case 0://第一次点击
                morereply_tv.setText("加载中...");
                getItemAllComments(morereply_tv, comment, replyAdapter);
                break;
            case 1://收起
                comment.showReply = 2;
                notifyDataSetChanged();
                break;
            case 2://展开
                comment.showReply = 1;
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Used both for the first expand and for reloading after a reply. Offline, it only shows a
     * toast. A non-null result is stored on the comment, with replyCount set to its size and
     * showReply set to 1, before both adapters redraw. A null result changes nothing.
     */
    private void getItemAllComments(final TextView morereply_tv, final CommentBean comment, final ShortVideoCommentAdapter replyAdapter) {
        if (!NetTools.getInstance().hasNet(context)) {
            ToastUtils.showShort(context, "请检查网络连接", Gravity.CENTER);
            return;
        }
        CommentBiz.getMomentComments(context, 1, String.valueOf(comment.id), 2, 0, new OnHttpRequestListListener<CommentBean>() {
            @Override
            public void onResult(int code, String msg, ArrayList list) {
                if (list != null) {
                    morereply_tv.setText("收起");
                    comment.replyList = list;
                    comment.replyCount = list.size();
                    comment.showReply = 1;
                    replyAdapter.setCommentList(comment.replyList);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * parentComment is the sending adapter's parentComment field. The listener argument, when not
     * null, reloads replies once it is invoked.
     */
    public interface OnReplyListener {
        void onReply(CommentBean comment, CommentBean parentComment, OnReplyListener listener);
    }

}
