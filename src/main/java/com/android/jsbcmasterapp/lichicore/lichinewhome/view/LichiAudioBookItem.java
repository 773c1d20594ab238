/*
 * Displays one audio-book entry as a card with cover, title, summary, footer label and a
 * price-state icon. setData may pick one entry out of a container bean by index. That entry
 * supplies the route, title, summary, cover and price, while the footer label is read from the
 * bean passed in. setWidth sizes the background and the cover area from the same width, with the
 * cover area taller than it is wide at 100:140.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

public class LichiAudioBookItem extends BaseLinearLayout {

    public Context context;
    public TextView tv_free;
    public ImageView image_free_icon;
    public LinearLayout ll_bg;
    public ItemGifColorFilterImageView news_image;
    public RelativeLayout rl_right_bg;
    public TextView tv_type;
    public TextView tv_title;
    public TextView tv_summary;

    public LichiAudioBookItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiAudioBookItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_audio_book_item"), this);
        tv_free = (TextView) findViewById(Res.getWidgetID("tv_free"));
        image_free_icon = (ImageView) findViewById(Res.getWidgetID("image_free_icon"));
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_right_bg = (RelativeLayout) findViewById(Res.getWidgetID("rl_right_bg"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));
        tv_type = (TextView) findViewById(Res.getWidgetID("tv_type"));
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
        initData( data,  0);
    }

    @Override
    public void setData(NewsListBean data, int index) {
        initData( data,  index);
    }

    public void initData(NewsListBean data,int index){
        // article starts as the bean passed in and is replaced only when a container holds an
        // entry at index; a missing list or an out-of-range index falls back to the container
        // itself.
        NewsListBean article = data;
        if(data instanceof ChildListBean){
            ChildListBean bean = (ChildListBean)data;
            if(bean.articles!=null && bean.articles.size()>index){
                article = bean.articles.get(index);
            }
        }
        // Clicks route to the resolved entry, not to the container.
        setRoute(context, article);
        tv_title.setText(article.title);
        tv_summary.setText(article.summary);
        // The cover loads the first thumbnail with a corner value of 10 passed as is, or the empty
        // string when there are no thumbnails.
        NewsHolderUtil.showCircleImage(context, news_image, (article.thumbnailsJson != null && !article.thumbnailsJson.isEmpty()) ? article.thumbnailsJson.get(0) : "", 10);
        // Footer visibility and text use data, the bean as passed, so a container's own footer is
        // shown next to its chosen entry.
        tv_type.setVisibility(TextUtils.isEmpty(data.footer) ? View.GONE : View.VISIBLE);

        tv_type.setText(data.footer);
        // The icon is hidden only when priceLabel is exactly the literal 免费; an empty or null
        // label, or any other text, leaves it visible.
        if (!TextUtils.isEmpty(article.priceLabel) && article.priceLabel.equals("免费")) {
            image_free_icon.setVisibility(View.GONE);
        } else {
            image_free_icon.setVisibility(View.VISIBLE);

        }
    }

    private void initListener(){

    }

    public void setRlWidth(int width){
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_right_bg.getLayoutParams();
        // The cover area takes the full width passed in, the same as the background, and a height
        // of 140/100 of it; 100 px gives 140 px.
        layoutParams.width = width;
        layoutParams.height = (int) (layoutParams.width * 140 * 1.0 / 100);
        rl_right_bg.setLayoutParams(layoutParams);
    }
}
