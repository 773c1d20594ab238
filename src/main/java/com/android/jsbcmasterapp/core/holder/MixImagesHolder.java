/*
 * Binds a news list item that shows a title, one large image with two smaller images beside it, a
 * footer, the source, the publish time, a read count, a selection checkbox and a divider. The
 * constructor looks up each widget through Res.getWidgetID and sizes the three image views once
 * from the screen width. refreshUi then only fills content for each bound item. It clears all
 * three images, loads up to three thumbnails, hands the text fields to NewsHolderUtil and attaches
 * a click listener that routes to the item.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

public class MixImagesHolder extends BaseViewHolder {
    private TextView tv_title;
    private ItemGifColorFilterImageView imageLeft;
    private ItemGifColorFilterImageView imageCenter;
    private ItemGifColorFilterImageView imageRight;
    private TextView tv_footer;
    private TextView tv_source;
    private TextView tv_time;
    private TextView tv_readNum;
    private CheckBox cb_select;
    private View list_divider;
    private LinearLayout ll_readNum;

    public MixImagesHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = itemView.findViewById(Res.getWidgetID("tv_title"));
        imageLeft = itemView.findViewById(Res.getWidgetID("imageLeft"));
        imageCenter = itemView.findViewById(Res.getWidgetID("imageCenter"));
        imageRight = itemView.findViewById(Res.getWidgetID("imageRight"));
        tv_footer = itemView.findViewById(Res.getWidgetID("tv_footer"));
        tv_source = itemView.findViewById(Res.getWidgetID("tv_source"));
        tv_time = itemView.findViewById(Res.getWidgetID("tv_time"));
        tv_readNum = itemView.findViewById(Res.getWidgetID("tv_readNum"));
        cb_select = itemView.findViewById(Res.getWidgetID("cb_select"));
        list_divider =itemView.findViewById(Res.getWidgetID("list_divider"));
        ll_readNum =itemView.findViewById(Res.getWidgetID("ll_readNum"));
        // Sizing is done once here because the sizes depend only on the screen width and not on
        // the bound bean, so recycled holders keep the same geometry.
        setViewSize(imageLeft);
        setViewSizeSmall(imageCenter);
        setViewSizeSmall(imageRight);
    }

    /**
     * The large image is two thirds of the usable width (screen width minus 50dp), and its height
     * is 0.73 of that. Example: a 1080px screen at density 3 gives 1080 - 150 = 930, so the width
     * is 930 / 3 * 2 = 620 and the height is (int)(930 * 2 / 3 * 0.73) = 452.
     */
    private void setViewSize(View image) {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = (MyApplication.width - Utils.dip2px(context, 50)) / 3 * 2;
        layoutParams.height = (int) ((MyApplication.width - Utils.dip2px(context, 50)) * 2 / 3 * 0.73);
        image.setLayoutParams(layoutParams);
    }


    /**
     * A small image takes one third of the usable width. Its height is the large image's height
     * minus 10dp, halved, so two small images stacked with a 10dp gap match the large one. With
     * the numbers above this gives a width of 310 and a height of (452 - 30) / 2 = 211.
     */
    private void setViewSizeSmall(View image) {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = (MyApplication.width - Utils.dip2px(context, 50)) / 3;
        layoutParams.height = ((int) ((MyApplication.width - Utils.dip2px(context, 50)) * 2 / 3 * 0.73) - Utils.dip2px(context, 10)) / 2;
        image.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshUi(int position, BaseBean basebean) {
        final NewsListBean bean = (NewsListBean) basebean;
        tv_title.setText(bean.title);
        // Clearing first stops a recycled view from keeping the previous item's pictures when this
        // bean has fewer than three thumbnails.
        imageLeft.setImageDrawable(null);
        imageCenter.setImageDrawable(null);
        imageRight.setImageDrawable(null);
        // Each slot loads only if the list reaches that index. A null or empty list leaves all
        // three images blank, and a list with one entry fills only the left image.
        if(bean.thumbnailsJson != null) {
            if (bean.thumbnailsJson.size() > 0) {
                NewsHolderUtil.showListBigImage(context, imageLeft, bean.thumbnailsJson.get(0).trim(), true, false);
            }
            if (bean.thumbnailsJson.size() > 1) {
                NewsHolderUtil.showListSmallImage(context, imageCenter, bean.thumbnailsJson.get(1).trim(), true, false);
            }
            if (bean.thumbnailsJson.size() > 2) {
                NewsHolderUtil.showListSmallImage(context, imageRight, bean.thumbnailsJson.get(2).trim(), true, false);
            }
        }
        NewsHolderUtil.setFooterCommon(bean.footer, tv_footer);
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);
        NewsHolderUtil.showSource(tv_source, bean);
        NewsHolderUtil.showPublishTime(tv_time, bean);
        NewsHolderUtil.showReadCount(ll_readNum,tv_readNum, bean);
        NewsHolderUtil.setDividerHeight(context, list_divider);

        // The listener is replaced on every bind so it captures this bean and position.
        // setPosInList stores the position before Route runs.
        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }
}
