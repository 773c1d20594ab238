/*
 * Mixes several kinds of live-interaction rows in one list, choosing the holder for each row from
 * the item's type field. getItemViewType returns that type, and onCreateViewHolder maps it to a
 * holder and layout. Binding passes the VojsNewBroadCastLiveItemBean to the holder's refreshUi.
 * The level value reaches only the topic holder, so it needs to be set before holders are created.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsInteractionRankingViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.TopicOfConversationHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VojsInteractionForetellHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VojsInteractioniveingHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsNewBroadCastLiveItemBean;

import java.util.ArrayList;
import java.util.List;

public class VojsNewsLiveInteractionAdapter extends BaseViewHolderAdapter {
    public List<VojsNewBroadCastLiveItemBean> listBeans = new ArrayList<>();
    private int level;

    /**
     * Returns this so the call can be chained after the constructor; only holders created
     * afterwards receive the new level.
     */
    public VojsNewsLiveInteractionAdapter setLevel(int Level) {
        this.level = Level;
        return this;
    }

    public VojsNewsLiveInteractionAdapter(Context context) {
        super(context);
    }


    /**
     * Replaces the items with a copy of mListBeans; null empties the list. All rows are then
     * rebound.
     */
    public void setListBeans(List<VojsNewBroadCastLiveItemBean> mListBeans) {
        listBeans.clear();
        if (mListBeans != null) {
            listBeans.addAll(mListBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // 1, 2: living; 3: foretell; 4: ranking; anything else: topic
        switch (viewType) {
            // Types 1 and 2 share the same holder class and layout.
            case 1:
                return new VojsInteractioniveingHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_interaction_living_item_layout"), null, false));

            case 2:
                return new VojsInteractioniveingHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_interaction_living_item_layout"), null, false));

            case 3:
                return new VojsInteractionForetellHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_interaction_foretell_item_layout"), null, false));
            case 4:
                // This case inflates through the R class directly instead of through a Res name
                // lookup.
                return new VojsInteractionRankingViewHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_interaction_item_view, null), false, 0);

            default:
                // Any type other than 1 to 4, including 0, falls through to the topic holder,
                // which is the only one given level.
                return new TopicOfConversationHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("item_live_interaction"), null, false)).setLevel(level);
        }

    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, listBeans.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type field drives holder choice, so it must match one of the cases in
        // onCreateViewHolder.
        return listBeans.get(position).type;
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

}
