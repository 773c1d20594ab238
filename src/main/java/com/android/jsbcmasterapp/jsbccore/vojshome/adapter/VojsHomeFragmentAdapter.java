package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the sections (VojsListBean) of a presenter's page. Its callers build their section
 * lists but hand none to it, so the list stays empty and no row is ever created.
 */
public class VojsHomeFragmentAdapter extends BaseViewHolderAdapter {

    private final List<VojsListBean> list = new ArrayList<>();

    public VojsHomeFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("VojsHomeFragmentAdapter has no rows");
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
