/*
 * A row for one feature-column article that shows its title, its summary and a rounded image.
 * initData picks the article at the given position from a ChildListBean and routes the click to
 * it. setWidth scales the row and the image from a design 280 units wide and 80 units tall, and
 * the image is a square whose side equals the row height.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

public class LichiFeatureColumnItem extends BaseLinearLayout {

    public Context context;
    public View ll_bg;
    public ImageView news_image;
    public TextView tv_title, tv_summary;

    public LichiFeatureColumnItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiFeatureColumnItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_feature_column_item"), this);
        ll_bg = findViewById(Res.getWidgetID("ll_bg"));
        news_image = (ImageView) findViewById(Res.getWidgetID("news_image"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_summary = (TextView) findViewById(Res.getWidgetID("tv_summary"));
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data,0);
    }

    @Override
    public void setData(NewsListBean data,int position) {
        initData(data,position);
    }

    public void initData(NewsListBean data,int position) {
        // The route is first set to the container and then overwritten at setRoute(context, item),
        // so it ends on the article when position is valid and on the container otherwise.
        setRoute(context, data);
        NewsListBean item = data;
        if (data instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) data;
            if (childListBean.articles.size() > position) {
                item = childListBean.articles.get(position);
            }
        }
        setRoute(context, item);
        // With null data, item is also null; the method returns after routing and leaves the
        // title, summary and image unchanged.
        if (data == null) {
            return;
        }
        tv_title.setText(item.title);
        tv_summary.setText(item.summary);
        // The radius 180 is passed as-is, without dp conversion.
        NewsHolderUtil.showCircleImage(context, news_image, item.thumbnailsJson != null && !item.thumbnailsJson.isEmpty() ? item.thumbnailsJson.get(0) : "", 180);
    }

    private void initListener() {
    }

    public void setRlWidth(int width) {
        // This cast requires that ll_bg's parent in the layout is a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_bg.getLayoutParams();
        lp.width = width;
        // Height is 80/280 of the width; for example, width 280 gives 80, and width 560 gives 160.
        lp.height = (int) (80 * width * 1.0 / 280);
        ll_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = news_image.getLayoutParams();
        // The image side uses the same 80/280 ratio, so it matches the row height exactly.
        lp.width = (int) (80 * width * 1.0 / 280);
        lp.height = lp.width;
        news_image.setLayoutParams(lp);
    }
}
