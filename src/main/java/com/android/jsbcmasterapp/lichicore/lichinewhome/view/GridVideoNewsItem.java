/*
 * Displays one video-style article in a grid cell: a thumbnail with an optional play icon, plus
 * title, source, footer label and publish time. Callers size the cell through setWidthHeight,
 * which fixes the thumbnail to a 165:93 shape and then fits the source label's top margin into the
 * height that is left. They fill it through setData, which may pick one entry out of a container
 * bean. Clicking the cell routes to the article actually shown.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

public class GridVideoNewsItem extends BaseLinearLayout {

    public Context context;
    public TextView tv_title;
    public ImageView news_image;
    public TextView tv_newstype;
    public String imageUrl;
    public RelativeLayout rl_news_image;
    public ItemColorFilterImageView image_play_icon;
    public View linear_live_video;
    public TextView tv_source;
    public TextView tv_show_time;


    public GridVideoNewsItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GridVideoNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_grid_item_video"), this);
        rl_news_image = (RelativeLayout) findViewById(Res.getWidgetID("rl_news_image"));
        image_play_icon = findViewById(Res.getWidgetID("image_play_icon"));
        linear_live_video = findViewById(Res.getWidgetID("linear_live_video"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        news_image = (ImageView) findViewById(Res.getWidgetID("news_image"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        tv_source = findViewById(Res.getWidgetID("tv_source"));
        tv_show_time = (TextView) findViewById(Res.getWidgetID("tv_show_time"));
    }

    @Override
    public void setWidth(int width) {
        ((RelativeLayout.LayoutParams) tv_source.getLayoutParams()).topMargin = Utils.dip2px(context, 11.5f);
    }

    @Override
    public void setWidthHeight(int width, int height) {
        // On the home recommendation feed the outer container keeps its own size; elsewhere it
        // gets the full cell width and height.
        if (!isHomeRecommend) {
            setRlWidth(width, height);
        }
        // This must run before the margin calculation, which reads the image height set here.
        setImagewidth(width);

        // This is the space left after image, title and source. The top margin is the smaller of
        // 11.5 dp and this gap: height 300 with image 186, title 60 and source 20 leaves 34, so a
        // 23 px value for 11.5 dp wins. A negative gap gives a negative margin.
        int margin_top = height - (news_image.getLayoutParams().height + Utils.getSize(tv_title, 1) + Utils.getSize(tv_source, 1) );
        ((RelativeLayout.LayoutParams) tv_source.getLayoutParams()).topMargin = Math.min(Utils.dip2px(context, 11.5f), margin_top);
    }

    public void setRlWidth(int width, int height) {
        ViewGroup.LayoutParams layoutParams = linear_live_video.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        linear_live_video.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        setSize(width, rl_news_image);
        setSize(width, news_image);
    }

    public void setSize(int width, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        // Keeps a 165:93 aspect ratio, truncated to int; width 330 gives height 186.
        layoutParams.height = (int) (layoutParams.width * 93 * 1.0 / 165);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(NewsListBean data) {
        initData( data, 0);
    }

    @Override
    public void setData(NewsListBean data, int index) {
        initData( data, index);
    }

    public void initData(NewsListBean data,int index){
        // A container bean is replaced by its entry at index when that index is in range;
        // otherwise the container itself is displayed.
        if(data instanceof ChildListBean){
            ChildListBean bean = (ChildListBean)data;
            if(bean.articles!=null && bean.articles.size()>index){
                data = bean.articles.get(index);
            }
        }
        // The time row appears only when showTime is positive, and its text comes from
        // publishTime, not from showTime.
        tv_show_time.setVisibility(data.showTime > 0 ?  View.VISIBLE : View.GONE);
        if(data.showTime > 0){
            tv_show_time.setText(Utils.changeTimestamp2Date(String.valueOf(data.publishTime), 1));
        }
        // Click routing is bound to the resolved entry, so a tap opens the article shown rather
        // than its container.
        setRoute(context, data);
        tv_title.setText(data.title);
        // Recommendation cells allow up to two title lines; other cells always take two lines of
        // height, even for a short title.
        if (isHomeRecommend) {
            tv_title.setMaxLines(2);
        } else {
            tv_title.setLines(2);
        }
        tv_source.setVisibility(TextUtils.isEmpty(data.articleFrom) ? View.GONE : View.VISIBLE);
        tv_source.setText(data.articleFrom);
        tv_newstype.setVisibility(TextUtils.isEmpty(data.footer) ? View.GONE : View.VISIBLE);

        tv_newstype.setText(data.footer);
        // Empty string when there is no thumbnail list or it is empty.
        imageUrl = (data.thumbnailsJson != null && !data.thumbnailsJson.isEmpty()) ? data.thumbnailsJson.get(0) : "";

        //有视频、直播、短视频时显示播放图标
        if (data.haveVideo != 1
                && 40 != data.articleType //直播
                && 3060 != data.articleType //短视频
        ) {
            // The play icon is hidden only when haveVideo is not 1 and the type is neither 40 nor
            // 3060; any one of those conditions shows it.
            image_play_icon.setVisibility(View.GONE);
        } else {
            image_play_icon.setVisibility(View.VISIBLE);
        }
        // The thumbnail loads with rounded corners whose radius is LichiUtils.corner converted
        // from dp to pixels; with no thumbnail, the empty string is passed.
        NewsHolderUtil.showCircleImage(context, news_image, (data.thumbnailsJson != null && !data.thumbnailsJson.isEmpty()) ? data.thumbnailsJson.get(0) : "", Utils.dip2px(context, LichiUtils.corner));

    }

}
