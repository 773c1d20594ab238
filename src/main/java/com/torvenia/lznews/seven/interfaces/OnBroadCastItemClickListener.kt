/*
 * Callback contract that reports a clicked item's position, its BaseBean, and view.
 */
package com.torvenia.lznews.seven.interfaces

import android.view.View

import com.android.jsbcmasterapp.model.BaseBean

interface OnBroadCastItemClickListener {
    fun onItemClickListener(position: Int, bean: BaseBean, view: View)
}
