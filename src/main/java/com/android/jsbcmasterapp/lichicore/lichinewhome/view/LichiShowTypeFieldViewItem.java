/*
 * Inflates a fixed layout holding a background row and an image container, then sizes both from
 * one width so the image keeps a 325:184 aspect. The constructors store the context before init
 * runs because inflation reads it. Init then sizes the views to the screen width less 60 dp.
 * setData leaves the views as inflated.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 荔枝核心 -domain话题模板
 */
public class LichiShowTypeFieldViewItem extends BaseLinearLayout {

    public LinearLayout ll_bg;
    public RelativeLayout rl_news_image;
    public Context context;

    public LichiShowTypeFieldViewItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeFieldViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_field_view_item"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_field_bg"));
        rl_news_image = (RelativeLayout) findViewById(Res.getWidgetID("rl_news_image"));
        // Must come after both findViewById calls, because setWidth reads ll_bg and rl_news_image.
        // The width passed is MyApplication.width minus 60 dp converted to pixels by Utils.dip2px.
        setWidth(MyApplication.width - Utils.dip2px(context, 60));
        initListener();
    }

    @Override
    public void setData(NewsListBean bean) {

    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }

    public void setRlWidth(int width) {
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_news_image.getLayoutParams();
        lp.width = width;
        // Height follows width at 184/325, so a width of 650 gives 650*184/325 = 368. The 1.0
        // factor makes the division floating-point before the int cast truncates.
        lp.height = (int) (lp.width * 184 * 1.0 / 325);
        rl_news_image.setLayoutParams(lp);
    }

    private void initListener() {


    }
}
