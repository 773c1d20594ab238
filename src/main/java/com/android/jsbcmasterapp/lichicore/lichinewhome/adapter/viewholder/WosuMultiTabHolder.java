/*
 * Renders a section card with a row of tabs, one inflated view per sub-section, plus a vertical
 * list of the selected tab's articles. refreshUi resets the selection when the shared refresh flag
 * is set, then obtainNav clears the tab row, clamps choosePosition, loads the selected tab's
 * articles and rebuilds the tabs. A tab click stores its index, reloads the list and recolours
 * every tab through setMenu. The check-more area opens SectionDetailActivity with the selected
 * sub-section's nav info. getListData also swaps the background image from the selected tab's
 * settings.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.WosuHeaderBaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目区域，带tab切换
 */
public class WosuMultiTabHolder extends WosuHeaderBaseViewHolder {
    private RelativeLayout rl_check_more;
    private ImageView tab_bg; // 配色样式的背景图
    private LinearLayout ll_tab;
    private RecyclerView recycler_view_content;
    /**
     * Kept across binds, and reset only by the refresh flag or when it falls outside a new
     * sub-list.
     */
    private int choosePosition = 0;
    private NewsAdapter newsAdapter;
    private ChildListBean bean;
    List<ChannelItem> itemList;

    /**
     * This ends up holding only the title of the last tab set up, so the tab click handler looks
     * each title up again.
     */
    private TextView tv_tab_title;

    public WosuMultiTabHolder(Context context, View itemView) {
        super(context, itemView);
        rl_check_more = (RelativeLayout) getView(itemView, Res.getWidgetID("rl_check_more"));
        tab_bg = (ImageView) getView(itemView, Res.getWidgetID("tab_bg"));
        ll_tab = (LinearLayout) getView(itemView, Res.getWidgetID("ll_tab"));
        recycler_view_content = getView(itemView, Res.getWidgetID("recycler_view_content"));
        ViewTool.setListviewStyleVertical(context, recycler_view_content);
        newsAdapter = new NewsAdapter(context);
        recycler_view_content.setAdapter(newsAdapter);
    }

