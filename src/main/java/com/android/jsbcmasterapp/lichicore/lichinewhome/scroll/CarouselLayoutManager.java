package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView layout manager that shows its items as a carousel: one item sits in the middle,
 * at most maxVisibleItems items on each side of it, each placed one step (an item's size, or
 * standItemWidth when set) further out, and the PostLayoutListener may scale and move each item by
 * its distance from the middle. With circle set the list has no ends: after the last item comes
 * the first one again. getOffsetCenterView() gives the scroll that brings the nearest item to the
 * middle (CenterScrollListener snaps with it); the OnCenterItemSelectionListeners are told when
 * another item reaches the middle.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_POSITION = -1;

    /**
     * The carousel of the home feed: the selection listeners are told of a new middle item only
     * once the scroll has come to rest, not while the user is still dragging through the items.
     */
    public boolean ishome;
    /**
     * Distance in px between the middles of two neighbouring items along the carousel; 0 means
     * the size of an item.
     */
    public int standItemWidth;

    private final int orientation;
    private final boolean circle;
    private int maxVisibleItems = 2;
    private PostLayoutListener postLayoutListener;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    /** Scroll distance in px from the state where item 0 is in the middle. */
    private int scrollOffset;
    private int itemWidth;
    private int itemHeight;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int itemCount;
    private int centerItemPosition = INVALID_POSITION;
    private int notifiedPosition = INVALID_POSITION;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * @param orientation RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param circle      the first item follows the last one
     */
    public CarouselLayoutManager(int orientation, boolean circle) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.circle = circle;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * How many items are laid out on each side of the middle one.
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems < 0) {
            throw new IllegalArgumentException("maxVisibleItems can't be negative");
        }
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * Adapter position of the item in the middle (INVALID_POSITION while empty).
     */
    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("position can't be less than 0: " + position);
        }
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = getScrollToPosition(position);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /**
     * Scroll in px that brings the item at position to the middle (the shorter way round in a
     * circle).
     */
    public int getScrollToPosition(int position) {
        int step = getStep();
        if (step == 0 || itemCount == 0) {
            return 0;
        }
        int target = position * step;
        int distance = target - scrollOffset;
        if (circle) {
            int length = itemCount * step;
            distance = ((distance % length) + length) % length;
            if (distance > length / 2) {
                distance -= length;
            }
        }
        return distance;
    }

    /**
     * Scroll in px that brings the item nearest the middle exactly to the middle.
     */
    public int getOffsetCenterView() {
        int step = getStep();
        if (step == 0 || itemCount == 0) {
            return 0;
        }
        return Math.round(scrollOffset / (float) step) * step - scrollOffset;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        removeAllViews();
        itemWidth = 0;
        itemHeight = 0;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        itemWidth = 0;
        itemHeight = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        itemCount = state.getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            selectCenter(INVALID_POSITION);
            return;
        }
        if (itemWidth == 0 || itemHeight == 0) {
            View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(view);
            itemHeight = getDecoratedMeasuredHeight(view);
            removeAndRecycleView(view, recycler);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = Math.min(pendingPosition, itemCount - 1) * getStep();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = normalize(scrollOffset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        itemCount = state.getItemCount();
        if (getChildCount() == 0 || itemCount == 0 || getStep() == 0) {
            return 0;
        }
        int applied = delta;
        if (!circle) {
            int max = (itemCount - 1) * getStep();
            applied = Math.max(-scrollOffset, Math.min(delta, max - scrollOffset));
        }
        scrollOffset = normalize(scrollOffset + applied);
        fill(recycler);
        return applied;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrollState = state;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifySelection();
        }
    }

    private int getStep() {
        if (standItemWidth > 0) {
            return standItemWidth;
        }
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    /**
     * Keeps the offset inside one round of the circle, or inside the list without circle.
     */
    private int normalize(int offset) {
        int step = getStep();
        if (step == 0 || itemCount == 0) {
            return 0;
        }
        if (circle) {
            int length = itemCount * step;
            return ((offset % length) + length) % length;
        }
        return Math.max(0, Math.min(offset, (itemCount - 1) * step));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int step = getStep();
        if (step == 0) {
            return;
        }
        float current = scrollOffset / (float) step;
        int nearest = Math.round(current);
        // nearest first, then outwards, so that in a short circle an item shown twice keeps its
        // place nearest the middle
        Set<Integer> placed = new HashSet<>();
        List<View> views = new ArrayList<>();
        List<Float> diffs = new ArrayList<>();
        for (int distance = 0; distance <= maxVisibleItems + 1; distance++) {
            for (int sign = -1; sign <= 1; sign += 2) {
                if (distance == 0 && sign == 1) {
                    continue;
                }
                int relative = nearest + sign * distance;
                float diff = relative - current;
                if (Math.abs(diff) > maxVisibleItems + 0.5f) {
                    continue;
                }
                int position = relative;
                if (circle) {
                    position = ((relative % itemCount) + itemCount) % itemCount;
                } else if (position < 0 || position >= itemCount) {
                    continue;
                }
                if (!placed.add(position)) {
                    continue;
                }
                View view = recycler.getViewForPosition(position);
                views.add(view);
                diffs.add(diff);
            }
        }
        // the farthest items are added first so that the middle one is drawn on top
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutChild(view, diffs.get(i), step);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        int center = nearest;
        if (circle) {
            center = ((nearest % itemCount) + itemCount) % itemCount;
        }
        selectCenter(center);
    }

    private void layoutChild(View view, float diff, int step) {
        int width = getDecoratedMeasuredWidth(view);
        int height = getDecoratedMeasuredHeight(view);
        int areaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int areaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int left;
        int top;
        int shift = Math.round(diff * step);
        if (orientation == HORIZONTAL) {
            left = getPaddingLeft() + (areaWidth - width) / 2 + shift;
            top = getPaddingTop() + (areaHeight - height) / 2;
        } else {
            left = getPaddingLeft() + (areaWidth - width) / 2;
            top = getPaddingTop() + (areaHeight - height) / 2 + shift;
        }
        layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        if (postLayoutListener != null) {
            ItemTransformation transformation = postLayoutListener.transformChild(view, diff, orientation);
            if (transformation != null) {
                view.setScaleX(transformation.mScaleX);
                view.setScaleY(transformation.mScaleY);
                view.setTranslationX(transformation.mTranslationX);
                view.setTranslationY(transformation.mTranslationY);
            }
        }
    }

    private void selectCenter(int position) {
        centerItemPosition = position;
        if (!ishome || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySelection();
        }
    }

    private void notifySelection() {
        if (centerItemPosition == notifiedPosition) {
            return;
        }
        notifiedPosition = centerItemPosition;
        for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
            listener.onCenterItemChanged(centerItemPosition);
        }
    }

    /**
     * Told the adapter position of the item that reached the middle (INVALID_POSITION when the
     * list became empty).
     */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /**
     * Gives each laid out item its transformation from its distance to the middle, in items
     * (negative: before the middle).
     */
    public abstract static class PostLayoutListener {
        public abstract ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
