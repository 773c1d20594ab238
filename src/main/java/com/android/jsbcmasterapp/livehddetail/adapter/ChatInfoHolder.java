/*
 * Binds one chat row: a round 22 dp avatar beside the sender name and message text. The
 * constructor fixes the avatar size and aligns the text to it once. refreshUi then picks the row
 * background and text style from the portrait flag and from whether the message came from the
 * local user.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.livehddetail.fragment.LiveChatFragment;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class ChatInfoHolder extends BaseViewHolder {

    List<CommentBean> list;

    ItemGifColorFilterImageView userimage;
    View livevideo_chatinfo;
    TextView msg_tv;

    boolean isProtraitLive;

    public ChatInfoHolder(Context context, View convertView, List<CommentBean> messageBeanList, boolean isProtraitLive) {
        super(context, convertView);
        list = messageBeanList;
        this.isProtraitLive = isProtraitLive;
        livevideo_chatinfo = getView(convertView, Res.getWidgetID("livevideo_chatinfo"));
        userimage = (ItemGifColorFilterImageView) getView(convertView, Res.getWidgetID("userimage"));
        msg_tv = (TextView) getView(convertView, Res.getWidgetID("msg_tv"));
        userimage.getLayoutParams().width = userimage.getLayoutParams().height = Utils.dip2px(context, 22);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msg_tv.getLayoutParams();
        // Centres the text line on the avatar, for example with a 66 px avatar and a textSize of
        // 42 the top margin is (66 - 42) / 2 = 12.
        layoutParams.topMargin = (userimage.getLayoutParams().width - LiveChatFragment.textSize) / 2;
    }

    @Override
    public void refreshUi(final int position, BaseBean baseBean) {
        final CommentBean commentBean = (CommentBean) baseBean;
        boolean islocal = commentBean.uid != null && commentBean.uid.equals(MyApplication.getUid(""));
        // Portrait mode uses one background for everyone; otherwise the local user's own messages,
        // matched by uid as in ChatAdapter.getItemViewType, get their own background.
        livevideo_chatinfo.setBackgroundResource(Res.getDrawableID(isProtraitLive ? "bg_protrait_livevideo_chatinfo_item" : islocal ? "bg_my_livevideo_chatinfo_item" : "bg_livevideo_chatinfo_item"));
        NewsHolderUtil.showCircleImage(context, userimage, commentBean.userAvatar, Utils.dip2px(context, 22));
        if (isProtraitLive) {
            msg_tv.setTextColor(Color.WHITE);
            // Plain white text on the portrait background, with the name and content joined by a
            // full-width colon.
            msg_tv.setText(commentBean.userName + "：" + commentBean.commentContent);
        } else {
            // Otherwise the text is set as HTML, with the name in a lighter grey than the content.
            Utils.setTextHtml(msg_tv, Utils.getTextHtml(commentBean.userName + "：", "#858585") + Utils.getTextHtml(commentBean.commentContent, "#434141"), null);
        }

    }
}
