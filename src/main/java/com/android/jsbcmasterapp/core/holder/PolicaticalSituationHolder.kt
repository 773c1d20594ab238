/*
 * Shows a news row with a title, a summary and an image for a NewsListBean. The views are found
 * when the holder is built, through findViewById with IDs resolved by name. Each refreshUi call
 * refills them and sets the tap handler.
 */
package com.android.jsbcmasterapp.core.holder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil

/**
 * Description:时政要闻
 */

class PolicaticalSituationHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {

    /**
     * Property initializers run at construction, so a null item leaves all three views null.
     */
    var news_image = item?.findViewById<ItemGifColorFilterImageView>(Res.getWidgetID("news_image"))
    var tv_title = item?.findViewById<TextView>(Res.getWidgetID("tv_title"))
    var tv_summary = item?.findViewById<TextView>(Res.getWidgetID("tv_summary"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean
        tv_title?.text = bean.title
        tv_summary?.text = bean.summary
        // The whole bean goes to showGifImage, which picks the image itself. Here false is passed,
        // where TopListHolder passes true.
        NewsHolderUtil.showGifImage(context, news_image, bean, false)

        item.setOnClickListener {
            // The position from the latest bind is stored on the bean through setPosInList before
            // the bean is routed.
            bean.setPosInList(position).Route(context, bean)
        }
    }
    private fun setFont(cTextView: TextView?) {
        try {
            val mTypeFace =
                Typeface.createFromAsset(context!!.assets, "SourceHanSerifCN-Heavy.otf")
            cTextView?.typeface = mTypeFace
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cTextView?.includeFontPadding = false
    }
}
