/*
 * Adapter that keeps its own copy of a NewsListBean list and binds each entry to an
 * EnjoyListenerHolder. Both setEnjoys overloads clear and refill that copy, and the second one
 * picks between a full refresh and a range refresh.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.EnjoyListenerHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

public class EnjoyListenerAdapter extends BaseViewHolderAdapter {

    private ArrayList<NewsListBean> enjoys = new ArrayList<>();

    public EnjoyListenerAdapter(Context context) {
        super(context);
    }

    /**
     * A null argument empties the list instead of failing.
     */
    public void setEnjoys(List<NewsListBean> enjoys) {
        this.enjoys.clear();
        if (enjoys != null) {
            this.enjoys.addAll(enjoys);
        }
        notifyDataSetChanged();
    }

    public void setEnjoys(List<NewsListBean> enjoys, int startIndex, int count) {
        this.enjoys.clear();
        if (enjoys != null) {
            this.enjoys.addAll(enjoys);
        }
        // The whole list is still replaced. A start index of 0 redraws everything, and any other
        // start redraws only count rows from startIndex; for example (5, 3) redraws rows 5 to 7.
        if (startIndex == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(startIndex, count);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_live_interaction_item_js_broadcast"), null);
        return new EnjoyListenerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // The size check avoids a divide by zero. Since positions are always below the size, i %
        // size is just i.
        if (enjoys.size() > 0) {
            baseViewHolder.refreshUi(i, enjoys.get(i % enjoys.size()));
        }
    }

    @Override
    public int getItemCount() {
        return enjoys == null ? 0 : enjoys.size();
    }
}
