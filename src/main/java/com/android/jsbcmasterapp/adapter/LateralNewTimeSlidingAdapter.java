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
public class LateralNewTimeSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    public ArrayList<NewsListBean> list = new ArrayList();
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();
    public String imageUrl;
    public String title;

    public LateralNewTimeSlidingAdapter(Context context, List<NewsListBean> list, String imageUrl,String title) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows use the same named holder and layout.
        return ViewHolderUtils.initViewHolder(context,"LateralNewTimeSlidingItemHolder","item_lateral_new_time_sliding_item");
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // title and imageUrl are written into the holder before refreshUi so the refresh can read
        // them. Because both are public, a change to them shows on the next bind.
        holder.title = title;
        holder.imageUrl = imageUrl;
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        // list can only become null through initData(null), because the field starts as an empty
        // ArrayList.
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
        // The caller's list is kept by reference, not copied, so the caller's later edits appear
        // after the next notify.
        this.list = newslist;
        notifyDataSetChanged();
    }
}
