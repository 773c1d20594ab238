/*
 * Sizes a LichiNewsItem to the screen width minus 30dp, with height at 60/310 of that width. It
 * fills the item from a NewsListBean and routes to that bean with its list position on tap.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.base.VojsBaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiNewsItem
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.Utils

class LichiLeftImageRightTextViewHolder(context: Context?, item: View?) : VojsBaseViewHolder(context, item) {

    var lichi_news_item: LichiNewsItem? = getView(item, Res.getWidgetID("lichi_news_item"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val lichiCommonBean = baseBean as NewsListBean
        // Example: with a 1080px screen and dip2px(30) of 90, the item is 990px wide. Its height
        // is 990 * 60 / 310 = 191.6, truncated to 191px.
        lichi_news_item?.setWidthHeight(MyApplication.width  - Utils.dip2px(context, 30f)
            , ((MyApplication.width  - Utils.dip2px(context, 30f))*1.0*60/310).toInt())
        lichi_news_item?.setData(lichiCommonBean)
        item.setOnClickListener {
            lichiCommonBean
                .setPosInList(position)
                .Route(
                    context,
                    lichiCommonBean
                )
        }
    }
}
