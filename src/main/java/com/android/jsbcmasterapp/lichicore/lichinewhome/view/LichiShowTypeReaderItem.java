/*
 * Builds a columnist-style card. Init inflates the layout and looks up the background, the
 * right-hand image frame, the image and the text views. setData fills the title, the subtitle and
 * a first-thumbnail image from one NewsListBean. setWidth scales the card and its image frame
 * together. The frame's width is a fixed 93/350 share of the card width, and its height follows at
 * 130/93, so both grow in step with the width passed in.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

/**
 * 荔枝-专栏作家模板
 */
public class LichiShowTypeReaderItem extends BaseLinearLayout {

    public RelativeLayout ll_bg;
    public RelativeLayout rl_right_bg;
    public ItemGifColorFilterImageView news_image;
    public TextView tv_type, tv_title, tv_summary;
    public Context context;

    public LichiShowTypeReaderItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeReaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_reader_item"), this);
        ll_bg = (RelativeLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_right_bg = (RelativeLayout) findViewById(Res.getWidgetID("rl_right_bg"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));
        tv_type = (TextView) findViewById(Res.getWidgetID("tv_type"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_summary = (TextView) findViewById(Res.getWidgetID("tv_summary"));
        initListener();
    }

    @Override
    public void setData(NewsListBean bean) {
        // A null bean leaves the previous texts and image in place.
        if (bean != null) {
            tv_title.setText(bean.title);
            tv_summary.setText(bean.subtitle);
            // When thumbnailsJson is null or empty, the image call gets an empty string instead of
            // reading index 0, which would throw on an empty list.
            NewsHolderUtil.showCircleImage(context,
                    news_image,
                    bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty() ? bean.thumbnailsJson.get(0) : "", 10);

        }

    }

    @Override
    public void setWidth(int width) {
        // The outer card takes the full width, while only a proportional share goes to the image
        // frame.
        setRlWidth(width);
        setImagewidth(width);
    }

    public void setRlWidth(int width) {
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_right_bg.getLayoutParams();
        // For a card width of 700 the frame is 700*93/350 = 186 wide and then 186*130/93 = 260
        // tall. The height is derived from the already truncated width.
        lp.width = (int) (width * 93 * 1.0 / 350);
        lp.height = (int) (lp.width * 130 * 1.0 / 93);
        rl_right_bg.setLayoutParams(lp);
    }

    private void initListener() {


    }

}
