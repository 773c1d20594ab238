/*
 * Adapter for interaction posts. Each post's postType picks a user view, a goods-selling row or an
 * official view, and the chosen holder's refreshUi draws the post. The list can be replaced as a
 * copy, adopted by reference, appended to, updated at one index, or pruned by post id.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostSellGoodHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostTypeBuyUserHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostTypeOfficialHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostByOfficialView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostListByUserView;

import java.util.ArrayList;
import java.util.List;

public class LiveInteractionPostAdapter extends BaseViewHolderAdapter {

    private List<VojsLJBean> postList = new ArrayList<>();
    /**
     * Read only when a user post view is created, so a change affects only holders made after it.
     */
    public int postDetailType = 0;

    public LiveInteractionPostAdapter(Context context) {
        super(context);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; null
     * empties it.
     */
    public void setPostList(List<VojsLJBean> postList) {
        this.postList.clear();
        if (postList != null) {
            this.postList.addAll(postList);
        }
        notifyDataSetChanged();
    }

    /**
     * Adopts the caller's list itself, so later appends and deletes here also change that list.
     * Passing null makes the item count 0.
     */
    public void update(List<VojsLJBean> postList) {
        this.postList = postList;
        notifyDataSetChanged();
    }

    public void loadMorePostList(List<VojsLJBean> postList) {
        if (postList != null) {
            // The insert is reported starting at the old size: with 10 posts and 5 new ones,
            // positions 10 to 14.
            int insertIndex = this.postList.size();
            this.postList.addAll(postList);
            notifyItemRangeInserted(insertIndex, postList == null ? 0 : postList.size());
        }
    }

    /**
     * An index at or beyond the size is ignored. A valid index replaces that post and redraws
     * every row.
     */
    public void refreshListOne(
            int index, VojsLJBean item) {
        if (postList.size() > index) {
            postList.set(index, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        BaseViewHolder baseViewHolder = null;
        // postType 1 gives a user post view with postDetailType, 8 gives the goods layout, and any
        // other value gives the official view.
        if (i == 1) {//用户
            view = new PostListByUserView(context, postDetailType);
            baseViewHolder = new PostTypeBuyUserHolder(context, view);
        } else if (i == 8) {
            view =
                    LayoutInflater.from(context).inflate(Res.getLayoutID("item_post_sell_goods"), null);
            baseViewHolder = new PostSellGoodHolder(context, view);
        } else {
            view = new PostByOfficialView(context);
            baseViewHolder = new PostTypeOfficialHolder(context, view);
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        baseViewHolder.refreshUi(i, postList.get(i));
    }

    /**
     * Removes only the first post whose id matches; if no post matches, nothing changes and no
     * redraw happens.
     */
    public void deletePost(int postId) {
        int pos = -1;
        if (postList != null && !postList.isEmpty()) {
            for (int i = 0; i < postList.size(); i++) {
                if (postList.get(i).id == postId) {
                    pos = i;
                    break;
                }
            }
        }
        if (-1 != pos) {
            postList.remove(pos);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return postList == null ? 0 : postList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The post's postType is used directly as the view type that onCreateViewHolder switches
        // on.
        return postList.get(position).postType;
    }
}
