/*
 * A book-interpretation list row showing a cover, type tag, title, summary, a reader and
 * popularity line, and a price icon. Construction inflates the layout and finds the views.
 * setWidth stretches the row and scales the cover box from the row width at a 93:130 portrait
 * shape. setData binds the bean passed in directly, without picking a child article or calling
 * setRoute, and does nothing when it is given null.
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

/**
 * 书籍解读
 * list
 */

public class LichiShowTypeBookUnscrambleItem extends BaseLinearLayout {

    public Context context;
    public RelativeLayout rl_right_bg;//右边和下边的背景
    public RelativeLayout ll_bg;//整条的背景
    public ItemGifColorFilterImageView news_image;//图片
    private ImageView image_free_icon;//是否收费的图标
    public TextView tv_type;//类型
    public TextView tv_title;//标题
    public TextView tv_summary;//简介
    public TextView tv_reader;//解读人和人气值
    public TextView tv_free;

    public LichiShowTypeBookUnscrambleItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeBookUnscrambleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Res.getLayoutID("lichi_show_type_book_unscramble_item"), this);
        image_free_icon = (ImageView) findViewById(Res.getWidgetID("image_free_icon"));
        tv_free = (TextView) findViewById(Res.getWidgetID("tv_free"));
        tv_reader = (TextView) findViewById(Res.getWidgetID("tv_reader"));
        ll_bg = (RelativeLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_right_bg = (RelativeLayout) findViewById(Res.getWidgetID("rl_right_bg"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));

        tv_type = (TextView) findViewById(Res.getWidgetID("tv_type"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_summary = (TextView) findViewById(Res.getWidgetID("tv_summary"));
        initListener();

    }

    @Override
    public void setWidth(int widthpx) {
        setRlWidth(widthpx);
        setImagewidth(widthpx);
    }


    @Override
    public void setData(NewsListBean newsListBean) {
        // A null bean leaves every view showing whatever it held before.
        if (newsListBean != null) {
            tv_title.setText(newsListBean.title);
            tv_summary.setText(newsListBean.summary);
            tv_type.setVisibility(TextUtils.isEmpty(newsListBean.footer) ? View.GONE : View.VISIBLE);
            tv_type.setText(newsListBean.footer);
            // With an author the line reads 解读人：author | 人气值：viewCount; without one, only the
            // popularity part appears, for example 人气值：120.
            if (!TextUtils.isEmpty(newsListBean.author)) {
                tv_reader.setText("解读人：" + newsListBean.author + " | 人气值：" + newsListBean.viewCount);
            }else{
                tv_reader.setText("人气值：" + newsListBean.viewCount);
            }

            NewsHolderUtil.showCircleImage(context, news_image, newsListBean.thumbnailsJson != null && !newsListBean.thumbnailsJson.isEmpty()
                    ? newsListBean.thumbnailsJson.get(0) : "", 10);

            // The icon is hidden for the exact label 免费 and shown for any other label, including a
            // missing one.
            if (!TextUtils.isEmpty(newsListBean.priceLabel) && newsListBean.priceLabel.equals("免费")){
                image_free_icon.setVisibility(GONE);
            }else {
                image_free_icon.setVisibility(VISIBLE);
            }
        }
    }


    public void setRlWidth(int width) {
        // Only the row width changes; its height follows the layout.
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_right_bg.getLayoutParams();
        // Cover width is 93/350 of the row and its height is 130/93 of that, both truncated: a 350
        // px row gives 93 × 130, and a 700 px row gives 186 × 260.
        layoutParams.width = (int) (width * 93 * 1.0 / 350);
        layoutParams.height = (int) (layoutParams.width * 130 * 1.0 / 93);
        rl_right_bg.setLayoutParams(layoutParams);
    }


    private void initListener() {

    }


}
