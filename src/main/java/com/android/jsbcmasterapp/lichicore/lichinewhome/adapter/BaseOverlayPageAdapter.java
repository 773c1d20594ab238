/*
 * Keeps its own reference to the list given to setImgUrlsAndBindViewPager, because instantiateItem
 * picks each page's article from that list, while the super call handles the page count, stacking
 * and pager binding. Each page view comes from itemView(), which the subclass supplies.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Looping card carousel of articles, as WosuForetellBasePageAdapter (same count, stacking and
 * binding to the pager) but each page is the article's picture (bannerImage, else its first
 * thumbnail) with its title when the page has a tv_title; a tap opens the article.
 */
public abstract class BaseOverlayPageAdapter extends WosuForetellBasePageAdapter {

    private final Context context;
    private List<NewsListBean> list;

    public BaseOverlayPageAdapter(Context context, RequestOptions requestOptions) {
        super(context, requestOptions);
        this.context = context;
    }

    @Override
    public void setImgUrlsAndBindViewPager(ViewPager viewPager, List<NewsListBean> urls, int overlayCount, float scale, float offset) {
        // Set before the super call, so the list is already in place when the pager asks for
        // pages.
        this.list = urls;
        super.setImgUrlsAndBindViewPager(viewPager, urls, overlayCount, scale, offset);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Pager positions run past the end of the list, so they wrap round: with 5 articles,
        // position 12 shows article 2.
        final int index = position % list.size();
        final NewsListBean data = list.get(index);
        View view = itemView();
        if (view == null) {
            throw new RuntimeException("you should set a item layout");
        }
        TextView title = view.findViewById(Res.getWidgetID("tv_title"));
        if (title != null) {
            title.setText(data.title);
        }
        ImageView imageView = findImageView(view);
        // If both the banner and the first thumbnail are empty, nothing is loaded and the image
        // view keeps whatever the item layout gave it.
        String url = !TextUtils.isEmpty(data.bannerImage) ? data.bannerImage : data.getThumbnailsJson(0);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).apply(mRequestOptions).into(imageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position handed on is 1-based: the article at index 2 routes as position 3.
                data.setPosInList(index + 1).Route(context, data);
            }
        });
        container.addView(view);
        return view;
    }
}
