/*
 * A paged button grid. setGridView splits a list of menu beans into pages of item_grid_num
 * entries, builds one MyGridView per page and hands the pages to the ViewPager adapter.
 * setOvalLayout then draws one dot per page and keeps the highlighted dot in step with the
 * selected page. Only the two-argument constructor inflates the layout and binds the views, so
 * setGridView depends on that constructor having run. curIndex is shared between the first
 * highlight and the page listener.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.GridViewAdapter;
import com.android.jsbcmasterapp.adapter.ViewPagerAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.MyGridView;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class ButtonGroupView extends LinearLayout {
    private WrapContentHeightViewPager vojsGridViewPager;
    private List<View> gridList = new ArrayList<>();
    private LinearLayout ll_dot;
    private RelativeLayout rl_grid;
    private ViewPagerAdapter mAdapter;
    public Context context;
    /**
     * Index of the highlighted dot. It is kept across setGridView calls and updated by the page
     * listener, so the listener can reset the previously selected dot.
     */
    private int curIndex = 0;
    public int item_grid_num = 10;//2排5列10个
    public int number_columns = 5;//5列
    private List<NewsListBean> menuList = new ArrayList<>();
    public ButtonGroupView(Context context) {
        super(context);
    }
    public ButtonGroupView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(Res.getLayoutID("button_group_layout"), this);
        vojsGridViewPager = view.findViewById(Res.getWidgetID("vojsGridViewPager"));
        ll_dot = findViewById(Res.getWidgetID("ll_dot"));
        rl_grid = findViewById(Res.getWidgetID("rl_grid"));
        mAdapter = new ViewPagerAdapter();
        vojsGridViewPager.setAdapter(mAdapter);
        initListener();
    }
    private void initListener() {
    }
    public ButtonGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Each call rebuilds the pages: gridList is cleared and refilled before it is passed to
     * mAdapter.
     */
    public void setGridView(List<NewsListBean> menuList) {
        this.menuList = menuList;//记录body数据，后面要用
        int grids;
        rl_grid.setVisibility(View.VISIBLE);
        if (gridList.size() > 0) {
            gridList.clear();
        }
        // Ceiling division: 12 beans at 10 per page give 12 % 10 = 2, so 1 + 1 = 2 pages. 10 beans
        // give exactly 1 page, and an empty list gives 0 pages and no dots.
        if (this.menuList.size() % item_grid_num == 0) {
            grids = this.menuList.size() / item_grid_num;//根据数据个数计算ViewPager 页数
        } else {
            grids = this.menuList.size() / item_grid_num + 1;
        }
        for (int i = 0; i < grids; i++) {
            MyGridView gridView = new MyGridView(context);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setFocusable(false);
            // Each page's adapter receives the whole list plus its page index i, the column count
            // and the page size.
            GridViewAdapter adapter = new GridViewAdapter(context, menuList, i,number_columns,item_grid_num);
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(adapter);
            gridList.add(gridView);
            adapter.setItemClickListener(new GridViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, NewsListBean newsListBean) {
                    // Route runs only when Utils.isNotFastClick returns true for this tap.
                    if(Utils.isNotFastClick()){
                        newsListBean.Route(context,newsListBean);
                    }
                }
            });

        }
        mAdapter.add(gridList);
        setOvalLayout(grids);
    }
    /**
     * Old dots are removed first, so a drop from several pages to one leaves no dots. With fewer
     * than 2 pages the method returns before highlighting a dot or attaching the page listener.
     */
    private void setOvalLayout(int grids) {
        ll_dot.removeAllViews();//清除圆点
        if (grids < 2) {
            return;
        }
        for (int i = 0; i < grids; i++) {
            ll_dot.addView(LayoutInflater.from(context).inflate(Res.getLayoutID("dot"), null));
        }
        //获取当前选中的小圆点
        curIndex = curIndex < ll_dot.getChildCount() ? curIndex : 0;
        View ovalLayout = ll_dot.getChildAt(curIndex);
        // curIndex survives from an earlier call. If it is past the new dot count, it goes back
        // to the first dot, which is highlighted instead.
        View ovalView = ovalLayout.findViewById(Res.getWidgetID("iv_dot"));
        ovalView.setBackgroundResource(Res.getDrawableID("line_red_shape"));//置为填充色
        //动态设置小圆点颜色
        setShapeColor(ovalView);

        vojsGridViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                //ViewPager 切换后小圆点颜色设置
                //原来的小圆点设为白色
                View ovalLayout = ll_dot.getChildAt(curIndex);
                // The null check covers a curIndex that no longer matches a dot. The new position
                // always has a dot, because the dot count equals the page count.
                if (ovalLayout != null) {
                    View ovalView = ovalLayout.findViewById(Res.getWidgetID("iv_dot"));
                    ovalView.setBackgroundResource(Res.getDrawableID("line_white_shape"));
                }
                //当前position设为填充色
                View currentLayout = ll_dot.getChildAt(position);
                View currentView = currentLayout.findViewById(Res.getWidgetID("iv_dot"));
                currentView.setBackgroundResource(Res.getDrawableID("line_red_shape"));
                setShapeColor(currentView);
                // Stored so that the next page change can reset this dot to the white shape.
                curIndex = position;
            }
        });
    }
    /**
     * 设置选中的tip的色值
     *
     * @param view 需要设置的图片资源
     */
    private void setShapeColor(View view) {
        // The background must be a GradientDrawable or this cast throws ClassCastException. Both
        // callers set line_red_shape just before calling.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(AppSettingConfig.getsLineColor());
    }
}
