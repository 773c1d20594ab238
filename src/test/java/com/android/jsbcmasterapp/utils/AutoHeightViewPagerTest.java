/*
 * Checks that AutoHeightViewPager takes its measured height from the current page. It uses a
 * five-page adapter whose page at position p has minimum height 100 * (p + 1), measures under an
 * AT_MOST limit of 2000, moves to page 3 and measures again.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The pager is as tall as the page it shows. */
@RunWith(RobolectricTestRunner.class)
public class AutoHeightViewPagerTest {

    @Test
    public void pagedOnItTakesTheHeightOfThePageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoHeightViewPager pager = new AutoHeightViewPager(activity, null);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                // Position 0 gives 100 and position 3 gives 400; distinct heights let the measured
                // height identify the page.
                page.setMinimumHeight(100 * (position + 1));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // AT_MOST lets the pager choose any height up to 2000. EXACTLY would force 2000 and hide
        // the behaviour under test.
        int height = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        pager.measure(width, height);
        pager.layout(0, 0, 1080, pager.getMeasuredHeight());
        assertEquals(100, pager.getMeasuredHeight());

        // With false there is no smooth scroll, so page 3 is current at once.
        pager.setCurrentItem(3, false);
        pager.measure(width, height);
        // A new measure pass is needed to pick up the change: 100 * (3 + 1) = 400.
        assertEquals(400, pager.getMeasuredHeight());
    }
}
