/*
 * Shows a looping banner carousel. loadData pads the list with a copy of the last item in front
 * and of the first item at the end, builds one page per entry and, when there is more than one
 * page, one dot per page, then hands the pages to a ViewPager. The page-change listener moves the
 * red dot to the selected page. Once a scroll settles on a padded copy, it jumps without animation
 * to the matching real page, so swiping past either end wraps around. Dots and pages share
 * indices, and the listener uses the dot count as the page count.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.ViewPagerAdapter;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdViewPager extends RelativeLayout {

    private ViewPager imageViewPager;
    private LinearLayout dotLayout;
    private ViewPagerAdapter imageAdapter;

    public AdViewPager(Context context) {
        super(context);
        init(context);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Saved by init and later used by loadData to inflate pages and dots.
     */
    Context context;

    private void init(Context context) {
        this.context = context;
        // The inner layout stacks the pager and the dot bar, with the bar pinned over the pager's
        // bottom edge.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        imageViewPager = new ViewPager(context);
        relativeLayout.addView(imageViewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams dotLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dotLP.setMargins(0, 0, 0, Utils.dip2px(context, 10.0F));
        relativeLayout.addView(dotLayout, dotLP);

        // Height keeps a 345:100 ratio to the screen width less 30dp; with a 1080px width and
        // density 3, (1080 − 90) × 100 / 345 = 286px after integer division.
        addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (BaseApplication.width - Utils.dip2px(context, 30.0F)) * 100 / 345));

        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The page index last marked red, which the next selection resets to white.
            int currentPosition = 0;
            boolean isScrolled = false;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                View currentView = dotLayout.getChildAt(currentPosition);
                // getChildAt returns null when the index has no dot, so the reset is skipped.
                if (currentView != null) currentView.findViewById(Res.getWidgetID("iv_dot")).setBackgroundResource(Res.getDrawableID("circle_white_shape"));
                View selectView = dotLayout.getChildAt(position);
                View point = selectView.findViewById(Res.getWidgetID("iv_dot"));
                point.setBackgroundResource(Res.getDrawableID("circle_red_shape"));
                setShapeColor(point);
                currentPosition = position;
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // With real items A, B, C the pages are C, A, B, C, A: settling on 0 jumps
                        // to 3 (real C), and settling on 4 jumps to 1 (real A).
                        if (currentPosition == 0) {
                            // Jumping without animation keeps the swap to the matching page
                            // unseen.
                            imageViewPager.setCurrentItem(dotLayout.getChildCount() - 2, false);
                        } else if (currentPosition == dotLayout.getChildCount() - 1) {
                            imageViewPager.setCurrentItem(1, false);
                        }
                        break;
                }
            }
        });
    }

    public void loadData(List<NewsListBean> data) {

        // On null or empty data the earlier pages and the visibility are left as they were.
        if (data == null || data.isEmpty()) return;
        // The caller's list gains two entries, e.g. [A, B] becomes [B, A, B, A]; passing the same
        // list again pads it again.
        if (data.size() >= 2) {
            NewsListBean first = data.get(0);
            NewsListBean last = data.get(data.size() - 1);
            data.add(first);
            data.add(0, last);
        }
        setVisibility(VISIBLE);
        List<View> imageViews = new ArrayList<>();
        dotLayout.removeAllViews();
        for (int i = 0, j = data.size(); i < j; i++) {
            NewsListBean bean = data.get(i);
            View itemView = View.inflate(context, Res.getLayoutID("adviewpager_item"), null);
            ItemGifColorFilterImageView imageView = (ItemGifColorFilterImageView) itemView.findViewById(Res.getWidgetID("ad_image"));
            imageViews.add(itemView);
            NewsHolderUtil.showGifImage(context, imageView, bean, true);
            // A single item gets no dot and no padding.
            if (j > 1) {
                View inflate = LayoutInflater.from(context).inflate(Res.getLayoutID("banner_dot"), null);
                // The padded copies keep a dot child so that indices line up with pages, but the
                // dot is hidden.
                if (i == 0 || i == j - 1) {
                    inflate.setVisibility(GONE);
                }
                dotLayout.addView(inflate);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each page's listener captures its own bean, so a tap routes that page's
                    // item.
                    bean.Route(context, bean);
                }
            });
        }
        if (dotLayout.getChildCount() > 0) {
            // Dot 0 belongs to the hidden leading copy; it matches the listener's starting
            // currentPosition of 0.
            View point = dotLayout.getChildAt(0).findViewById(Res.getWidgetID("iv_dot"));
            point.setBackgroundResource(Res.getDrawableID("circle_red_shape"));
            setShapeColor(point);
        }
        imageAdapter = new ViewPagerAdapter();
        imageAdapter.list = imageViews;
        imageViewPager.setAdapter(imageAdapter);
        // Starts on page 1, the first real item, whenever the list was padded.
        imageViewPager.setCurrentItem(imageViews.size() < 2 ? 0 : 1);
    }

    private void setShapeColor(View point) {
        // The cast needs the dot background to be a GradientDrawable; the fill takes the app's
        // configured line colour.
        GradientDrawable drawable = (GradientDrawable) point.getBackground();
        drawable.setColor(AppSettingConfig.getsLineColor());
    }
}
