/*
 * Shows a vertical list of groups, with one ChildListBean per row. Each row has a title, a grid of
 * the group's articles and an expand/collapse control. Each holder owns a nested
 * VojsHostFouseAdapter. On bind it gives that adapter the shared hashMap and the group's articles,
 * and it forwards the nested click callback to this adapter's onclickListener. With a single
 * group, the title row is hidden and the grid is always fully expanded. With several groups, each
 * grid starts collapsed and can be toggled. setType must be called before any holder is created,
 * while hashMap is read again on every bind.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.HashMap;
import java.util.List;

public class VojsAllHostFragmentAdapter extends BaseViewHolderAdapter {

    /**
     * Copied into a holder's nested adapter only when that holder is constructed, so later changes
     * do not reach existing holders.
     */
    private int type;
    private List<ChildListBean> list;
    /**
     * Shared by reference with every nested adapter on bind; the nested adapter shows the followed
     * icon for any publisherId with a non-null entry here.
     */
    public HashMap<String, NewsListBean> hashMap;
    public OnclickListener onclickListener;

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public VojsAllHostFragmentAdapter(Context context) {
        super(context);
    }

    public VojsAllHostFragmentAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item has no layout params yet; the holder
        // constructor supplies them.
        return new VojsAllHostFragmentAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_all_host_layout_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Indexes list directly; this is safe from a null list only because getItemCount reports 0
        // until setData has supplied one.
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<ChildListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsAllHostFragmentAdapterViewHolder extends BaseViewHolder {

        private RecyclerView vojs_host_item_recyclerview;
        private TextView vojs_tv_title;
        private ItemColorFilterImageView vojs_tv_expand;
        private View vojs_line_bg;
        private LinearLayout ll_expand;
        private TextView tv_expand;
        private boolean is_down_or_up;
        private VojsHostFouseAdapter vojsHostFouseAdapter;
        private View titlelayout;
        private View item;

        public VojsAllHostFragmentAdapterViewHolder(Context context, View view) {
            super(context, view);
            item = view;
            // Inflation without a parent leaves the params null, so new ones are created with
            // MATCH_PARENT height; in both branches the width is forced to MyApplication.width.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(MyApplication.width, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                item.getLayoutParams().width = MyApplication.width;
            }
            titlelayout = getView(view, Res.getWidgetID("titlelayout"));
            tv_expand = getView(view, Res.getWidgetID("tv_expand"));
            ll_expand = getView(view, Res.getWidgetID("ll_expand"));
            vojs_line_bg = getView(view, Res.getWidgetID("vojs_line_bg"));
            vojs_tv_expand = getView(view, Res.getWidgetID("vojs_tv_expand"));
            vojs_host_item_recyclerview = getView(view, Res.getWidgetID("vojs_host_item_recyclerview"));
            vojs_tv_title = getView(view, Res.getWidgetID("vojs_tv_title"));
            // The 5 matches the nested adapter's default count of 5, which is the number of items
            // it shows while collapsed.
            ViewTool.setGridViewStyle(context, vojs_host_item_recyclerview, 5);
            vojsHostFouseAdapter = new VojsHostFouseAdapter(context);
            // type is read once here, so it must already be set on the outer adapter.
            vojsHostFouseAdapter.setType(type);
            vojsHostFouseAdapter.setOnclickListener(new VojsHostFouseAdapter.OnclickListener() {
                @Override
                public void click(NewsListBean newsListBean) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if (onclickListener != null) {
                        onclickListener.click(newsListBean);
                    }
                }
            });
            vojs_host_item_recyclerview.setAdapter(vojsHostFouseAdapter);
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            // Depends on the outer list's size, not on this group: a list holding one group hides
            // the title row.
            titlelayout.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);
            ChildListBean childListBean = (ChildListBean) baseBean;
            if (childListBean.navInfo != null) {
                vojs_tv_title.setText(childListBean.navInfo.nodeName);
            }
            // Sharing the same map object means that follow entries added by the nested adapter
            // are visible here and to this adapter's owner.
            vojsHostFouseAdapter.hashMap = hashMap;
            vojsHostFouseAdapter.setData(childListBean.articles);
            // Shown only when there is more to reveal and more than one group. For example, 7
            // articles in a list of 3 groups shows it, while 5 articles, or any single-group list,
            // hides it.
            ll_expand.setVisibility(childListBean.articles != null && childListBean.articles.size() > 5 && list.size() > 1 ? View.VISIBLE : View.GONE);
            // The expanded state is reset on every bind, so a toggled group returns to its default
            // after setData or recycling.
            if (list.size() == 1) {
                is_down_or_up = true;
                vojsHostFouseAdapter.setExpandData(true);
            } else {
                is_down_or_up = false;
                vojsHostFouseAdapter.setExpandData(false);
                tv_expand.setText("展开");
                vojs_tv_expand.setBackgroundResource(Res.getMipMapID("ic_bci_summary_more"));
            }
            // A fresh listener is attached on each bind. The label and icon are chosen from the
            // state before the flip: expanded→collapsed shows "展开" with the more icon, and the
            // reverse shows "收起" with the less icon. The new state is then pushed to the nested
            // adapter.
            ll_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_expand.setText(is_down_or_up ? "展开" : "收起");
                    vojs_tv_expand.setBackgroundResource(Res.getMipMapID(is_down_or_up ? "ic_bci_summary_more" : "ic_bci_summary_less"));
                    is_down_or_up = !is_down_or_up;
                    vojsHostFouseAdapter.setExpandData(is_down_or_up);
                }
            });
            // The divider is hidden under the last group only; every other group keeps it.
            if (position == list.size() - 1) {
                vojs_line_bg.setVisibility(View.GONE);
            } else {
                vojs_line_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnclickListener {
        void click(NewsListBean newsListBean);
    }
}
