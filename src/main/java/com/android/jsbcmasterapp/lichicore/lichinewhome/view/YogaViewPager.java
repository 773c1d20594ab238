/*
 * Extends ViewPager to report each newly selected page to an optional dot indicator, and carries a
 * view list, a per-page item count and an article list for callers to read. The listener is
 * installed by the constructors, while the indicator is attached later, so pages selected before
 * it is attached are not reported.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

public class YogaViewPager extends ViewPager {
    private List<View> viewList;
    public int pageItemCount;
    public ArrayList<NewsListBean> articles;
    Context context;
    public YogaViewPager(Context context) {
        super(context);
        init(context);
    }

    public YogaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
       init(context);
    }

    public ViewPagerBaseDot viewPagerBaseDot;
    private void init(Context context){
        this.context=context;
        // Only onPageSelected acts; the scroll callbacks are left empty.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator may still be unset, because it arrives through setViewPagerBaseDot
                // after construction.
                if(viewPagerBaseDot!=null)
                    viewPagerBaseDot.chooseedCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    };
    public void setViewPagerBaseDot(ViewPagerBaseDot viewPagerBaseDot){
        // The adapter must already be set, since its page count is read here and passed to the
        // indicator once; later changes to the adapter's count are not pushed to it.
        viewPagerBaseDot.setOvalLayout(getAdapter().getCount());
        this.viewPagerBaseDot=viewPagerBaseDot;
    }

    /**
     * Setters return this so calls can be chained, e.g. setViewList(list).setPageItemCount(4).
     */
    public YogaViewPager setViewList(List<View> viewList) {
        this.viewList = viewList;
        return this;
    }

    public YogaViewPager setPageItemCount(int pageItemCount) {
        this.pageItemCount = pageItemCount;
        return this;
    }

    public List<View> getViewList() {
        return viewList;
    }
}
