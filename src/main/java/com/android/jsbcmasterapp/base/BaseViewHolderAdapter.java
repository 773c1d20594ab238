/*
 * An abstract RecyclerView adapter whose holders are all BaseViewHolder. It stores a context and a
 * click listener; creation, binding and counting are left to subclasses.
 */
package com.android.jsbcmasterapp.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.listener.OnViewHolderClickListener;

/**
 * @Description 创建ViewHolder
 */
public abstract class BaseViewHolderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;

    public BaseViewHolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter itself, so it can be chained after construction.
     */
    public BaseViewHolderAdapter setOnViewHolderClickListener(OnViewHolderClickListener onViewHolderClickListener) {
        this.onViewHolderClickListener = onViewHolderClickListener;
        return this;
    }

    public OnViewHolderClickListener onViewHolderClickListener;

    @Override
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutRes);

    @Override
    public abstract void onBindViewHolder(final BaseViewHolder dataViewHolder, int positon);

    @Override
    public abstract int getItemCount();


}
