package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑适配器
 */
public class LateralSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    public ArrayList<NewsListBean> list = new ArrayList();
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();

    public LateralSlidingAdapter(Context context, List<NewsListBean> list) {
        this.context = context;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same named holder and layout.
        return ViewHolderUtils.initViewHolder(context,"LateralSlidingItemHolder","item_lateral_sliding_item");
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        // The field starts as an empty ArrayList, so null is only possible after initData(null).
        if (list == null){
            return 0;
        }else{
            return list.size();
        }
    }
    /**
     * 更新数据
     */
    public void initData(ArrayList<NewsListBean> newslist) {
        // The caller's list is kept by reference, so the caller's later changes to it show after
        // the next notify.
        this.list = newslist;
        notifyDataSetChanged();
    }
}
