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
public class LateralColorSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    public ArrayList<NewsListBean> list = new ArrayList();
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();

    public LateralColorSlidingAdapter(Context context, List<NewsListBean> list) {
        this.context = context;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same named holder and layout.
        return ViewHolderUtils.initViewHolder(context,"LateralColorSlidingItemHolder","item_lateral_color_sliding_item");
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        // list starts as an empty ArrayList, so it can only be null after initData(null).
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
        // No copy is made here, so later changes the caller makes to newslist show on the next
        // notify.
        this.list = newslist;
        notifyDataSetChanged();
    }
}
