/*
 * Shows video comments in two levels: top-level rows each hold a nested adapter of the same class,
 * built with level 1, that lists the replies. Each comment's showReply value drives the nested
 * list. 0 means replies are not loaded and a tap fetches them; 1 shows them; 2 hides the loaded
 * replies. Changing the state and rebinding the outer row redraws the nested list. Reply, like,
 * report and delete actions start from the row. Replies go out through OnReplyListener, together
 * with a callback the receiver can call to reload the reply list.
 */
package com.android.jsbcmasterapp.portraitshortvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.modules.comment.CommentBiz;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.portraitshortvideo.views.VideoCommentLongPressedDialog;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.LikeLottieUtils;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.ReportDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends BaseViewHolderAdapter {
    /**
     * 0 for top-level rows and 1 for the nested reply lists built by the holder. The one-argument
     * constructor leaves it at 0.
     */
    private int level;
    private List<CommentBean> commentList;

    private OnReplyListener replyListener;

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * For a nested adapter this is the top-level comment whose replies it shows, and it is passed
     * to the listener as the parent. On the top-level adapter it stays null unless set.
     */
    private CommentBean parentComment;

    public void setParentComment(CommentBean parentComment) {
        this.parentComment = parentComment;
    }

    public VideoCommentAdapter(Context context) {
        super(context);
    }

    public VideoCommentAdapter(Context context, int level) {
        super(context);
        this.level = level;
    }
    public void setCommentList(List<CommentBean> setCommentList) {
        this.commentList = setCommentList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into each holder when the holder is created, so setReplyListener
        // must be called before rows are created; holders made earlier keep the old value.
        return new VideoCommentViewHolder(this.context, View.inflate(context, Res.getLayoutID("video_comment_item"), null), level)
                .setReplyListener(replyListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, commentList.get(position));
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    /**
     * Binds one comment row. At level 0 it also owns the nested reply list and toggles it open or
     * closed.
     */
    class VideoCommentViewHolder extends BaseViewHolder {
        private int level = 0;
        private View list_item;
        private View comment_item_line;

        private ItemGifColorFilterImageView useravatar_img;
        private TextView uname_tv;
        private TextView like_tv;
        private TextView content_tv;
        private TextView time_tv, tv_ipAddr;
        private TextView status_tv, reply_tv, morereply_tv;
        private RecyclerView reply_listview;
        private VideoCommentAdapter replyAdapter;

        private OnReplyListener replyListener;

        public BaseViewHolder setReplyListener(OnReplyListener replyListener) {
            this.replyListener = replyListener;
            return this;
        }

        public VideoCommentViewHolder(Context context, View itemView, int level) {
            super(context, itemView);
            this.level = level;
            list_item = getView(itemView, Res.getWidgetID("list_item"));
            useravatar_img =
                    (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("useravatar_img"));
            uname_tv = (TextView) getView(itemView, Res.getWidgetID("uname_tv"));
            like_tv = (TextView) getView(itemView, Res.getWidgetID("like_tv"));
            content_tv = (TextView) getView(itemView, Res.getWidgetID("content_tv"));
            time_tv = (TextView) getView(itemView, Res.getWidgetID("time_tv"));
            tv_ipAddr = (TextView) getView(itemView, Res.getWidgetID("tv_ipAddr"));

            status_tv = (TextView) getView(itemView, Res.getWidgetID("status_tv"));
            reply_tv = (TextView) getView(itemView, Res.getWidgetID("reply_tv"));
            morereply_tv = (TextView) getView(itemView, Res.getWidgetID("morereply_tv"));
            reply_listview = (RecyclerView) getView(itemView, Res.getWidgetID("reply_listview"));

            comment_item_line = getView(itemView, Res.getWidgetID("comment_item_line"));
            // The divider shows only between top-level comments, not between nested replies.
            comment_item_line.setVisibility(level == 0 ? View.VISIBLE : View.GONE);

            if (level == 0) {
                reply_listview.setVisibility(View.VISIBLE);
                ViewTool.setListviewStyleVertical(context, reply_listview);
                // Each top-level row gets its own nested adapter, which the bind step fills or
                // empties according to showReply.
                replyAdapter = new VideoCommentAdapter(context, 1);
                // Reply taps inside the nested list are forwarded to this row's own listener. The
                // callback passed along re-fetches the replies of the comment the receiver hands
                // back, so the nested list can be reloaded after a reply.
                replyAdapter.setReplyListener(new OnReplyListener() {
                    @Override
                    public void onReply(CommentBean bean, CommentBean parent, OnReplyListener listener) {
                        VideoCommentViewHolder.this.replyListener.onReply(bean, parent, new OnReplyListener() {
                            @Override
                            public void onReply(CommentBean bean, CommentBean parent, OnReplyListener listener) {
                                if (level == 0) {
                                    getItemAllComments(morereply_tv, bean, VideoCommentViewHolder.this.replyAdapter);
                                }
                            }
                        });
                    }
                });
                reply_listview.setAdapter(replyAdapter);
                // Nested scrolling is turned off so the reply list scrolls with the outer list
                // rather than on its own.
                reply_listview.setNestedScrollingEnabled(false);
            } else {
                // Nested replies drop their left, right and bottom padding and keep only the top
                // padding.
                list_item.setPadding(0, list_item.getPaddingTop(), 0, 0);
                reply_listview.setVisibility(View.GONE);
            }
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            CommentBean comment = (CommentBean) bean;
            NewsHolderUtil.showCircleImage(context, useravatar_img, comment.userAvatar,
                    Utils.dip2px(context, 35f));
            // A reply to a quoted comment shows both names joined by the "comment_reply" label,
            // for example "A comment_reply B".
            if (comment.quoteComment != null) {
                uname_tv.setText(comment.userName + " " + Res.getString("comment_reply") + " " + comment.quoteComment.userName);
            } else {
                uname_tv.setText(comment.userName);
            }

            // Zero likes shows the "like" label in place of a number.
            like_tv.setText(comment.likeCount > 0 ? String.valueOf(comment.likeCount) : Res.getString("like"));
            Utils.setDrawable(context, 1, like_tv, comment.isLiked ? Res.getDrawableID("icon_shortvideo_comment_liked") : Res.getDrawableID("icon_shortvideo_comment_like"));
            // The tag marks which comment this row currently shows; likeAdd checks it before
            // updating the view.
            like_tv.setTag(comment);
            content_tv.setText(comment.commentContent);
            // A timestamp of 0 or below shows an empty time.
            time_tv.setText(comment.createTimeStamp > 0 ? Utils.getTimeValueForNews(String.valueOf(comment.createTimeStamp)) : "");
            reply_tv.setVisibility(comment.status == 0 ? View.GONE : View.VISIBLE);
            // The IP location shows only in the Chinese locale; otherwise the text is cleared to
            // null.
            tv_ipAddr.setText(LocaleConfigs.isZh() ? comment.ipAddr : null);
            // 查看 更多回复  的显示状态
            morereply_tv.setVisibility(comment.replyCount > 0 ? View.VISIBLE : View.GONE);
            // When replies are shown the label is the hide text. Otherwise the count is used, for
            // example 3 gives "show 3" plus the plural label, and 1 uses the singular one.
            morereply_tv.setText(
                    1 == comment.showReply ? Res.getString("hide_more_topicnews") :
                            Res.getString("show") + " " + comment.replyCount + " "
                                    + Res.getString(comment.replyCount > 1 ? "comment_replys" : "comment_reply"));

            if (replyAdapter != null) {
                // Passing null gives the nested list zero items, which is how the replies are
                // hidden for state 0 or 2.
                replyAdapter.setCommentList(1 == comment.showReply ? comment.replyList : null);
                if (level == 0) {
                    replyAdapter.setParentComment(comment);
                } else {
                    replyAdapter.setParentComment(VideoCommentAdapter.this.parentComment);
                }
            }

            like_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeAdd(comment);
                }
            });

            // A tap on the row asks the listener to reply to this comment. The callback then lets
            // the receiver toggle or load this row's replies, depending on showReply.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyListener != null) {
                        replyListener.onReply(comment, VideoCommentAdapter.this.parentComment, new OnReplyListener() {
                            @Override
                            public void onReply(CommentBean bean, CommentBean parent, OnReplyListener listener) {
                                if (level == 0) {
                                    clickMoreReply(morereply_tv, bean, replyAdapter);
                                }
                            }
                        });
                    }
                }
            });

            morereply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (replyAdapter != null) {
                        // The parent is set before toggling so later replies from the nested list
                        // report this comment as their parent.
                        replyAdapter.setParentComment(comment);
                        clickMoreReply(morereply_tv, comment, replyAdapter);
                    }
                }
            });

            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longpressDialog(comment);
                    // Returns true, so the long press is consumed and the click listener does not
                    // run on release.
                    return true;
                }
            });

        }

        /**
         * Steps showReply through its states. 0 starts a fetch, and the label reads "loading"
         * until the result rebinds the row. 1 and 2 swap with each other. Each change calls the
         * outer adapter's notifyDataSetChanged, so refreshUi runs again and fills or empties the
         * nested list.
         */
        private void clickMoreReply(TextView tv, CommentBean comment, VideoCommentAdapter adapter) {
            switch (comment.showReply) {
                case 0:
                    tv.setText(Res.getStringID("listview_loading"));
                    getItemAllComments(tv, comment, adapter);
                    break;
                case 1:
                    comment.showReply = 2;
                    notifyDataSetChanged();
                    break;
                case 2:
                    comment.showReply = 1;
                    notifyDataSetChanged();
                    break;
            }
        }

        /**
         * The dialog is given whether the signed-in user wrote this comment. Choice 0 replies with
         * no callback, choice 1 opens a report for the comment id, and choice 2 deletes it on the
         * server.
         */
        private void longpressDialog(CommentBean comment) {
            new VideoCommentLongPressedDialog(context,
                    MyApplication.userInfoBean != null && comment.uid.equals(MyApplication.userInfoBean.uid), new VideoCommentLongPressedDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            if (replyListener != null) {
                                replyListener.onReply(comment, VideoCommentAdapter.this.parentComment, null);
                            }
                            break;
                        case 1:
                            ReportDialog dialog = new ReportDialog(context);
                            dialog.commentId = String.valueOf(comment.id);
                            dialog.show();
                            break;
                        case 2:
                            CommentBiz.deleteComment(context, comment.id, new OnHttpRequestListener() {
                                @Override
                                public void onResult(int code, String message, Object obj) {
                                    // Only on code 200 is the comment removed, from this adapter's
                                    // own list, which is the nested list when the row is a reply.
                                    // The toast reports success or failure either way.
                                    if (200 == code) {
                                        commentList.remove(comment);
                                        notifyDataSetChanged();
                                    }
                                    ToastUtils.showShort(context, Res.getString(200 == code ? "delete_success" : "delete_failed"), Gravity.CENTER);
                                }
                            });
                            break;
                    }
                }
            }).show();
        }

        /**
         * Fetches all replies of the comment, marks them expanded and shows them in the given
         * nested adapter. A failed request changes nothing.
         */
        private void getItemAllComments(final TextView tv, final CommentBean bean, final VideoCommentAdapter commentAdapter) {
            // The comment id goes into the detail URL as the commentId query parameter.
            CommentBiz.getMomentComments(context, Urls.COMMENT_DETAIL + "?commentId=" + bean.id, 1, new OnHttpRequestListListener<CommentBean>() {
                @Override
                public void onResult(int code, String message, ArrayList<CommentBean> list) {
                    if (list != null) {
                        tv.setText("收起");
                        bean.replyList = list;
                        // The count is reset to the replies fetched. For example, 5 fetched sets it
                        // to 5.
                        bean.replyCount = bean.replyList.size();
                        bean.showReply = 1;
                        commentAdapter.setCommentList(bean.replyList);
                        // Rebinding the outer row runs refreshUi with showReply 1, so the label
                        // and the nested list agree with the fetched data.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * An already liked comment only gets a toast and sends no request.
         */
        private void likeAdd(CommentBean bean) {
            if (bean.isLiked) {
                ToastUtils.showShort(context, Res.getString("hase_prised"), Gravity.CENTER);
                return;
            }
            HomBiz.getInstance().prise(context, bean.globalId, String.valueOf(bean.id), 0, false, new OnHttpRequestListener<BaseBean>() {
                @Override
                public void onResult(int code, String message, final BaseBean baseBean) {
                    if (200 == code) {
                        // The count and flag change on the bean even if the row has since been
                        // recycled, so the next bind shows the new state.
                        bean.likeCount++;
                        bean.isLiked = true;
                        // The view is updated only if this holder still shows the same comment; a
                        // recycled row bound to another comment is left alone.
                        if (like_tv.getTag() == bean) {
                            like_tv.setText(String.valueOf(bean.likeCount));
                            Utils.setDrawable(context, 1, like_tv, Res.getDrawableID("icon_shortvideo_comment_liked"));
                        }
                        LikeLottieUtils.showLikeLottie(context, true);
                    } else {
                        // The server message is shown when present, otherwise a fixed failure
                        // text.
                        ToastUtils.showShort(context, TextUtils.isEmpty(message) ? "点赞失败" : message, Gravity.CENTER);
                    }
                }
            });
        }
    }

    /**
     * Carries a reply request for a comment and its parent. The third argument is a callback the
     * receiver may call to refresh the row's replies, and it is null when the reply starts from
     * the long-press dialog.
     */
    public interface OnReplyListener {
        void onReply(CommentBean bean, CommentBean parent, OnReplyListener listener);
    }
}
