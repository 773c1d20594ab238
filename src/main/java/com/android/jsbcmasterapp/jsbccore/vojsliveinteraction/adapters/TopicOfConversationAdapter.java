/*
 * Holds a paged topic list: setListBeans replaces the data and redraws all rows, while
 * loadMoreListBeans appends a page and announces only the inserted range. level is passed to each
 * holder only when it is created, so setLevel, which returns the adapter for chaining, should run
 * before rows are made.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.NewTopicOfConversationHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;

import java.util.ArrayList;
import java.util.List;

public class TopicOfConversationAdapter extends BaseViewHolderAdapter
{

    /**
     * The list starts empty and setListBeans ignores null, so listBeans is never null.
     */
    private List<VojsLJBean> listBeans = new ArrayList<>();

    private int level;

    public TopicOfConversationAdapter(Context context)
    {
        super(context);
    }

    public TopicOfConversationAdapter setLevel(int level) {
        this.level = level;
        return this;
    }


    public void setListBeans(List<VojsLJBean> listBeans) {
        // A null argument keeps the current list but still triggers a full refresh.
        if (listBeans != null)
            this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public void loadMoreListBeans(List<VojsLJBean> listBeans){
        if (listBeans != null){
            // The insert starts at the old size: with 10 rows and a page of 5, rows 10 to 14 are
            // announced. addAll writes into the list stored by setListBeans, which is the caller's
            // own list.
            int positionStart = this.listBeans.size();
            this.listBeans.addAll(listBeans);
            notifyItemRangeInserted(positionStart,listBeans == null ?0:listBeans.size());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Each holder receives the level current at creation.
        return new NewTopicOfConversationHolder(context,LayoutInflater.from(context).inflate(Res.getLayoutID("new_item_live_interaction"),null,false)).setLevel(level);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        baseViewHolder.refreshUi(i,listBeans.get(i));
    }

    @Override
    public int getItemCount()
    {
        return listBeans == null ? 0 : listBeans.size();
    }
}
