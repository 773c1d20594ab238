/*
 * Custom list item that inflates a grid-card layout showing a rounded thumbnail, title, source,
 * footer tag and play icon for one news entry. init binds the child views and gives the bottom
 * text block a 10dp top margin. setWidth, when a parent calls it, clears that margin and sizes
 * both containers, with the image kept at a 165:93 ratio. Both setData overloads go through
 * initData, which for a ChildListBean shows the article at index type.
 */
package com.android.jsbcmasterapp.user;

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
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.user.fragment.UserBaseLinearLayout;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

public class WosuFourGridBgPictureItem extends UserBaseLinearLayout {
    public Context context;
    public ItemColorFilterImageView image_play_icon;
    public TextView tv_newstype;
    public LinearLayout linear_live_video;
    public RelativeLayout rl_images;
    public ImageView news_image;
    public TextView tv_title;
    public TextView tv_source;
    public View bottomtext_layout;
    /**
     * Kept as the bottom text block's own params object, so setWidth can zero the margin that init
     * sets without building new params.
     */
    private LinearLayout.LayoutParams bottomLp;
    public WosuFourGridBgPictureItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WosuFourGridBgPictureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflates with this as the parent, so the layout's views become children of this item;
        // the lookups below depend on it.
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_four_grid_bg_picture_item"), this);
        image_play_icon = findViewById(Res.getWidgetID("image_play_icon"));
        tv_newstype = findViewById(Res.getWidgetID("tv_newstype"));
        linear_live_video = findViewById(Res.getWidgetID("linear_live_video"));
        rl_images = findViewById(Res.getWidgetID("rl_images"));
        news_image = findViewById(Res.getWidgetID("news_image"));
        tv_title = findViewById(Res.getWidgetID("tv_title"));
        tv_source = findViewById(Res.getWidgetID("tv_source"));
        bottomtext_layout = findViewById(Res.getWidgetID("bottomtext_layout"));
        // Rounds the thumbnail corners with a 6dp radius.
        ViewTool.setViewRound(news_image, Utils.dip2px(context,6));

        bottomLp= (LinearLayout.LayoutParams) bottomtext_layout.getLayoutParams();
        bottomLp.topMargin= Utils.dip2px(context,10);
    }

    @Override
    public void setWidth(int width) {
        // Clears the 10dp gap from init before both containers are resized to the given width.
        bottomLp.topMargin= 0;
        setRlWidth(width);
        setImagewidth(width);
    }
    @Override
    public void setData(NewsListBean newsListBeanItem) {
        initData(newsListBeanItem, 0);
    }

    @Override
    public void setData(NewsListBean newsListBeanItem, int type) {
        initData(newsListBeanItem, type);
    }

    /**
     * newsListBeans keeps the bean as passed in, while newsListBean may be swapped for a child
     * article. If articles is null or holds type or fewer entries, the container itself is shown:
     * type 2 with 3 articles shows articles.get(2), and with only 2 articles the ChildListBean is
     * used.
     */
    public void initData(NewsListBean newsListBean, int type) {
        NewsListBean newsListBeans = newsListBean;
        if (newsListBean instanceof ChildListBean) {
            ChildListBean childListView = (ChildListBean) newsListBean;
            if (childListView.articles != null && childListView.articles.size() > type) {
                newsListBean = childListView.articles.get(type);
            }
        }
        // Receives the resolved article rather than the container, so the route matches what is
        // displayed.
        setRoute(context, newsListBean);

        tv_title.setText(newsListBean.title);

        // An empty source hides the view, so no blank space is left.
        tv_source.setVisibility(TextUtils.isEmpty(newsListBean.articleFrom) ? View.GONE : View.VISIBLE);
        tv_source.setText(newsListBean.articleFrom);

        tv_newstype.setVisibility(TextUtils.isEmpty(newsListBean.footer) ? View.GONE : View.VISIBLE);
        tv_newstype.setText(newsListBean.footer);

        // The play icon shows for the three video article types, or when the bean as passed in has
        // haveVideo equal to 1, even if a child article was chosen for display.
        if (ArticleType.LITCHINEWSSHORTVIDEO == newsListBean.articleType || ArticleType.Video == newsListBean.articleType || ArticleType.VojsVideoBlum == newsListBean.articleType || 1 == newsListBeans.haveVideo) {
            image_play_icon.setVisibility(View.VISIBLE);
        } else {
            image_play_icon.setVisibility(View.GONE);
        }

        // Audio items with a non-empty publisher photo use that photo; every other case shows
        // thumbnail 0.
        if (ArticleType.Audio == newsListBean.articleType && newsListBean.publisher != null && !TextUtils.isEmpty((newsListBean.publisher.photo))) {
            NewsHolderUtil.showImage(context, news_image, newsListBean.publisher.photo);
        } else {
            NewsHolderUtil.showImage(context, news_image, newsListBean.getThumbnailsJson(0));
        }
    }

    public void setRlWidth(int width) {
        // Changes only the width and leaves the height of linear_live_video as it is.
        ViewGroup.LayoutParams layoutParams = linear_live_video.getLayoutParams();
        layoutParams.width = width;
        linear_live_video.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_images.getLayoutParams();
        layoutParams.width = width;
        // Height follows a 165:93 ratio; a width of 330 gives 330 × 93 / 165 = 186, and the cast
        // drops any fraction.
        layoutParams.height = (int) (layoutParams.width * 93 * 1.0 / 165);
        rl_images.setLayoutParams(layoutParams);
    }

}
