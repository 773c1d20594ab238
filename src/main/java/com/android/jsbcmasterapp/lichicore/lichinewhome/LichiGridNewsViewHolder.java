/*
 * Builds a grid of news cells inside one list row. The constructor finds the grid_recycleview
 * RecyclerView, styles it through ViewTool with the value 2, and attaches the item decoration and
 * the adapter. It then hands the adapter four default-constructed NewsListBean items. The grid's
 * contents are set only here, because refreshUi does nothing with the bean it receives.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiGridNewsAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiGridNewsItemDecoration;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class LichiGridNewsViewHolder extends BaseViewHolder {

    private LichiGridNewsAdapter lichiGridNewsAdapter;

    private RecyclerView grid_recycleview;

    public LichiGridNewsViewHolder(Context context, View view) {
        super(context, view);
        List<NewsListBean> list = new ArrayList<>();
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());

        grid_recycleview = (RecyclerView) view.findViewById(Res.getWidgetID("grid_recycleview"));
        ViewTool.setGridViewStyle(context, grid_recycleview, 2);
        lichiGridNewsAdapter = new LichiGridNewsAdapter(context);

        grid_recycleview.addItemDecoration(new LichiGridNewsItemDecoration(context));
        grid_recycleview.setAdapter(lichiGridNewsAdapter);

        lichiGridNewsAdapter.setData(list);
    }

    /**
     * Left empty, so rebinding this holder to another position or bean leaves the four grid items
     * unchanged.
     */
    @Override
    public void refreshUi(int position, BaseBean baseBean) {

    }
}
