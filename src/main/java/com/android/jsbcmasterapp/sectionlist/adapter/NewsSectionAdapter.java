/*
 * Lists news sections, each with a heading and a nested grid of its articles. Each section holder
 * owns a NewsSectionListAdapter. On bind, the holder reads the section's node name, takes nodeType
 * as the grid's column count and ratio as the image height factor. It then rebuilds the grid's
 * layout manager and pushes the articles, column count and ratio into the nested adapter.
 * setChildList copies the new sections into the adapter's own list before redrawing.
 */
package com.android.jsbcmasterapp.sectionlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;

import java.util.ArrayList;

public class NewsSectionAdapter extends BaseViewHolderAdapter {
    public ArrayList<ChildListBean> childList = new ArrayList<>();
    /**
     * Shared by every holder of this adapter: each bind overwrites it, so a newly created holder
     * starts with whatever the last bound section set, or 2 before any bind.
     */
    private int spanCount = 2;
    public NewsSectionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private class NewsSectionHolder extends BaseViewHolder {
        private TextView txtSection;
        private RecyclerView recyclerView;
        // each section keeps its own nested adapter
        private NewsSectionListAdapter adapter;

        public NewsSectionHolder(Context context, View view) {
            super(context, view);
            txtSection = (TextView) getView(view,Res.getWidgetID("txt_section"));
            recyclerView =(RecyclerView) getView(view,Res.getWidgetID("recyclerView_section_list"));

            adapter = new NewsSectionListAdapter(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

            recyclerView.setAdapter(adapter);
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            if (data != null) {
                ChildListBean childListBean = (ChildListBean) data;

                txtSection.setText(childListBean.navInfo.nodeName);
                //数据进行重新布局
                spanCount = childListBean.navInfo.nodeType;

                // A new GridLayoutManager is needed because the column count can differ between
                // the sections a recycled holder shows; nodeType 3, for example, gives three
                // columns.
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
                adapter.setArticles(childListBean.articles,spanCount,childListBean.navInfo.ratio);
            }
        }

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = View.inflate(context, Res.getLayoutID("item_news_section_list"), null);
        return new NewsSectionHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position,childList.get(position));
    }

    /**
     * Copies the elements into the adapter's own list, so the caller may reuse or clear its list
     * afterwards; a null argument fails in addAll.
     */
    public void setChildList(ArrayList<ChildListBean> childList) {
        this.childList.clear();
        this.childList.addAll(childList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return childList == null ? 0 : childList.size();
    }

}
