/*
 * Lays out two LichiFourGridBgPictureItem cells from one NewsListBean. The left cell shows the
 * bean itself, and the right cell shows the first entry of its multiNewsListBeanArr. Each cell
 * routes to the bean it displays, and both use the same list position.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiFourGridBgPictureItem
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean

class LichiGridBgTwoSlideViewHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {

    var rl_left: LichiFourGridBgPictureItem? = getView(item, Res.getWidgetID("rl_left"))
    var rl_right: LichiFourGridBgPictureItem? = getView(item, Res.getWidgetID("rl_right"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val lichiCommonBean = baseBean as NewsListBean
        rl_left?.setData(lichiCommonBean)
        rl_left?.setOnClickListener {
            lichiCommonBean
                .setPosInList(position)
                .Route(
                    context,
                    lichiCommonBean
                )
        }

        // The right cell shows the first bean of the multi list, or an empty bean
        val rightLichiCommonBean =
            if (lichiCommonBean.multiNewsListBeanArr != null && lichiCommonBean.multiNewsListBeanArr.size > 0) {
                lichiCommonBean.multiNewsListBeanArr[0]
            } else {
                // When the list is null or empty, a fresh NewsListBean fills the right cell.
                // Tapping that cell still calls Route, using the empty bean.
                NewsListBean()
            }

        rl_right?.setData(rightLichiCommonBean)
        rl_right?.setOnClickListener {
            rightLichiCommonBean
                .setPosInList(position)
                .Route(
                    context,
                    rightLichiCommonBean
                )
        }
    }
}
