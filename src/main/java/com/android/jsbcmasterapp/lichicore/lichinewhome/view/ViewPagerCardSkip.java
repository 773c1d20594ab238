package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the card carousel at the top of the home list (LichiHeaderViewPageItem): a
 * ViewPager whose neighbouring cards show beside the current one (its children are not clipped).
 */
public class ViewPagerCardSkip extends ViewPager {

    public ViewPagerCardSkip(Context context) {
        super(context);
        setClipChildren(false);
    }

    public ViewPagerCardSkip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
}
