/*
 * Fills one section's grid with article thumbnails, each optionally captioned with its publish
 * time and opening the article when tapped. setArticles, called by the section adapter, stores the
 * articles along with the column count and height ratio. refreshUi then uses these to size every
 * image. Binding calls the holder's refreshUi directly with the article at that position.
 */
package com.android.jsbcmasterapp.sectionlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NewsSectionListAdapter extends BaseViewHolderAdapter  {
    public ArrayList<NewsListBean> articles = new ArrayList<>();
    /**
     * Column count used to split the screen width; the default of 2 holds only until the first
     * setArticles.
     */
    private int spanCount = 2;
    /**
     * Image height as a multiple of its width, taken from the section's ratio.
     */
    private double ratios;
    public NewsSectionListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private class NewsSectionListHolder extends BaseViewHolder {
        private TextView tvShowTime;
        private ImageView itemImage;
        /**
         * Last non-null article bound to this holder; the click listener reads it at tap time.
         */
        private NewsListBean newsListBean;

        public NewsSectionListHolder(Context context, View view) {
            super(context, view);
            itemImage = (ImageView) view.findViewById(Res.getWidgetID("item_image"));

            tvShowTime = (TextView) view.findViewById(Res.getWidgetID("tv_show_time"));
        }


        @Override
        public void refreshUi(int position, BaseBean data) {
            if (data != null) {
                ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
                newsListBean = (NewsListBean) data;
                // Size is only adjusted when thumbnails exist; otherwise the image keeps whatever
                // layout params it last had.
                if (newsListBean.thumbnailsJson != null) {
                    NewsHolderUtil.showCircleImage(context,itemImage,newsListBean.getThumbnailsJson(0), Utils.dip2px(context, LichiUtils.corner));
                    //正常布局
                    double imageWidth = MyApplication.width/spanCount*0.9;
                    double imageHeight = ratios * imageWidth;

                    layoutParams.width = (int) imageWidth;
                    layoutParams.height = (int) imageHeight;

                    itemImage.setLayoutParams(layoutParams);
                }
                // The time is visible only for showTime 1, but any positive value still gets its
                // text set, so a value of 2 fills a hidden view.
                if (newsListBean.showTime == 1) {
                    tvShowTime.setVisibility(View.VISIBLE);
                } else {
                    tvShowTime.setVisibility(View.GONE);
                }

                if (newsListBean.showTime > 0) {
                    String formatTime = Utils.changeTimestamp2Date(String.valueOf(newsListBean.publishTime), 0);
                    tvShowTime.setText(formatTime);
                }
            }
            // Registered on every bind, even for null data, so a tap then routes the previously
            // bound article; nothing happens if none was bound yet.
            itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newsListBean != null) {
                        newsListBean.Route(context, newsListBean);
                    }
                }
            });
        }

        /**
         * Divides through BigDecimal values built from each double's decimal string and rounds
         * half up to scale places, e.g. divScale(1, 3, 2) gives 0.33 and divScale(2, 3, 2) gives
         * 0.67.
         */
        public double divScale(double v1, double v2, int scale) {
            BigDecimal bg1 = new BigDecimal(Double.toString(v1));
            BigDecimal bg2 = new BigDecimal(Double.toString(v2));
            return bg1.divide(bg2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = View.inflate(context, Res.getLayoutID("item_section_list"), null);
        return new NewsSectionListHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position,articles.get(position));
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    /**
     * Copies the elements into this adapter's own list, so the caller's list is not kept; a null
     * argument fails in addAll.
     */
    public void setArticles(ArrayList<NewsListBean> articles, int spanCount, double ratios) {
        this.articles.clear();
        this.articles.addAll(articles);
        this.spanCount = spanCount;
        this.ratios = ratios;
        notifyDataSetChanged();
    }
}
