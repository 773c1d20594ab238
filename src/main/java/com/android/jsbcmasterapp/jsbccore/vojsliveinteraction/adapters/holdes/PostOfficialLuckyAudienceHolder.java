/*
 * Binds a VojsLJBean entry into a list row: a circular avatar, nickname, content, a relative time,
 * badge icons and an optional fans-group image loaded with Glide, and passes row taps to a
 * listener. The constructor looks up the views by resource name and sizes the avatar, then
 * refreshUi fills them on every bind. Callers set fromComment and itemClickListener on the holder,
 * and both are read at bind or click time.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostWinningAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;

import ren.solid.library.utils.ViewUtils;

public class PostOfficialLuckyAudienceHolder extends BaseViewHolder {

    /**
     * Shared by all instances. A value of 0 means it has not been computed yet, so the first
     * constructor converts 27dp to pixels with its own context and later holders reuse that value.
     */
    private static int headerPicSize;
    /**
     * Selects the avatar source: false uses headImage and true uses commentImage.
     */
    public boolean fromComment = false;
    public PostWinningAdapter.OnUserItemClickListener itemClickListener;
    private ItemGifColorFilterImageView userHeader;
    private CTextView userName;
    private CTextView reply_time;
    private TextView reply_content;

    private ImageView vip_avatar;
    private ImageView vip_name;
    private ImageView fansgroup_img;
    public PostOfficialLuckyAudienceHolder(Context context, View itemView) {
        super(context, itemView);
        if (headerPicSize == 0) {
            headerPicSize = Utils.dip2px(context, 27f);
        }
        userHeader = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("item_user_header"));
        userName = (CTextView) getView(itemView, Res.getWidgetID("item_user_name"));
        reply_time = (CTextView) getView(itemView, Res.getWidgetID("reply_time"));
        reply_content = (TextView) getView(itemView, Res.getWidgetID("reply_content"));
        // Caps the name width at the screen width minus 106dp, leaving that space to the rest of
        // the row.
        userName.setMaxWidth(MyApplication.width - ViewUtils.dp2px(context, 106));
        vip_avatar = (ImageView) getView(itemView, Res.getWidgetID("vip_avatar"));
        vip_name = (ImageView) getView(itemView, Res.getWidgetID("vip_name"));
        fansgroup_img = (ImageView) getView(itemView, Res.getWidgetID("fansgroup_img"));
        // Forces a square avatar of headerPicSize pixels, overriding the size in the layout.
        userHeader.getLayoutParams().height = userHeader.getLayoutParams().width = headerPicSize;
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        if (bean instanceof VojsLJBean) {
            VojsLJBean post = (VojsLJBean) bean;
            NewsHolderUtil.showCircleImage(context, userHeader, !fromComment ? post.headImage : post.commentImage, headerPicSize);
            userName.setText(post.commentNickname);
            reply_content.setText(post.commentContent);
            // createDate is in milliseconds, and dividing by 1000 gives the formatter seconds as a
            // string, e.g. 1700000000000 becomes "1700000000". A zero or negative value shows an
            // empty time.
            reply_time.setText(post.createDate > 0 ? LiveTimeUtils.getTimeValueForNews(String.valueOf(post.createDate / 1000)) : "");

            //腰标判断逻辑
            vip_avatar.setImageResource(Res.getDrawableID(4 == post.commentFrom ? "icon_vip_blue" : "icon_vip_red"));
            // commentFrom 4 picks the blue icon above and any other value picks red. The icon is
            // shown when commentFrom is 4 or isV is 1, and is removed from layout otherwise.
            vip_avatar.setVisibility(4 == post.commentFrom||1 == post.isV ? View.VISIBLE : View.GONE);
            vip_name.setVisibility(1 == post.isMember ? View.VISIBLE: View.GONE);

            // Both branches set visibility because a recycled row may still carry the state of an
            // earlier item. TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(post.fansTitle)) {
                fansgroup_img.setVisibility(View.GONE);
            } else {
                fansgroup_img.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(post.fansTitle)
                        .into(fansgroup_img);
            }

            // A new listener is attached on each bind so the tap reports this post and position.
            // itemClickListener is checked at click time, so it may be assigned after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItem(post, position);
                    }
                }
            });
        }
    }
}
