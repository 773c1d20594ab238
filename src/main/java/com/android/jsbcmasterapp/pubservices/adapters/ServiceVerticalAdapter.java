/*
 * Shows services one per row in layout_service_vertical_item, each bound by a
 * ServiceMoreVerticalHolder. initData copies the input into the adapter's own list, and the
 * showComing flag reaches each holder through its isEdit field at bind time.
 */
package com.android.jsbcmasterapp.pubservices.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.holders.ServiceBaseHolder;
import com.android.jsbcmasterapp.pubservices.holders.ServiceMoreVerticalHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One service a row (search results, a section's "more" page). With showComing each row shows
 * the arrow "iv_go".
 */
public class ServiceVerticalAdapter extends RecyclerView.Adapter<ServiceBaseHolder> {

    private final Context mContext;
    public int type;
    public boolean showComing = false;
    /**
     * This list is owned by the adapter and filled only by initData. Later changes to the caller's
     * list do not appear until initData is called again.
     */
    private final List<NewsListBean> datas = new ArrayList<>();

    public ServiceVerticalAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * The contents are replaced, not appended; a null list just clears the rows.
     */
    public void initData(List<NewsListBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ServiceBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceMoreVerticalHolder(mContext,
                LayoutInflater.from(mContext).inflate(Res.getLayoutID("layout_service_vertical_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBaseHolder holder, int position) {
        // The flag is copied into the holder only at bind time. Changing showComing afterwards
        // does not affect rows already shown until they are rebound.
        holder.isEdit = showComing;
        holder.setItemData(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
