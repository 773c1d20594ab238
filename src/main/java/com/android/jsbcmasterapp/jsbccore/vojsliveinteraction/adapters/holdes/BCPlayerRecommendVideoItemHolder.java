/*
 * Binds one NewsListBean as a video cell with a cover image and title, and sizes the cell so two
 * fit side by side. A tap is routed through the bean's own Route method. It is the cell that the
 * two-column grids of the recommendation holders create.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class BCPlayerRecommendVideoItemHolder extends BaseViewHolder {
    private LinearLayout linear_live_video;
    private ItemGifColorFilterImageView videoCover;
    private CImageView videoTag;
    private CTextView videoTitle;

    public BCPlayerRecommendVideoItemHolder(Context context, View itemView) {
        super(context, itemView);
        linear_live_video = (LinearLayout) getView(itemView, Res.getWidgetID("linear_live_video"));
        videoCover = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("video_cover"));
        videoTag = (CImageView) getView(itemView, Res.getWidgetID("video_tag"));
        videoTitle = (CTextView) getView(itemView, Res.getWidgetID("video_title"));
    }

    /**
     * Width is (MyApplication.width − 75 dp) / 2, truncated to int. For example, width 1080 at
     * density 3 gives (1080 − 225) / 2 = 427.5, stored as 427. Only the width changes; the height
     * keeps its layout value.
     */
    private void setComponentSize(View view){
        int w = (int) (((MyApplication.width - Utils.dip2px(context,75f)) * 1f / 2f));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof NewsListBean) {
            final NewsListBean bean = (NewsListBean) data;
            setComponentSize(linear_live_video);
            // The first thumbnail is used as the cover, and a null or empty list passes an empty
            // URL instead. The two flags go to NewsHolderUtil.showImage unchanged.
            NewsHolderUtil.showImage(context, videoCover, bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty() ? bean.thumbnailsJson.get(0) : "",true,false);
            videoTitle.setText(bean.title);

            // The listener is set on the item view at each bind and captures the current bean, so
            // a recycled cell routes to its new article.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.Route(context, bean);
                }
            });
        }
    }
}
