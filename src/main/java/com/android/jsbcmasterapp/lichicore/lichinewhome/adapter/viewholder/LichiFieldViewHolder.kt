/*
 * Passes a NewsListBean to one BaseLinearLayout for display. It makes the whole item route to that
 * bean, tagged with its list position, when tapped.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean

class LichiFieldViewHolder(context: Context?, item: View?) :
    BaseViewHolder(context, item) {

    var ll_base_view: BaseLinearLayout? = getView(item, Res.getWidgetID("ll_base_view"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val lichiCommonBean = baseBean as NewsListBean
        ll_base_view?.setData(lichiCommonBean)
        item.setOnClickListener {
            // setPosInList is called on the bean and its return value is chained into Route, so
            // the position is recorded before routing.
            lichiCommonBean
                .setPosInList(position)
                .Route(
                    context,
                    lichiCommonBean

                )
        }
    }
}
