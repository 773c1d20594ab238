/*
 * Binds a news entry to a list row whose root view is a UserBaseLinearLayout. It sets the title
 * and source text colors once, when the holder is created, and hands each bound item to that
 * layout.
 */
package com.android.jsbcmasterapp.user.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.user.R
import com.android.jsbcmasterapp.user.fragment.UserBaseLinearLayout

class LitchiCollectViewHolder(context: Context, item: View) : BaseViewHolder(context, item) {
    var layout: UserBaseLinearLayout? = null

    init {
        // The cast throws ClassCastException if the row's root is any other view type, so the
        // adapter must inflate a UserBaseLinearLayout for this holder.
        layout = item as UserBaseLinearLayout
        layout?.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.parseColor("#333333"))
        layout?.findViewById<TextView>(R.id.tv_source)?.setTextColor(Color.parseColor("#C0C0C0"))
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        // A bean that is not a NewsListBean is passed on as null instead of failing.
        layout?.setData(baseBean as? NewsListBean, position)
    }
}
