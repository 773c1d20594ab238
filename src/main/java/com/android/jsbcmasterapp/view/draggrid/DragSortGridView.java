package com.android.jsbcmasterapp.view.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.android.jsbcmasterapp.view.channel.DragGridView;

/**
 * A grid whose items are dragged to reorder them (in edit mode, edit_flag), through its
 * DragGridBaseAdapter: an item dropped on another position of the grid is moved there
 * (reorderItems); an item dropped on the linked grid (setOtherGrdiView) moves to that grid
 * (crossAddItem there, crossRemoveItem here). A tap is reported to the OnItemClickListener.
 * The first item is fixed (neither dragged nor dropped on) unless isFirstAble.
 */
public class DragSortGridView extends DragGridView {

    /**
     * Whether the first item may be dragged and dropped on.
     */
    public boolean isFirstAble = true;

    private DragSortGridView otherGridView;
    private int downPosition = INVALID_POSITION;
    private float upRawX, upRawY;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClick(int position) {
                View child = getChildAt(position - getFirstVisiblePosition());
                performItemClick(child, position, getItemIdAtPosition(position));
            }
        });
        setDropListener(new DropListener() {
            @Override
            public void drop(int from, int to) {
                DragGridBaseAdapter adapter = dragAdapter();
                if (adapter != null) {
                    adapter.reorderItems(from, to);
                }
                refresh();
            }

            @Override
            public void refreashUI() {
                dropOnOtherGrid(downPosition, upRawX, upRawY);
                refresh();
            }
        });
    }

    /**
     * The grid that items of this one can be dragged onto.
     */
    public void setOtherGrdiView(DragSortGridView otherGridView) {
        this.otherGridView = otherGridView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setNotMovePosition(isFirstAble ? -1 : 0);
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upRawX = ev.getRawX();
                upRawY = ev.getRawY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Moves the item at from to the linked grid when (rawX, rawY), screen coordinates, lie on it:
     * at the item there, or at the end when not on an item.
     */
    private void dropOnOtherGrid(int from, float rawX, float rawY) {
        DragGridBaseAdapter source = dragAdapter();
        if (otherGridView == null || source == null || from == INVALID_POSITION) {
            return;
        }
        DragGridBaseAdapter target = otherGridView.dragAdapter();
        int[] location = new int[2];
        otherGridView.getLocationOnScreen(location);
        int x = (int) rawX - location[0];
        int y = (int) rawY - location[1];
        if (target == null || x < 0 || y < 0 || x >= otherGridView.getWidth() || y >= otherGridView.getHeight()) {
            return;
        }
        int to = otherGridView.pointToPosition(x, y);
        if (to == INVALID_POSITION || (to == 0 && !otherGridView.isFirstAble)) {
            to = -1;
        }
        target.crossAddItem(target, from, to);
        source.crossRemoveItem(source, from, to);
        otherGridView.refresh();
    }

    private DragGridBaseAdapter dragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    private void refresh() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
