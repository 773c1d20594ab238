package com.android.jsbcmasterapp.jsbccore.vojsbase;

/**
 * A choice made in a select dialog: its position and its bean.
 */
public interface OnSelectCallback<T> {
    void onSelect(int position, T t);
}
