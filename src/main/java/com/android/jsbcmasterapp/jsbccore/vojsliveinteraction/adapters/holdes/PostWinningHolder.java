/*
 * Binds a winner entry from a VojsLJBean: a 35dp circular avatar, the nickname and an optional
 * floor label. Row taps are reported to itemClickListener. refreshUi sets the name padding from
 * the position before checking the bean type, then fills the views and attaches a new click
 * listener on each bind.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostWinningAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class PostWinningHolder extends BaseViewHolder {

    public boolean showLocation = false;
    public boolean fromComment = false;
    public PostWinningAdapter.OnUserItemClickListener itemClickListener;
    private ItemGifColorFilterImageView userHeader;
    private CTextView userName;
    private CTextView userLocation;

    public PostWinningHolder(Context context, View itemView) {
        super(context, itemView);
        userHeader = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("item_user_header"));
        userName = (CTextView) getView(itemView, Res.getWidgetID("item_user_name"));
        userLocation = (CTextView) getView(itemView, Res.getWidgetID("item_user_location"));
        // Makes the avatar a 35dp square. The same width is passed on bind as the size of the
        // circle image.
        userHeader.getLayoutParams().height = userHeader.getLayoutParams().width = Utils.dip2px(context, 35f);

    }

    @Override
    public void refreshUi(final int position, BaseBean bean) {
        // Adds 10dp of right padding on even positions and none on odd ones, e.g. position 4 gets
        // 10dp and position 5 gets 0. This runs on every bind, so recycled rows are always reset.
        userName.setPadding(0, 0, position % 2 == 0 ? Utils.dip2px(context, 10f) : 0, 0);
        if (bean instanceof VojsLJBean) {
            final VojsLJBean post = (VojsLJBean) bean;
            NewsHolderUtil.showCircleImage(context, userHeader, post.headImage, userHeader.getLayoutParams().width);
            // The label is hidden when floorNumber is null or empty. Otherwise it shows the number
            // followed by "楼" (floor), e.g. "12" shows "12楼".
            userLocation.setVisibility(TextUtils.isEmpty(post.floorNumber) ? View.GONE : View.VISIBLE);
            userName.setText(post.nickname);
            userLocation.setText(post.floorNumber + "楼");

            // The listener goes on the inherited item view and reports this post and position when
            // itemClickListener is set.
            item.setOnClickListener(new View.OnClickListener() {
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
