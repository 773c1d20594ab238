package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.view.View;

/**
 * Click on a list row: the clicked view, the row's position and its bean.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T t);
}
