/*
 * RecyclerView adapter for ChildListBean items. getItemViewType reads each item's
 * navInfo.nodeType, onCreateViewHolder maps that number to a holder class, and onBindViewHolder
 * passes the item to that holder's refreshUi. setJsBCPrograms swaps in a new list and redraws
 * every row.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsViewTypeConst;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsAdvertisingGroupViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.BCPlayerRecommendRadioHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.BCPlayerRecommendVideoHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.BCPlayerRecommendVideoLiveHolder;

import java.util.List;

public class BCPlayerRecommendAdapter extends BaseViewHolderAdapter {

    private List<ChildListBean> jsBCPrograms;

    public BCPlayerRecommendAdapter(Context context) {
        super(context);
    }

    public void setJsBCPrograms(List<ChildListBean> navList) {
        // The caller's list is kept by reference, so later changes made outside show up at the
        // next notify.
        this.jsBCPrograms = navList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        BaseViewHolder holder = null;
        // Video live (1), radio live (3) and the default case inflate the same row layout with
        // different holders. The ad group type uses its own header layout. For example, nodeType 3
        // gives the radio holder, while nodeType 0 or any type not listed gives the video holder.
        switch (viewType) {
            case 1://视频直播
                view = LayoutInflater.from(context).inflate(Res.getLayoutID("item_bc_player_recommend"), null);
                holder = new BCPlayerRecommendVideoLiveHolder(context, view);
                break;
            case 3://广播电台直播
                view = LayoutInflater.from(context).inflate(Res.getLayoutID("item_bc_player_recommend"), null);
                holder = new BCPlayerRecommendRadioHolder(context, view);
                break;
            case VojsViewTypeConst.JSBCNodeTypeADGroup:
                view = LayoutInflater.from(context).inflate(R.layout.vojs_head_view, null);
                holder = new VojsAdvertisingGroupViewHolder(context, view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(Res.getLayoutID("item_bc_player_recommend"), null);
                holder = new BCPlayerRecommendVideoHolder(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.refreshUi(position, jsBCPrograms.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder and getItemViewType are never called
        // before data arrives.
        return jsBCPrograms == null ? 0 : jsBCPrograms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item without navInfo counts as type 0 and falls to the default video holder.
        return jsBCPrograms.get(position).navInfo == null ? 0 : jsBCPrograms.get(position).navInfo.nodeType;
    }
}
