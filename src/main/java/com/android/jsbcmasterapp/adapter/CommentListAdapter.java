/*
 * Shows top-level comments in a view-holder list, one CommentListHolder per row, and opens dialogs
 * for replying to a comment or browsing its replies. onBindViewHolder passes the CommentBean at
 * the position to the holder, which fills in the avatar, masked name, capped like count, reply
 * label and like icon and attaches listeners. Tapping the row or a non-zero reply label opens a
 * CommentDialog whose dismissal copies its reply count back into the bean; a zero reply label goes
 * through a login check into a ReplyDialog. Likes go through HomBiz, and updateListener is told
 * when replies are added or deleted.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.CommentDialog;
import com.android.jsbcmasterapp.view.ReplyDialog;
import com.android.jsbcmasterapp.view.Timeutil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class CommentListAdapter extends BaseViewHolderAdapter {

	public List<CommentBean> list;
	private ReplyDialog replyDialog;
	public CommentDialog commentDialog;
	public String globalId;
	/**
	 * Told after a reply is posted from a row or a reply is deleted inside a CommentDialog, so the
	 * owner can reload.
	 */
	public OnUpdateListener updateListener;

	public CommentListAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new CommentListHolder(context,
				LayoutInflater.from(context).inflate(Res.getLayoutID("comment_list_group_item"), null));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
		baseViewHolder.onUpdateUi(position,list.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so binding waits until setData supplies data.
		return list == null ? 0 : list.size();
	}

	public class CommentListHolder extends BaseViewHolder {

		public TextView tv_ipAddr;
		public TextView tv_to_examine;// 审核中
		public ImageView ic_head;
		public TextView nickname;
		public LinearLayout ll_dianzan;
		public ImageView icon_dianzan;
		public TextView tv_prise;
		public TextView date;
		public TextView comment;
		public TextView to_comment;
		public View itemView;

		public CommentListHolder(Context context, View itemView) {
			super(context, itemView);
			this.itemView=itemView;
			tv_ipAddr = getView(itemView,Res.getWidgetID("tv_ipAddr"));
			tv_to_examine = getView(itemView,Res.getWidgetID("tv_to_examine"));
			ic_head = getView(itemView,Res.getWidgetID("ic_head"));
			nickname = getView(itemView,Res.getWidgetID("nickname"));
			ll_dianzan = getView(itemView,Res.getWidgetID("ll_dianzan"));
			icon_dianzan = getView(itemView,Res.getWidgetID("icon_dianzan"));
			tv_prise = getView(itemView,Res.getWidgetID("dianzan"));
			date = getView(itemView,Res.getWidgetID("date"));
			comment = getView(itemView,Res.getWidgetID("comment"));
			to_comment = getView(itemView,Res.getWidgetID("to_comment"));
		}

		@Override
		public void refreshUi(int position, final BaseBean baseBean) {
			final CommentBean bean = (CommentBean) baseBean;
			// The IP label needs a non-empty address and the locale check for Chinese; it is
			// hidden otherwise so reused holders drop old values.
			if (!TextUtils.isEmpty(bean.ipAddr)&&LocaleConfigs.isZh()){
				tv_ipAddr.setText(Res.getString("comment_ip")+bean.ipAddr);
				tv_ipAddr.setVisibility(View.VISIBLE);
			}else {
				tv_ipAddr.setVisibility(View.GONE);
			}

			Glide.with(context).load(bean.userAvatar).error(Res.getMipMapID("person_default"))
					.placeholder(Res.getMipMapID("person_default")).into(ic_head);
			if (!TextUtils.isEmpty(bean.userName)) {
				// A name that Utils.isMobile accepts keeps its first 3 and its characters from
				// index 7 on, with "****" between, e.g. "13812345678" becomes "138****5678". The
				// masked text is written back into the bean itself.
				if (Utils.isMobile(bean.userName)){
					bean.userName = bean.userName.substring(0,3)+"****"+bean.userName.substring(7,bean.userName.length());
				}
				nickname.setText(bean.userName);
			} else {
				nickname.setText("");
			}
			if (bean.likeCount==0) {
				tv_prise.setText("");
			}else {
				// Counts above 999 are capped, e.g. 1000 shows "999+" and 42 shows "42"; zero
				// shows nothing.
				tv_prise.setText(bean.likeCount>999?"999+":"" + bean.likeCount);
			}

			date.setText(Timeutil.getTime(bean.createTimeStamp*1000L));
			comment.setText(bean.commentContent);

			Drawable commentIcon = context.getResources().getDrawable(Res.getMipMapID("icon_comment"));
			commentIcon.setBounds(0, 0, commentIcon.getMinimumWidth(), commentIcon.getMinimumHeight());
			Drawable drawable = context.getResources().getDrawable(Res.getMipMapID("open"));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// Zero replies shows just the reply label; otherwise the count goes before it, with
			// the plural label above 1, e.g. 1 gives "1" + comment_reply and 3 gives "3" +
			// comment_replys.
			to_comment.setText(bean.replyCount==0?Res.getString("comment_reply"):
					bean.replyCount+Res.getString(bean.replyCount>1?"comment_replys":"comment_reply"));
			// The left padding is 0 dp with no replies and 7 dp otherwise, matching the rounded
			// grey background applied only when replies exist.
			to_comment.setPadding(Utils.dip2px(context,bean.replyCount==0?0:7),Utils.dip2px(context,1),Utils.dip2px(context,7),Utils.dip2px(context,1));

			if (bean.replyCount==0){
				to_comment.setBackgroundColor(0);
			}else {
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
				public void onClick(View view) {
					// An already-liked comment only toasts; no request is sent.
					if (bean.isLiked){
						ToastUtils.showToast(context,Res.getString("hase_prised"));
						return;
					}
					prise(icon_dianzan, tv_prise, bean);
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showComment(bean);
				}
			});
			to_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With no replies the label opens a reply box after a login check; with
					// replies it opens the reply list.
					if (bean.replyCount == 0) {
						if (Configs.isLoginProxy(context,1911,null,"发表评论")){
							showReplyDialog(bean);
						}
					}else {
						showComment(bean);
					}
				}
			});
		}
	}

	/**
	 * Opens a reply box for the comment; when it finishes the bean's replyCount is raised by one
	 * locally before the owner is told, so the label shows the new count on rebind.
	 */
	private void showReplyDialog(final CommentBean bean) {
		replyDialog = new ReplyDialog(context, new ReplyDialog.OnFinshListener() {
			@Override
			public void finish() {
				bean.replyCount++;
				if (updateListener != null)
					updateListener.update();
			}
		});
		replyDialog.globalId = bean.globalId;
		replyDialog.commentId = bean.id;
		replyDialog.show();
	}

	/**
	 * Opens the reply list for the comment. On dismiss the dialog's own count replaces the bean's
	 * replyCount and all rows rebind, keeping the label in step with replies added or deleted
	 * inside it.
	 */
	private void showComment(final CommentBean bean) {
		commentDialog = new CommentDialog(context, false);
		commentDialog.globalId = bean.globalId;
		commentDialog.commentId = bean.id;
		commentDialog.setDelete(new CommentDialog.OndeleteListener() {
			@Override
			public void delete() {
				if (updateListener != null)
					updateListener.update();
			}
		});
		commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				bean.replyCount= commentDialog.getCommentCount();
				notifyDataSetChanged();
			}
		});
		commentDialog.show();
	}

	/**
	 * Sends a like for the comment; the server message is toasted on every result, and only code
	 * 200 marks the bean liked, turns the icon red and shows the new count.
	 */
	private void prise(final ImageView icon_dianzan, final TextView tv_prise, final CommentBean showBean) {
		HomBiz.getInstance().prise(context, showBean.globalId, showBean.id, 0,false, new OnHttpRequestListener<BaseBean>() {
			@Override
			public void onResult(int code, String msg, BaseBean bean) {
				ToastUtils.showToast(context, msg);
				if (code == 200) {
					icon_dianzan.setImageResource(Res.getMipMapID("icon_like_on"));
					showBean.isLiked = true;
					tv_prise.setTextColor(Res.getColor("red"));
					// The count is bumped locally so a rebound row keeps the new value.
					showBean.likeCount++;
					tv_prise.setText("" + showBean.likeCount);
				}
			}
		});
	}

	/**
	 * Replaces the list reference and rebinds every row; null is allowed and shows an empty list.
	 */
	public void setData(List<CommentBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Callback telling the owner the comment data changed and should be reloaded.
	 */
	public interface OnUpdateListener {
		void update();
	}
}
