/*
 * Callback that reports a click on a list item by its position.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction;

public interface BCItemClickListener {
    void onItemClick(int position);
}
