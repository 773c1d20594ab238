/*
 * Shows a full-screen pager of startup images with a row of dots that tracks the current page, and
 * closes the screen once the user moves on from the last page. initData builds one image page and
 * one dot per image in the same order, so page index and dot index match. The page listener relies
 * on that match. Leaving the guide, by tapping the last image or swiping past it, stores the app's
 * version code before finishing.
 */
package com.android.jsbcmasterapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseViewPagerAdapter;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.ColorFilterImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCompatActivity {

    public static final String TAG = "GuideActivity";

    private ViewPager mPager;
    private LinearLayout mDotsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base onCreate runs.
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("activity_guide");
    }

    @Override
    protected void initViews() {
        mPager = findViewById(Res.getWidgetID("guide_viewpager"));
        mDotsLayout = findViewById(Res.getWidgetID("guide_dots"));
    }

    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tracks whether the current gesture went through a settling phase; it is reset on
            // each new drag.
            boolean isScrolled = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index equals the page and clears all the others.
                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                    if (i == position) {
                        mDotsLayout.getChildAt(i).setSelected(true);
                    } else {
                        mDotsLayout.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Exits only when the pager comes to rest on the last page after a drag
                        // with no settling in between, as when the user swipes again at the end
                        // and the pager cannot move. Reaching the last page by a settle leaves
                        // isScrolled true, so that stop does not exit.
                        if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1 && !isScrolled) {
                            openHome();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        mDotsLayout.removeAllViews();
        List<View> imageViews = new ArrayList<>();

        // The page count comes from SystemBiz, and images are loaded by name with a 1-based
        // suffix, so page 0 shows startup_750_1334_1.
        int count = SystemBiz.AndroidStartUpCount;
        for (int i = 0; i < count; i++) {
            ColorFilterImageView imageView = new ColorFilterImageView(this);
            imageView.setImgColorFilter();
            mDotsLayout.addView(initDot());
            if (i == 0) {
                mDotsLayout.getChildAt(0).setSelected(true);
            }
            //设置图片类型
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置图片宽高
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            imageView.setImageResource(Res.getDrawableID("startup_750_1334_" + (i + 1)));
            imageViews.add(imageView);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == SystemBiz.AndroidStartUpCount - 1) {
                        openHome();
                    }
                }
            });
        }

        BaseViewPagerAdapter guideViewPagerAdapter = new BaseViewPagerAdapter(imageViews);
        mPager.setAdapter(guideViewPagerAdapter);
    }

    /**
     * Inflated without a parent, so the layout params on the dot's XML root are not applied when
     * it is added.
     */
    private View initDot() {
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, null);
    }

    private void openHome() {
        Utils.saveIntData(this, "guide_init", Utils.obtainVersionCode(this));
        finish();
    }
}
