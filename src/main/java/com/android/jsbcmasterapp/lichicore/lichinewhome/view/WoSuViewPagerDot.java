/*
 * Draws a row of page-indicator dots for a pager. setOvalLayout rebuilds the row with one inflated
 * dot per page and highlights the first one. chooseedCurrentPage moves the highlight from the
 * remembered curIndex to a new position. setSize makes the highlighted dot 8dp wide and every
 * other dot 4dp wide, all 4dp tall.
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

public class WoSuViewPagerDot extends ViewPagerBaseDot {


    public Context context;
    /**
     * Only setOvalLayout (which resets it to 0) and chooseedCurrentPage change it, so it always
     * names the dot that is drawn highlighted.
     */
    private int curIndex = 0;//当前index

    private LinearLayout ll_dot;

    public WoSuViewPagerDot(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WoSuViewPagerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("view_pager_dot_layout"), this);
        ll_dot = (LinearLayout) findViewById(Res.getWidgetID("ll_dot"));
    }

    @Override
    public void setData(NewsListBean newsBean) {

    }

    @Override
    public void setOvalLayout(int size) {
        // Resetting before the row is rebuilt keeps an index left over from a longer row from
        // pointing past the new children.
        curIndex = 0;
        ll_dot.removeAllViews();

        // With zero or one page the row stays empty, so chooseedCurrentPage must not be called
        // until a later call builds two or more dots.
        if (size < 2) {
            return;
        }
        if (context != null) {
            for (int i = 0; i < size; i++) {
                // Inflated with no parent, so addView gives each dot LinearLayout params. setSize
                // later changes only the inner iv_dot.
                ll_dot.addView(LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_news_dot"), null));
            }

            // curIndex was just set to 0, so this always picks child 0. For example, size 3 gives
            // three dots with the first one highlighted.
            ImageView dotImageView =
                    ll_dot.getChildAt(curIndex < ll_dot.getChildCount() ? curIndex : 0).findViewById(
                            Res.getWidgetID("iv_dot")
                    );
            dotImageView.setImageResource(R.drawable.bg_white_shape_2);
            setSize(dotImageView, true);
        }
    }

    @Override
    public void chooseedCurrentPage(int position) {
        ImageView preDotImageView =
                ll_dot.getChildAt(curIndex).findViewById(Res.getWidgetID("iv_dot"));
        preDotImageView.setImageResource(Res.getDrawableID("line_banner_dot_shape"));
        setSize(preDotImageView, false);

        ImageView currentDotImageView = ll_dot.getChildAt(position).findViewById(Res.getWidgetID("iv_dot"));
        currentDotImageView.setImageResource(R.drawable.bg_white_shape_2);
        setSize(currentDotImageView, true);

        curIndex = position;

    }

    @Override
    public void setSize(View view, boolean isCurrentIndex) {
        // Reuses the params the inflated layout already gave iv_dot and changes only their width
        // and height, in dp converted by Utils.dip2px.
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        int width = 0;
        if (isCurrentIndex) {
            width = Utils.dip2px(context, 8f);
        } else {
            width = Utils.dip2px(context, 4f);

        }
        int height = Utils.dip2px(context, 4f);
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        view.setLayoutParams(mLayoutParams);
    }
}
