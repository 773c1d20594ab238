/*
 * Fills a big-picture list item from a NewsListBean. The header image loads from the bean's
 * bannerImage, and the rest of the card is passed to BaseLinearLayout.setData. A tap on the whole
 * item routes to the bean, tagged with its list position.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil

class LichiBigPictureShowViewHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {
    var lichi_big_picture_view: BaseLinearLayout? = getView(item, Res.getWidgetID("lichi_big_picture_view"))
    var image_header_icon: ItemGifColorFilterImageView? = getView(item, Res.getWidgetID("image_header_icon"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        // The unchecked cast throws if the adapter passes null or any BaseBean that is not a
        // NewsListBean.
        val lichiCommonBean = baseBean as NewsListBean
        NewsHolderUtil.showImage(
            context, image_header_icon, lichiCommonBean.bannerImage,
            true
        )
        lichi_big_picture_view?.setData(lichiCommonBean)
        // setOnClickListener replaces any earlier listener, so a recycled holder routes with the
        // latest bean and position.
        item.setOnClickListener {
            lichiCommonBean
                .setPosInList(position)
                .Route(context, lichiCommonBean)
        }
    }
}
