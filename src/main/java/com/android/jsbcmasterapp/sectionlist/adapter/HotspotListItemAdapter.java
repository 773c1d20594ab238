/*
 * Renders one hotspot group's articles as a list of LichiNewsItem views sized from the screen
 * dimensions. The outer hotspot adapter calls setArticles each time its holder is rebound. Each
 * bind then passes the article at that position to its holder through onUpdateUi, and the holder's
 * refreshUi hands it to the item view.
 */
package com.android.jsbcmasterapp.sectionlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiNewsItem;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

public class HotspotListItemAdapter extends BaseViewHolderAdapter {
    public List<NewsListBean> list = new ArrayList<>();

    public HotspotListItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private class HotspotItemHolder extends BaseViewHolder {
        private LichiNewsItem lichinews;

        public HotspotItemHolder(Context context, View view) {
            super(context, view);

            lichinews = view.findViewById(Res.getWidgetID("lichinews"));

            // Fixed size from the screen: with 1080 by 1920, the width is 972 - 15 = 957 and the
            // height 172.8, cut to 172.
            double round_height = MyApplication.height * 0.09;
            lichinews.setRlWidth( ((int) (MyApplication.width * 0.9)) - 15,(int)round_height);
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            if (data != null){
                NewsListBean nldd = (NewsListBean)data;
                lichinews.setData(nldd);
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = View.inflate(context,Res.getLayoutID("item_recyclerview_list"), null);
        return new HotspotItemHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list by reference; a null list gives zero rows because getItemCount checks
     * for it.
     */
    public void setArticles(List<NewsListBean> articles) {
        this.list = articles;
        notifyDataSetChanged();
    }
}
