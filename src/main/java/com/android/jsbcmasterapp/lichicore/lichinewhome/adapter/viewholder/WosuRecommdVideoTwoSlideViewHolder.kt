/*
 * Fills a two-cell row from a NewsListBean: the left cell shows the bean, the right cell shows the
 * first entry of multiNewsListBeanArr. The right cell is made INVISIBLE, keeping its layout space,
 * when that list is null or empty or its first entry has an empty globalId; otherwise it is bound
 * and click listeners are attached.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.Utils

class WosuRecommdVideoTwoSlideViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    var rl_left: BaseLinearLayout? = null
    var rl_right: BaseLinearLayout? = null

    init {
        rl_left = getView(item, Res.getWidgetID("rl_left")) as BaseLinearLayout?
        rl_right = getView(item, Res.getWidgetID("rl_right")) as BaseLinearLayout?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean
        // The left cell is bound on every call, whichever branch follows.
        rl_left?.setData(bean)

        if (bean.multiNewsListBeanArr != null && bean.multiNewsListBeanArr.size > 0) {
            // TextUtils.isEmpty treats both null and "" as empty, so either hides the right cell.
            if (TextUtils.isEmpty(bean.multiNewsListBeanArr[0].globalId)) {
                rl_right?.visibility = View.INVISIBLE
            } else {
                rl_right?.visibility = View.VISIBLE
                var rightBean: NewsListBean? = NewsListBean()
                //rl_right的宽度：屏幕宽度去除左右padding及中间空隙后取一半
                val rl_right_view_width = (MyApplication.width - Utils.dip2px(context, 45f)) / 2
                if (bean.multiNewsListBeanArr != null && bean.multiNewsListBeanArr.size > 0) {
                    rightBean = bean.multiNewsListBeanArr[0]
                }
                rl_right?.setData(rightBean)
                // Each listener captures this bind's bean and position; setPosInList is called
                // with the same row position for both cells.
                rl_right?.setOnClickListener { rightBean!!.setPosInList(position).Route(context, rightBean) }
                rl_left?.setOnClickListener { bean.setPosInList(position).Route(context, bean) }
            }
        } else {
            rl_right?.visibility = View.INVISIBLE
        }
    }
}
