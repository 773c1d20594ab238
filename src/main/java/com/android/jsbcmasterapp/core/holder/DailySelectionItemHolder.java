/*
 * Binds one daily-selection news entry to a card with a title, a large image area, a summary and a
 * rank tag. The constructor looks up the views once. refreshUi then sizes the image container,
 * loads the first thumbnail if there is one, numbers the card from its list position, and wires a
 * click that routes to the item through the bean.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import ren.solid.library.utils.ViewUtils;

/**
 * Describe: 每日精选：大图看点
 *
 */
public class DailySelectionItemHolder extends BaseViewHolder {

    private CTextView tv_title;
    private ItemGifColorFilterImageView news_image;
    private CTextView tv_summary;
    private TextView tv_tag;
    private RelativeLayout relate_body;
    private String imgUrl = null;

    public DailySelectionItemHolder(Context context, View view) {
        super(context, view);
        news_image = view.findViewById(Res.getWidgetID("iv_image"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        tv_summary = view.findViewById(Res.getWidgetID("tv_summary"));
        tv_tag = view.findViewById(Res.getWidgetID("tv_tag"));
        relate_body = view.findViewById(Res.getWidgetID("relate_body"));
    }

    @Override
    public void refreshUi(final int datas_pos, BaseBean baseBeanParam) {
        final NewsListBean bean = (NewsListBean) baseBeanParam;
        tv_title.setText(bean.title);

        // 设置图片显示高度
        ViewGroup.LayoutParams para = relate_body.getLayoutParams();
        // The container spans the screen width less 30dp, and its height keeps a 345:175 ratio
        // using integer division. With a 1080px screen and 30dp = 90px, the width is 990 and the
        // height is 990 * 175 / 345 = 502.
        para.width = MyApplication.width - ViewUtils.dp2px(context, 30);
        para.height = (para.width * 175) / 345;
        relate_body.setLayoutParams(para);

        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
            imgUrl = bean.thumbnailsJson.get(0).trim();
        } else {
            // imgUrl is reassigned on every bind, so a recycled holder does not carry over the
            // previous item's URL; null is passed on to showListBigImage when there is no
            // thumbnail.
            imgUrl = null;
        }
        NewsHolderUtil.showListBigImage(context, news_image, imgUrl, true, false);

        // The tag shows the 1-based position padded with a space on each side, so position 0
        // displays as " 1 ".
        tv_tag.setText(" " + (datas_pos + 1) + " ");
        tv_tag.setIncludeFontPadding(false);
        tv_summary.setText(bean.summary);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setPosInList(datas_pos).Route(context, bean);
            }
        });
    }

}
