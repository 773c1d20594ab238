/*
 * Decides which view owns a drag when this RecyclerView sits inside other scrolling containers,
 * keeping mostly horizontal drags for itself and leaving mostly vertical or tiny moves to the
 * parent. It records the down point in startX/startY, compares absolute deltas on each move, and
 * clears the start point on release.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 对水平和竖直方向都滚动的viewGroup进行消息拦截
 */
public class HVJudegeRecyclerView extends RecyclerView {

    public HVJudegeRecyclerView(Context context) {
        super(context);
    }

    public HVJudegeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HVJudegeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event first allows parent interception again, so the parent may intercept unless
        // onInterceptTouchEvent below asks otherwise.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    private float startX;            //手指按下时x,y坐标
    private float startY;
    private float dx;                //手指移动之后x,y坐标的变化
    private float dy;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);   //请求父控件和祖控件不要拦截事件
                break;

            case MotionEvent.ACTION_MOVE:
                // Zero counts as unset, for example when no DOWN reached this method; ACTION_UP
                // resets both to zero.
                if (startX == 0 || startY == 0) {
                    startX = ev.getX();
                    startY = ev.getY();
                }

                // Example: 20px down and 5px across gives dy 20 > dx 5, so the parent may take the
                // gesture; 5px down and 30px across keeps it here; moves under 12px on both axes
                // go to the parent.
                dy = Math.abs(ev.getY() - startY);
                dx = Math.abs(ev.getX() - startX);

                //如果Y轴变化大于X轴变化，或者两个方向变化都太小，则不拦截
                if (dy > dx || (dy < 12f && dx < 12f)) {
                    //允许父控件和祖控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    //继续拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            // A cancel is claimed as well and keeps the parents from intercepting.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                //重置起点
                startY = 0;
                startX = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
