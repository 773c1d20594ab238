/*
 * Binds a NewsListBean as a video card with a cover image, an optional footer tag and a title
 * highlighted by the search keyword, and routes taps through the bean. The constructor finds the
 * views by resource name. setHolderSize is a separate sizing call that applies the card width, the
 * cover size, a top offset and a left margin for the first position.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import demo.android.com.devlib.utils.DevConfig;

public class VOJSLiveVideoHolder extends VojsBaseViewHolder {
    private View item;
    private RelativeLayout linear_parent_body;
    private LinearLayout linear_live_video;
    private ItemGifColorFilterImageView videoCover;
    private TextView videoTag;
    private CTextView videoTitle;

    private String imageUrl;


    public VOJSLiveVideoHolder(Context context, View view) {
        super(context, view);
        item = view;
        linear_parent_body = (RelativeLayout) getView(item, Res.getWidgetID("linear_parent_body"));
        linear_live_video = (LinearLayout) getView(item, Res.getWidgetID("linear_live_video"));
        videoCover = (ItemGifColorFilterImageView) getView(item, Res.getWidgetID("video_cover"));
        videoTag = (TextView) getView(item, Res.getWidgetID("video_tag"));
        videoTitle = (CTextView) getView(item, Res.getWidgetID("video_title"));
    }

    @Override
    public void refreshUi(final int position, BaseBean basebean) {
        if (basebean instanceof NewsListBean) {
            final NewsListBean newsBean = (NewsListBean) basebean;

            // Only the first thumbnail is used; an empty or absent list passes null to the image
            // loader.
            if (newsBean.thumbnailsJson != null && newsBean.thumbnailsJson.size() > 0) {
                imageUrl = newsBean.thumbnailsJson.get(0);
            } else {
                imageUrl = null;
            }
            removeLine();
            NewsHolderUtil.showListBigImage(context, videoCover, imageUrl, true, false);

            if (!TextUtils.isEmpty(newsBean.footer)) {
                videoTag.setText(newsBean.footer);
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTag.setVisibility(View.GONE);
            }

            // When the filter flag is on, the tag background is repainted grey with a zero-width
            // stroke. This cast requires the tag background to be a GradientDrawable.
            if (DevConfig.isFilter) {
                GradientDrawable myGrad = (GradientDrawable) videoTag.getBackground();
                myGrad.setColor(Color.parseColor("#9D9D9D"));
                myGrad.setStroke(0, AppSettingConfig.getsTabJSONTextColor("#9D9D9D"));
            }
            // Highlights the keyword held by the base holder within the title.
            searchKey(videoTitle, newsBean.title, keyword);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the list position on the bean, then routes with it.
                    newsBean.setPosInList(position).Route(context, newsBean);
                }
            });
        }
    }

    public void setHolderSize(int allWidth, int coverWidth, int coverHeight, int topMargin,
                              int leftMagin, int position) {
        // A zero in any of the width or height values skips all sizing, leaving the previous
        // layout in place.
        if (allWidth == 0 || coverWidth == 0 || coverHeight == 0) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_parent_body.getLayoutParams();
        layoutParams.width = allWidth;
        // Only the first card gets the extra left margin. For example, leftMagin 16 with position
        // 0 sets it, while position 1 leaves the margin as it is.
        if (position == 0 && leftMagin != 0) {
            layoutParams.leftMargin = leftMagin;
        }
        linear_parent_body.setLayoutParams(layoutParams);

        videoCover.getLayoutParams().width = coverWidth;
        videoCover.getLayoutParams().height = coverHeight;

        // These casts rely on linear_parent_body sitting in a LinearLayout and linear_live_video
        // sitting in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linear_live_video.getLayoutParams();
        layoutParams2.width = coverWidth;
        layoutParams2.topMargin = topMargin;
        linear_live_video.setLayoutParams(layoutParams2);
    }
}
