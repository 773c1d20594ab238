/*
 * Binds a topic header row that contains a nested vertical list. The header shows a title, a
 * footer tag and an image, and it routes the bean when tapped. The bean's extraJsonBean.list feeds
 * a TopListAdapter that is created once per holder and reused across binds. The tag's background
 * switches on DevConfig.isFilter at each bind.
 */
package com.android.jsbcmasterapp.core.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.core.R
import com.android.jsbcmasterapp.core.adapter.TopListAdapter
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.utils.ViewTool
import demo.android.com.devlib.utils.DevConfig

class TopListHolder(context: Context?, item: View?) : BaseViewHolder(context, item) {


    val image_topic = item?.findViewById<ItemColorFilterImageView>(Res.getWidgetID("image_topic"))
    val tv_topic_title = item?.findViewById<TextView>(Res.getWidgetID("tv_topic_title"))
    val tv_topic = item?.findViewById<TextView>(Res.getWidgetID("tv_topic"))
    val rl_topic = item?.findViewById<RelativeLayout>(Res.getWidgetID("rl_topic"))

    val top_recyclerview_list = item?.findViewById<RecyclerView>(Res.getWidgetID("top_recyclerview_list"))
    /**
     * There is one adapter per holder, created at construction. refreshUi only swaps its data.
     */
    var top_recyclerview_list_adapter = TopListAdapter(context)

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val bean = baseBean as NewsListBean
        tv_topic_title?.text = bean.title
        // This is checked on every bind, so a recycled row picks up the flag's current value.
        if (DevConfig.isFilter) {
            tv_topic?.setBackgroundResource(R.drawable.bg_advertising_gray)
        } else {
            tv_topic?.setBackgroundResource(R.drawable.topic_red_fill_shape)
        }
        if (!TextUtils.isEmpty(bean.footer)) {
            tv_topic?.text = bean.footer
        } else {
            // The text is cleared so a recycled row never keeps the previous bean's footer.
            tv_topic?.text = ""
        }
        // item style vertical
        ViewTool.setListviewStyleVertical(context, top_recyclerview_list)
        NewsHolderUtil.showGifImage(context, image_topic, bean, true)
        top_recyclerview_list?.adapter = top_recyclerview_list_adapter
        // The click is bound to rl_topic, not to the whole item view.
        rl_topic?.setOnClickListener { bean.setPosInList(position).Route(context, bean) }
        // With a list of four entries, the nested list is shown and given all four. A null
        // extraJsonBean, a null list or an empty list hides it with GONE, and the adapter keeps
        // its earlier data.
        if (bean.extraJsonBean != null && bean.extraJsonBean.list != null && bean.extraJsonBean.list.size > 0) {
            top_recyclerview_list?.visibility = View.VISIBLE
            top_recyclerview_list_adapter.setData(bean.extraJsonBean.list)
        } else {
            top_recyclerview_list?.visibility = View.GONE
        }
    }
}
