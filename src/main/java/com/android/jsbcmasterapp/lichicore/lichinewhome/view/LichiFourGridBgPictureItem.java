/*
 * A grid cell that shows one article as a rounded picture with an optional play icon and a footer
 * badge, followed by a title and a source line. initData takes the article at the given position
 * from a ChildListBean, routes the click to it, and fills the text, visibility and image. The cell
 * has a 10dp gap above its text block by default. setWidth removes that gap, sets the cell width
 * and gives the picture a 93:165 height ratio.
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
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

public class LichiFourGridBgPictureItem extends BaseLinearLayout {

    public Context context;
    public ItemColorFilterImageView image_play_icon;
    public TextView tv_newstype;
    public LinearLayout linear_live_video;
    public RelativeLayout rl_images;
    public ImageView news_image;
    public TextView tv_title, tv_source;
    public View bottomtext_layout;
    private LinearLayout.LayoutParams bottomLp;

    public LichiFourGridBgPictureItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiFourGridBgPictureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_four_grid_bg_picture_item"), this);
        image_play_icon = (ItemColorFilterImageView) findViewById(Res.getWidgetID("image_play_icon"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        linear_live_video = (LinearLayout) findViewById(Res.getWidgetID("linear_live_video"));
        rl_images = (RelativeLayout) findViewById(Res.getWidgetID("rl_images"));
        news_image = (ImageView) findViewById(Res.getWidgetID("news_image"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_source = (TextView) findViewById(Res.getWidgetID("tv_source"));
        bottomtext_layout = findViewById(Res.getWidgetID("bottomtext_layout"));
        // The picture's corners are rounded once at inflate time with LichiUtils.corner in dp, so
        // later image loads keep the shape.
        ViewTool.setViewRound(news_image, Utils.dip2px(context, LichiUtils.corner));
        // The text block's layout params are kept so that setWidth can change the same margin
        // object later.
        bottomLp = (LinearLayout.LayoutParams) bottomtext_layout.getLayoutParams();
        bottomLp.topMargin = Utils.dip2px(context, 10);
    }

    @Override
    public void setWidth(int width) {
        // A cell sized by its container drops the default 10dp gap above the text.
        bottomLp.topMargin = 0;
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
        NewsListBean item = data;
        if (data instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) data;
            // Unlike the sibling cells, this one checks for null articles; the container bean is
            // shown when the list is missing or too short.
            if (childListBean.articles != null) {
                if (childListBean.articles.size() > position) {
                    item = childListBean.articles.get(position);
                }
            }
        }
        setRoute(context, item);
        tv_title.setText(item.title);
        // An empty source hides the line completely with GONE, so it takes no space.
        tv_source.setVisibility(!TextUtils.isEmpty(item.articleFrom) ? View.VISIBLE : View.GONE);
        tv_source.setText(item.articleFrom);
        // The footer text doubles as a badge on the picture and is hidden when it is empty.
        tv_newstype.setVisibility(!TextUtils.isEmpty(item.footer) ? View.VISIBLE : View.GONE);
        tv_newstype.setText(item.footer);
        // haveVideo is read from the resolved article. Any of these three
        // article types shows the icon regardless of it.
        if (ArticleType.LITCHINEWSSHORTVIDEO == item.articleType || ArticleType.Video == item.articleType || ArticleType.VojsVideoBlum == item.articleType || 1 == item.haveVideo) {
            image_play_icon.setVisibility(View.VISIBLE);
        } else {
            image_play_icon.setVisibility(View.GONE);
        }
        // For articleType 50, the publisher's photo is used whenever it is present; all other
        // cases use the first thumbnail.
        if (50 == item.articleType && item.publisher != null && !TextUtils.isEmpty(item.publisher.photo)) {
            NewsHolderUtil.showImage(context, news_image, item.publisher.photo);
        } else {
            NewsHolderUtil.showImage(context, news_image, item.getThumbnailsJson(0));
        }
    }

    public void setRlWidth(int width) {
        // Only the cell width is set here; the height follows from the picture and the text.
        ViewGroup.LayoutParams lp = linear_live_video.getLayoutParams();
        lp.width = width;
        linear_live_video.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_images.getLayoutParams();
        lp.width = width;
        // Picture height is 93/165 of the width; for example, width 165 gives 93, and width 330
        // gives 186.
        lp.height = (int) (93 * lp.width * 1.0 / 165);
        rl_images.setLayoutParams(lp);
    }
}
