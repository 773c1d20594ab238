// Stand-in for the coverflow library (me.crosswall.lib.coverflow): gives a ViewPager a cover-flow
// look. build() sets the page margin (px, may be negative to overlap) and a page transformer that
// shrinks pages away from the centre and turns them by up to rotationY degrees about the Y axis.
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverFlow {
    /** Scale of a page one full position away from the centre. */
    static final float SIDE_SCALE = 0.85f;

    private final ViewPager viewPager;
    private final float pagerMargin;
    private final float rotationY;

    private CoverFlow(Builder builder) {
        if (builder.viewPager == null) {
            throw new IllegalArgumentException("CoverFlow needs a ViewPager: call with(ViewPager)");
        }
        this.viewPager = builder.viewPager;
        this.pagerMargin = builder.pagerMargin;
        this.rotationY = builder.rotationY;
        viewPager.setPageMargin((int) pagerMargin);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float offset = Math.max(-1f, Math.min(1f, position));
                float scale = 1f - (1f - SIDE_SCALE) * Math.abs(offset);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setRotationY(-rotationY * offset);
            }
        });
    }

    public static class Builder {
        private ViewPager viewPager;
        private float pagerMargin;
        private float rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
