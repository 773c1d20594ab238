/*
 * Takes over all touch handling: onInterceptTouchEvent claims every event, and onTouchEvent tracks
 * one gesture from down to up, deciding between a tap and a drag. A drag only starts in edit mode,
 * from a movable cell, once the finger passes the touch slop. The cell view then follows the
 * finger at half opacity and is reset when the gesture ends. The listeners do the data work: drop
 * for a valid move, refreashUI otherwise.
 */
package com.android.jsbcmasterapp.view.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.jsbcmasterapp.view.SetChannelTextDialog;

/**
 * Grid of the user's channels: a tap reports the tapped position (OnItemClickedListener); in edit
 * mode a channel dragged onto another position is dropped there (DropListener.drop(from, to)).
 * The positions up to the not-move position are fixed: they are neither dragged nor dropped on.
 */
public class DragGridView extends GridView {

    public interface OnItemClickedListener {
        void onItemClick(int position);
    }

    public interface DropListener {
        void drop(int from, int to);

        void refreashUI();
    }

    /** Whether the grid is in edit mode (drags move channels). */
    public boolean edit_flag;

    private OnItemClickedListener onItemClickedListener;
    private DropListener dropListener;
    private SetChannelTextDialog setChannel;
    /**
     * -1 means no fixed positions: every position is greater than it.
     */
    private int notMovePosition = -1;

    /**
     * Finger travel in pixels that must be passed before a press becomes a drag.
     */
    private final int touchSlop;
    private int downPosition = AdapterView.INVALID_POSITION;
    private float downX, downY;
    private boolean dragging;
    private View dragView;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /**
     * The dialog that owns the grid; its edit state also allows dragging.
     */
    public void setSetChannel(SetChannelTextDialog setChannel) {
        this.setChannel = setChannel;
    }

    /**
     * Positions 0..position are fixed (-1: none).
     */
    public void setNotMovePosition(int position) {
        this.notMovePosition = position;
    }

    /**
     * Editing follows either this grid's flag or the owning dialog's flag.
     */
    private boolean isEditing() {
        return edit_flag || (setChannel != null && setChannel.edit_flag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true means children never receive touches; clicks are reported by onTouchEvent
        // instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // INVALID_POSITION when the press is between cells; such a press can neither drag
                // nor click.
                downPosition = pointToPosition((int) downX, (int) downY);
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isEditing() && downPosition != INVALID_POSITION && downPosition > notMovePosition
                        && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    dragging = true;
                    // Child indexes count from the first visible cell, so the adapter position is
                    // shifted by getFirstVisiblePosition.
                    dragView = getChildAt(downPosition - getFirstVisiblePosition());
                    if (dragView != null) {
                        dragView.setAlpha(0.5f);
                    }
                }
                if (dragging && dragView != null) {
                    dragView.setTranslationX(ev.getX() - downX);
                    dragView.setTranslationY(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The view is reset before the listener runs, so a refresh draws it in its
                    // normal state.
                    endDrag();
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // A drop needs a real, movable, different cell. Example with notMovePosition
                    // 1: dragging from 3 to 2 calls drop(3, 2); dragging onto 1 or back onto 3
                    // only calls refreashUI.
                    if (to != INVALID_POSITION && to > notMovePosition && to != downPosition && dropListener != null) {
                        dropListener.drop(downPosition, to);
                    } else if (dropListener != null) {
                        dropListener.refreashUI();
                    }
                } else {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // A tap counts only when the finger lifts over the cell it went down on.
                    if (position != INVALID_POSITION && position == downPosition && onItemClickedListener != null) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        onItemClickedListener.onItemClick(position);
                    }
                }
                // Cleared so a later move without a new down cannot start a drag.
                downPosition = INVALID_POSITION;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag();
                    if (dropListener != null) {
                        dropListener.refreashUI();
                    }
                }
                downPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        dragging = false;
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView = null;
        }
    }
}
