/*
 * Adapter for a list of NewsListBean items, each row inflated from
 * vojs_host_circle_friends_item_adapter. Every holder looks up its PostByUserView once, when the
 * row is created. setData swaps in a new list reference and refreshes the whole adapter.
 * getItemCount returns 0 for a null list, so onBindViewHolder reads entries only after setData.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostByUserView;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VojsHostCircleFriendsAdapter extends BaseViewHolderAdapter {

    /**
     * Public and kept by reference, so outside edits show only after a notify call.
     */
    public List<NewsListBean> list;

    public VojsHostCircleFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row starts with no layout params.
        return new VojsHostCircleFriendsAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_host_circle_friends_item_adapter"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setData(List<NewsListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsHostCircleFriendsAdapterViewHolder extends BaseViewHolder{

        private PostByUserView vojs_post_user_view;

        public VojsHostCircleFriendsAdapterViewHolder(Context context, View view) {
            super(context, view);
            // Looked up once per holder when the row is built, not on every bind.
            vojs_post_user_view = getView(view,Res.getWidgetID("vojs_post_user_view"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {

        }
    }
}
