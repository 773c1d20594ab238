/*
 * Binds a NewsListBean into a BaseLinearLayout after setting its width, and routes the bean when
 * the whole row is tapped.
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

class LichiThreeImageViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    var ll_base_view: BaseLinearLayout? = null

    init {
        ll_base_view = getView(item, Res.getWidgetID("ll_base_view")) as BaseLinearLayout?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean
        // The width is set before setData and recomputed on every bind as MyApplication.width
        // minus the pixel value of 30dp.
        ll_base_view?.setWidth(MyApplication.width - Utils.dip2px(context, 30f))
        ll_base_view?.setData(bean)
        item.setOnClickListener {
            // setPosInList receives the row position captured by this bind before Route is called.
            bean.setPosInList(position).Route(context, bean)
        }
    }
}
