/*
 * Lists prebuilt section views, one per row. Each view is handed to a ServiceHolders, which moves
 * it into its own container. The number of rows is capped by maxSize, and setDatas, setMaxSize and
 * setEdit each refresh the whole list.
 */
package com.android.jsbcmasterapp.pubservices.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.pubservices.holders.ServiceBaseHolder;
import com.android.jsbcmasterapp.pubservices.holders.ServiceHolders;
import com.android.jsbcmasterapp.pubservices.views.ServiceItemView;

import java.util.List;

/**
 * The default-style page's main list: one row per service section (ServiceItemView), the twin of
 * ServiceColorItemAdapter.
 */
public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceBaseHolder> {

    private boolean isEdit = false;
    /**
     * The list is kept by reference and is null until setDatas is called; until then the adapter
     * has no rows.
     */
    private List<ServiceItemView> datas;
    public boolean mainBody = false;
    public boolean isMyApp = false;
    public int maxSize = 5;
    private Context mContext;

    public ServiceItemAdapter(Context context, boolean mainBody) {
        this.mainBody = mainBody;
        mContext = context;
    }

    @NonNull
    @Override
    public ServiceBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent. ServiceHolders then gives it MATCH_PARENT width
        // and WRAP_CONTENT height itself.
        return new ServiceHolders(mContext,
                LayoutInflater.from(mContext).inflate(Res.getLayoutID("layout_service_item"), null));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBaseHolder holder, int position) {
        // This resolves to the holder's View form. The holder detaches the section view from any
        // row that showed it before, so one view never sits in two rows.
        holder.setItemData(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Ten sections with maxSize 5 show only the first 5. Raising maxSize through setMaxSize
        // shows more without new data.
        return datas == null ? 0 : Math.min(datas.size(), maxSize);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setDatas(List<ServiceItemView> datas) {
        // The list is stored as passed, not copied, so later changes by the caller need another
        // notify.
        this.datas = datas;
        notifyDataSetChanged();
    }
}
