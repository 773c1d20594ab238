/*
 * Binds a NewsListBean into one BaseLinearLayout card. The card gets its list index and a width of
 * the screen width minus 28dp. Tapping the item routes to the bean.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.Utils

class LichiBigPictureViewHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {

    var ll_base_view: BaseLinearLayout? = getView(item, Res.getWidgetID("ll_base_view"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val lichiCommonBean = baseBean as NewsListBean
        ll_base_view?.index = position
        // Example: on a 1080px screen where dip2px(28) gives 84, the card is set to 996px wide.
        ll_base_view?.setWidth(MyApplication.width - Utils.dip2px(context, 28f))
        ll_base_view?.setData(lichiCommonBean)
        // Unlike most holders here, this one calls Route without first calling setPosInList on the
        // bean.
        item.setOnClickListener {
            lichiCommonBean
                .Route(
                    context,
                    lichiCommonBean
                )
        }
    }
}
