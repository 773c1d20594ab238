/*
 * A grid cell for one news or course article. Construction inflates its layout and finds the child
 * views by name through Res. setWidth gives the text block and the image area one pixel width,
 * with the image kept at a 165:93 shape. setData then picks one article, passes it to setRoute and
 * fills the title, source, footer tag and first thumbnail. Sizing and binding touch different
 * properties, so once the view is built they can be called in either order.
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
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

public class LichiQualityCourseGridNewsItem extends BaseLinearLayout {
    public RelativeLayout rl_images;
    public ImageView news_image;
    public TextView tv_newstype;
    public TextView tv_title;
    public TextView tv_source;
    public Context context;
    public LinearLayout linear_live_video;
    /**
     * First thumbnail URL of the last bound article, or an empty string when it has none; it is
     * set on every initData call and is not read inside this class.
     */
    public String imageUrl;

    public LichiQualityCourseGridNewsItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiQualityCourseGridNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this, and it must run before setWidth or setData because those
     * methods dereference the views found here; a view missing from the layout would be null and
     * fail there.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Res.getLayoutID("lichi_quality_course_grid_news_item"), this);
        news_image = (ImageView) findViewById(Res.getWidgetID("news_image"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_source = (TextView) findViewById(Res.getWidgetID("tv_source"));
        linear_live_video = (LinearLayout) findViewById(Res.getWidgetID("linear_live_video"));
        rl_images = (RelativeLayout) findViewById(Res.getWidgetID("rl_images"));
    }

    @Override
    public void setWidth(int widthpx) {
        setRlWidth(widthpx);
        setImagewidth(widthpx);
    }

    /**
     * Only the width of linear_live_video changes; its height stays as the layout defines it.
     */
    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = linear_live_video.getLayoutParams();
        layoutParams.width = width;
        linear_live_video.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_images.getLayoutParams();
        layoutParams.width = width;
        // Height follows width at 93/165 and the int cast truncates it: a width of 330 gives 186,
        // and a width of 100 gives 56 (from 56.36).
        layoutParams.height = (int) (layoutParams.width * 93 * 1.0 / 165);
        rl_images.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(NewsListBean newsListBean) {
        // Shows the first child article, the same as initData with index 0.
        initData(newsListBean, 0);
    }

    public void initData(NewsListBean newsItemBean, int index) {
        // A ChildListBean is replaced by its article at index when that list is non-null and
        // longer than index; otherwise, and for any other bean type, the bean passed in is shown
        // as it is.
        if ((newsItemBean instanceof ChildListBean)
                && ((ChildListBean) newsItemBean).articles != null
                && ((ChildListBean) newsItemBean).articles.size() > index)
            newsItemBean = ((ChildListBean) newsItemBean).articles.get(index);

        setRoute(context, newsItemBean);

        tv_title.setText(newsItemBean.title);
        // Source and footer views use GONE when their text is null or empty, so they leave no
        // blank gap.
        tv_source.setVisibility(TextUtils.isEmpty(newsItemBean.articleFrom) ? View.GONE : View.VISIBLE);
        tv_source.setText(newsItemBean.articleFrom);
        tv_newstype.setVisibility(TextUtils.isEmpty(newsItemBean.footer) ? View.GONE : View.VISIBLE);
        tv_newstype.setText(newsItemBean.footer);

        if (newsItemBean.thumbnailsJson != null && !newsItemBean.thumbnailsJson.isEmpty()) {
            imageUrl = newsItemBean.thumbnailsJson.get(0);
        } else {
            imageUrl = "";
        }

        // Uses the same URL as imageUrl, or an empty string; the last argument is
        // LichiUtils.corner converted through Utils.dip2px.
        NewsHolderUtil.showCircleImage(context, news_image,newsItemBean.thumbnailsJson != null && !newsItemBean.thumbnailsJson.isEmpty()
                ? newsItemBean.thumbnailsJson.get(0) : "",Utils.dip2px(context,LichiUtils.corner));
    }
}
