/*
 * Supplies grid image cells to a RecyclerView from the list passed at construction, and a null
 * list gives zero items. Each holder is inflated from the "item_gridview_image" layout. Binding
 * hands the bean at the same position to the holder's onUpdateUi.
 */
package com.android.jsbcmasterapp.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.core.holder.TwoColumnGridImageHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class TwoColumnImageAdapter extends BaseViewHolderAdapter {
    private List<NewsListBean> list;

    public TwoColumnImageAdapter(Context context, List<NewsListBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new TwoColumnGridImageHolder(context, View.inflate(context, Res.getLayoutID("item_gridview_image"), null));
        // The flag is set before the holder is returned, so it is already true when onUpdateUi
        // first runs for this holder.
        holder.isGridView = true;
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
