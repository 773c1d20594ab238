/*
 * Binds a news list entry to a card with a cover image and an optional album tag, and resizes the
 * card on request. refreshUi uses the first thumbnail as the cover, picks the tag text from the
 * article type, recolors the tag background when DevConfig.isFilter is set, and routes to the
 * bean's target on tap. setHolderSize applies the widths, height and margins the caller computed.
 * It remembers the layout's original left margin on its first call, so that only list position 0
 * can get a custom left margin and a recycled card gets the original back.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import demo.android.com.devlib.utils.DevConfig;

public class VOJSLiveVideoHolder extends BaseViewHolder {
    private View item;
    private ItemGifColorFilterImageView videoCover;
    private CTextView videoTitle;
    private TextView videoTag;

    private RelativeLayout linear_parent_body;
    private LinearLayout linear_live_video;

    private String imageUrl;

    /**
     * Left margin of linear_parent_body as inflated. It stays null until the first setHolderSize
     * call captures it, and is then reused to undo a position-0 override when the holder is
     * rebound.
     */
    private Integer defaultLeftMargin;

    public VOJSLiveVideoHolder(Context context, View view) {
        super(context, view);
        item = view;
        linear_parent_body = (RelativeLayout) getView(view, Res.getWidgetID("linear_parent_body"));
        linear_live_video = (LinearLayout) getView(view, Res.getWidgetID("linear_live_video"));
        videoCover = getView(view, Res.getWidgetID("video_cover"));
        videoTag = getView(view, Res.getWidgetID("video_tag"));
        videoTitle = getView(view, Res.getWidgetID("video_title"));
    }

    /**
     * @param position 数组的索引
     * @param baseBean 列表项数据
     */
    @Override
    public void refreshUi(final int position, BaseBean baseBean) {
        // Beans of any other type leave every view and the click listener as the previous binding
        // set them.
        if (baseBean instanceof NewsListBean) {
            final NewsListBean bean = (NewsListBean) baseBean;

            //重用问题导致错乱 做非空处理

            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
                // Only the first thumbnail is shown. A null URL is passed on when the list is
                // empty so the loader does not keep the previous item's image.
                imageUrl = bean.thumbnailsJson.get(0);
            } else {
                imageUrl = null;
            }

            //隐藏line
            removeLine();

            NewsHolderUtil.showListBigImage(context, videoCover, imageUrl, true, false);

            // 设置专辑标签
            if (bean.articleType == ArticleType.VojsVideoBlum) {
                videoTag.setVisibility(View.VISIBLE);
                videoTag.setText("视频专辑");
            } else if (bean.articleType == ArticleType.AudioLiveAlbum) {
                videoTag.setVisibility(View.VISIBLE);
                videoTag.setText("直播专辑");
            } else {
                videoTag.setVisibility(View.GONE);
            }

            // 设置视频标签ui
            if (DevConfig.isFilter) {
                // The tag background must be a GradientDrawable, or this cast throws. Its fill
                // takes the fixed color and its stroke width is set to zero.
                GradientDrawable myGrad = (GradientDrawable) videoTag.getBackground();
                myGrad.setColor(Color.parseColor("#9D9D9D"));
                myGrad.setStroke(0, AppSettingConfig.getsTabJSONTextColor("#9D9D9D"));
            }

            // The listener is replaced on every bind, so a tap routes with this bean and this
            // position.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setPosInList(position).Route(context, bean);
                }
            });

        }
    }

    public void setHolderSize(int w, int w2, int h, final int topMargin, int leftMargin, int listPosition) {
        // Any zero dimension returns before a layout change, so the card keeps whatever size it
        // last had.
        if (w == 0 || w2 == 0 || h == 0) return;

        LinearLayout.LayoutParams layoutParamsBody = (LinearLayout.LayoutParams) linear_parent_body.getLayoutParams();
        layoutParamsBody.width = w;
        if (defaultLeftMargin == null) {
            defaultLeftMargin = layoutParamsBody.leftMargin;
        }
        // For example, listPosition 0 with leftMargin 24 gives 24, listPosition 3 with 24 gives
        // the default, and listPosition 0 with 0 also gives the default.
        if (listPosition == 0 && leftMargin != 0) {
            layoutParamsBody.leftMargin = leftMargin;
        } else {
            layoutParamsBody.leftMargin = defaultLeftMargin;
        }
        linear_parent_body.setLayoutParams(layoutParamsBody);

        // The cover and the live-video strip share width w2 so they line up. topMargin offsets the
        // strip inside the RelativeLayout.
        videoCover.getLayoutParams().width = w2;
        videoCover.getLayoutParams().height = h;

        RelativeLayout.LayoutParams layoutParamsLive = (RelativeLayout.LayoutParams) linear_live_video.getLayoutParams();
        layoutParamsLive.width = w2;
        layoutParamsLive.topMargin = topMargin;
        linear_live_video.setLayoutParams(layoutParamsLive);
    }
}
