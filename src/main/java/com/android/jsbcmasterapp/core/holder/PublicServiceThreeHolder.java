/*
 * Shows a public-service section whose first three children sit in fixed slots (left, right-upper
 * and right-lower), with any further children in a grid below them. refreshUi always calls
 * setFirstThreeData, which reads indexes 0 to 2, so childList must hold at least three entries.
 * Otherwise list.get throws IndexOutOfBoundsException before anything else happens. Whether there
 * are more than three children decides the bottom line height and what the grid shows.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.PublicServiceGridAdapter;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.MyGridView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceThreeHolder extends BaseViewHolder {

    private TextView tv_nodeName;
    private TextView tv_left_title;
    private TextView tv_left_content;
    private ItemColorFilterImageView iv_left;
    private ItemColorFilterImageView iv_right_up;
    private ItemColorFilterImageView iv_right_down;
    private TextView tv_right_up_title;
    private TextView tv_right_up_content;
    private TextView tv_right_down_title;
    private TextView tv_right_down_content;
    private LinearLayout ll_left;
    private RelativeLayout rl_right_up;
    private RelativeLayout rl_right_down;
    private View bottom_line;
    private MyGridView gridView;

    public PublicServiceThreeHolder(Context context, View view) {
        super(context, view);
        tv_nodeName = view.findViewById(Res.getWidgetID("tv_nodeName"));
        tv_left_title = view.findViewById(Res.getWidgetID("tv_left_title"));
        tv_left_content = view.findViewById(Res.getWidgetID("tv_left_content"));
        iv_left = view.findViewById(Res.getWidgetID("iv_left"));
        iv_right_up = view.findViewById(Res.getWidgetID("iv_right_up"));
        iv_right_down = view.findViewById(Res.getWidgetID("iv_right_down"));
        tv_right_up_title = view.findViewById(Res.getWidgetID("tv_right_up_title"));
        tv_right_up_content = view.findViewById(Res.getWidgetID("tv_right_up_content"));
        tv_right_down_title = view.findViewById(Res.getWidgetID("tv_right_down_title"));
        tv_right_down_content = view.findViewById(Res.getWidgetID("tv_right_down_content"));
        ll_left = view.findViewById(Res.getWidgetID("ll_left"));
        rl_right_up = view.findViewById(Res.getWidgetID("rl_right_up"));
        rl_right_down = view.findViewById(Res.getWidgetID("rl_right_down"));
        bottom_line = view.findViewById(Res.getWidgetID("bottom_line"));
        gridView = view.findViewById(Res.getWidgetID("gridView"));
    }

    @Override
    public void refreshUi(int position, BaseBean basebean) {
        final NewsListBean bean = (NewsListBean) basebean;
        tv_nodeName.setText(bean.nodeName);
        final ArrayList<NewsListBean> list = bean.childList;
        // With exactly three children, the line below the fixed slots becomes a 10dp spacer and
        // the grid adapter is cleared. Clearing it stops a recycled view from still showing
        // another section's grid cells.
        if (bean.childList.size() == 3) {
            setFirstThreeData(bean, list);
            ViewGroup.LayoutParams layoutParams = bottom_line.getLayoutParams();
            layoutParams.height = Utils.dip2px(context, 10);
            bottom_line.setLayoutParams(layoutParams);
            gridView.setAdapter(null);
        } else {
            setFirstThreeData(bean, list);
            ViewGroup.LayoutParams layoutParams = bottom_line.getLayoutParams();
            layoutParams.height = Utils.dip2px(context, 1);
            bottom_line.setLayoutParams(layoutParams);
            // subList is a view backed by bean.childList, starting at index 3, so grid cell 0 is
            // the fourth child.
            final List<NewsListBean> childList = bean.childList.subList(3, bean.childList.size());
            PublicServiceGridAdapter adapter = new PublicServiceGridAdapter(context, childList);
            gridView.setFocusable(false);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Utils.isNotFastClick()) {
                        if (!childList.get(position).isHideContent) {
                            // The position passed to setPosInList is the grid position, not the
                            // index in the full list. For example, tapping the first grid cell
                            // routes child 3 with posInList 0.
                            childList.get(position).setPosInList(position).Route(context, childList.get(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the three fixed slots from list entries 0, 1 and 2. Each slot gets a title, a summary,
     * an image from showImage and a click listener that routes that child. Unlike the grid cells,
     * these children are routed without setPosInList.
     */
    private void setFirstThreeData(final NewsListBean bean, final ArrayList<NewsListBean> list) {
        tv_left_title.setText(list.get(0).title);
        tv_left_content.setText(list.get(0).summary);
        NewsHolderUtil.showImage(context, iv_left, list.get(0), false);
        // The listeners are replaced on each bind so they route the entries of the currently bound
        // list.
        ll_left.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                list.get(0).Route(context, list.get(0));
            }
        });
        tv_right_up_title.setText(list.get(1).title);
        tv_right_up_content.setText(list.get(1).summary);
        NewsHolderUtil.showImage(context, iv_right_up, list.get(1), false);
        rl_right_up.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                list.get(1).Route(context, list.get(1));
            }
        });
        tv_right_down_title.setText(list.get(2).title);
        tv_right_down_content.setText(list.get(2).summary);
        NewsHolderUtil.showImage(context, iv_right_down, list.get(2), false);
        rl_right_down.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                list.get(2).Route(context, list.get(2));
            }
        });
    }
}
