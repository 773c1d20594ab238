/*
 * A SwipeRefreshLayout that stops intercepting touches once a gesture turns horizontal, leaving
 * those events to its children. Otherwise it defers to the normal pull-to-refresh interception.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

//下拉刷新布局，横向滑动时不拦截事件

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private final int mTouchSlop;
    //滑动距离及坐标 归还控制事件
    private boolean mIsVpDragger;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so it is the one that layout inflation uses.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                // mIsVpDragger marks a gesture judged horizontal. It is cleared here and on UP and
                // CANCEL, so each gesture is judged afresh.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // Once a gesture is horizontal, every further MOVE in it returns false without
                // measuring again.
                if (mIsVpDragger){
                    return false;
                }
                // With a touch slop of 8px, moving 20px sideways and 5px down counts as
                // horizontal. Moving 20px sideways and 30px down falls through to super, which may
                // start a refresh.
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于最小位移，并且X轴位移大于Y轴位移，不拦截事件
                if (distanceX > mTouchSlop && distanceX > distanceY){
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDragger=false;
                break;
            case MotionEvent.ACTION_CANCEL:
                //事件分发被上级view拦截时触发  一般发送于move
                mIsVpDragger=false;
                break;

        }
        return super.onInterceptTouchEvent(ev);

    }
}
