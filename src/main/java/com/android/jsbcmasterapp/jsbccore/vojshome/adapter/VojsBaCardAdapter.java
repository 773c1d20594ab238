/*
 * Shows news beans as square cards, three across. Each card has a circle-cropped image, a title
 * and a background colour. The colour comes from the bean's bgColor, or when that is empty, from a
 * colour picked out of the image with 0.6 alpha. Picked colours are cached per URL in a static map
 * shared by every instance. Each bind clears the holder's previous colour request before starting
 * a new one, so a slow load for an earlier item cannot recolour a recycled card. The list is fixed
 * at construction.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.VojsPaletteUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VojsBaCardAdapter extends BaseViewHolderAdapter {
    /**
     * Kept as the caller's reference; null gives zero items.
     */
    List<NewsListBean> list;

    public VojsBaCardAdapter(Context context,List<NewsListBean> list) {
        super(context);
        this.list=list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsBaCardHolder(context, View.inflate(context,com.android.jsbcmasterapp.jsbccore.R.layout.vojs_bacard_view,null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null? 0 :list.size();
    }



    public class VojsBaCardHolder extends BaseViewHolder {
        private ItemGifColorFilterImageView iv_rec;//推荐图片
        private ShapeRelativelayout linearLayout;//卡片背景
        private TextView textView;//卡片标题
        private View itemview;
        private String imgUrl = null;
        /**
         * Remembers the last colour request so the next bind can cancel it through Glide.clear.
         */
        private SimpleTarget<Bitmap> colorTarget;


        public VojsBaCardHolder(Context context, View itemView) {
            super(context, itemView);
            iv_rec = itemView.findViewById(com.android.jsbcmasterapp.jsbccore.R.id.vojs_bacard_image);
            linearLayout = itemView.findViewById(com.android.jsbcmasterapp.jsbccore.R.id.vojs_bacard_layout);
            textView = itemView.findViewById(com.android.jsbcmasterapp.jsbccore.R.id.vojs_bacard_text);
            this.itemview = itemView;
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            // The same value sets width and height, which makes the card square. For example, on a
            // 1080px screen at density 3, 87dp is 261px, so each side is (1080-261)/3 = 273px.
            layoutParams.height = layoutParams.width= (MyApplication.width - Utils.dip2px(context, 87))/3;
        }
        @Override
        public void refreshUi(final int position, final BaseBean baseBean) {
            final NewsListBean bean = (NewsListBean) baseBean;
            final String imgUrl;
            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
                imgUrl = bean.thumbnailsJson.get(0).trim();
            } else {
                imgUrl = null;
            }

            if (colorTarget != null) {
                Glide.with(context).clear(colorTarget);
            }
            // Loads the image a second time as a Bitmap only to read its colours. The displayed
            // image comes from the separate request below.
            colorTarget = Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int color;
                            // bgColor takes priority over the image colour, and a missing "#" is
                            // added, so "FF8800" becomes "#FF8800". Color.parseColor throws
                            // IllegalArgumentException on text it cannot read.
                            if (!TextUtils.isEmpty(bean.bgColor)) {
                                String bgColor = bean.bgColor;
                                if (!bgColor.startsWith("#")) {
                                    bgColor = "#" + bgColor;
                                }
                                color = Color.parseColor(bgColor);
                            } else {
                                // The cache is keyed by the trimmed URL, which may be null since
                                // HashMap allows a null key. On a hit the stored colour is reused;
                                // on a miss the colour is computed from the bitmap, and the put
                                // stores it.
                                if (ColorCacheMap.containsKey(imgUrl)) {
                                    color = ColorCacheMap.get(imgUrl);
                                } else {
                                    color = Utils.getColorWithAlpha(0.6f, VojsPaletteUtils.parseColor(resource));
                                }
                                ColorCacheMap.put(imgUrl, color);
                            }
                            linearLayout.setBgStyle(color, 13, 0, 0);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // On a failed load only bgColor can set the background. Without it,
                            // the card keeps whatever background it already had.
                            if (!TextUtils.isEmpty(bean.bgColor)) {
                                String bgColor = bean.bgColor;
                                if (!bgColor.startsWith("#")) {
                                    bgColor = "#" + bgColor;
                                }
                                linearLayout.setBgStyle(Color.parseColor(bgColor), 13, 0, 0);
                            }
                        }
                    });

            // Displays the same URL circle-cropped in iv_rec; Glide replaces any earlier request
            // on that ImageView.
            Glide.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_rec);
            textView.setText(bean.title);
            // Set again on every bind, so a recycled card routes its current bean and position.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setPosInList(position).Route(context,bean);
                }
            });
        }
    }
    /**
     * Static, so it is shared across all adapters and kept for the life of the process. Entries
     * are never removed.
     */
    private static Map<String, Integer> ColorCacheMap = new HashMap<>();

}
