/*
 * Hands a ChildListBean's subList and its navInfo.bannerAutoPlay flag to a recommendation view
 * looked up once at construction; no click handling is set in this holder.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder

import android.content.Context
import android.view.View

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiShowTypeRecommendItem
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.ChildListBean
import com.android.jsbcmasterapp.model.NewsListBean

class LichiReCommendViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {

    var ll_lichi_recommend: LichiShowTypeRecommendItem? = null

    init {
        ll_lichi_recommend = getView(item, Res.getWidgetID("ll_lichi_recommend")) as LichiShowTypeRecommendItem?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as ChildListBean
        // The cast to List<NewsListBean> is unchecked, so elements of another type fail only when
        // the view reads them; a null navInfo throws here.
        ll_lichi_recommend?.setData(bean.subList as List<NewsListBean>, bean.navInfo.bannerAutoPlay)
    }
}
