/*
 * Binds a square poster tile. It sizes the container, blurred background, border and poster from
 * the screen width. It loads the first thumbnail sharp into the poster and blurred into the
 * background, shows a charge tag and the title, and routes to the article on click. Any exception
 * while binding is logged and the tile is cleared, so a reused view shows nothing stale.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.SizeUtil;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VojsHomeWithBlurBgVH extends BaseViewHolder {
    /**
     * Tiles per row; setComponentSize divides the usable width by it.
     */
    public static final int SPAN_COUNT = 3;
    public static final int START_END_ITEM_SPACING = 12;
    public static final int FIRST_ROW_ITEM_TOP_PADDING = 12;
    public static final int OTHER_ROW_ITEM_TOP_PADDING = 16;
    public static final int ITEM_SPACING = 16;
    /**
     * Extra size in dp given to the border over the poster, so the border shows around it.
     */
    public static final int POSTER_SHADOW_WIDTH = 2;
    /**
     * Amount in dp subtracted from the tile size for both the poster and the border.
     */
    public static final int POSTER_AND_BG_PADDING = 15;
    private final RelativeLayout posterLayout;
    private final ImageView posterBG;
    private final View posterBorder;
    private final ItemGifColorFilterImageView poster;
    private final TextView cornerTag;
    private final TextView title;
    private View itemView;
    /**
     * Set on every bind and null when the item has no thumbnail; both image loads use it.
     */
    private String imgUrl = null;

    public VojsHomeWithBlurBgVH(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;

        posterLayout = itemView.findViewById(R.id.poster_layout);
        posterBG = itemView.findViewById(R.id.poster_bg);
        posterBorder = itemView.findViewById(R.id.poster_border);
        poster = itemView.findViewById(R.id.poster);
        cornerTag = itemView.findViewById(R.id.corner_tag);
        title = itemView.findViewById(R.id.poster_title);


    }

    @Override
    public void refreshUi(final int position, BaseBean data) {

        // Any exception during binding is logged and the tile is cleared so no stale content remains.
        try {

            // Sizes are reapplied on each bind before any image loads.
            setComponentSize();

            final NewsListBean newsBean = (NewsListBean) data;
            // Only the first thumbnail is used, trimmed of surrounding whitespace; a null or empty
            // list gives a null URL.
            if (newsBean.thumbnailsJson != null && newsBean.thumbnailsJson.size() > 0) {
                imgUrl = newsBean.thumbnailsJson.get(0).trim();
            } else {
                imgUrl = null;
            }
            NewsHolderUtil.showListSmallImage(context, poster, imgUrl, true, false);

            // Blurs with radius 14 and sampling 4, then center-crops to fill the square
            // background.
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(14, 4), new CenterCrop());
            Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(posterBG);

            //收费标签 start
            int chargeType = newsBean.chargeType;
            // chargeType 20 shows a member tag and 10 a paid tag; any other value hides it, and
            // that explicit GONE matters because tiles are reused.
            if (chargeType == 20) {
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setTextColor(context.getResources().getColor(R.color.corner_tag_vip_text));
                cornerTag.setBackgroundResource(R.drawable.shape_corner_tag_vip_bg);
                cornerTag.setText("会员");
            } else if (chargeType == 10) {
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setTextColor(context.getResources().getColor(R.color.white));
                cornerTag.setBackgroundResource(R.drawable.shape_corner_tag_pay_bg);
                cornerTag.setText("付费");
            } else {
                cornerTag.setVisibility(View.GONE);
            }
            //收费标签 end

            title.setText(newsBean.title);


            // The position is captured at bind time and stamped on the bean before routing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newsBean.setPosInList(position).Route(context, newsBean);
                }
            });
        } catch (Exception e) {
            // Cancels both image loads, hides the tag, blanks the title and removes the click
            // listener.
            Log.e("VojsHomeWithBlurBgVH", "refreshUi failed", e);
            imgUrl = null;
            Glide.with(poster).clear(poster);
            Glide.with(posterBG).clear(posterBG);
            cornerTag.setVisibility(View.GONE);
            title.setText(null);
            itemView.setOnClickListener(null);
        }

    }

    /**
     * Worked example at density 3 with MyApplication.width 1080, assuming exact dp conversion:
     * 1080 - 192 = 888, so itemSize is 296. The border is 296 - 45 + 6 = 257, and the poster is
     * 296 - 45 = 251.
     */
    private void setComponentSize() {
        int screenWidth = MyApplication.width - Utils.dip2px(context, 64);

        //item图片大小
        int itemSize = (int) ((screenWidth * 1.0f) / SPAN_COUNT);
        //最外层容器
        setViewLayoutParams(posterLayout, itemSize, itemSize);
        //背景
        setViewLayoutParams(posterBG, itemSize, itemSize);
        //边框
        int posterBorderWH = (int) (itemSize - dp2px(POSTER_AND_BG_PADDING) + dp2px(POSTER_SHADOW_WIDTH));
        setViewLayoutParams(posterBorder, posterBorderWH, posterBorderWH);

        //海报
        int posterWH = (int) (itemSize - dp2px(POSTER_AND_BG_PADDING));
        setViewLayoutParams(poster, posterWH, posterWH);
    }

    /**
     * Returns a float, so dp sums stay unrounded until the int cast in setComponentSize.
     */
    private float dp2px(float dpValue) {
        return SizeUtil.dp2px(context, dpValue);
    }

    /**
     * The view must already carry LayoutParams from inflation; both sizes are in pixels.
     */
    private void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


}
