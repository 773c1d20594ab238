package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the multi-picture banner card (LichiCardViewPageItem): the card pager of the
 * header carousel, ViewPagerCardSkip.
 */
public class ViewPagerSkip extends ViewPagerCardSkip {

    public ViewPagerSkip(Context context) {
        super(context);
    }

    public ViewPagerSkip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
