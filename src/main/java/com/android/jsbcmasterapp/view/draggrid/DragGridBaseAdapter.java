package com.android.jsbcmasterapp.view.draggrid;

/**
 * The adapter of a DragSortGridView: the grid moves items through it when a drag ends, inside the
 * grid or onto the linked grid (setOtherGrdiView).
 */
public interface DragGridBaseAdapter {

    /**
     * Moves the item at oldPosition to newPosition; the items between shift by one.
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * Hides the item at hidePosition (-1: none), e.g. while its copy is dragged.
     */
    void setHideItem(int hidePosition);

    /**
     * Removes the item at removePosition.
     */
    void removeItem(int removePosition);

    /**
     * Called on the grid that receives a dropped item (oppAdapter is that grid's own adapter):
     * adds the item at addIndex of the other grid's list, at position removeIndex of this one
     * (-1: at the end).
     */
    void crossAddItem(DragGridBaseAdapter oppAdapter, int addIndex, int removeIndex);

    /**
     * Called on the grid the dropped item left (oppAdapter is that grid's own adapter): removes
     * the item at removeIndex; addIndex is where it went in the other grid (-1: at the end).
     */
    void crossRemoveItem(DragGridBaseAdapter oppAdapter, int removeIndex, int addIndex);
}
