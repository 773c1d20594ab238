/*
 * Moves the Activity's content view (android.R.id.content) with a rightward drag, then on release
 * either animates it back to zero or slides it off to the right and closes the Activity. The host
 * layout calls onLayout to fetch that view and its width, onInterceptTouchEvent to claim a drag,
 * onTouchEvent to scroll and settle, and computeScroll each frame to run the Scroller; down
 * coordinates, lastX and isFinish carry state between these calls.
 */
package com.android.jsbcmasterapp.view.slidingfinish;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

public class SlidingFinishHelper {
	public ViewPager viewPager;
	/**
	 * Status codes passed to the listener: start on each move, finish on release, close when the
	 * off-screen slide ends.
	 */
	public static final int SILDING_START_SLIDE = 1;
	public static final int SILDING_FINISH_SLIDE = 2;
	public static final int SILDING_CLOSE_PAGE = 3;

	private Context context;

	private ViewGroup mParentView;
	/** ViewGroup的宽度 **/
	private int viewWidth;

	/** 按下时的横坐标 **/
	private int downX;
	/** 按下时的纵坐标 **/
	private int downY;
	/** 是否正在滑动 **/
	private boolean isSilding;
	/** 是否应该关闭当前页面 **/
	private boolean isFinish;
	/** 记录上一次触摸事件的横坐标 **/
	private int lastX;
	/** 滑动最小距离 **/
	private int mTouchSlop;
	/** 压缩比例，比例越大，相应的滑动页面越小 **/
	public int closeRate = 10;

	// 初始数据
	private float startX;
	private Scroller mScroller;
	private OnSildingFinishListener onSildingFinishListener;
	public OnSildingRedirectListener onSildingRedirectListener;

	public SlidingFinishHelper(Context context) {
		this.context = context;

		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mScroller = new Scroller(context);
	}

	public boolean onInterceptTouchEvent(ViewGroup parentView, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			// lastX is the previous raw x, so each move scrolls by the step since the last event.
			downX = lastX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Claims only a rightward drag longer than the touch slop that stays within the slop
			// vertically; other drags go to the children.
			if ((int) event.getRawX() - downX > mTouchSlop
					&& Math.abs((int) event.getRawY() - downY) < mTouchSlop) {
				// A ViewPager past its first page keeps the swipe so it can page back.
				if (viewPager != null && viewPager.getCurrentItem() > 0)
					return false;
				
				return true;
			}
			break;
		}

		return false;
	}

	public boolean onTouchEvent(ViewGroup parentView, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			callBackSlide(SILDING_START_SLIDE);
			int moveX = (int) event.getRawX();
			// 产生了横向滑动
			int deltaX = lastX - moveX;
			// 赋值
			lastX = moveX;
			// 判断当前是否在滑动
			if (Math.abs(moveX - downX) > mTouchSlop
					&& Math.abs((int) event.getRawY() - downY) < mTouchSlop) {
				isSilding = true;
			}
			// 移动内容
			if (moveX - downX >= 0 && isSilding) {
				// A 20 px move right gives deltaX -20 and a more negative scrollX, shifting
				// content right; scrolling stops once the finger is left of the down point.
				mParentView.scrollBy(deltaX, 0);
			}

			break;
		case MotionEvent.ACTION_UP:
			callBackSlide(SILDING_FINISH_SLIDE);
			isSilding = false;
			// With viewWidth 1080 and closeRate 10, release must find scrollX at -108 or less to
			// close; anything less springs back.
			if (mParentView.getScrollX() <= -viewWidth / closeRate) {
				isFinish = true;
				scrollRight(parentView);
			} else {
				scrollOrigin(parentView);
				isFinish = false;
			}
			break;
		}

		return true;
	}

	public void computeScroll(ViewGroup parentView) {
		if (mScroller.computeScrollOffset()) {
			// Runs during drawing; each pass applies the Scroller's current offset and posts
			// another invalidate so the animation keeps stepping until it ends.
			mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			parentView.postInvalidate();
			// 滚动动画结束的时候调用回调接口
			if (mScroller.isFinished()) {
				if (isFinish) {
					// A listener returning true takes over closing, leaving the content at its
					// final offset.
					if(callBackSlide(SILDING_CLOSE_PAGE)) {
						// 回调已处理关闭，不直接关闭页面
						return;
					}
					
					if (context != null) {
						((Activity) context).finish();
					} else {
						scrollOrigin(parentView);
						isFinish = false;
					}
				}
			}
		}
	}

	private void scrollRight(ViewGroup parentView) {
		// Example: scrollX -200 and width 1080 give delta 880, so the slide goes from -200 by -879
		// to -1079 over 880 ms.
		final int delta = (viewWidth + mParentView.getScrollX());
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动内容
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta + 1, 0,
				Math.abs(delta));
		parentView.postInvalidate();
	}

	private void scrollOrigin(ViewGroup parentView) {
		int delta = mParentView.getScrollX();
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta, 0,
				Math.abs(delta));
		parentView.postInvalidate();
	}

	private boolean callBackSlide(int status) {
		if (onSildingFinishListener != null) {
			return onSildingFinishListener.onSilding(status);
		}

		return false;
	}

	protected void onLayout(ViewGroup parentView, boolean changed, int l,
			int t, int r, int b) {
		if (changed) {
			// Only a changed layout refreshes the content view and width, which the touch and
			// scroll methods read.
			mParentView = (ViewGroup) ((Activity) context)
					.findViewById(android.R.id.content);
			viewWidth = parentView.getWidth();
		}
	}

	public void setOnSildingFinishListener(
			OnSildingFinishListener onSildingFinishListener) {
		this.onSildingFinishListener = onSildingFinishListener;
	}

	/**
	 * 
	 * 回调接口
	 * 
	 */
	public interface OnSildingFinishListener {
		boolean onSilding(int status);
	}
	
	public interface OnSildingRedirectListener {
		void onSildingRedirect();
	}
}
