/*
 * Supplies a RecyclerView with service items from one of two lists: edit_datas while both isEdit
 * and isMyApp are true, and datas otherwise. The mainBody flag given at construction picks the
 * holder type and layout for every row. Each bind copies the edit flags and any listener onto the
 * holder, then passes one item, its position and the size of the active list. setDatas, setEdit
 * and setShrinkage redraw the list, and getItemCount caps how many active items appear.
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
import com.android.jsbcmasterapp.pubservices.holders.ServiceColorTypeHolders;
import com.android.jsbcmasterapp.pubservices.holders.ServiceHolders;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceColorAdapter extends RecyclerView.Adapter<ServiceBaseHolder> {

    private boolean isEdit = false;//服务号多样式编辑状态 true 为编辑状态  false 非编辑状态
    private OnItemAddOrRemoveListener listener;
    public List<NewsListBean> datas;//多样式下数据
    public List<NewsListBean> edit_datas;//多样式下编辑数据
    /**
     * When true, getItemCount caps rows at 5 instead of maxSize.
     */
    private boolean shrinkage = false;   //首页多样式时 缩小
    public boolean mainBody = false;           //是否是首页样式  true为首页
    public boolean isMyApp = false;
    public int maxSize = 5;
    /**
     * Real item count from the last edit-mode setDatas, taken before placeholders are appended.
     */
    public int edit_datas_size;
    private Context mContext;

    private List<ServiceBaseHolder> holders = new ArrayList<>();

    public ServiceColorAdapter(Context context,boolean mainBody) {
        this.mainBody = mainBody;
        mContext = context;
    }

    @NonNull
    @Override
    public ServiceBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(mainBody) {
            return new ServiceHolders(mContext,
                    LayoutInflater.from(mContext).inflate(Res.getLayoutID("layout_service_color_view"), null));
        }else {

            return new ServiceColorTypeHolders(mContext,
                    LayoutInflater.from(mContext).inflate(Res.getLayoutID("layout_service_color_type_item"), null));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBaseHolder holder, int position) {
        holder.isEdit = isEdit;
        holder.isMyApp = isMyApp;
        if (null != listener) {
            holder.setListener(listener);
        }
        List<NewsListBean> items = isEdit && isMyApp ? edit_datas : datas;
        // The size passed is that of the whole active list, which can exceed getItemCount when a
        // cap applies.
        holder.setItemData(items.get(position),position,isEdit && isMyApp ?edit_datas.size():datas.size());
    }

    @Override
    public int getItemCount() {

        // With 8 active items, shrinkage on gives 5; shrinkage off gives min(8, maxSize), so 5 by
        // default or 8 with maxSize 10. Only a null datas gives 0, even in edit mode.
        return datas == null ? 0 : (shrinkage ? ((isEdit && isMyApp ?edit_datas.size() : datas.size()) > 5 ? 5 : (isEdit && isMyApp ? edit_datas.size() : datas.size()))
        :Math.min(isEdit && isMyApp ? edit_datas.size() :datas.size(), maxSize));
    }

    /**
     * Does not redraw, so a new cap takes effect at the next refresh.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;

         notifyDataSetChanged();
    }

    public void setShrinkage(boolean shrinkage) {
        this.shrinkage = shrinkage;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setDatas(List<NewsListBean> datas) {

        // In edit mode the caller's list is padded in place to 10 entries with placeholders whose
        // status is -1. For example, 3 items get 7 placeholders added while edit_datas_size stays
        // 3, and a list of 10 or more gets none.
        if(isEdit && isMyApp) {
            edit_datas = datas;
            edit_datas_size = edit_datas.size();
            int count = 10 - edit_datas.size();
            if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        NewsListBean emptyData = new NewsListBean();
                        emptyData.status = -1;
                        edit_datas.add(emptyData);
                    }
            }
        }else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    public void addNewItem(NewsListBean newsListBean) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(newsListBean);
        notifyDataSetChanged();
    }

    public void removeItem(NewsListBean bean) {
        if (datas == null) {
            return;
        }
        datas.remove(bean);
        notifyDataSetChanged();
    }


    public void setListener(OnItemAddOrRemoveListener listener) {
        this.listener = listener;
    }

    public void addItemEdit() {
    }

    public void removeAddItem() {
    }
}
