package com.android.jsbcmasterapp.lichicore.lichinewhome.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * des: 使页面在滑动时进行缩放的切换效果
 */
public class LichiScaleInTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5f;
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    public LichiScaleInTransformer() {
    }

    //自定义缩放比例
    public LichiScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Centre pivot is only a starting point; every branch below overwrites pivotX, and pivotY
        // stays at half the height, rounded down.
        view.setPivotY(view.getHeight() / 2);
        view.setPivotX(pageWidth / 2);

        // Off-screen pages keep the minimum scale, so a page entering at ±1 already has the size
        // the in-range branches give it there.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            //此页面为在左侧外
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            //修改缩放过程
            if (position < 0) { // [-1,0)
                //向左侧滑动时的缩放过程
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                // Scale rises linearly from mMinScale at -1 to 1 at 0; with 0.85, position -0.5
                // gives 0.925. PivotX moves from the right edge to the centre.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                //左侧view点的设置
                view.setPivotX(pageWidth * (DEFAULT_CENTER + (DEFAULT_CENTER * -position)));
            } else { // [0,1]
                //向右侧滑动时的缩放过程
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                // Mirror of the left branch: position 0.5 gives 0.925, and pivotX moves from the
                // centre to the left edge.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                //右侧view点的设置
                view.setPivotX(pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
