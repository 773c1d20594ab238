/*
 * Shows a vertical list in which every row holds its own nested vertical list. Each outer item is
 * a VojsLatestDevelopmentBean, and binding a row hands that bean's list of NewsListBean items to
 * the row's nested adapter. The nested RecyclerView, its layout style and its adapter are set up
 * once when the holder is created, so a bind only swaps data.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshost.model.VojsLatestDevelopmentBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.List;

public class VojsLatestDevelopmentAdapter extends BaseViewHolderAdapter {

    public VojsLatestDevelopmentAdapter(Context context) {
        super(context);
    }

    public List<VojsLatestDevelopmentBean> list;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VojsLatestDevelopmentAdapterItemViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_latest_developmentadapter_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        viewHolder.onUpdateUi(i, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the caller's list and redraws all outer rows; a null list keeps the count at zero.
     */
    public void setData(List<VojsLatestDevelopmentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsLatestDevelopmentAdapterItemViewHolder extends BaseViewHolder {
        private RecyclerView latest_devlopment_recyclerview;
        private VojsLatestDevelopmentAdapterItemAdapter vojsLatestDevelopmentAdapterItemAdapter;

        public VojsLatestDevelopmentAdapterItemViewHolder(Context context, View view) {
            super(context, view);

            latest_devlopment_recyclerview = (RecyclerView) getView(view, Res.getWidgetID("latest_devlopment_recyclerview"));
            // Done once per holder in the constructor, so rebinding the row never repeats the
            // layout setup.
            ViewTool.setListviewStyleVertical(context, latest_devlopment_recyclerview);
            vojsLatestDevelopmentAdapterItemAdapter = new VojsLatestDevelopmentAdapterItemAdapter(context);
            latest_devlopment_recyclerview.setAdapter(vojsLatestDevelopmentAdapterItemAdapter);
        }

        @Override
        public void refreshUi(int i, BaseBean baseBean) {
            VojsLatestDevelopmentBean bean = (VojsLatestDevelopmentBean) baseBean;
            // Each bind replaces the nested list and triggers a full redraw of it. A null
            // bean.list shows no inner rows, because the nested count is then zero.
            vojsLatestDevelopmentAdapterItemAdapter.setData(bean.list);
        }
    }

}
