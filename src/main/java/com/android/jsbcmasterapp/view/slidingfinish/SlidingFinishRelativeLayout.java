/*
 * Gives a RelativeLayout the drag-right-to-close behaviour by handing its intercept, touch, layout
 * and computeScroll hooks to a SlidingFinishHelper, which scrolls the Activity's content view and
 * closes the Activity after a long enough drag. Unlike its sibling layouts it can also pass a
 * ViewPager to the helper.
 */
package com.android.jsbcmasterapp.view.slidingfinish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class SlidingFinishRelativeLayout extends RelativeLayout {
	private Context context;

	private SlidingFinishHelper slidingFinishHelper;

	public SlidingFinishRelativeLayout(Context context) {
		this(context, null);
	}

	public SlidingFinishRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingFinishRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		slidingFinishHelper = new SlidingFinishHelper(context);
	}
	
	/**
	 * With a pager set, the helper skips drags while the pager is past its first page, so right
	 * swipes page back instead of closing.
	 */
	public void setViewPager(ViewPager viewPager) {
		slidingFinishHelper.viewPager = viewPager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = slidingFinishHelper.onInterceptTouchEvent(this,
				event);

		// Otherwise RelativeLayout's own rule decides, so children still get unclaimed events.
		if (intercept) {
			return intercept;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return slidingFinishHelper.onTouchEvent(this, event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		slidingFinishHelper.onLayout(this, changed, left, top, right, bottom);
	}

	public void setOnSildingFinishListener(
			SlidingFinishHelper.OnSildingFinishListener listener) {
		slidingFinishHelper.setOnSildingFinishListener(listener);
	}

	@Override
	public void computeScroll() {
		slidingFinishHelper.computeScroll(this);
	}

}
