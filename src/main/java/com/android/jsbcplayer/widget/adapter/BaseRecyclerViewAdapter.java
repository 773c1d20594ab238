/*
 * Binds rows from a list using an IAdapter, which supplies the row layout, holder creation and
 * binding. onCreateViewHolder inflates the layout and lets createVH build the holder. Each bind
 * fetches the item at the position, sets a row click handler when a listener is set, and then
 * calls onBindVH.
 */
package com.android.jsbcplayer.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器
 * Shows the given list (kept by reference, so changes to it show after notifyDataSetChanged).
 * The row layout, holder creation and binding come from an IAdapter; an ItemClickListener, when
 * set, hears taps on whole rows.
 */
public class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * May be null, which getItemCount reports as zero rows.
     */
    private final List<T> data;
    private final IAdapter<T, VH> iAdapter;
    private ItemClickListener<T> itemClickListener;

    public BaseRecyclerViewAdapter(List<T> data, IAdapter<T, VH> iAdapter) {
        this.data = data;
        this.iAdapter = iAdapter;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(iAdapter.getItemLayoutId(), parent, false);
        return iAdapter.createVH(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final T item = data.get(position);
        // A listener set after rows are bound reaches them only when they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item and position captured when the row was bound.
                    itemClickListener.onItemClick(v, item, position);
                }
            });
        }
        iAdapter.onBindVH(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 列表条目的布局与绑定
     */
    public interface IAdapter<T, VH extends BaseViewHolder> {
        int getItemLayoutId();

        VH createVH(View itemView, int type);

        void onBindVH(VH vh, T t, int position);
    }

    public interface ItemClickListener<T> {
        void onItemClick(View view, T t, int position);
    }
}
