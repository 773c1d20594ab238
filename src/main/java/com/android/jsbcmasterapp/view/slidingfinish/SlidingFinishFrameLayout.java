/*
 * Lets the user drag an Activity's whole content to the right and release to close it, by
 * forwarding this FrameLayout's touch, layout and scroll hooks to a SlidingFinishHelper built from
 * the Context. The helper decides when to claim a drag, moves the content view, and animates it
 * back or off screen; it casts the Context to Activity, so the layout must live in one.
 */
package com.android.jsbcmasterapp.view.slidingfinish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingFinishFrameLayout extends FrameLayout {
	private Context context;

	private SlidingFinishHelper slidingFinishHelper;

	public SlidingFinishFrameLayout(Context context) {
		this(context, null);
	}

	public SlidingFinishFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingFinishFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		slidingFinishHelper = new SlidingFinishHelper(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = slidingFinishHelper.onInterceptTouchEvent(this,
				event);

		// When the helper declines, FrameLayout's own rule decides, so children still get taps and
		// vertical drags.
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
		// The helper needs this call before any touch moves, since it fetches the content view and
		// width here.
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
