/*
 * Renders a card with a rounded portrait cover, a title and an optional footer label. setWidth
 * sizes the root and the cover together. setData unwraps a ChildListBean to the article at pos,
 * binds its text and cover, and registers it with the base class route.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ViewTool;

public class LichiVoicedBookItem extends BaseLinearLayout {
    public Context context;
    private ConstraintLayout cl_root;
    public ItemGifColorFilterImageView news_image;
    public TextView tv_type;
    public TextView tv_title;

    public LichiVoicedBookItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiVoicedBookItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init(){
        LayoutInflater.from(context).inflate(Res.getLayoutID(
                "lichi_voiced_book_item"), this);
        cl_root = ((ConstraintLayout) findViewById(Res.getWidgetID("cl_root")));
        news_image = ((ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image")));
        tv_type = ((TextView) findViewById(Res.getWidgetID("tv_type")));
        tv_title = ((TextView) findViewById(Res.getWidgetID("tv_title")));
    }

    @Override
    public void setWidth(int width) {
        this.setRlWidth(width);
        setImagewidth(width);
    }

    public void setRlWidth(int width){
        ViewGroup.LayoutParams params = cl_root.getLayoutParams();
        params.width = width;
        cl_root.setLayoutParams(params);
    }

    /**
     * Height is 1.4 times the width, truncated: width 300 gives 420, and width 215 gives 301.
     */
    public void setImagewidth(int width){
        ViewGroup.LayoutParams params = news_image.getLayoutParams();
        params.width = width;
        params.height = (int)(params.width * 140 * 1.0 / 100);
        news_image.setLayoutParams(params);
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data,0);
    }

    @Override
    public void setData(NewsListBean data, int pos) {
        initData(data,pos);
    }

    /**
     * Unwraps only when the articles list is non-null and long enough for pos; otherwise the
     * wrapper is bound. Unlike the other items, the article is not kept in a field and is passed
     * straight to setRoute.
     */
    public void initData(NewsListBean data, int pos) {
        if(data instanceof ChildListBean &&((ChildListBean) data).articles!=null && ((ChildListBean) data).articles.size()>pos){
            data=((ChildListBean) data).articles.get(pos);
        }

        setRoute(context, data);
        tv_title.setText(data.title);
        // Rounds the view's corners before loading, and the loader is also given radius 10.
        // Without a thumbnail an empty string is passed as the image.
        ViewTool.setViewRound(news_image, 10.0f);

        NewsHolderUtil.showCircleImage(context, news_image, (data.thumbnailsJson!=null && !data.thumbnailsJson.isEmpty())? data.thumbnailsJson.get(0) : "", 10);
        // The footer label is hidden when footer is null or empty.
        tv_type.setVisibility(TextUtils.isEmpty(data.footer) ? View.GONE : View.VISIBLE);
        tv_type.setText(data.footer);

    }

    /**
     * Both overrides only call super, so routing behaves exactly as in BaseLinearLayout.
     */
    @Override
    protected void setRoute(Context context, NewsListBean item) {
        super.setRoute(context, item);
    }

    @Override
    public void goRoute(Context context, NewsListBean item) {
        super.goRoute(context, item);
    }
}
