/*
 * Shows square poster tiles, three across the screen width. Each tile is a sharp poster over a
 * blurred, center-cropped copy of the same image, with a charge tag and a title underneath. list
 * is a public field assigned by callers; this adapter never calls notifyDataSetChanged itself.
 * Each bind loads or clears the images, sets the tag and a click that routes through the bean,
 * then resizes the tile's views. Any view whose size already matches is skipped.
 */
package com.android.jsbcmasterapp.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.core.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import demo.android.com.devlib.utils.DevConfig;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VojsPosterWithBlurBgAdapter extends BaseViewHolderAdapter {
    public ArrayList<NewsListBean> list;
    /**
     * These values are in dp. The poster is 15dp smaller than the background square, and its
     * border is 2dp larger than the poster.
     */
    public static final int POSTER_AND_BG_PADDING = 15;
    public static final int POSTER_SHADOW_WIDTH = 2;

    public VojsPosterWithBlurBgAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsPosterWithBlurBgAdapterViewHolder(context, LayoutInflater.from(context).inflate(R.layout.lichi_item_poster_with_shadow, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns early when both dimensions already match, so rebinding a recycled tile calls
     * setLayoutParams only when the size actually changes.
     */
    private void setViewLayoutParams(final View view, final int w, final int h) {
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        if (vlp.height == h && vlp.width == w) {
            return;
        }
        vlp.width = w;
        vlp.height = h;
        view.setLayoutParams(vlp);
    }

    public class VojsPosterWithBlurBgAdapterViewHolder extends BaseViewHolder {
        private FrameLayout posterLayout;
        private ImageView posterBG;
        private View posterBorder;
        private ItemGifColorFilterImageView poster;
        private TextView cornerTag;
        private TextView title;

        public VojsPosterWithBlurBgAdapterViewHolder(Context context, View itemView) {
            super(context, itemView);
            posterLayout = itemView.findViewById(R.id.poster_layout);
            posterBG = itemView.findViewById(R.id.poster_bg);
            posterBorder = itemView.findViewById(R.id.poster_border);
            poster = itemView.findViewById(R.id.poster);
            cornerTag = itemView.findViewById(R.id.corner_tag);
            title = itemView.findViewById(R.id.poster_title);
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final NewsListBean newsBean = (NewsListBean) bean;
            // Images are loaded only when at least one thumbnail exists; otherwise the poster and
            // background are cleared.
            if (newsBean.thumbnailsJson != null && newsBean.thumbnailsJson.size() > 0) {
                String url = newsBean.thumbnailsJson.get(0);
                NewsHolderUtil.showListSmallImage(context, poster, url, true, false);
                // The blur uses radius 14 with the image downsampled by 4, and CenterCrop is
                // applied after it in the order listed, so the blurred image fills the square
                // background.
                RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(14, 4), new CenterCrop());
                Glide.with(context).load(url).apply(requestOptions).into(posterBG);
            } else {
                // Clearing through Glide cancels any pending load on these views, so a slow
                // request for a previous item cannot fill a recycled tile later. The drawables are
                // then blanked explicitly.
                Glide.with(context).clear(poster);
                Glide.with(context).clear(posterBG);
                poster.setImageDrawable(null);
                posterBG.setImageDrawable(null);
            }

            // chargeType 20 shows the "会员" tag and 10 shows "付费"; any other value hides the tag.
            // When DevConfig.isFilter is set, both tags switch to the gray background drawable.
            int charge = newsBean.chargeType;
            if (charge == 20) {//vip会员
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setTextColor(context.getResources().getColor(R.color.corner_tag_vip_text));
                cornerTag.setBackgroundResource(DevConfig.isFilter ? R.drawable.gray_full_textview_shape : R.drawable.shape_corner_tag_vip_bg);
                cornerTag.setText("会员");
            } else if (charge == 10) {//收费
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setTextColor(context.getResources().getColor(R.color.white));
                cornerTag.setBackgroundResource(DevConfig.isFilter ? R.drawable.gray_full_textview_shape : R.drawable.shape_corner_tag_pay_bg);
                cornerTag.setText("付费");
            } else {
                cornerTag.setVisibility(View.GONE);
            }
            title.setText(newsBean.title);
            // The listener is replaced on every bind and captures the final local newsBean, so a
            // recycled tile routes to its current item.
            posterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsBean.Route(context, newsBean);
                }
            });

            // For a 1080px screen with 60dp = 180px, item_w = (1080 − 180) / 3 = 300px. At that
            // density 15dp = 45px, so the poster is 255px, the border is 255 + 6 = 261px and the
            // title is 102px high.
            int item_w = (int) ((MyApplication.width - Utils.dip2px(context, 60)) * 1.0f / 3.0f);
            setViewLayoutParams(posterLayout, item_w, item_w);
            setViewLayoutParams(posterBG, item_w, item_w);
            int border_wh = item_w - Utils.dip2px(context, POSTER_AND_BG_PADDING) + Utils.dip2px(context, POSTER_SHADOW_WIDTH);
            setViewLayoutParams(posterBorder, border_wh, border_wh);
            int poster_wh = item_w - Utils.dip2px(context, POSTER_AND_BG_PADDING);
            setViewLayoutParams(poster, poster_wh, poster_wh);

            int title_h = Utils.dip2px(context, 34);
            // The title is given the tile's width, so it lines up with the background square above
            // it.
            setViewLayoutParams(title, item_w, title_h);
        }
    }
}
