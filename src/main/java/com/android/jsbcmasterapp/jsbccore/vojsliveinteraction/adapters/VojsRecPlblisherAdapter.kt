/*
 * Shows a list of VojsHost entries, each as a round header picture with the host's name, using one
 * layout and one nested holder type for every row. setData swaps in the list and refreshes.
 * onBindViewHolder passes the host at that position to RecPlblisherAdapterItem.refreshUi. That
 * method fills the views and sets a click handler that opens the host detail fragment, keyed by
 * the host's presenterId.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter
import com.android.jsbcmasterapp.jsbccore.R
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsHost
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil

/**
 * 推荐主播布局
 */
class VojsRecPlblisherAdapter(context: Context?) : BaseViewHolderAdapter(context) {
    /**
     * Nullable, but it starts empty, and getItemCount treats null as zero rows.
     */
    var list: List<VojsHost>? = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.vojs_rec_plblisher_adapter_layout, parent, false)

        return RecPlblisherAdapterItem(context, view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.refreshUi(position, list!![position])
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    fun setData(list: List<VojsHost>) {
        this.list = list;
        notifyDataSetChanged()
    }

    class RecPlblisherAdapterItem(context: Context?, item: View?) : BaseViewHolder(context, item) {
        var rec_host_image: ItemGifColorFilterImageView? = null
        var rec_host_title: TextView? = null

        init {
            // Both lookups are skipped when item is null, leaving the fields null; refreshUi uses
            // safe calls on the title.
            rec_host_image = item?.findViewById(R.id.rec_host_image);
            rec_host_title = item?.findViewById(R.id.rec_host_title);
        }

        override fun refreshUi(position: Int, baseBean: BaseBean?) {
            // The cast assumes every bean bound here is a VojsHost, which holds while only setData
            // fills the list.
            val host = baseBean as VojsHost;
            // The listener is replaced on each bind, so a recycled row opens the host it currently
            // shows.
            item.setOnClickListener(View.OnClickListener {
                // A host with a null or empty presenterId makes the click do nothing.
                if (TextUtils.isEmpty(host.presenterId)) {
                    return@OnClickListener;
                }
                val bundle = Bundle();
                bundle.putString("publisherId", host.presenterId);
                bundle.putInt("articleType", 2004);
                FragmentSearchDisplayActivity.start(context, "com.vojs.host.HostDetailFragment", bundle, true)
            })
            NewsHolderUtil.showCircleImage(context, rec_host_image, host.headerPic);
            rec_host_title?.text = host.name;
        }
    }
}
