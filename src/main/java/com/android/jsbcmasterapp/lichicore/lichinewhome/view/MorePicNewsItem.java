/*
 * Binds one news item into a card with a single rounded thumbnail, a title, a source line, a type
 * tag and a play icon for video types. Construction inflates the layout, looks up the child views
 * and sizes the card to half the screen width less a margin; setWidth or setWidthHeight can resize
 * it later. Both setData overloads lead to initData, which picks the item to show (a nested
 * article or the bean itself) and fills every view from it.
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
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 展示一张图片、标题、视频图标(可根据type判断是否显示)
 */

public class MorePicNewsItem extends BaseLinearLayout {
    public TextView tv_title, tv_newstype,tv_source;
    public ImageView news_image;
    public RelativeLayout rl_source;

    public Context context;
    public RelativeLayout rl_images;
    public String imageUrl;
    public ItemColorFilterImageView image_play_icon;
    public LinearLayout linear_live_video;

    public MorePicNewsItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MorePicNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The layout is inflated into this view itself, so each findViewById below searches it;
        // all widget lookups must come after this call.
        LayoutInflater.from(context).inflate(Res.getLayoutID("more_picture_item_video"), this);
        image_play_icon = (ItemColorFilterImageView) findViewById(Res.getWidgetID("image_play_icon"));
        linear_live_video = findViewById(Res.getWidgetID("linear_live_video"));
        rl_images = findViewById(Res.getWidgetID("rl_images"));
        tv_title = findViewById(Res.getWidgetID("tv_title"));
        /**image*/
        news_image = findViewById(Res.getWidgetID("news_image"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        tv_source = (TextView) findViewById(Res.getWidgetID("tv_source"));
        rl_source = (RelativeLayout) findViewById(Res.getWidgetID("rl_source"));

        // The default width reserves 45dp for margins and splits the rest between two cards; on a
        // 1080 px screen at density 3, 45dp is 135 px, giving (1080 - 135) / 2 = 472 px.
        setWidth((MyApplication.width - Utils.dip2px(context, 45)) / 2);
    }


    @Override
    public void setWidth(int width) {
        // The same width goes to the outer block and to the image frame, so the two stay aligned.
        setRlWidth(width, 0);
        setImagewidth(width);
    }

    @Override
    public void setWidthHeight(int width, int height) {
        setRlWidth(width, height);
        setImagewidth(width);
    }

    public void setRlWidth(int width, int height) {
        ViewGroup.LayoutParams rllp = linear_live_video.getLayoutParams();
        rllp.width = width;
        linear_live_video.setLayoutParams(rllp);
    }

    public void setImagewidth(int width) {
        LinearLayout.LayoutParams imagelp = (LinearLayout.LayoutParams) rl_images.getLayoutParams();
        imagelp.width = width;
        // Keeps a 165:93 aspect ratio, truncated to whole pixels; a width of 472 gives 472 * 93 /
        // 165 = 266.
        imagelp.height = (int) (imagelp.width * 93 * 1.0 / 165);
        rl_images.setLayoutParams(imagelp);
    }

    @Override
    public void setData(NewsListBean child) {
         // Passing 0 shows the first article when the bean is a ChildListBean with articles, and
         // the bean itself otherwise.
         initData(child, 0);
    }


    @Override
    public void setData(NewsListBean parent, int childPoi) {
        initData(parent, childPoi);
    }
    public void initData(NewsListBean parent, int childPoi) {
        // Falls back to the passed bean when it is not a ChildListBean, its article list is null,
        // or childPoi is past the end; for example childPoi 2 with two articles shows the parent
        // bean.
        NewsListBean child = parent;
        if(parent instanceof ChildListBean){
            ChildListBean childlistBean = (ChildListBean) parent;
            if (childlistBean.articles != null && childlistBean.articles.size() > childPoi) {
                child = childlistBean.articles.get(childPoi);
            }
        }
        setRoute(context, child);

        tv_title.setText(child.title);
        // INVISIBLE rather than GONE keeps the empty slot's space, so cards with and without a
        // source line up.
        tv_source.setVisibility(!TextUtils.isEmpty(child.articleFrom) ? View.VISIBLE : View.INVISIBLE);
        tv_source.setText(child.articleFrom);
        /**类型标签*/
        tv_newstype.setVisibility(!TextUtils.isEmpty(child.footer) ? View.VISIBLE : View.INVISIBLE);
        tv_newstype.setText(child.footer);
        // Reset on each bind so a reused view does not keep the previous item's URL; it stays
        // empty when there are no thumbnails.
        imageUrl = "";
        if (child.thumbnailsJson != null && !child.thumbnailsJson.isEmpty()) {
            imageUrl = child.thumbnailsJson.get(0);
        }
        /**视频*/
        if (ArticleType.Video == child.articleType || ArticleType.LITCHINEWSSHORTVIDEO == child.articleType) {//视频
            image_play_icon.setVisibility(View.VISIBLE);
        } else {
            image_play_icon.setVisibility(View.GONE);
        }

        String img_url3 = "";
        if (child.thumbnailsJson != null && !child.thumbnailsJson.isEmpty()) {
            img_url3 = child.thumbnailsJson.get(0);
        }
        // The first thumbnail is loaded with corners whose radius is LichiUtils.corner in dp
        // converted to pixels; an empty string is passed when there is no thumbnail.
        NewsHolderUtil.showCircleImage(context, news_image, img_url3, Utils.dip2px(context, LichiUtils.corner));

    }

}
