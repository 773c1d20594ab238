// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// A container around one content view: pulling the content past its start (top) shows the refresh
// header and, once let go beyond the header's size, calls the refresh listener; pulling past its end
// (bottom) does the same for load-more. finishRefresh / finishLoadMore slide the content back.
// Works both from its own touch handling and from nested scrolling of a RecyclerView inside it.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    protected boolean horizontal = false;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader refreshHeader;
    private View footerView;
    private TextView defaultFooter;
    private int state = STATE_IDLE;
    private float offset = 0;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int defaultTrigger;
    private float downX, downY, lastPos;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
                placeAtStart(child);
            } else if (child instanceof WaterDropHeader && footerView == null) {
                footerView = child;
                placeAtEnd(child);
            }
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        if (header != null) {
            View view = header.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, horizontal
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            placeAtStart(view);
        }
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // In this stub, load-more is switched on even for a null listener and even after
        // setEnableLoadMore(false); the library turns it on only for a non-null listener when
        // load-more was not set by hand.
        setEnableLoadMore(true);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        setEnableLoadMore(true);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (enabled && !horizontal && footerView == null) {
            defaultFooter = new TextView(getContext());
            defaultFooter.setGravity(Gravity.CENTER);
            defaultFooter.setText("上拉加载更多");
            footerView = defaultFooter;
            addView(defaultFooter, new LayoutParams(LayoutParams.MATCH_PARENT, defaultTrigger));
            placeAtEnd(defaultFooter);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            if (refreshHeader != null) {
                refreshHeader.onStateChanged(RefreshHeader.STATE_FINISHED);
            }
            // In this stub the content starts sliding back at once. The library's finishRefresh
            // waits briefly and keeps the finished header on screen for a moment before closing.
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            if (defaultFooter != null) {
                defaultFooter.setText("上拉加载更多");
            }
            animateTo(0);
        }
        return this;
    }

    private void placeAtStart(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.gravity = horizontal ? (Gravity.START | Gravity.CENTER_VERTICAL) : Gravity.TOP;
        view.setLayoutParams(lp);
    }

    private void placeAtEnd(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.gravity = horizontal ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.BOTTOM;
        view.setLayoutParams(lp);
    }

    private View getContent() {
        View header = refreshHeader == null ? null : refreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footerView && !(child instanceof WaterDropHeader)) {
                return child;
            }
        }
        return null;
    }

    private static boolean isScrollable(View view) {
        return view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof HorizontalScrollView || view instanceof WebView;
    }

    private static View findScrollable(View view) {
        if (view == null || isScrollable(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the content can still scroll toward its start (direction < 0) or end (> 0). */
    private boolean contentCanScroll(int direction) {
        View target = findScrollable(getContent());
        if (target == null) {
            return false;
        }
        return horizontal ? target.canScrollHorizontally(direction) : target.canScrollVertically(direction);
    }

    private int headerSize() {
        View header = refreshHeader == null ? null : refreshHeader.getView();
        int size = header == null ? 0 : (horizontal ? header.getWidth() : header.getHeight());
        return size > 0 ? size : defaultTrigger;
    }

    private int footerSize() {
        int size = footerView == null ? 0 : (horizontal ? footerView.getWidth() : footerView.getHeight());
        return size > 0 ? size : defaultTrigger;
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        View header = refreshHeader == null ? null : refreshHeader.getView();
        if (horizontal) {
            if (content != null) content.setTranslationX(value);
            if (header != null) header.setTranslationX(value - headerSize());
            if (footerView != null) footerView.setTranslationX(value + footerSize());
        } else {
            if (content != null) content.setTranslationY(value);
            if (header != null) header.setTranslationY(value - headerSize());
            if (footerView != null) footerView.setTranslationY(value + footerSize());
        }
        if (state == STATE_IDLE && refreshHeader != null && value > 0) {
            refreshHeader.onStateChanged(value >= headerSize()
                    ? RefreshHeader.STATE_RELEASE_TO_REFRESH : RefreshHeader.STATE_PULL);
        }
        if (state == STATE_IDLE && defaultFooter != null && value < 0) {
            defaultFooter.setText(-value >= footerSize() ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }

    /** Moves the content by a finger movement, in the allowed direction only. */
    private void dragBy(float delta) {
        float next = offset + delta * DRAG_RATE;
        if (offset >= 0 && next > 0 && !enableRefresh) next = 0;
        if (offset <= 0 && next < 0 && !enableLoadMore) next = 0;
        if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) next = 0;
        if (animator != null) animator.cancel();
        setOffset(next);
    }

    /** The finger is up: start a refresh or a load-more if pulled far enough, else slide back. */
    private void release() {
        if (state != STATE_IDLE) {
            animateTo(state == STATE_REFRESHING ? headerSize() : -footerSize());
            return;
        }
        if (offset >= headerSize() && enableRefresh) {
            state = STATE_REFRESHING;
            animateTo(headerSize());
            if (refreshHeader != null) refreshHeader.onStateChanged(RefreshHeader.STATE_REFRESHING);
            if (refreshListener != null) refreshListener.onRefresh(this);
        } else if (-offset >= footerSize() && enableLoadMore) {
            state = STATE_LOADING;
            animateTo(-footerSize());
            if (defaultFooter != null) defaultFooter.setText("正在加载...");
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        } else if (offset != 0) {
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastPos = horizontal ? downX : downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_IDLE) break;
                float along = horizontal ? ev.getX() - downX : ev.getY() - downY;
                float across = horizontal ? ev.getY() - downY : ev.getX() - downX;
                if (Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across)) {
                    if ((along > 0 && enableRefresh && !contentCanScroll(-1))
                            || (along < 0 && enableLoadMore && !contentCanScroll(1))) {
                        dragging = true;
                        lastPos = horizontal ? ev.getX() : ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPos = horizontal ? ev.getX() : ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float pos = horizontal ? ev.getX() : ev.getY();
                dragBy(pos - lastPos);
                lastPos = pos;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        int wanted = horizontal ? SCROLL_AXIS_HORIZONTAL : SCROLL_AXIS_VERTICAL;
        return (axes & wanted) != 0 && state == STATE_IDLE;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int d = horizontal ? dx : dy;
        // While pulled out, a scroll back toward zero first pulls the content back.
        if ((offset > 0 && d > 0) || (offset < 0 && d < 0)) {
            float before = offset;
            dragBy(-d / DRAG_RATE);
            int used = (int) ((before - offset) / DRAG_RATE);
            if (horizontal) consumed[0] = used; else consumed[1] = used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int d = horizontal ? dxUnconsumed : dyUnconsumed;
        if (d != 0) {
            dragBy(-d);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (offset != 0) {
            release();
        }
    }
}
