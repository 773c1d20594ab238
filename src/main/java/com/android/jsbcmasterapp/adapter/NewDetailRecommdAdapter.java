package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.listener.CheckAllChooseListener;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

/**
 * 列表数据适配器
 */
public class NewDetailRecommdAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public ArrayList<NewsListBean> list;
    private Context context;
    CheckAllChooseListener checkAllChooseListener;
    private ViewHolderUtils holderUtils;
    public boolean isGridView;
    public NewDetailRecommdAdapter(Context context) {
        this.context = context;
        holderUtils = new ViewHolderUtils();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is built from viewType alone, which is the value getItemViewType returned
        // through getType.
        BaseViewHolder evm = holderUtils.getViewHolderByViewType(context,parent,viewType);
        // The listener and the grid flag are copied only at creation, so later changes to them do
        // not reach existing holders.
        evm.setCheckAllChooseListener(checkAllChooseListener);
        evm.isGridView = isGridView;
        return evm;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }
    @Override
    public int getItemViewType(int position) {
        return getType(list.get(position));
    }
    public int getType(NewsListBean bean) {
        // With serviceType 91, a childList of 3 or 5 gives 90003, while 2 or 4, and also null, 0
        // or 1, give 90002. Any other serviceType uses showType.
        if (bean.serviceType == 91) {
            // 组图：子项数为大于1的奇数时用 90003，否则用 90002
            if (bean.childList != null && bean.childList.size() != 0 && bean.childList.size() != 1 && bean.childList.size() % 2 != 0) {
                return 90003;
            } else {
                return 90002;
            }
        } else {
            return bean.showType;
        }
    }

    /**
     * 全选
     */
    public void setCheckAllChooseListener(CheckAllChooseListener checkAllChooseListener) {
        this.checkAllChooseListener = checkAllChooseListener;
    }

    /**
     * Changes both lists and their beans in place and returns a new list. newList must not be null.
     * oldList may be null.
     */
    public ArrayList<NewsListBean> setRefreshData(Boolean isRefresh, ArrayList<NewsListBean> oldList, ArrayList<NewsListBean> newList) {
        //如果是刷新,且原数据的最后一项是需要更多,而刷出来的数据的第一项是并排,就需要更改数据多显示一项
        if(isRefresh&&oldList!=null&&!oldList.isEmpty()&&!newList.isEmpty()){
            // For example, if oldList ends with X of type 999 and newList starts with Y of type
            // 210, then X becomes 210, leaves oldList and is put at the head of newList. The loop
            // then pairs X with Y, so the returned list begins with X holding Y.
            if(oldList.get(oldList.size()-1).showType==999&&newList.get(0).showType==210){
                oldList.get(oldList.size()-1).showType = 210;
                // The old trailing item is moved to the head of newList so that it pairs with
                // newList's first 210 in the loop below.
                newList.add(0,oldList.get(oldList.size()-1));
                oldList.remove(oldList.size()-1);
            }
        }

        // 相邻两个 210 合并为一项，落单的 210 改为 999
        ArrayList<NewsListBean> newsListBeanArrayList = new ArrayList<>();
        // For example, types [210, 210, 210, 5, 210] give four rows. Item 0 holds item 1, item 2
        // becomes 999, item 5 is kept, and the last 210 becomes 999. An empty newList returns an
        // empty list.
        for (int i = 0; i < newList.size(); i++) {
            if (newList.get(i).showType == 210 && i + 1 < newList.size() && newList.get(i + 1).showType == 210) {
                // A fresh partner list is made each time, which replaces any partner list this
                // bean held before.
                newList.get(i).multiNewsListBeanArr = new ArrayList<>();
                newList.get(i).multiNewsListBeanArr.add(newList.get(i + 1));
                newsListBeanArrayList.add(newList.get(i));
                // Together with the loop's own i++, this skips the partner, so the partner appears
                // only inside multiNewsListBeanArr and never as its own row.
                i += 1;
            } else if (newList.get(i).showType == 210) {
                newList.get(i).showType = 999;
                newsListBeanArrayList.add(newList.get(i));
            } else {
                newsListBeanArrayList.add(newList.get(i));
            }
        }
        return newsListBeanArrayList;
    }
}
