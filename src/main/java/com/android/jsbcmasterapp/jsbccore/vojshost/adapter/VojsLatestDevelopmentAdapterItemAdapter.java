/*
 * Adapter for the inner rows of each latest-development item, fed by the parent row's holder with
 * a list of NewsListBean. setData keeps the given list reference and redraws every row, and
 * getItemCount reports zero when the list is null. Each row is inflated from one layout and handed
 * its item through onUpdateUi.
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

public class VojsLatestDevelopmentAdapterItemAdapter extends BaseViewHolderAdapter {

    public VojsLatestDevelopmentAdapterItemAdapter(Context context) {
        super(context);
    }

    public List<NewsListBean> list;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VojsLatestDevelopmentAdapterItemAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_latest_developmentadapteritem_adapter_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // Reached only for indexes below getItemCount, so the list is non-null here.
        viewHolder.onUpdateUi(i, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The parent holder calls this on every bind, so one instance shows a different list each time
     * its row is reused.
     */
    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsLatestDevelopmentAdapterItemAdapterViewHolder extends BaseViewHolder {
        public VojsLatestDevelopmentAdapterItemAdapterViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        public void refreshUi(int i, BaseBean baseBean) {

        }
    }

}
