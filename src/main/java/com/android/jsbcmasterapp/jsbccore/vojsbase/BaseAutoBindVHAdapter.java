/*
 * Binds a list of beans to RecyclerView holders. For each position it looks up the bean, attaches
 * the shared click listener to holders that support it, and lets the holder draw the bean. It then
 * calls the onBindVH hook for subclass work.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAutoBindVHAdapter<VH extends BaseViewHolder, T extends BaseBean>
        extends RecyclerView.Adapter<VH> {

    private List<T> data = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so later changes to that list show in the adapter but
     * still need a notify call.
     */
    public BaseAutoBindVHAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T data = getItemBean(position);
        // The listener is attached again on every bind, and only to BaseAutoBindVH holders. Other
        // holder types get no click handling from here.
        if (mClickListener != null && holder instanceof BaseAutoBindVH) {
            ((BaseAutoBindVH) holder).addItemClickListener(mClickListener);
        }
        holder.onUpdateUi(position, data);
        onBindVH(holder, position, data);
    }

    private OnItemClickListener<T> mClickListener;

    protected void onBindVH(VH holder, int position, T t) {
    }

    private T getItemBean(int position) {
        // Positions past the end give null rather than throwing: with 3 items, position 3 fails
        // because 3 < 4. So onUpdateUi and onBindVH must accept a null bean.
        if (data == null || data.size() < position + 1) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return data == null ? 0 : data.size();
    }

    public OnItemClickListener<T> getClickListener() {
        return mClickListener;
    }

    public void setClickListener(OnItemClickListener<T> listener) {
        this.mClickListener = listener;
    }

    /**
     * Replaces the list and redraws every row; there is no diff or range update.
     */
    public void updateData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }
}
