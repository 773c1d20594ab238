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
public class LateralSelectSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    public ArrayList<NewsListBean> list = new ArrayList();
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();
    public String title;
    public String imageUrl;
    public LateralSelectSlidingAdapter(Context context, List<NewsListBean> list, String imageUrl, String title) {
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
        // viewType is ignored, so every row is built from the same holder name and layout.
        return ViewHolderUtils.initViewHolder(context,"LateralSelectSlidingItemHolder","item_lateral_select_sliding_item");
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The shared title and imageUrl are copied into the holder on each bind, before refreshUi
        // reads them. Since the fields are public, new values take effect on the next bind.
        holder.title = title;

        holder.imageUrl = imageUrl;
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        // Only initData(null) can make list null, because the field starts as an empty ArrayList.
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
        // newslist is kept as-is, not copied, so the caller and the adapter share one list from
        // here on.
        this.list = newslist;
        notifyDataSetChanged();
    }
}
