/*
 * Holder whose refreshUi leaves the inflated row untouched: no views are looked up, no data is
 * bound and no click listener is set.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.model.BaseBean

class LichiTopVideoBottomTextViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
    }
}
