/*
 * Binds nothing: the empty refreshUi leaves the live item's layout as inflated, with no data and
 * no tap routing.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.model.BaseBean

class LichiLiveItemViewHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
    }
}
