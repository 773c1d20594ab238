/*
 * Shows each NewsListBean in a RecyclerView row through one holder type that ViewHolderUtils
 * builds by class and layout name. Binding calls refreshUi. initData swaps in a new list and
 * redraws every row.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

public class DailySelectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public ArrayList<NewsListBean> list;
    private Context context;
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();

    public DailySelectionAdapter(Context context, ArrayList<NewsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, and parent is not passed to the builder.
        return ViewHolderUtils.initViewHolder(context, "DailySelectionItemHolder", "item_daily_selection");
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the given list reference itself, and notifyDataSetChanged rebinds all rows against it.
     */
    public void initData(ArrayList<NewsListBean> newsListBeans) {
        this.list = newsListBeans;
        notifyDataSetChanged();
    }
}
