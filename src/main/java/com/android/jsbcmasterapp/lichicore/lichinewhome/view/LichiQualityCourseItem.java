/*
 * A list row for a course, with type, title, speaker, summary, episode-count and price-icon views.
 * Construction inflates the layout, finds those views and runs the listener hook. setWidth
 * stretches the root row and sizes the image area from the same width at 164:92. Either setData
 * overload selects one article from a ChildListBean by index (0 by default) and hands it to
 * setRoute. It then fills every text, the price icon and the first-thumbnail image from that
 * article.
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

public class LichiQualityCourseItem extends BaseLinearLayout {


    public ImageView image_free_icon;//是否收费的图标
    public LinearLayout ll_bg;//整条条目的根
    public RelativeLayout rl_right_bg;//右边图片根布局
    public ItemGifColorFilterImageView news_image;//右边的图片
    public TextView tv_type;//类型
    public TextView tv_title;//标题
    public TextView tv_keynote_speaker;//主讲人

    public TextView tv_summary;//简介
    public TextView tv_number_episode;//集数
    public Context context;

    public LichiQualityCourseItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiQualityCourseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Res.getLayoutID("lichi_quality_course_item"), this);
        image_free_icon = (ImageView) findViewById(Res.getWidgetID("image_free_icon"));
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_right_bg = (RelativeLayout) findViewById(Res.getWidgetID("rl_right_bg"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));

        tv_type = (TextView) findViewById(Res.getWidgetID("tv_type"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_keynote_speaker = (TextView) findViewById(Res.getWidgetID("tv_keynote_speaker"));
        tv_summary = (TextView) findViewById(Res.getWidgetID("tv_summary"));
        tv_number_episode = (TextView) findViewById(Res.getWidgetID("tv_number_episode"));
        initListener();
    }

    @Override
    public void setWidth(int widthpx) {
        setRlWidth(widthpx);
        setImagewidth(widthpx);
    }

    /**
     * Shows the first child article, the same as setData(bean, 0).
     */
    @Override
    public void setData(NewsListBean newsListBean) {
        initData(newsListBean,0);
    }

    @Override
    public void setData(NewsListBean newsListBean, int index) {
        initData(newsListBean,index);
    }

    /**
     * nib starts as the bean passed in. It is swapped for the article at index only when the bean
     * is a ChildListBean whose articles list is non-null and holds more than index entries.
     * newsListBean must be non-null, because the field reads below dereference nib.
     */
    public void initData(NewsListBean newsListBean,int index){
        NewsListBean nib = newsListBean;
        if (newsListBean instanceof ChildListBean) {
            ChildListBean clb = (ChildListBean) newsListBean;
            if (clb.articles != null && clb.articles.size() > index)
                nib = clb.articles.get(index);
        }

        setRoute(context, nib);

        tv_type.setVisibility(TextUtils.isEmpty(nib.footer)?View.GONE:View.VISIBLE);
        // A missing author uses INVISIBLE rather than GONE, so the speaker line still keeps its
        // space in the row.
        tv_keynote_speaker.setVisibility(TextUtils.isEmpty(nib.author)?View.INVISIBLE:View.VISIBLE);
        // The prefix is set even when author is empty. With a null author, Java string
        // concatenation yields the prefix followed by the text null, which stays hidden only
        // because the view is INVISIBLE.
        tv_keynote_speaker.setText("主讲人："+nib.author);
        tv_type.setText(nib.footer);
        tv_title.setText(nib.title);
        tv_summary.setText(nib.summary);
        // Plain string concatenation of albumCount, so 12 shows as 12集.
        tv_number_episode.setText(nib.albumCount + "集");

        // The free icon hides only when priceLabel is exactly 免费. Null, empty or any other label
        // shows it. The label is read from the selected article, not from the bean passed in.
        if (!TextUtils.isEmpty(nib.priceLabel) && nib.priceLabel.equals("免费")){
            image_free_icon.setVisibility(GONE);
        }else {
            image_free_icon.setVisibility(VISIBLE);
        }

        // The last argument here is the literal 10, not a value converted through dip2px as in the
        // grid item.
        NewsHolderUtil.showCircleImage(context, news_image,nib.thumbnailsJson != null && !nib.thumbnailsJson.isEmpty()
                ? nib.thumbnailsJson.get(0) : "", 10);
    }

    /**
     * Only the root row width changes; the row height is left to the layout.
     */
    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_right_bg.getLayoutParams();
        layoutParams.width = width;
        // Height is width × 92/164, truncated, and the width is the full value passed to setWidth;
        // for example, 328 px gives 184 px.
        layoutParams.height = (int) (layoutParams.width * 92 * 1.0 / 164);
        rl_right_bg.setLayoutParams(layoutParams);
    }


    private void initListener() {

    }

}
