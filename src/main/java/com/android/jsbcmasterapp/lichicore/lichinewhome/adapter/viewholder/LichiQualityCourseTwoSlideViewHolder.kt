/*
 * Fills a two-cell row: the left cell shows the bean itself and the right cell shows the first
 * entry of its multiNewsListBeanArr. Each cell routes its own bean on click, with setPosInList
 * called first using the same row position for both cells.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean

class LichiQualityCourseTwoSlideViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    var rl_left: BaseLinearLayout? = null
    var rl_right: BaseLinearLayout? = null

    init {
        rl_left = getView(item, Res.getWidgetID("rl_left")) as BaseLinearLayout?
        rl_right = getView(item, Res.getWidgetID("rl_right")) as BaseLinearLayout?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean
        rl_left?.setData(bean)
        rl_left?.setOnClickListener { bean.setPosInList(position).Route(context, bean) }
        // With a null or empty list the right cell gets a freshly built NewsListBean, so setData
        // and the click handler always receive a non-null bean.
        var rightBean: NewsListBean? = NewsListBean()
        if (bean.multiNewsListBeanArr != null && bean.multiNewsListBeanArr.size > 0) {
            rightBean = bean.multiNewsListBeanArr[0]
        }
        rl_right?.setData(rightBean)
        rl_right?.setOnClickListener { rightBean!!.setPosInList(position).Route(context, rightBean) }
    }
}
