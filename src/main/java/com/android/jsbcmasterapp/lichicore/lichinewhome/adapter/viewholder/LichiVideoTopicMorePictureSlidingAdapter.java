/*
 * Adapter for the horizontally scrolling items inside a sliding topic card. It keeps its own
 * ArrayList of NewsListBean, creates one LichiVideoTopicMorePictureSlidingAdapterItem per row and
 * hands each bean to that item's BaseLinearLayout, which draws it.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

public class LichiVideoTopicMorePictureSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public String imageUrl;
    private Context context;
    public String title;
    /**
     * Filled by copying in the constructor, but initData replaces it with the caller's list
     * itself, which may be null.
     */
    public ArrayList<NewsListBean> list = new ArrayList<>();
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();

    public LichiVideoTopicMorePictureSlidingAdapter(Context context, List<NewsListBean> list, String imageUrl, String title) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        // A null list leaves the adapter with zero items rather than failing.
        if (list != null) this.list.addAll(list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the item root's layout_width and layout_height from
        // XML are not applied; the RecyclerView supplies default layout params instead.
        return new LichiVideoTopicMorePictureSlidingAdapterItem(context, LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_video_topic_more_picture_sliding_adapter_item"), null));

    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // The null guard matters because initData can store null.
        return list == null ? 0 : list.size();
    }


    public class LichiVideoTopicMorePictureSlidingAdapterItem extends BaseViewHolder {

        private BaseLinearLayout ll_base_view;

        public LichiVideoTopicMorePictureSlidingAdapterItem(Context context, View itemView) {
            super(context, itemView);
            ll_base_view = (BaseLinearLayout) getView(itemView, Res.getWidgetID("ll_base_view"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            NewsListBean data = (NewsListBean) baseBean;
            ll_base_view.setData(data);
        }
    }

    /**
     * Swaps in the new list by reference and redraws every row; later changes the caller makes to
     * that list show up on the next bind without another call.
     */
    public void initData(ArrayList<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
