/*
 * Subclasses supply a card through createItem and size it through sizeItem. Each new card gets
 * WRAP_CONTENT RecyclerView params before sizeItem runs. On every bind, ItemHolder gives the card
 * its list index and then its article. setData swaps the whole list and redraws every row.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * A list of articles each shown by a Lichi card (a BaseLinearLayout the subclass makes and sizes);
 * a tap on a card routes its article.
 */
public abstract class LichiItemsAdapter extends BaseViewHolderAdapter {

    public List<NewsListBean> list;

    public LichiItemsAdapter(Context context) {
        super(context);
    }

    /** A new card of the list. */
    protected abstract BaseLinearLayout createItem(Context context);

    /** Gives the card its size in the list. */
    protected abstract void sizeItem(BaseLinearLayout item);

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseLinearLayout item = createItem(context);
        // The card gets RecyclerView layout params here, before sizeItem, so the size the subclass
        // sets is applied to params the list already accepts.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sizeItem(item);
        return new ItemHolder(context, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows no rows, so onBindViewHolder never reads a null list.
        return list == null ? 0 : list.size();
    }

    private static class ItemHolder extends BaseViewHolder {
        private final BaseLinearLayout card;

        ItemHolder(Context context, BaseLinearLayout card) {
            super(context, card);
            this.card = card;
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            // The index is set before the data, so the card already knows its place in the list
            // when it binds the article.
            card.setDataIndex(position);
            card.setData((NewsListBean) bean);
        }
    }
}
