package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose height follows the measured height of the page at the current item.
 */
public class AutoHeightViewPager extends ViewPager {
    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the pages near the current one are children, in the order they were added, so the
        // current page is found by the page position in its params, not by child index. This may
        // be null, for example when there are no children. Height is then 0 unless the spec is
        // EXACTLY.
        View view = null;
        for (int i = 0; i < getChildCount() && view == null; i++) {
            if (pagePosition(getChildAt(i)) == getCurrentItem()) {
                view = getChildAt(i);
            }
        }
        if (view != null) {
            // 通知重新measure
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Width is kept from the normal ViewPager measure, and only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, view));
    }


    /**
     * The page position ViewPager keeps in a page's LayoutParams (not public), -1 for a decor view.
     */
    private static int pagePosition(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.isDecor) {
            return -1;
        }
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(lp);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 测量高度。
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY always wins. AT_MOST caps the child height: a child of 800 under AT_MOST 600
        // gives 600. UNSPECIFIED uses the child height as is.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (view != null) {
            // Set the height based on the measure spec
            int height = 0;
            if (view != null) {
                height = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(height, specSize);
            } else {
                result = height;
            }
        }

        return result;
    }

    /**
     * Both axes are UNSPECIFIED, so the view reports its natural size.
     */
    public void measeureView(View convertView) {
        int width = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        convertView.measure(width, height);
        int measuredWidth = convertView.getMeasuredWidth();
        int measuredHeight = convertView.getMeasuredHeight();
    }
}
