/*
 * Renders a card whose horizontal tab strip picks one sub-section and whose vertical list shows
 * that sub-section's articles. refreshUi casts the row to ChildListBean and sets the title, then
 * obtainNav stores the sub-list, clamps choosePosition, loads the selected tab's articles through
 * getListData and passes the selection to the tab adapter. A tab click stores the new index and
 * reloads the list. The more button opens SectionDetailActivity with the selected tab's id, type
 * and name. choosePosition stays on the holder between binds, so a recycled holder keeps its
 * previous tab whenever it is still in range.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.WosuHeaderBaseViewHolder;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ViewTool;

import demo.android.com.devlib.utils.TextFontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向tab，联动下方列表
 */
public class WosuEnglishMultiTabHolder extends WosuHeaderBaseViewHolder {

    private LinearLayout ll_more;
    private TextView tv_title;
    private ChildListBean bean;
    private RecyclerView recycler_view_tab;
    private WosuEnglishMultiTabAdapter wosuEnglishMultiTabAdapter;
    private RecyclerView recycler_view_content;
    private NewsAdapter newsAdapter;
    private List<ChildListBean> list;
    /**
     * Read by both click listeners at click time, so they always see the latest selection rather
     * than the one from bind time.
     */
    private int choosePosition;// 当前选中位置

    public WosuEnglishMultiTabHolder(Context context, View itemView) {
        super(context, itemView);
        ll_more = getView(itemView, Res.getWidgetID("ll_more"));
        tv_title = getView(itemView, Res.getWidgetID("tv_title"));
        recycler_view_tab = getView(itemView, Res.getWidgetID("recycler_view_tab"));
        // The adapters and layout managers are set up once per holder, and every later bind only
        // swaps data.
        ViewTool.setListviewStyleHorizontal(context, recycler_view_tab);
        recycler_view_content = getView(itemView, Res.getWidgetID("recycler_view_content"));
        ViewTool.setListviewStyleVertical(context, recycler_view_content);
        wosuEnglishMultiTabAdapter = new WosuEnglishMultiTabAdapter(context);
        recycler_view_tab.setAdapter(wosuEnglishMultiTabAdapter);
        newsAdapter = new NewsAdapter(context);
        recycler_view_content.setAdapter(newsAdapter);
    }

    @Override
    public void refreshUi(int index, BaseBean rowsBean) {
        // The cast assumes this row type always carries a ChildListBean; any other bean throws
        // ClassCastException.
        bean = (ChildListBean) (rowsBean);
        //重置字体
        if (!LocaleConfigs.isZh()) {
            TextFontUtils.setFonts(context, tv_title, "SourceSansPro-Bold.ttf");
        }
        if (bean.navInfo != null) {
            tv_title.setText(bean.navInfo.nodeName);
        }
        // This also fills the list field that the listeners below read, so both listeners depend
        // on obtainNav having run at least once.
        obtainNav(bean);
        // 打开二级列表页
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // If there is no sub-list or the index is out of range, the activity still starts,
                // but without a "bean" extra.
                if (list != null && list.size() > choosePosition) {
                    NavInfoBean bean = new NavInfoBean();
                    bean.id = list.get(choosePosition).navInfo.id;
                    bean.nodeType = list.get(choosePosition).navInfo.nodeType;
                    bean.nodeName = list.get(choosePosition).navInfo.nodeName;
                    bundle.putSerializable("bean", bean);
                }
                Intent intent = new Intent();
                intent.setClassName(context, "com.android.jsbcmasterapp.sectionlist.SectionDetailActivity");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // 点击tab更新
        wosuEnglishMultiTabAdapter.setOnClickListener(new WosuEnglishMultiTabAdapter.OnClickListener() {
            @Override
            public void click(int position) {
                // The index is stored before the bounds check; the more button and obtainNav each
                // check it again before use.
                choosePosition = position;
                if (list != null && list.size() > position) {
                    getListData(list.get(position));
                }
            }
        });
    }

    private void obtainNav(ChildListBean bean) {
        if (bean.subList != null && bean.subList.size() > 0) {
            list = bean.subList;
            // For example, a saved selection of 3 against a new sub-list of 2 entries falls back
            // to tab 0.
            if (choosePosition >= bean.subList.size()) {
                choosePosition = 0;
            }
            getListData(bean.subList.get(choosePosition));
            // chooseIndex is assigned before setData, so the adapter receives the new data
            // together with the current selection.
            wosuEnglishMultiTabAdapter.chooseIndex = choosePosition;
            wosuEnglishMultiTabAdapter.setData(bean.subList);
            // Scrolls the strip so that a restored selection is visible instead of sitting
            // off-screen.
            recycler_view_tab.scrollToPosition(choosePosition);
        }
    }

    private void getListData(ChildListBean bean) {
        // 列表里没有一条数据，是否显示列表
        if (bean != null && bean.articles != null && bean.articles.size() != 0) {
            // For example, 8 articles with showCount 5 keep the first 5. The copy replaces the
            // bean's list, so the truncation is permanent for that bean. With no navInfo, no limit
            // applies.
            if (bean.navInfo != null && bean.articles.size() > bean.navInfo.showCount) {
                bean.articles = new ArrayList<>(bean.articles.subList(0, bean.navInfo.showCount));
            }
            // loadType -1 marks the bean as already passed through setNewRefreshData, so switching
            // back to the same tab does not process its articles again.
            if (newsAdapter != null && -1 != bean.loadType) {
                bean.loadType = -1;
                bean.articles = NewsHolderUtil.setNewRefreshData(false, bean.articles, bean.articles);
            }
            // The adapter's list is swapped directly, and notifyDataSetChanged redraws every row.
            newsAdapter.list = bean.articles;
            newsAdapter.notifyDataSetChanged();
            recycler_view_content.setVisibility(View.VISIBLE);
        } else {
            recycler_view_content.setVisibility(View.GONE);
        }
    }

}
