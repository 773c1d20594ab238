/*
 * Renders one reply per list row from replyList, showing the avatar, the name, an IP line, like
 * and reply counts, level badges tinted by a theme colour, the time, and an optional prefix that
 * names the quoted user. Tapping the like count posts a like through HomBiz. On success it updates
 * the bean and redraws the list. Tapping the reply count requires login, then opens a ReplyDialog
 * filled from the row and from the adapter's public fields, and the dialog's finish is forwarded
 * to OnfinishListener so the owner can reload. Callers set replyList, extraId, isMyPost and
 * isPostglobalId before showing the list.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.home.ReplyBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.LottieDialog;
import com.android.jsbcmasterapp.view.ReplyDialog;
import com.android.jsbcmasterapp.view.Timeutil;
import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;

import java.util.List;

public class CommunityCommentDialogAdapter extends MyBaseAdapter {
    /**
     * Used as the ReplyDialog target globalId in place of the reply's own globalId when isMyPost
     * is true.
     */
    public String extraId;
    /**
     * The data source; while it is null the list reports zero rows, so getView is not reached.
     */
    public List<ReplyBean> replyList;
    /**
     * Widget references are reassigned on every getView call, so they only point at the row bound
     * most recently.
     */
    private TextView nickname, tv_content,tv_date;
    private ImageView ic_head, icon_prise;
    private LinearLayout ll_prise, ll_report;
    private TextView tv_prise, tv_report, tv_report_content, tv_report_date;//回复列表

    public TextView tv_ipAddr;
    private TextView tv_to_examine;//待他人审核
    public TextView tv_like_count;//点赞数
    //用户徽章
    public TextView tv_user_levelname, tv_user_level;


    private ReplyDialog replyDialog;

    /**
     * Gates both the VIP icon and which globalId a reply dialog targets.
     */
    public boolean isMyPost = false;
    public OnfinishListener onfinishListener;
    public ItemColorFilterImageView iv_isvip;//vip图标
    /**
     * Passed unchanged to every ReplyDialog this adapter opens.
     */
    public String isPostglobalId;


    public CommunityCommentDialogAdapter(Context context, OnfinishListener onfinishListener) {
        super(context);

        this.onfinishListener = onfinishListener;
    }

    @Override
    public int getCount() {
        return replyList == null ? 0 : replyList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets visibility and text both ways; otherwise a
        // recycled row would keep the previous reply's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Res.getLayoutID("community_comment_dialog_item"), null);
        }

        final ReplyBean replyBean = replyList.get(position);

        tv_ipAddr = (TextView) getView(convertView, Res.getWidgetID("tv_ipAddr"));

        tv_user_level = getView(convertView, Res.getWidgetID("tv_user_level"));
        tv_user_levelname = getView(convertView, Res.getWidgetID("tv_user_levelname"));
        tv_like_count = (TextView) getView(convertView, Res.getWidgetID("tv_like_count"));
        tv_to_examine = get(convertView, Res.getWidgetID("tv_to_examine"));


        iv_isvip = ((ItemColorFilterImageView) getView(convertView, Res.getWidgetID("iv_isvip")));

        ic_head = (ImageView) getView(convertView, Res.getWidgetID("ic_head"));
        nickname = (TextView) getView(convertView, Res.getWidgetID("nickname"));

        ll_prise = (LinearLayout) getView(convertView, Res.getWidgetID("ll_prise"));//点赞事件
        icon_prise = (ImageView) getView(convertView, Res.getWidgetID("icon_prise"));
        tv_prise = (TextView) getView(convertView, Res.getWidgetID("tv_prise"));

        tv_content = (TextView) getView(convertView, Res.getWidgetID("tv_content"));
        ll_report = (LinearLayout) getView(convertView, Res.getWidgetID("ll_report"));
        tv_report_content = (TextView) getView(convertView, Res.getWidgetID("tv_report_content"));
        tv_report_date = (TextView) getView(convertView, Res.getWidgetID("tv_report_date"));
        tv_date=get(convertView, Res.getWidgetID("tv_date"));

        tv_report = (TextView) getView(convertView, Res.getWidgetID("tv_report"));//回复

        // person_default is shown while the avatar loads and stays if loading fails.
        Glide.with(context).load(replyBean.userAvatar).
                error(Res.getMipMapID("person_default")).
                placeholder(Res.getMipMapID("person_default")).
                into(ic_head);


        nickname.setText(replyBean.userName);


        // The IP line appears only for a non-empty ipAddr under a Chinese locale; in all other
        // cases it is hidden.
        if (!TextUtils.isEmpty(replyBean.ipAddr) && LocaleConfigs.isZh()) {
            tv_ipAddr.setText(Res.getString("comment_ip") + replyBean.ipAddr);
            tv_ipAddr.setVisibility(View.VISIBLE);
        } else {
            tv_ipAddr.setVisibility(View.GONE);
        }


        // A zero count shows a text label instead of "0"; any other count is shown as a number.
        if (replyBean.likeCount == 0) {
            //区分LikeCount为0
            tv_like_count.setText("点赞");
        } else {
            tv_like_count.setText("" + replyBean.likeCount);
        }


        // The VIP icon needs both isV == 1 on the reply and isMyPost on the adapter.
        if (replyBean.isV == 1 && isMyPost) {
            iv_isvip.setVisibility(View.VISIBLE);
        } else {
            iv_isvip.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(replyBean.levelName)) {
            tv_user_level.setVisibility(View.VISIBLE);
            tv_user_level.setText(replyBean.levelName);
        } else {
            tv_user_level.setVisibility(View.GONE);
        }


        if (replyBean.replyCount == 0) {
            tv_report.setText("评论");
        } else {
            tv_report.setText(String.valueOf(replyBean.replyCount));
        }


        if (!TextUtils.isEmpty(replyBean.levelShowName)) {
            tv_user_levelname.setVisibility(View.VISIBLE);
            tv_user_levelname.setText(replyBean.levelShowName);
        } else {
            tv_user_levelname.setVisibility(View.GONE);
        }

        // Both badges take their text colour and tinted background from levelThemeColour, which
        // must be a string Color.parseColor accepts, such as "#RRGGBB"; an empty value falls back
        // to #3D94F4.
        if (!TextUtils.isEmpty(replyBean.levelThemeColour)) {

            tv_user_levelname.setTextColor(Color.parseColor(replyBean.levelThemeColour));
            tv_user_level.setTextColor(Color.parseColor(replyBean.levelThemeColour));

            setViewAlpha(tv_user_level, replyBean.levelThemeColour);
            setViewAlpha(tv_user_levelname, replyBean.levelThemeColour);
        } else {
            tv_user_levelname.setTextColor(Color.parseColor("#3D94F4"));
            tv_user_level.setTextColor(Color.parseColor("#3D94F4"));

            setViewAlpha(tv_user_level, "#3D94F4");
            setViewAlpha(tv_user_levelname, "#3D94F4");
        }

        // createTimeStamp holds seconds; multiplying by the long literal 1000L gives milliseconds
        // in long arithmetic, so a value like 1,700,000,000 does not overflow int.
        tv_date.setText(Timeutil.getTime(replyBean.createTimeStamp*1000L));

        // The like icon is drawn on tv_like_count itself, so its look follows isLiked after each
        // redraw.
        if (replyBean.isLiked) {
            Utils.setDrawable(context, 0, tv_like_count, Res.getMipMapID("icon_praised"));
        } else {
            Utils.setDrawable(context, 0, tv_like_count, Res.getMipMapID("new_comm_prise"));
        }


        // For a quoted reply the text becomes the comment_reply string, then "name: ", then the
        // content, and the span colours the name part.
        if (replyBean.quoteComment != null) {
            String name = replyBean.quoteComment.userName + ": ";
            String content = Res.getString("comment_reply") + name + replyBean.commentContent;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Res.getColor("builder_color"));
            // The search runs backwards: each pass limits lastIndexOf to the text before the
            // previous hit, and -1 ends the loop.
            int start = content.lastIndexOf(name);
            while (start > -1) {
                spannableStringBuilder.setSpan(colorSpan, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.substring(0, start).lastIndexOf(name);
            }
            tv_content.setText(spannableStringBuilder);
            tv_report_date.setText(Timeutil.getTime(replyBean.quoteComment.createTimeStamp * 1000L));
            // ll_report stays hidden in both branches, even though its date is filled here.
            ll_report.setVisibility(View.GONE);
        } else {
            tv_content.setText(replyBean.commentContent);
            ll_report.setVisibility(View.GONE);
        }


        //点赞评论的评论
        tv_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-liked reply sends no request and only shows a toast.
                if (replyBean.isLiked) {
                    ToastUtils.showToast(context, "已点赞");
                    return;
                }
                prise(icon_prise, tv_like_count, replyBean);
            }
        });


        //回复评论
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without login a toast is shown and no dialog opens.
                if (!Configs.isLogin(context, 1000)) {
                    ToastUtils.showToast(context, "请先登录");
                    return;
                }

                // Each tap builds a fresh dialog, and its finish callback tells the owner through
                // onfinishListener, if one is set.
                replyDialog = new ReplyDialog(context, new ReplyDialog.OnFinshListener() {
                    @Override
                    public void finish() {
                        if (onfinishListener != null) {
                            onfinishListener.finishUpdata();
                        }
                    }
                });

                // On the user's own post the reply goes to extraId; otherwise it goes to the
                // tapped reply's globalId.
                if (isMyPost) {
                    replyDialog.globalId = extraId;
                } else {
                    replyDialog.globalId = replyBean.globalId;
                }

                replyDialog.isPostglobalId = isPostglobalId;

                replyDialog.isNewommunityComment = true;
                replyDialog.commentId = replyBean.id;
                replyDialog.isMyPost = isMyPost;
                replyDialog.replyName = replyBean.userName;
                replyDialog.show();
            }
        });

        return convertView;
    }


    /**
     * Implemented by the owner to reload the list after a reply is sent.
     */
    public interface OnfinishListener {
        void finishUpdata();
    }

    /**
     * 设置背景透明度，传进去的是文字的颜色
     *
     * @param textView
     * @param Colour
     */
    public void setViewAlpha(TextView textView, String Colour) {
        // The TextView's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable background = (GradientDrawable) textView.getBackground();
        background.setColor(Color.parseColor(Colour));
        background.setAlpha(54);// 透明度有0-255 数值越大越接近原色，这里取20%透明度即 255*0.2=54
    }


    /**
     * 点赞
     */
    private void prise(ImageView imageView, TextView textView, ReplyBean data) {
        // data.id must parse as an int, or parseInt throws NumberFormatException before any
        // request is made.
        HomBiz.getInstance().postLike(context, Integer.parseInt((data.id)), 1, data.communityPostId, data.globalId, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String msg, BaseBean result) {
                // On code 200 the bean is changed in place and notifyDataSetChanged redraws the
                // rows, so the count and the praised icon update without a reload; any other code
                // shows the server message unless it is blank.
                if (code == 200) {
                    data.isLiked = true;
                    data.likeCount++;
                    CommunityCommentDialogAdapter.this.notifyDataSetChanged();
                    LottieDialog toastDialog = new LottieDialog(context);
                    // A dim amount of 0 keeps the content behind the animation at full brightness.
                    toastDialog.getWindow().setDimAmount(0f);
                    toastDialog.flag = 1;
                    toastDialog.show();

                } else {
                    if (!StringUtils.isBlank(msg)) {
                        ToastUtils.showShort(context, msg);
                    }
                }
            }
        });

    }


}
