/*
 * Binds a two-cell row. The left BaseLinearLayout shows the NewsListBean, and the right one shows
 * the first multiNewsListBeanArr entry. The right cell is hidden when the list is empty or that
 * entry lacks a globalId. Only when the right cell is shown are click listeners attached and both
 * cells sized, with the height chosen by showType and by whether the beans have a source or
 * footer.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.LichiFlexManager
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.Utils

class LichiGridTwoSlideViewHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {

    var rl_left: BaseLinearLayout? = getView(item, Res.getWidgetID("rl_left"))
    var rl_right: BaseLinearLayout? = getView(item, Res.getWidgetID("rl_right"))

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val lichiCommonBean = baseBean as NewsListBean
        rl_left?.setData(lichiCommonBean)
        // If this check fails, the right cell becomes INVISIBLE, so it keeps its space in the row.
        // The left cell is filled but gets no new listener.
        if (lichiCommonBean.multiNewsListBeanArr != null && lichiCommonBean.multiNewsListBeanArr.size > 0) {
            if (TextUtils.isEmpty(lichiCommonBean.multiNewsListBeanArr[0].globalId)) {
                rl_right?.visibility = View.INVISIBLE
            } else {
                rl_right?.visibility = View.VISIBLE
                // Example: on a 1080px screen where dip2px(45) gives 135, each cell is (1080 -
                // 135) / 2 = 472px wide, using integer division.
                val width = (MyApplication.width - Utils.dip2px(context, 45f)) / 2
                val rightLichiCommonBean =
                    if (lichiCommonBean.multiNewsListBeanArr != null && lichiCommonBean.multiNewsListBeanArr.size > 0
                    ) {
                        lichiCommonBean.multiNewsListBeanArr[0]
                    } else {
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
                rl_left?.setOnClickListener {
                    lichiCommonBean
                        .setPosInList(position)
                        .Route(
                            context,
                            lichiCommonBean

                        )
                }
                if (lichiCommonBean.showType == LichiFlexManager.SHOW_TYPE_TWO_GRID) {
                    // Show type 23013 uses a 168:273 cell
                    val height = width * 273.0 / 168
                    // With width 472, the height is 472 * 273 / 168 = 767.0, which becomes 767.
                    rl_left?.setWidthHeight(width, height.toInt())
                    rl_right?.setWidthHeight(width, height.toInt())
                } else {
                    // Lower cells when neither bean has a source or footer line
                    if (TextUtils.isEmpty(lichiCommonBean.articleFrom) && TextUtils.isEmpty(lichiCommonBean.footer)) {
                        if (TextUtils.isEmpty(rightLichiCommonBean?.articleFrom) && TextUtils.isEmpty(
                                rightLichiCommonBean?.footer
                            )
                        ) {
                            // Example with width 472 and dip2px(45) of 135: 472 * 93 / 165 is 266
                            // in integer math, so each cell is 401px high. The return skips the
                            // taller sizing below.
                            rl_left?.setWidthHeight(width,  width * 93 / 165 + Utils.dip2px(context, 45f))
                            rl_right?.setWidthHeight(width,  width * 93 / 165 + Utils.dip2px(context, 45f))
                            return
                        }
                    }
                    // Reached when either bean has a source or a footer. Each cell gets the same
                    // 93:165 part plus dip2px(70) instead of dip2px(45).
                    rl_left?.setWidthHeight(width,  width * 93 / 165 + Utils.dip2px(context, 70f))
                    rl_right?.setWidthHeight(width,  width * 93 / 165 + Utils.dip2px(context, 70f))
                }
            }
        } else {
            rl_right?.visibility = View.INVISIBLE
        }
    }
}
