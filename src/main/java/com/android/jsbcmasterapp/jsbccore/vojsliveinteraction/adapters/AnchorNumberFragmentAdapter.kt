/*
 * Feeds a list of AllFouseBean items into row holders chosen per item type. getItemViewType
 * returns each bean's articleType, onCreateViewHolder maps that type to one of four holder classes
 * and its layout, and onBindViewHolder hands the bean at the same position to the holder's
 * refreshUi. All three callbacks read the shared list, so it is replaced through setData, which
 * also triggers a full rebind.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VojsAnchorDynamicViewHolder
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VojsAnchorLiveViewHolder
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VojsAnchorMomentViewHolder
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VojsAnchorVideoDemandViewHolder
import com.android.jsbcmasterapp.model.ArticleType

import java.util.ArrayList

class AnchorNumberFragmentAdapter(context: Context?) : BaseViewHolderAdapter(context) {
    var list: ArrayList<AllFouseBean> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The viewType here is the articleType from getItemViewType; for example, a bean of type
        // ArticleType.HostMoment gets the moment layout and holder.
        return when (viewType) {
            // The literal 220 shares the video-on-demand holder and layout with ArticleType.Video.
            ArticleType.Video, 220 -> {
                VojsAnchorVideoDemandViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_anchor_video_demand_item"), parent, false))
            }
            ArticleType.Audio, ArticleType.VojsAudioBlum -> {
                VojsAnchorDynamicViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_anchor_dynamic_item"), parent, false))
            }
            ArticleType.newLiveInteraction -> {
                VojsAnchorLiveViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_anchor_live_item"), parent, false))
            }
            ArticleType.HostMoment -> {
                VojsAnchorMomentViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_anchor_moment_item"), parent, false))
            }
            else -> {
                // Any unmatched type falls back to the same dynamic holder and layout used for
                // audio, so unknown types still get a row.
                VojsAnchorDynamicViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_anchor_dynamic_item"), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Reads the same list and position that getItemViewType used, so the bean matches the
        // holder type created for it.
        holder.refreshUi(position, list[position])
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].articleType
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    fun setData(list: ArrayList<AllFouseBean>) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to that list show through here.
        this.list = list;
        notifyDataSetChanged();
    }
}
