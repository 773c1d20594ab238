/*
 * Base holder for anchor feed rows. It looks up the header widgets that the subclass layouts share
 * and provides setHeaderData. Subclasses call setHeaderData from their own refreshUi to fill the
 * avatar, title, subtitle, relative time and the header click. Its own refreshUi does nothing, so
 * rows get content only through subclasses.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.jsbccore.R
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.utils.Utils

open class BaseAnchorNumberViewHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {

    var vojs_anchor_dynamic_image: ItemGifColorFilterImageView? = null
    var vojs_host_name: TextView? = null
    var vojs_program_name: TextView? = null
    var tv_time: TextView? = null
    var vojs_host_action: TextView? = null
    var rl_host_information: RelativeLayout? = null

    init {
        // Views are found by name through Res, except tv_time, which uses the compiled R id. The
        // nullable casts accept a missing view, and each later use goes through a safe call.
        vojs_anchor_dynamic_image = getView(item, Res.getWidgetID("vojs_anchor_dynamic_image")) as ItemGifColorFilterImageView?
        vojs_host_name = getView(item, Res.getWidgetID("vojs_host_name")) as TextView?
        vojs_program_name = getView(item, Res.getWidgetID("vojs_program_name")) as TextView?
        tv_time = getView(item, R.id.tv_time) as TextView?
        vojs_host_action = getView(item, Res.getWidgetID("vojs_host_action")) as TextView?
        rl_host_information = getView(item, Res.getWidgetID("rl_host_information")) as RelativeLayout?
    }

    /**
     * 渲染头部数据
     */
    fun setHeaderData(allFouseBean: AllFouseBean) {
        // A null or empty avatar URL falls back to the bundled default person image instead of
        // loading anything.
        if (!TextUtils.isEmpty(allFouseBean.userAvatar)) {
            NewsHolderUtil.showCircleImage(context, vojs_anchor_dynamic_image, allFouseBean.userAvatar)
        } else {
            vojs_anchor_dynamic_image?.setImageResource(R.mipmap.person_default)
        }
        vojs_host_name?.text = allFouseBean.title
        vojs_program_name?.text=allFouseBean.subtitle
        tv_time?.text = Utils.getTimeValueForNews(allFouseBean.publishTime)
        // Setting the listener on each bind replaces the previous one, so a reused holder targets
        // the current bean's followId.
        rl_host_information?.setOnClickListener {
            // An articleShowType of 1 takes no action; any other value opens the host detail
            // fragment with followId passed as publisherId.
            if (allFouseBean.articleShowType == 1) {//个人账户

            } else {//组织
                val bundle = Bundle();
                bundle.putString("publisherId", allFouseBean.followId)
                FragmentSearchDisplayActivity.start(context, "com.vojs.host.HostDetailFragment", bundle)
            }
        }
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
    }
}
