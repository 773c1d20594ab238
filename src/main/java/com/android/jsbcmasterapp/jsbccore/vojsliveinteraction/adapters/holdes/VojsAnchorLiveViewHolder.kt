/*
 * Renders a live-interaction feed row with a fixed action caption, the shared header and the
 * content title. On click it builds a fresh bean of type ArticleType.newLiveInteraction from the
 * feed item and lets that bean route itself.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes

import android.content.Context
import android.view.View
import android.widget.TextView

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean
import com.android.jsbcmasterapp.model.ArticleType
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.utils.TypeUtils

/**
 * 直播
 */
class VojsAnchorLiveViewHolder(context: Context?, item: View?) : BaseAnchorNumberViewHolder(context, item) {

    var tv_title: TextView? = null

    init {
        tv_title = getView(item, Res.getWidgetID("tv_title")) as TextView?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        vojs_host_action?.text = "发布了live互动"
        val allFouseBean = baseBean as AllFouseBean
        setHeaderData(allFouseBean)
        tv_title?.text = allFouseBean.content

        item.setOnClickListener {
            // The route bean's id, channel and status are copied from articleGlobalId, channelId
            // and liveStatus when the click happens, so they reflect the item bound when the
            // listener was set.
            val bean = TypeUtils.getBean(ArticleType.newLiveInteraction, false)
            bean.articleType = ArticleType.newLiveInteraction
            bean.globalId = allFouseBean.articleGlobalId
            bean.channelId = allFouseBean.channelId
            bean.status = allFouseBean.liveStatus
            bean.Route(context, bean)
        }
    }
}
