/*
 * Feeds a RecyclerView with picture items directly rather than through BaseViewHolderAdapter, so
 * it keeps its own Context. The constructor copies the given items into a fresh ArrayList, while
 * initData later adopts the caller's list itself. Each bind loads the banner image, falling back
 * to the first thumbnail, with rounded corners. A click stamps the position on the item before
 * routing through it.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LichiTopicMorePictureSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Non-null after construction, but initData can replace it with null, which getItemCount
     * reports as zero.
     */
    public ArrayList<NewsListBean> list;
    /**
     * Set from the constructor arguments and exposed as public fields along with title.
     */
    public String imageUrl;
    public String title;
    ViewHolderUtils viewHolderUtils;

    public LichiTopicMorePictureSlidingAdapter(Context context, List<NewsListBean> list, String imageUrl, String title) {
        this.list = new ArrayList<>();
        this.viewHolderUtils = new ViewHolderUtils();
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        // A null argument leaves the list empty; otherwise the items are copied, so later changes
        // to the caller's list do not show here.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is resolved by name through Res and inflated without a parent.
        return new LichiTopicMorePictureSlidingAdapterItem(this.context, LayoutInflater.from(this.context).inflate(Res.getLayoutID("lichi_topic_more_picture_sliding_adapter_item"), null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, this.list.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.list == null) {
            return 0;
        }
        return this.list.size();
    }

    /**
     * Unlike the constructor, keeps the caller's ArrayList instance, so later changes to it show
     * here once the adapter is notified.
     */
    public void initData(ArrayList<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class LichiTopicMorePictureSlidingAdapterItem extends BaseViewHolder {
        private View item;
        private ItemGifColorFilterImageView news_image;

        public LichiTopicMorePictureSlidingAdapterItem(Context context, View view) {
            super(context, view);
            // Keeps the root view as the click target for the whole item.
            this.item = view;
            this.news_image = (ItemGifColorFilterImageView) getView(view, Res.getWidgetID("news_image"));
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final NewsListBean data = (NewsListBean)bean;
            // Falls back to the first thumbnail when bannerImage is null or empty, since
            // TextUtils.isEmpty treats both alike.
            NewsHolderUtil.showCircleImage(this.context, this.news_image, TextUtils.isEmpty(data.bannerImage) ? data.getThumbnailsJson(0) : data.bannerImage, Utils.dip2px(this.context, LichiUtils.corner));
            this.item.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The listener is replaced on each bind, so the stamped position is the one
                    // this holder was last bound to.
                    data.setPosInList(position).Route(LichiTopicMorePictureSlidingAdapterItem.this.context, data);
                }
            });
        }
    }
}
