package com.android.jsbcmasterapp.listener;

/**
 * Told when an item of an editable list is checked or unchecked, with the item's new state, so
 * the host can update its "select all" box and counter.
 */
public interface CheckAllChooseListener {

    void checkAllChoose(boolean isSelected);
}
