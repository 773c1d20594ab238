/*
 * Page indicator that draws its dots with setImageResource rather than backgrounds and applies no
 * tint. setOvalLayout builds one dot per page into ll_dot and marks the remembered dot;
 * chooseedCurrentPage moves the mark and updates curIndex; setSize sets both dot sizes. ll_dot,
 * curIndex and context are declared again here, so this class works on its own copies rather than
 * the base fields.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

public class ViewPagerDot extends ViewPagerBaseDot {
    private LinearLayout ll_dot;
    private int curIndex = 0;

    public ViewPagerDot(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewPagerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("view_pager_dot_layout"), this);
        ll_dot = (LinearLayout) findViewById(Res.getWidgetID("ll_dot"));
    }


    /**
     * Unlike the banner version, curIndex is kept while it is still within the new dot count and
     * that dot is marked; otherwise it goes back to dot 0.
     */
    public void setOvalLayout(int nums) {//初始化底部点点（物理层面）
        ll_dot.removeAllViews();
        if (nums < 2) {
            return;
        }
        if (context != null) {
            for (int i = 0; i < nums; i++) {//添加点
                // Each page gets one dot inflated from lichi_news_dot, a different dot layout from
                // the banner indicator's.
                View view = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_news_dot"), null);
                ll_dot.addView(view);
            }
            // For example, a remembered index of 4 after a rebuild to three dots resets to 0,
            // while an index of 1 is kept.
            curIndex = curIndex < ll_dot.getChildCount() ? curIndex : 0;
            ImageView imageView = (ImageView) ll_dot.getChildAt(curIndex).findViewById(Res.getWidgetID("iv_dot"));
            imageView.setImageResource(R.mipmap.wheel_casting_indicator);
            setSize(imageView, true);
        }
    }


    public void chooseedCurrentPage(int position) {//不同的点点的效果
        // Needs the dots built and both indexes in range; the previous dot goes back to the plain
        // shape before the new one gets the indicator image.
        ImageView imageView = (ImageView) ll_dot.getChildAt(curIndex).findViewById(Res.getWidgetID("iv_dot"));
        imageView.setImageResource(Res.getDrawableID("line_banner_dot_shape"));
        setSize(imageView, false);

        ImageView imageView_1 = (ImageView) ll_dot.getChildAt(position).findViewById(Res.getWidgetID("iv_dot"));
        imageView_1.setImageResource(R.mipmap.wheel_casting_indicator);
        setSize(imageView_1, true);
        curIndex = position;
    }

    /**
     * Set by the constructors before init runs; init and setSize read it.
     */
    public Context context;

    public void setSize(View view, boolean isNowSelect) {//控制当前大小
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Same sizes as the banner indicator: 12 by 6 dp when selected, 4dp square otherwise.
        lp.width = isNowSelect ? (Utils.dip2px(context, 12)) : (Utils.dip2px(context, 4));
        lp.height = isNowSelect ? (Utils.dip2px(context, 6)) : (Utils.dip2px(context, 4));
        view.setLayoutParams(lp);
    }


    @Override
    public void setData(NewsListBean childListBean) {
    }
}
