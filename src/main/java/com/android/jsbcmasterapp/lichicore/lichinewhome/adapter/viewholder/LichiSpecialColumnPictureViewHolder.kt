/*
 * Binds a NewsListBean to a card pager view and sizes that view from MyApplication.width, while
 * the separate "more" layout, not the card, routes the bean when tapped.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiCardViewPageItem
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.Utils

class LichiSpecialColumnPictureViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    var lichi_card_view_page_item: LichiCardViewPageItem? = null
    var ll_more: LinearLayout? = null

    init {
        lichi_card_view_page_item = getView(item, Res.getWidgetID("lichi_card_view_page_item")) as LichiCardViewPageItem?
        ll_more = getView(item, Res.getWidgetID("ll_more")) as LinearLayout?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean

        ll_more?.setOnClickListener {
            bean.setPosInList(position).Route(context, bean)
        }
        lichi_card_view_page_item?.setData(bean)
        // Width is MyApplication.width less 30dp; height is 183/325 of the full
        // MyApplication.width, not of the reduced width, truncated to Int: with 1080 the height is
        // 1080*183/325 = 608.12, so 608.
        lichi_card_view_page_item?.setWidthHeight(MyApplication.width - Utils.dip2px(context,30f), (MyApplication.width *1.0 *183/325).toInt())
    }
}
