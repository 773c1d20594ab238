/*
 * Supplies a RecyclerView with ServiceColorItemView entries, inflating every row as a
 * ServiceHolders on the same layout whatever mainBody holds. Each bind passes one entry and its
 * position to the holder, and at most maxSize entries appear; setDatas, setMaxSize and setEdit
 * each redraw the list.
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
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;
import com.android.jsbcmasterapp.pubservices.views.ServiceColorItemView;

import java.util.List;

public class ServiceColorItemAdapter extends RecyclerView.Adapter<ServiceBaseHolder> {

    private boolean isEdit = false;//服务号多样式编辑状态 true 为编辑状态  false 非编辑状态
    private OnItemAddOrRemoveListener listener;
    private List<ServiceColorItemView> datas;//多样式下数据
    public boolean mainBody = false;           //是否是首页样式  true为首页
    public boolean isMyApp = false;
    public int maxSize = 5;
    private Context mContext;

    public ServiceColorItemAdapter(Context context,boolean mainBody) {
        this.mainBody = mainBody;
        mContext = context;
    }

    @NonNull
    @Override
    public ServiceBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ServiceHolders(mContext,
                    LayoutInflater.from(mContext).inflate(Res.getLayoutID("layout_service_item"), null));

    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBaseHolder holder, int position) {
        // Binds by position into datas; getItemCount is capped by maxSize, so positions past the
        // cap are never bound.
        holder.setItemData(datas.get(position),position);
    }

    @Override
    public int getItemCount() {

        // With 8 entries and the default maxSize of 5, five rows show; a null list shows none.
        return datas == null ? 0 :  Math.min(datas.size(), maxSize);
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

    public void setDatas(List<ServiceColorItemView> datas) {

            // The list is kept by reference, so later changes made to it by the caller show at the
            // next refresh.
            this.datas = datas;
        notifyDataSetChanged();
    }


    public void setListener(OnItemAddOrRemoveListener listener) {
        this.listener = listener;
    }

}
