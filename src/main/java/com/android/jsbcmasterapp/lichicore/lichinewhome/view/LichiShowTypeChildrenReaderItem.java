/*
 * A children's-reading list row with a cover, title, summary, type tag, price icon and up to three
 * tag labels held in a LichiMultipleTextView. Construction inflates the layout and finds the
 * views. setWidth stretches the row and makes the cover a square sized from the row width. setData
 * binds the bean passed in directly, with no child-article selection and no setRoute call, and it
 * skips all binding when given null.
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
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

public class LichiShowTypeChildrenReaderItem extends BaseLinearLayout {
    public Context context;
    public RelativeLayout rl_right_bg;//右边和下边的背景
    public RelativeLayout ll_bg;//整条的背景
    public ItemGifColorFilterImageView news_image;//图片
    public ImageView image_free_icon;//是否收费的图标
    public TextView tv_type;//类型
    public TextView tv_title;//标题
    public TextView tv_summary;//简介
    /**
     * Filled through setTextViews, which takes a count and a callback that receives each position
     * with its TextView.
     */
    public LichiMultipleTextView tv_tags;

    public LichiShowTypeChildrenReaderItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeChildrenReaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Res.getLayoutID("lichi_show_type_children_reader_item"), this);
        image_free_icon = (ImageView) findViewById(Res.getWidgetID("image_free_icon"));
        ll_bg = (RelativeLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_right_bg = (RelativeLayout) findViewById(Res.getWidgetID("rl_right_bg"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));

        tv_type = (TextView) findViewById(Res.getWidgetID("tv_type"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_summary = (TextView) findViewById(Res.getWidgetID("tv_summary"));
        tv_tags = (LichiMultipleTextView) findViewById(Res.getWidgetID("tv_tags"));
        initListener();

    }

    @Override
    public void setWidth(int widthpx) {
        setRlWidth(widthpx);
        setImagewidth(widthpx);
    }


    @Override
    public void setData(NewsListBean newsListBean) {
        // A null bean leaves the previous content in place.
        if (newsListBean != null) {
            tv_title.setText(newsListBean.title);
            tv_summary.setText(newsListBean.summary);

            NewsHolderUtil.showCircleImage(context, news_image, newsListBean.thumbnailsJson != null && !newsListBean.thumbnailsJson.isEmpty()
                    ? newsListBean.thumbnailsJson.get(0) : "", 10);

            if (!TextUtils.isEmpty(newsListBean.priceLabel) && newsListBean.priceLabel.equals("免费")){
                image_free_icon.setVisibility(GONE);
            }else {
                image_free_icon.setVisibility(VISIBLE);
            }

            // The type tag uses GONE when footer is null or empty.
            tv_type.setVisibility(TextUtils.isEmpty(newsListBean.footer)?View.GONE:View.VISIBLE);
            tv_type.setText(newsListBean.footer);

            if (!TextUtils.isEmpty(newsListBean.tag)){
                // at most three comma-separated tags are shown
                final String[] tags = newsListBean.tag.split(",");
                // The callback reads tags[i], so the count passed must not exceed tags.length;
                // taking the smaller of 3 and tags.length keeps every index in range, so "a,b,c,d"
                // shows only a, b and c.
                tv_tags.setTextViews(tags.length > 3 ? 3 : tags.length,
                        new LichiMultipleTextView.OnSetTextValueListener() {
                            @Override
                            public void onSetTextValue(int i, TextView textView) {
                                textView.setText(tags[i]);
                            }
                        });
                tv_tags.setVisibility(VISIBLE);
            }else {
                // Without a tag string, the whole tag row is removed from the layout.
                tv_tags.setVisibility(GONE);
            }
        }
    }


    public void setRlWidth(int width) {
        // Only the row width changes; the row height stays as the layout sets it.
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_right_bg.getLayoutParams();
        // The cover is square, with side = row width × 115/350, truncated: a 350 px row gives 115,
        // a 700 px row gives 230, and a 360 px row gives 118 (from 118.28).
        layoutParams.width = (int) (width * 115 * 1.0 / 350);
        layoutParams.height = layoutParams.width;
        rl_right_bg.setLayoutParams(layoutParams);
    }


    private void initListener() {

    }

}
