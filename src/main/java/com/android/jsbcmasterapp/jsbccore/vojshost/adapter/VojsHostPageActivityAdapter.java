/*
 * Supplies rows for a host page list built from NewsListBean items, with one inflated layout per
 * row. setData swaps in a new list reference and redraws all rows. getItemCount reports zero while
 * the list is null, and binding hands each row its item through onUpdateUi.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VojsHostPageActivityAdapter extends BaseViewHolderAdapter {

    public VojsHostPageActivityAdapter(Context context) {
        super(context);
    }

    public List<NewsListBean> list;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VojsHostPageActivityAdapterItemViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_host_page_activity_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // The index stays below the current count, so with a null list nothing is bound.
        viewHolder.onUpdateUi(i, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself, so later edits to it appear only after another notify call.
     */
    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsHostPageActivityAdapterItemViewHolder extends BaseViewHolder {

        public VojsHostPageActivityAdapterItemViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        public void refreshUi(int i, BaseBean baseBean) {

        }
    }

}
