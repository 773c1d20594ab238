/*
 * Gives a LinearLayout the drag-right-to-close behaviour by handing its intercept, touch, layout
 * and computeScroll hooks to a SlidingFinishHelper, which scrolls the Activity's content view and
 * closes the Activity after a long enough drag. The Context must be an Activity, since the helper
 * casts it when layout runs.
 */
package com.android.jsbcmasterapp.view.slidingfinish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingFinishLinearLayout extends LinearLayout {
	private Context context;

	private SlidingFinishHelper slidingFinishHelper;

	public SlidingFinishLinearLayout(Context context) {
		this(context, null);
	}

	public SlidingFinishLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingFinishLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		slidingFinishHelper = new SlidingFinishHelper(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = slidingFinishHelper.onInterceptTouchEvent(this,
				event);

		// Falling back to LinearLayout's own rule lets children keep the events the helper does
		// not claim.
		if (intercept) {
			return intercept;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always consumes the event, because the helper returns true for every action.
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