    @Override
    public void refreshUi(int index, BaseBean rowsBean) {
        bean = (ChildListBean) (rowsBean);
        // isRefresh is a static flag; clearing it here means only one bind uses each refresh, and
        // it restarts that card on its first tab.
        if (MyApplication.isRefresh) {
            choosePosition = 0;
            MyApplication.isRefresh = false;
        }
        obtainNav(bean);
        // 打开二级列表页
        rl_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both the entry and its navInfo must exist; otherwise the activity opens with an
                // empty bundle.
                if (bean.subList != null && bean.subList.size() > choosePosition) {
                    if (bean.subList.get(choosePosition) != null && bean.subList.get(choosePosition).navInfo != null) {
                        NavInfoBean navInfoBean = new NavInfoBean();
                        navInfoBean.id = bean.subList.get(choosePosition).navInfo.id;
                        navInfoBean.nodeType = bean.subList.get(choosePosition).navInfo.nodeType;
                        navInfoBean.nodeName = bean.subList.get(choosePosition).navInfo.nodeName;
                        bundle.putSerializable("bean", navInfoBean);
                    }
                }
                Intent intent = new Intent();
                intent.setClassName(context, "com.android.jsbcmasterapp.sectionlist.SectionDetailActivity");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    private void initMenu(View view, ChildListBean childListBean, int position) {
        tv_tab_title = (TextView) getView(view, Res.getWidgetID("tv_tab_title"));

        if (childListBean != null && childListBean.navInfo != null) {
            tv_tab_title.setText(childListBean.navInfo.nodeName);
            //设置字号
            float f;
            // Heights of 2200 and above get 14, except exactly 2290. For example, 2340 gives 14,
            // while 2290 and 1920 both give 13.
            if (MyApplication.height >= 2200 && MyApplication.height != 2290) {
                f = 14f;
            } else {
                f = 13f;
            }
            tv_tab_title.setTextSize(f);
            // Colouring compares this tab's position with the stored selection, so a restored
            // selection is highlighted at build time.
            setMenu(choosePosition, position, childListBean, tv_tab_title);
        }
    }

    public void setMenu(int cpos, int pos, ChildListBean category, TextView tv) {
        // The selected tab gets white text on a #45828A fill. Every other tab gets dark text on
        // #F5F7FB. Each stroke is 1dp and matches its fill, so the border never shows as a
        // separate colour.
        int color = cpos == pos ? Color.parseColor("#FFFFFF") : Color.parseColor("#1B1B1B");
        tv.setTextColor(color);
        // mutate() gives this view its own drawable state, so recolouring one tab does not change
        // other views inflated from the same background. The cast requires the item layout's
        // background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
        int bgcolor = cpos == pos ? Color.parseColor("#45828A") : Color.parseColor("#F5F7FB");
        drawable.setColor(bgcolor);
        drawable.setStroke(Utils.dip2px(context, 1), cpos == pos ? Color.parseColor("#45828A") : Color.parseColor("#F5F7FB"));
    }

    private void obtainNav(ChildListBean bean) {
        // Clearing first stops rebinds from appending duplicate tabs. An empty sub-list leaves the
        // row empty.
        ll_tab.removeAllViews();
        if (bean.subList != null && bean.subList.size() > 0) {
            if (choosePosition >= bean.subList.size()) {
                choosePosition = 0;
            }
            getListData(bean.subList.get(choosePosition));
            // The list is loaded before the tabs are built, and tab colouring reads the already
            // clamped choosePosition.
            setChannelData(bean.subList);
        }
    }

    /**
     * 添加tab并设置点击切换
     *
     * @param subList
     */
    private void setChannelData(final List<ChildListBean> subList) {
        for (int i = 0; i < subList.size(); i++) {
            // Inflated with no parent, so the layout params are set by hand. Weight 1 with
            // WRAP_CONTENT splits the leftover space equally among the tabs.
            View channelView = View.inflate(context, Res.getLayoutID("wosu_multi_tab_item"), null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1f;
            channelView.setLayoutParams(layoutParams);
            ll_tab.addView(channelView);
            initMenu(channelView, subList.get(i), i);
            // A final copy is needed so each listener captures its own tab index.
            final int finalI = i;
            channelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePosition = finalI;
                    getListData(subList.get(choosePosition));
                    // Child j is paired with subList.get(j); this holds because the row is cleared
                    // and rebuilt with exactly one child per entry.
                    for (int j = 0; j < ll_tab.getChildCount(); j++) {
                        ChildListBean childListBean = subList.get(j);
                        View view = ll_tab.getChildAt(j);
                        TextView tv = (TextView) view.findViewById(Res.getWidgetID("tv_tab_title"));
                        setMenu(choosePosition, j, childListBean, tv);
                    }
                }
            });
        }
    }

    private void getListData(ChildListBean bean) {
        // 配色样式背景图片
        if (bean.navInfo != null && bean.navInfo.nodeExtend != null) {
            // The image changes only when the tab has nodeExtend, so a tab without one keeps the
            // previous background.
            NewsHolderUtil.showImage(context, tab_bg, bean.navInfo.nodeExtend.getBackgroundImage(), false);
        }
        // 列表里没有一条数据，是否显示列表
        if (bean != null && bean.articles != null && bean.articles.size() != 0) {
            // Same rule as the list truncation: more than showCount articles are cut down to
            // showCount in a new list stored back on the bean.
            if (bean.navInfo != null && bean.articles.size() > bean.navInfo.showCount) {
                bean.articles = new ArrayList<>(bean.articles.subList(0, bean.navInfo.showCount));
            }
            // Setting loadType to -1 ensures setNewRefreshData runs only once per bean, even
            // across repeated tab clicks.
            if (newsAdapter != null && -1 != bean.loadType) {
                bean.loadType = -1;
                bean.articles = NewsHolderUtil.setNewRefreshData(false, bean.articles, bean.articles);
            }
            newsAdapter.list = bean.articles;
            newsAdapter.notifyDataSetChanged();
            recycler_view_content.setVisibility(View.VISIBLE);
        } else {
            // A tab without articles hides the list instead of showing an empty area.
            recycler_view_content.setVisibility(View.GONE);
        }
    }

}
