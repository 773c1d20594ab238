/*
 * Shows at most the first three comments of an article. Each row has an avatar, a name with phone
 * numbers masked, a like count, a time, an optional IP location and a reply button. Likes go
 * through HomBiz.prise and update the bean locally on success. Tapping a row, or a reply label
 * that has replies, opens a CommentDialog that can delete the row. A reply label with no replies
 * passes a login check and then opens a ReplyDialog. Callers set globalId and detailBean, which
 * both dialogs receive.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.CommentDialog;
import com.android.jsbcmasterapp.view.ReplyDialog;
import com.android.jsbcmasterapp.view.Timeutil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommentAdpater extends MyBaseAdapter {

    public List<CommentBean> list;
    private ReplyDialog replyDialog;

    public CommentAdpater(Context context) {
        super(context);
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the list at three rows, no matter how many comments are held.
        return list == null ? 0 : (list.size() > 3 ? 3 : list.size());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(Res.getLayoutID("comment_list_group_item"), null);
        }

        // These views are adapter fields, reassigned on every call, so after binding they hold the
        // views of the row bound most recently.
        tv_to_examine = (TextView) get(convertView, Res.getWidgetID("tv_to_examine"));
        ic_head = (ImageView) getView(convertView, Res.getWidgetID("ic_head"));
        nickname = (TextView) getView(convertView, Res.getWidgetID("nickname"));
        ll_dianzan = (LinearLayout) getView(convertView, Res.getWidgetID("ll_dianzan"));
        icon_dianzan = (ImageView) getView(convertView, Res.getWidgetID("icon_dianzan"));
        tv_prise = (TextView) getView(convertView, Res.getWidgetID("dianzan"));
        date = (TextView) getView(convertView, Res.getWidgetID("date"));
        comment = (TextView) getView(convertView, Res.getWidgetID("comment"));
        to_comment = (TextView) getView(convertView, Res.getWidgetID("to_comment"));
        tv_ipAddr = (TextView) getView(convertView, Res.getWidgetID("tv_ipAddr"));
        final CommentBean bean = list.get(position);

        // The IP line appears only when an address exists and the locale is Chinese, prefixed by
        // the "comment_ip" string.
        if (!TextUtils.isEmpty(bean.ipAddr)&& LocaleConfigs.isZh()) {
            tv_ipAddr.setText(Res.getString("comment_ip")+bean.ipAddr);
            tv_ipAddr.setVisibility(View.VISIBLE);
        } else {
            tv_ipAddr.setVisibility(View.GONE);
        }

        Glide.with(context).load(bean.userAvatar).error(Res.getMipMapID("person_default")).placeholder(Res.getMipMapID("person_default")).into(ic_head);

        if (!TextUtils.isEmpty(bean.userName)) {
            // A mobile-number name keeps its first 3 characters and everything from index 7 on, so
            // "12345678901" becomes "123****8901". The masked value is written back into the bean.
            if (Utils.isMobile(bean.userName)) {
                bean.userName = bean.userName.substring(0, 3) + "****" + bean.userName.substring(7, bean.userName.length());
            }
            nickname.setText(bean.userName);
        } else {
            nickname.setText("");
        }
        // A count of zero shows no number next to the like icon.
        if (bean.likeCount == 0) {
            tv_prise.setText("");
        } else {
            tv_prise.setText(bean.likeCount + "");
        }
        // The timestamp is in seconds and is multiplied as a long to give milliseconds.
        date.setText(Timeutil.getTime(bean.createTimeStamp * 1000L));
        comment.setText(bean.commentContent);

        Drawable drawable = context.getResources().getDrawable(Res.getMipMapID("icon_comment"));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable open = context.getResources().getDrawable(Res.getMipMapID("open"));
        open.setBounds(0, 0, open.getMinimumWidth(), open.getMinimumHeight());
        // With 0 replies the label is just "comment_reply". With 1 it is "1" plus "comment_reply",
        // and with more it is the count plus "comment_replys". The left padding is 7dp and the
        // grey rounded background is used only when there is a count.
        to_comment.setText(bean.replyCount==0?Res.getString("comment_reply"):bean.replyCount + Res.getString(bean.replyCount>1?"comment_replys":"comment_reply"));
        to_comment.setPadding(Utils.dip2px(context, bean.replyCount==0?0:7),Utils.dip2px(context, 1),Utils.dip2px(context, 7),Utils.dip2px(context, 1));

        if (bean.replyCount == 0) {
            to_comment.setBackgroundColor(0);
        } else {
            to_comment.setBackground(Res.getDrawable("grey_textview_fill_radius_shape"));
        }

        if (bean.isLiked) {
            icon_dianzan.setImageResource(Res.getMipMapID("icon_like_on"));
            tv_prise.setTextColor(Res.getColor("red"));
        } else {
            icon_dianzan.setImageResource(Res.getMipMapID("icon_praise"));
            tv_prise.setTextColor(Res.getColor("prise_gray"));
        }

        ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A like cannot be undone here; a second tap only shows a toast.
                if (bean.isLiked) {
                    ToastUtils.showToast(context, Res.getString("hase_prised"));
                } else {
                    prise(icon_dianzan, tv_prise, bean);
                }

            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComment(bean, position);

            }
        });
        to_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.replyCount == 0) {
                    // The reply dialog opens only when the login check returns true.
                    if (Configs.isLoginProxy(context, 10101, null, "发表评论")) {
                    showReplyDialog(bean);
                    }
                } else {
                    showComment(bean, position);
                }
            }
        });


        return convertView;
    }

    public CommentDialog commentDialog;

    /**
     * A new dialog is created each time, and it holds the comment's id plus the article's globalId
     * and detailBean.
     */
    private void showReplyDialog(CommentBean bean) {
        replyDialog = new ReplyDialog(context, new ReplyDialog.OnFinshListener() {
            @Override
            public void finish() {
            }
        });
        replyDialog.globalId = globalId;
        replyDialog.commentId = bean.id;
        replyDialog.detailBean = detailBean;
        replyDialog.show();
    }

    /**
     * Lets the owner close a reply dialog that is still showing.
     */
    public void disMissDialog() {

        if(replyDialog!=null&&replyDialog.isShowing()){

            replyDialog.dismiss();
        }

    }

    public String globalId;

    public NewsListBean detailBean;
    public TextView tv_to_examine;
    public TextView date;
    public TextView to_comment;
    public ImageView ic_head;
    public LinearLayout ll_dianzan;
    public ImageView icon_dianzan;
    public TextView tv_prise;
    public TextView nickname;
    public TextView comment;
    public TextView tv_ipAddr;

    private void showComment(CommentBean bean, final int position) {
        commentDialog = new CommentDialog(context, false);
        commentDialog.setDelete(new CommentDialog.OndeleteListener() {
            @Override
            public void delete() {
                // Removes by the position captured when the row was bound.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        commentDialog.globalId = globalId;
        commentDialog.commentId = bean.id;
        commentDialog.show();
    }

    private void prise(final ImageView icon_dianzan, final TextView tv_prise, final CommentBean bean) {
        // The server message is shown either way. Only code 200 marks the comment liked, adds one
        // to its count and redraws.
        HomBiz.getInstance().prise(context, bean.globalId, bean.id, 0, false, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String message, BaseBean t) {
                ToastUtils.showToast(context, message);
                if (code == 200) {
                    bean.isLiked = true;
                    bean.likeCount++;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public OnCommentListener commentListener;

    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface OnCommentListener {
        void comment(String count, String likeCount);
    }
}
