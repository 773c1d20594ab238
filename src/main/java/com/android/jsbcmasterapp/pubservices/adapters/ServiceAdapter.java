package com.android.jsbcmasterapp.pubservices.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.holders.ServiceBaseHolder;
import com.android.jsbcmasterapp.pubservices.holders.ServiceTypeHolders;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of service cells (default style): "My apps" (isMyApp, with an add tile at the end outside
 * edit mode) or the services of one section. Shows at most maxSize cells.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceBaseHolder> {

    /** articleType of the add tile. */
    public static final int TYPE_ADD = -1;

    private boolean isEdit = false;
    private OnItemAddOrRemoveListener listener;
    public List<NewsListBean> datas = new ArrayList<>();
    public boolean mainBody = false;
    public boolean isMyApp = false;
    public int maxSize = 10;
    private Context mContext;

    public ServiceAdapter(Context context, boolean mainBody) {
        this.mContext = context;
        this.mainBody = mainBody;
    }

    @NonNull
    @Override
    public ServiceBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceTypeHolders(mContext,
                LayoutInflater.from(mContext).inflate(Res.getLayoutID("layout_service_type_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBaseHolder holder, int position) {
        holder.isEdit = isEdit;
        holder.isMyApp = isMyApp;
        holder.setListener(listener);
        holder.setItemData(datas.get(position), position, datas.size());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : Math.min(datas.size(), maxSize);
    }

    /**
     * The adapter keeps its own copy of the list (the drag helper reorders it in place).
     */
    public void setDatas(List<NewsListBean> datas) {
        this.datas = datas == null ? new ArrayList<NewsListBean>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setListener(OnItemAddOrRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the add tile (a bean of articleType -1) unless the list already ends with one.
     */
    public void addItemEdit() {
        if (!datas.isEmpty() && datas.get(datas.size() - 1).articleType == TYPE_ADD) {
            return;
        }
        NewsListBean add = new NewsListBean();
        add.articleType = TYPE_ADD;
        datas.add(add);
        notifyDataSetChanged();
    }

    public void removeAddItem() {
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i).articleType == TYPE_ADD) {
                datas.remove(i);
            }
        }
        notifyDataSetChanged();
    }
}
