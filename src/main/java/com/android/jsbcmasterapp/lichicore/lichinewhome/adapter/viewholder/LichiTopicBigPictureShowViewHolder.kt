/*
 * Shows a header image plus one large-picture view for a NewsListBean: the image comes from the
 * first thumbnail, the large view from the first entry of extraJsonBean.list. Tapping the row
 * routes the outer bean, not the list entry.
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

class LichiTopicBigPictureShowViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {


    var lichi_big_picture_view: BaseLinearLayout? = null
    var image_header_icon: ItemGifColorFilterImageView? = null

    init {
        lichi_big_picture_view = getView(item, Res.getWidgetID("lichi_big_picture_view")) as BaseLinearLayout?
        image_header_icon = getView(item, Res.getWidgetID("image_header_icon")) as ItemGifColorFilterImageView?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean

        // When thumbnailsJson is null or empty, an empty string is passed to showImage instead of
        // indexing the list.
        NewsHolderUtil.showImage(context, image_header_icon,
            if (bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty()) bean.thumbnailsJson[0] else ""
        )
        // Only the first extra-list entry is bound. When that list is null or empty, the big
        // picture view is hidden.
        if (!(bean.extraJsonBean == null || bean.extraJsonBean.list == null || bean.extraJsonBean.list.size <= 0)) {
            // Visibility is reset to VISIBLE on every bind because a GONE set by an earlier bind
            // of this holder would otherwise persist.
            lichi_big_picture_view?.visibility = View.VISIBLE
            lichi_big_picture_view?.apply {
                index = position
            }
            lichi_big_picture_view?.setData(bean.extraJsonBean.list[0])
        } else {
            lichi_big_picture_view?.visibility = View.GONE
        }
        // Unlike the two-slide holders, no setPosInList call precedes Route.
        item.setOnClickListener {
            bean.Route(context, bean)
        }
    }
}
