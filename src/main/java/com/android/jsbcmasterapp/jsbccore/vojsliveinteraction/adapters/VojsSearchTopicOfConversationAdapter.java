/*
 * Lists topic search results in one row type, NewTopicOfConversationHolder, bound from VojsLJBean
 * items. setListBeans replaces the whole list, while loadMoreListBeans appends a page and notifies
 * only the inserted range, so existing rows are not rebound.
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

public class VojsSearchTopicOfConversationAdapter extends BaseViewHolderAdapter {
    private List<VojsLJBean> listBeans = new ArrayList<>();
    private int level;

    /**
     * Chainable setter; the level is read when each holder is created.
     */
    public VojsSearchTopicOfConversationAdapter setLevel(int Level) {
        this.level = Level;
        return this;
    }

    public VojsSearchTopicOfConversationAdapter(Context context) {
        super(context);
    }


    public void setListBeans(List<VojsLJBean> mListBeans) {
        listBeans.clear();
        if (mListBeans != null) {
            listBeans.addAll(mListBeans);
        }
        notifyDataSetChanged();
    }
    /**
     * Null input is ignored. With 20 rows and 10 new items, start is 20 and rows 20 to 29 are
     * reported as inserted.
     */
    public void loadMoreListBeans(List<VojsLJBean> mListBeans) {
        if (mListBeans != null) {
            int start = listBeans.size();
            listBeans.addAll(mListBeans);
            notifyItemRangeInserted(start,mListBeans == null ? 0:mListBeans.size());
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewTopicOfConversationHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_search_item_live_interaction"), null, false)).setLevel(level);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, listBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

}
