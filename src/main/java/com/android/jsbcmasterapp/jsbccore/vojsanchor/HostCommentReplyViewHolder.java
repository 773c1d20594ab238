/*
 * Binds one HostMomentReplyBean to a reply row: the constructor looks up the row's views by
 * resource name and makes the avatar square, and refreshUi fills avatar, name, content, time and
 * badges from the bean. The avatar size is computed once as 27dp in pixels and cached in a static
 * field shared by every holder.
 */
package com.android.jsbcmasterapp.jsbccore.vojsanchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;

public class HostCommentReplyViewHolder extends BaseViewHolder {
    private ItemGifColorFilterImageView userHeader;
    private CTextView userName;
    private CTextView reply_time;
    private TextView reply_content;
    private View vip_avatar;
    private ImageView vip_name;
    private ImageView fansgroup_img;

    public static int userPicSize = 0;

    public HostCommentReplyViewHolder(Context context, View view) {
        super(context, view);
        // Zero means not yet computed; the first holder converts 27dp with its context's density,
        // and later holders reuse that pixel value.
        if (userPicSize == 0) {
            userPicSize = Utils.dip2px(context, 27);
        }
        userHeader = (ItemGifColorFilterImageView) getView(view, Res.getWidgetID("item_user_header"));
        userName = (CTextView) getView(view, Res.getWidgetID("item_user_name"));
        reply_time = (CTextView) getView(view, Res.getWidgetID("reply_time"));
        reply_content = (TextView) getView(view, Res.getWidgetID("reply_content"));
        vip_avatar = getView(view, Res.getWidgetID("vip_avatar"));
        vip_name = (ImageView) getView(view, Res.getWidgetID("vip_name"));
        fansgroup_img = (ImageView) getView(view, Res.getWidgetID("fansgroup_img"));
        // Sets width and height to the same cached size, matching the size passed to
        // showCircleImage in refreshUi.
        userHeader.getLayoutParams().height = userHeader.getLayoutParams().width = userPicSize;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        // The cast assumes only HostMomentReplyBean items are bound here; any other BaseBean
        // throws ClassCastException.
        HostMomentReplyBean replyBean = (HostMomentReplyBean) data;
        NewsHolderUtil.showCircleImage(context, userHeader, replyBean.userAvatar, userPicSize);
        userName.setText(replyBean.userName);
        reply_content.setText(replyBean.commentContent);
        // A timestamp of zero or below shows an empty string instead of a formatted time.
        reply_time.setText(replyBean.createTimeStamp > 0 ? LiveTimeUtils.getTimeValueForNews(String.valueOf(replyBean.createTimeStamp)) : "");
        // Only the value 1 shows the verified and member badges; any other value hides them.
        vip_avatar.setVisibility(1 == replyBean.isV ? View.VISIBLE : View.GONE);
        vip_name.setVisibility(1 == replyBean.isMember ? View.VISIBLE : View.GONE);
        // An empty or null fansTitle hides the fan-group badge; otherwise it is loaded with Glide
        // as the badge image.
        if (TextUtils.isEmpty(replyBean.fansTitle)) {
            fansgroup_img.setVisibility(View.GONE);
        } else {
            fansgroup_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(replyBean.fansTitle).into(fansgroup_img);
        }
    }
}
