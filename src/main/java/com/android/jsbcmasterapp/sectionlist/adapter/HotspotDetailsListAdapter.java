/*
 * Shows a vertical list of hotspot groups, each drawn either as a titled block holding its own
 * nested list or as a blank placeholder. The view type chosen in getItemViewType decides which
 * holder onCreateViewHolder builds. Binding passes the group bean to that holder, which hands the
 * group's inner list to its own HotspotListItemAdapter. setChildList replaces the data and redraws
 * every row.
 */
package com.android.jsbcmasterapp.sectionlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.EmptyHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

public class HotspotDetailsListAdapter extends BaseViewHolderAdapter {
    /**
     * Held by reference, not copied; null is allowed and counts as zero rows.
     */
    public ArrayList<NewsListBean> articles;
    private RelativeLayout  itrm_cons;

    public HotspotDetailsListAdapter(Context context) {
        super(context);
    }
    private class HotspotDetailsHolder extends BaseViewHolder {
        private TextView itemText;
        private RecyclerView recyclerViewList;
        private HotspotListItemAdapter adapter;

        public HotspotDetailsHolder(Context context, View view) {
            super(context, view);
            itemText = (TextView) view.findViewById(Res.getWidgetID("item_text"));
            recyclerViewList = (RecyclerView) view.findViewById(Res.getWidgetID("recyclerView_list"));
            itrm_cons = (RelativeLayout) view.findViewById(Res.getWidgetID("itrm_cons"));
            recyclerViewList.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewList.setHasFixedSize(true);
            // Each holder owns one inner adapter for its lifetime, so rebinding the holder to
            // another group only swaps that adapter's data.
            adapter = new HotspotListItemAdapter(context);
            recyclerViewList.setAdapter(adapter);
        }
        @Override
        public void refreshUi(int position, BaseBean data) {
            if (data != null){
                NewsListBean nldd = (NewsListBean)data;
                // Only holders of view type 1 are built with this class, so extraJsonBean and its
                // list are non-null and non-empty here.
                adapter.setArticles(nldd.getExtraJsonBean().list);
                itemText.setText(nldd.title);

            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        BaseViewHolder mHolder;
        switch (viewType) {
            case 1:
                view = View.inflate(context, Res.getLayoutID("item_hostpot_recyclerview_list"), null);
                mHolder = new HotspotDetailsHolder(context, view);
                break;
            // Type 0, and any other value, gets an empty TextView in place of the hotspot layout.
            default:
                TextView textView = new TextView(context);
                mHolder = new EmptyHolder(context, textView);
                break;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this is reached only once articles has been
        // set.
        holder.onUpdateUi(position, articles.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // 1: item with a non-empty nested list, 0: empty placeholder
        if (articles.get(position).extraJsonBean != null && articles.get(position).extraJsonBean.list != null && !articles.get(position).extraJsonBean.list.isEmpty()){
            return 1;
        }
        // A missing extraJsonBean, a null list or an empty list all fall through to 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up after the next notify.
     */
    public void setChildList(ArrayList<NewsListBean> childList) {
        this.articles = childList;
        notifyDataSetChanged();
    }
}
