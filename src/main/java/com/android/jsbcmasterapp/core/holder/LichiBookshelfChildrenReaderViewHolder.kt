/*
 * Fills a bookshelf reader row from a NewsListBean. The views are looked up once, when the holder
 * is built. Each refreshUi call sets the title, footer label and cover image, and makes a tap on
 * the row route the bean.
 */
package com.android.jsbcmasterapp.core.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.utils.Utils

class LichiBookshelfChildrenReaderViewHolder(context: Context?, item: View?) :
    BaseViewHolder(context, item) {
    private var image_cover: ItemGifColorFilterImageView? = null
    private var tv_title: TextView? = null
    private var tv_type: TextView? = null

    init {
        // The IDs are resolved by name through Res.getWidgetID. A view that is not found stays
        // null, and the ?. calls below skip it.
        image_cover = getView(item, Res.getWidgetID("image_cover")) as ItemGifColorFilterImageView?
        tv_title = getView(item, Res.getWidgetID("tv_title")) as TextView?
        tv_type = getView(item, Res.getWidgetID("tv_type")) as TextView?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean
        tv_title?.text = bean.title
        // A null or empty footer sets GONE, so the label takes no space in the row.
        tv_type?.visibility =
            if (!TextUtils.isEmpty(bean.footer)) View.VISIBLE else View.GONE
        tv_type?.text = bean.footer
        val imgUrl =
            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size > 0) bean.thumbnailsJson[0] else ""
        NewsHolderUtil.showCircleImage(
            context,
            image_cover,
            imgUrl,
            Utils.dip2px(
                context, 5f
            ),
            Res.getMipMapID("img_default")
        )
        // The listener is set on every bind, so a recycled row routes the bean it now shows.
        item.setOnClickListener { v: View? ->
            bean.Route(
                context, bean
            )
        }
    }
}
