/*
 * Binds each reply in replyList into a recycled list row showing avatar, name, like state, IP
 * label and an optional quoted parent reply, and wires the row's like, reply and delete actions.
 * getView looks up the row's widgets into instance fields on every call, fills them from the
 * ReplyBean, and attaches click listeners that hand off to prise, a ReplyDialog or delete. Callers
 * set replyList, isMyPost, extraId and detailBean before the list is shown; getCount reports zero
 * while replyList is null. HomBiz results change the bean in place and call notifyDataSetChanged,
 * so later rebinds show the new state.
 */
package com.android.jsbcmasterapp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.home.ReplyBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.view.LottieDialog;
import com.android.jsbcmasterapp.view.ReplyDialog;
import com.android.jsbcmasterapp.view.Timeutil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class CommentDialogAdapter extends MyBaseAdapter {
	/**
	 * Rows shown by this adapter; delete removes entries from this same list, so the caller's list
	 * reference is changed too.
	 */
	public List<ReplyBean> replyList;
	/**
	 * When true, the VIP badge may be shown, replies target extraId instead of the reply's own
	 * globalId, and the flag is passed on to the like request and the reply dialog.
	 */
	public boolean isMyPost=false;
	public String extraId;
	public NewsListBean detailBean;
	/**
	 * Notified after a ReplyDialog opened from a row finishes, so the owner can reload the
	 * replies.
	 */
	public OnfinishListener onfinishListener;
	public TextView tv_delete;

	public CommentDialogAdapter(Context context, OnfinishListener onfinishListener) {
		super(context);
		this.onfinishListener = onfinishListener;
	}

	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return replyList ==null?0: replyList.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null){
			convertView = LayoutInflater.from(context).
					inflate(Res.getLayoutID("comment_dialog_item"),null);
		}
		ReplyBean replyBean = replyList.get(position);
		// Widgets are fetched from the row each time and stored in fields, so after this call the
		// fields point at the row being bound.
		tv_report_ipAddr = get(convertView,Res.getWidgetID("tv_report_ipAddr"));
		tv_ipAddr = get(convertView,Res.getWidgetID("tv_ipAddr"));
		tv_to_examine = get(convertView,Res.getWidgetID("tv_to_examine"));
		iv_isvip = getView(convertView,Res.getWidgetID("iv_isvip"));
		ic_head = getView(convertView,Res.getWidgetID("ic_head"));
		nickname = getView(convertView,Res.getWidgetID("nickname"));
		ll_prise = getView(convertView,Res.getWidgetID("ll_prise"));
		icon_prise = getView(convertView,Res.getWidgetID("icon_prise"));
		tv_prise = getView(convertView,Res.getWidgetID("tv_prise"));
		tv_content = getView(convertView,Res.getWidgetID("tv_content"));
		ll_report = getView(convertView,Res.getWidgetID("ll_report"));
		tv_report_content = getView(convertView,Res.getWidgetID("tv_report_content"));
		tv_report_date = getView(convertView,Res.getWidgetID("tv_report_date"));
		tv_date = get(convertView,Res.getWidgetID("tv_date"));
		tv_report = getView(convertView,Res.getWidgetID("tv_report"));
		tv_delete = getView(convertView,Res.getWidgetID("tv_delete"));

		Glide.with(context).load(replyBean.userAvatar).error(Res.getMipMapID("person_default"))
				.placeholder(Res.getMipMapID("person_default")).into(ic_head);
		nickname.setText(replyBean.userName);
		// A zero count shows no number next to the like icon rather than "0".
		if (replyBean.likeCount==0){
			tv_prise.setText("");
		}else {
			tv_prise.setText(""+replyBean.likeCount);
		}
		// The badge needs both the reply's isV flag equal to 1 and isMyPost; either one alone
		// hides it.
		if (replyBean.isV==1&&isMyPost){
			iv_isvip.setVisibility(View.VISIBLE);
		}else {
			iv_isvip.setVisibility(View.GONE);
		}
		tv_content.setText(replyBean.commentContent);
		// The timestamp is scaled from seconds to milliseconds, e.g. 1 becomes 1000; the long
		// literal keeps the product in long arithmetic.
		tv_date.setText(Timeutil.getTime(replyBean.createTimeStamp*1000L));
		if (replyBean.isLiked){
			icon_prise.setImageResource(Res.getMipMapID("icon_like_on"));
			tv_prise.setTextColor(Res.getColor("red"));
		}else {
			icon_prise.setImageResource(Res.getMipMapID("icon_praise"));
			tv_prise.setTextColor(Res.getColor("prise_gray"));
		}

		// The IP label appears only when an address is present and the locale check for Chinese
		// passes; otherwise the view is hidden so a recycled row does not keep an old address.
		if (!TextUtils.isEmpty(replyBean.ipAddr)&& LocaleConfigs.isZh()) {
			tv_ipAddr.setText(Res.getString("comment_ip")+replyBean.ipAddr);
			tv_ipAddr.setVisibility(View.VISIBLE);
		}else {
			tv_ipAddr.setVisibility(View.GONE);
		}

		// Every branch sets visibility explicitly because convertView may come from a row that had
		// a quoted reply.
		if (replyBean.quoteComment!=null){
			if (!TextUtils.isEmpty(replyBean.quoteComment.ipAddr)&& LocaleConfigs.isZh()) {
				tv_report_ipAddr.setText(Res.getString("comment_ip")+replyBean.quoteComment.ipAddr);
				tv_report_ipAddr.setVisibility(View.VISIBLE);
			}else {
				tv_report_ipAddr.setVisibility(View.GONE);
			}
			// The quoted text reads as the reply label, then "@name: ", then the quoted content,
			// e.g. label + "@Ann: " + "hi".
			String userName="@"+replyBean.quoteComment.userName+": ";
			String commentContent = Res.getString("comment_reply")+userName+replyBean.quoteComment.commentContent;
			SpannableStringBuilder builder = new SpannableStringBuilder(commentContent);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Res.getColor("builder_color"));
			// Searching runs from the end: each pass sets the span on the match, then cuts the
			// search string to the text before it, so the loop stops once no earlier "@name: "
			// remains; the one span object is reused on every pass.
			int index=commentContent.lastIndexOf(userName);
			while (index>-1) {
				builder.setSpan(foregroundColorSpan, index, index + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				commentContent = commentContent.substring(0, index);
				index = commentContent.lastIndexOf(userName);
			}
			tv_report_content.setText(builder);

			tv_report_date.setText(Timeutil.getTime(replyBean.quoteComment.createTimeStamp*1000L));
			ll_report.setVisibility(View.VISIBLE);
		}else {
			ll_report.setVisibility(View.GONE);
		}

		ll_prise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A reply already liked only shows a toast; no second request is sent.
				if (replyBean.isLiked){
					ToastUtils.showToast(context,Res.getString("hase_prised"));
					return;
				}
				prise(icon_prise,tv_prise,replyBean);
			}
		});

		tv_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reporting needs a logged-in user; the check is given request code 1000.
				if (!Configs.isLogin(context,1000)){
					ToastUtils.showToast(context,"请先登录");
					return;
				}
				replyDialog = new ReplyDialog(context, new ReplyDialog.OnFinshListener() {
					@Override
					public void finish() {
						if (onfinishListener!=null)
							onfinishListener.finishUpdata();
					}
				});
				// For the user's own post the dialog targets extraId; otherwise it uses the
				// reply's globalId.
				if (isMyPost) {
					replyDialog.globalId = extraId;
				}else {
					replyDialog.globalId = replyBean.globalId;
				}
				replyDialog.commentId = replyBean.id;
				replyDialog.isMyPost=isMyPost;
				replyDialog. replyName = replyBean.userName;
				replyDialog.detailBean = detailBean;
				replyDialog.show();
			}
		});

		// The delete action is visible only for replies the server marks deletable.
		tv_delete.setVisibility(replyBean.canDelete?View.VISIBLE:View.GONE);
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delete(replyBean);
			}
		});
		return convertView;
	}

	/**
	 * Asks for confirmation; the button built with setNegativeButton carries the confirm label and
	 * starts the deletion, the other only closes the dialog. The server message is toasted
	 * whatever the result, and only code 200 removes the reply from replyList and refreshes the
	 * rows.
	 */
	private void delete(ReplyBean replyBean) {
		new AlertDialog.Builder(context).setTitle(Res.getStringID("delete"))
				.setMessage(Res.getStringID("delete_comment_confirm"))
				.setNegativeButton(Res.getStringID("confirm_text"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						HomBiz.getInstance().deleteComment(context, replyBean.id, new OnHttpRequestListener<BaseBean>() {
							@Override
							public void onResult(int code, String msg, BaseBean result) {
								ToastUtils.showToast(context, msg);
								if (code == 200) {
									replyList.remove(replyBean);
									notifyDataSetChanged();
								}
							}
						});
					}
				}).setPositiveButton(Res.getStringID("cancel"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {

			}
		}).show();
	}

	private ImageView ic_head;
	private TextView nickname;
	private LinearLayout ll_prise;
	private ImageView icon_prise;
	private TextView tv_prise;
	public ItemColorFilterImageView iv_isvip;
	private TextView tv_content;
	private LinearLayout ll_report;
	private TextView tv_report_content;
	private TextView tv_report_date;
	private TextView tv_date;
	private TextView tv_report;
	public TextView tv_ipAddr,tv_report_ipAddr;
	private TextView tv_to_examine;// 审核中
	private ReplyDialog replyDialog;

	/**
	 * Sends a like for the reply with a 0 argument and isMyPost. On code 200 it marks the bean
	 * liked, adds one to its count, updates the passed views and rebinds; the isLZ check picks a
	 * toast, otherwise a LottieDialog with no background dimming is shown. Any other code only
	 * toasts the message.
	 */
	private void prise(final ImageView icon_dianzan, final TextView tv_prise, final ReplyBean replyBean) {
		HomBiz.getInstance().prise(context, replyBean.globalId, replyBean.communityPostId, replyBean.id, 0,isMyPost, new OnHttpRequestListener<BaseBean>() {
			@Override
			public void onResult(int code, String msg, BaseBean bean) {
				if (code == 200) {
					replyBean.isLiked = true;
					replyBean.likeCount++;
					icon_dianzan.setImageResource(Res.getMipMapID("icon_like_on"));
					tv_prise.setTextColor(Res.getColor("red"));
					tv_prise.setText("" + replyBean.likeCount);
					if (ClassPathUtils.isLZ(context)) {
						ToastUtils.showToast(context, msg);
					} else {
						LottieDialog lottieDialog = new LottieDialog(context);
						lottieDialog.getWindow().setDimAmount(0);
						lottieDialog.flag=1;
						lottieDialog.show();
					}
					notifyDataSetChanged();
				} else {
					ToastUtils.showToast(context, msg);
				}
			}
		});
	}

	/**
	 * Callback raised after a reply dialog opened from a row finishes.
	 */
	public interface OnfinishListener {
		void finishUpdata();
	}


	/**
	 * Reads the package name through PackageManager for the given context; any exception is
	 * printed and null is returned.
	 */
	public String getPackageName(Context mContext) {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
					0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
