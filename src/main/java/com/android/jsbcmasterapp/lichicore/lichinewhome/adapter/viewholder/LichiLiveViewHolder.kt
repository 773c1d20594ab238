/*
 * Binds one NewsListBean into a BaseLinearLayout found by widget id at construction, passing along
 * the row position, and makes a tap anywhere on the row route that bean.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean

class LichiLiveViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    var ll_base_view: BaseLinearLayout? = null

    init {
        ll_base_view = getView(item, Res.getWidgetID("ll_base_view")) as BaseLinearLayout?
    }


    /**
     * The cast is unchecked, so a null or non-NewsListBean argument throws here; the click
     * listener set below replaces any listener from an earlier bind.
     */
    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean

        ll_base_view?.apply {
            index = position
        }
        ll_base_view?.setData(bean)

        item.setOnClickListener {
            bean.Route(context, bean)
        }
    }
}
