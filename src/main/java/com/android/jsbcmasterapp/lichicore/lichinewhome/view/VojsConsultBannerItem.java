/*
 * Shows a ChildListBean's articles as a swipeable banner in a gallery-style layout. setData with
 * an index keeps the bean in childListBean and, when it has articles, setText builds a
 * MyBannerAdapter over them and sets looping from lichiShowTypeCommonBean. Each banner page reads
 * childListBean at bind time, fills its title, image and tag, and routes a tap through the
 * article's own Route method. The one-argument setData does nothing, so only the two-argument form
 * fills the banner.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 唯观时讯banner
 */

public class VojsConsultBannerItem extends BaseLinearLayout {
    private LinearLayout ll_bg;
    private NewsListBean newsListBean;
    public Context context;
    public int index = 0;
    private boolean isAutoScroll;
    private Banner vojs_news_banner;
    /**
     * Loop interval in milliseconds, used as long as no auto-scroll setting has replaced it.
     */
    private int defaultTime = 3000;


    public VojsConsultBannerItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VojsConsultBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_news_header"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        vojs_news_banner = (Banner) findViewById(Res.getWidgetID("vojs_news_banner"));
    }

    @Override
    public void setData(NewsListBean newsListBean) {
    }


    @Override
    public void setData(NewsListBean newsListBean, int index) {
        // Beans that are not a ChildListBean are ignored, and the banner keeps what it showed
        // before.
        if (newsListBean instanceof ChildListBean) {
            childListBean = (ChildListBean) newsListBean;
            // Setup runs only when there is at least one article; an empty list leaves the
            // previous adapter in place.
            if (childListBean != null && childListBean.articles.size() > 0) {
                setText();
            }
        }
    }

    public ChildListBean childListBean;
    public NewsListBean bean;

    private void setText() {
        // Once set, defaultTime carries over to later binds of this view.
        isAutoScroll = false;
        if(lichiShowTypeCommonBean!=null && lichiShowTypeCommonBean.isAutoScroll==1)
        {
            // autoInterval is read as seconds, so "2.5" becomes 2500 ms; a string that
            // Float.parseFloat cannot read throws NumberFormatException here.
            defaultTime = (int)(1000*Float.parseFloat(lichiShowTypeCommonBean.autoInterval));
            isAutoScroll=true;
        }
        // A new adapter is built on every bind over the bean's current article list.
        vojs_news_banner
                .setAdapter(new MyBannerAdapter(childListBean.articles, context), true)
                .isAutoLoop(isAutoScroll).setLoopTime(defaultTime);

        // Turns on the library's gallery-style page display with 20 and 0.95f as its arguments; it
        // runs on every bind, after the adapter is set.
        vojs_news_banner.setBannerGalleryMZ(20, 0.95f);
    }


    @Override
    public void setWidth(int width) {
        setRlWidth(width);
    }

    @Override
    public void setWidthHeight(int width, int height) {
        // Both the width and the height go to ll_bg, the outer background block.
        ViewGroup.LayoutParams imagelp = ll_bg.getLayoutParams();
        imagelp.width = width;
        imagelp.height = height;
        ll_bg.setLayoutParams(imagelp);
    }


    public void setRlWidth(int width) {
    }

    /**
     * Banner page adapter; it is handed the article list, but each bind looks the item up in the
     * outer childListBean.
     */
    class MyBannerAdapter extends BannerAdapter<NewsListBean, MyBannerAdapter.BannerViewHolder> {

        public MyBannerAdapter(List<NewsListBean> data, Context context) {
            super(data);
        }

        @Override
        public int getRealPosition(int position) {
            return super.getRealPosition(position);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_news_header_item"), null);
            // -1 is MATCH_PARENT for both sides, so each page fills the banner; inflating with a
            // null parent drops the root's own params, so they are set here.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, NewsListBean data, int position, int size) {
            // Takes the article by position from childListBean rather than from data, so position
            // must lie within that list.
            if (childListBean.articles != null) {
                holder.refreshUI(childListBean.articles.get(position), 0);
            }
        }


        class BannerViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_source;
            ItemGifColorFilterImageView vojs_news_header_image;
            LinearLayout ll_item;

            public BannerViewHolder(View view) {
                super(view);
                ll_item = view.findViewById(R.id.ll_item);
                vojs_news_header_image = view.findViewById(Res.getWidgetID("vojs_news_header_image"));
                tv_title = view.findViewById(Res.getWidgetID("tv_title"));
                tv_source = view.findViewById(Res.getWidgetID("tv_source"));
            }

            public void refreshUI(NewsListBean bean, int index) {
                tv_title.setText(bean.title);
                // bannerImage takes priority; when it is empty the first thumbnail is used, or an
                // empty string when there are no thumbnails.
                if (!TextUtils.isEmpty(bean.bannerImage)) {
                    NewsHolderUtil.showImage(context, vojs_news_header_image, bean.bannerImage, false);
                } else {
                    NewsHolderUtil.showImage(context, vojs_news_header_image, bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty() ? bean.thumbnailsJson.get(0) : "", false);
                }
                // GONE removes the tag from the layout entirely when footer is empty.
                tv_source.setVisibility(TextUtils.isEmpty(bean.footer) ? GONE : VISIBLE);
                ((GradientDrawable) tv_source.getBackground()).setColor(Color.parseColor("#FF6262"));
                tv_source.setText(bean.footer);
                // A new listener is attached on each bind and captures this bean, so a recycled
                // holder routes to the article it now shows.
                ll_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bean routes itself, getting the context and itself as arguments.
                        bean.Route(context, bean);
                    }
                });
            }
        }
    }
}
