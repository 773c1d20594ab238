/*
 * Shows a square poster over a blurred copy of itself, with a corner tag and a title, as one of
 * three cells in a row. The constructor inflates the layout without a parent, finds the views and
 * calls setComponentSize once. Sizes therefore come from the screen width per holder, not per
 * bind. refreshUi loads the first thumbnail sharp into the poster and blurred into the background,
 * sets the tag and title, and routes the bean on tap.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.SizeUtil;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import demo.android.com.devlib.utils.DevConfig;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 带有底模糊,带有阴影的海报
 */
public class VojsPosterWithBlurBgVH extends VojsBaseViewHolder {

    /**
     * Read on each refreshUi, so it must be set before binding to affect the title. A null value
     * is passed to searchKey as is.
     */
    public String keyword; // 关键字，标红使用

    private final FrameLayout posterLayout;
    private final ImageView posterBG;
    private final View posterBorder;
    private final ItemGifColorFilterImageView poster;
    private final TextView cornerTag;
    private final TextView title;

    public static final int SPAN_COUNT = 3; // 1行几个海报
    public static final int POSTER_SHADOW_WIDTH = 2; // 阴影边框的宽度
    public static final int POSTER_AND_BG_PADDING = 15; // 海报与最外层卡片的间距
    public static final int ITEM_SPACING = 16; // 每个海报之间的间距
    public static final int START_END_ITEM_SPACING = 16; // 第1个和最后1个图片的间隔,和普通的图片之间间隔不同
    public static final int FIRST_ROW_ITEM_TOP_PADDING = 12; // 第一行，上边距
    public static final int OTHER_ROW_ITEM_TOP_PADDING = 16; // 其它行，上边距

    public VojsPosterWithBlurBgVH(ViewGroup parent) {
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.vojs_item_poster_with_shadow, null));
        posterLayout = itemView.findViewById(R.id.poster_layout);
        posterBG = itemView.findViewById(R.id.poster_bg);
        posterBorder = itemView.findViewById(R.id.poster_border);
        poster = itemView.findViewById(R.id.poster);
        cornerTag = itemView.findViewById(R.id.corner_tag);
        title = itemView.findViewById(R.id.poster_title);
        setComponentSize();
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        try {
            final NewsListBean newsListBean = (NewsListBean) data;
            if (newsListBean.thumbnailsJson != null && newsListBean.thumbnailsJson.size() > 0) {
                String url = newsListBean.thumbnailsJson.get(0);
                NewsHolderUtil.showListSmallImage(context, poster, url, true, false);
                // 设置海报背景模糊
                RequestOptions options = new RequestOptions().transform(new BlurTransformation(14, 4), new CenterCrop());
                // BlurTransformation(14, 4) blurs with radius 14 and sampling 4. CenterCrop then
                // fills the square background.
                Glide.with(context).load(url).apply(options).into(posterBG);
            } else {
                // Pending Glide loads are cleared before the drawables are nulled, so a late
                // request from a recycled row cannot fill these views.
                Glide.with(context).clear(poster);
                Glide.with(context).clear(posterBG);
                poster.setImageDrawable(null);
                posterBG.setImageDrawable(null);
            }
            int type = newsListBean.chargeType;
            // chargeType 20 gets the member tag and 10 the paid tag, each with a gray background
            // when DevConfig.isFilter is set. Any other value hides the tag.
            if (type == 20) {
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setTextColor(context.getResources().getColor(R.color.corner_tag_vip_text));
                cornerTag.setBackgroundResource(DevConfig.isFilter ? R.drawable.gray_full_textview_shape : R.drawable.shape_corner_tag_vip_bg);
                cornerTag.setText("会员");
            } else if (type == 10) {
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setTextColor(context.getResources().getColor(R.color.white));
                cornerTag.setBackgroundResource(DevConfig.isFilter ? R.drawable.gray_full_textview_shape : R.drawable.shape_corner_tag_pay_bg);
                cornerTag.setText("付费");

            } else {
                cornerTag.setVisibility(View.GONE);
            }

            searchKey(title, newsListBean.title, keyword); // 高亮标题

            posterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsListBean.setPosInList(position).Route(context, newsListBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setComponentSize() {
        // At 3 px per dp on a 1080 px screen, 64 dp is 192 px, so each cell is (1080 − 192) / 3 =
        // 296 px wide.
        final float HORIZONTAL_PADDING = dp2px(2 * ITEM_SPACING + 2 * START_END_ITEM_SPACING);
        final int contentWidth = (int) ((MyApplication.width - HORIZONTAL_PADDING) * 1f / SPAN_COUNT);
        // Inflating with a null root normally leaves no params, so new LinearLayout params are
        // made. Existing params are cast to LinearLayout.LayoutParams.
        if (itemView.getLayoutParams() != null) {
            ((LinearLayout.LayoutParams) itemView.getLayoutParams()).width = contentWidth;
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }

        // widget尺寸
        setViewLayoutParams(posterLayout, contentWidth, contentWidth);
        setViewLayoutParams(posterBG, contentWidth, contentWidth);
        // Continuing the example, the poster is 296 − 45 = 251 px square and its border is 251 + 6
        // = 257 px.
        setViewLayoutParams(posterBorder, (int) (contentWidth - dp2px(POSTER_AND_BG_PADDING) + dp2px(POSTER_SHADOW_WIDTH)), (int) (contentWidth - dp2px(POSTER_AND_BG_PADDING) + dp2px(POSTER_SHADOW_WIDTH)));
        setViewLayoutParams(poster, (int) (contentWidth - dp2px(POSTER_AND_BG_PADDING)), (int) (contentWidth - dp2px(POSTER_AND_BG_PADDING)));
        setViewLayoutParams(title, contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private float dp2px(float dp) {
        return SizeUtil.dp2px(context, dp);
    }

    /**
     * Params are written only when a size differs, which avoids a needless layout request. The
     * view must already have layout params.
     */
    private void setViewLayoutParams(View v, int width, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            v.setLayoutParams(layoutParams);
        }
    }
}
