/*
 * Binds one live news entry into a list row. refreshUi casts the data to NewsListBean, writes the
 * title and summary, and loads the first thumbnail as a large image. It also styles a footer badge
 * whose look depends on whether the footer text equals the live label. The constructor looks up
 * the child views once and saves the status label's original text colors, which refreshUi restores
 * later. A tap routes the bean with its list position.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import demo.android.com.devlib.utils.DevConfig;

public class VojsLiveItemViewHolder extends VojsBaseViewHolder {
    public RelativeLayout rl_home_live;
    private ItemGifColorFilterImageView vojs_live_image;
    private CTextView vojs_live_title;
    private CTextView vojs_live_subtitle;
    private LinearLayout ll_bg;
    private LottieAnimationView vojs_living;
    private TextView vojs_to_watch;
    private TextView tv_live_type;
    /**
     * Saved before any bind changes the color, so a non-live footer can return to the layout's
     * colors after a recycled row was set to white.
     */
    private ColorStateList liveTypeDefaultColors;
    /**
     * Reset to null when there are no thumbnails, so the previous item's URL is never reloaded.
     * With ["a.jpg", "b.jpg"] only "a.jpg" is used.
     */
    public String imageUrl = null;
    public View item;

    public VojsLiveItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        item = itemView;
        vojs_to_watch = (TextView) getView(itemView, Res.getWidgetID("vojs_to_watch"));
        tv_live_type = (TextView) getView(itemView, Res.getWidgetID("tv_live_type"));
        liveTypeDefaultColors = tv_live_type.getTextColors();
        ll_bg = (LinearLayout) getView(itemView, Res.getWidgetID("ll_bg"));
        vojs_living = (LottieAnimationView) getView(itemView, Res.getWidgetID("vojs_living"));
        rl_home_live = (RelativeLayout) getView(itemView, Res.getWidgetID("rl_home_live"));
        vojs_live_image = (ItemGifColorFilterImageView) getView(itemView, R.id.vojs_live_image);
        vojs_live_title = (CTextView) getView(itemView, Res.getWidgetID("vojs_live_title"));
        vojs_live_subtitle = (CTextView) getView(itemView, Res.getWidgetID("vojs_live_subtitle"));
    }

    @Override
    public void refreshUi(final int position, BaseBean data) {
        super.refreshUi(position, data);
        final NewsListBean bean = (NewsListBean) data;
        rl_home_live.setVisibility(View.VISIBLE);
        vojs_live_title.setText(bean.title);
        vojs_live_subtitle.setText(bean.summary);
        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
            imageUrl = bean.thumbnailsJson.get(0);
        } else {
            imageUrl = null;
        }
        if (DevConfig.isFilter) {
            vojs_to_watch.setTextColor(context.getResources().getColor(R.color.gray_text));
        }
        if (!TextUtils.isEmpty(bean.footer)) {
            ll_bg.setVisibility(View.VISIBLE);
            tv_live_type.setText(bean.footer);
            // Only an exact match with this label shows the animation and white text. The
            // background is red, or gray when DevConfig.isFilter is set. Any other non-empty
            // footer gets the gray background and the saved default colors.
            if (bean.footer.equals("直播中")) {
                vojs_living.setVisibility(View.VISIBLE);
                tv_live_type.setTextColor(Color.WHITE);
                if (DevConfig.isFilter) {
                    ll_bg.setBackgroundResource(R.drawable.vojs_bg_like_gray_shape);
                } else {
                    ll_bg.setBackgroundResource(R.drawable.red_full_textview_shape);
                }
            } else {
                vojs_living.setVisibility(View.GONE);
                tv_live_type.setTextColor(liveTypeDefaultColors);
                ll_bg.setBackgroundResource(R.drawable.vojs_bg_like_gray_shape);
            }
        } else {
            // A null or empty footer hides the whole badge. Its text, colors and background stay
            // as they were.
            ll_bg.setVisibility(View.GONE);
        }
        NewsHolderUtil.showListBigImage(context, vojs_live_image, imageUrl, true, false);
        // The listener is replaced on each bind, so it holds this bind's bean and position.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }

}
