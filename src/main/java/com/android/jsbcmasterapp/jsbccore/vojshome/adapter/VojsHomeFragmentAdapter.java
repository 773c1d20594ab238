package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsListBean;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.holder.VojsHostShowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the sections (VojsListBean) of a presenter's page. Each section is a titled block with
 * its programmes (VojsHostShowHolder, the presenter module's section holder, which reads a
 * VojsListBean whatever its type).
 */
public class VojsHomeFragmentAdapter extends BaseViewHolderAdapter {

    private final List<VojsListBean> list = new ArrayList<>();

    public VojsHomeFragmentAdapter(Context context) {
        super(context);
    }

    public void setData(List<VojsListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsHostShowHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_hot_activity_item_view"), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
