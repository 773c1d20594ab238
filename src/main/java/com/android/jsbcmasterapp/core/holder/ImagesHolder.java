/*
 * Binds a news entry to a row with a title, up to three thumbnails side by side, and lines for
 * source, time, read count and footer. The constructor sizes the three image views once, so every
 * bind reuses the same dimensions. refreshUi decides which of the three images are visible from
 * the thumbnail list and delegates the text lines, selection checkbox and divider to
 * NewsHolderUtil. It then installs a click that routes through the bean with its position.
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

/**
 * Describe:  多图
 *
 */
public class ImagesHolder extends BaseViewHolder {
    private TextView tv_title;
    private ItemGifColorFilterImageView imageLeft;
    private ItemGifColorFilterImageView imageCenter;
    private ItemGifColorFilterImageView imageRight;
    private TextView tv_source;
    private TextView tv_time;
    private TextView tv_readNum;
    private TextView tv_footer;
    private CheckBox cb_select;
    private View list_divider;
    private LinearLayout ll_readNum;
	private TextView tv_circle;

    public ImagesHolder(Context context, View view) {
        super(context, view);
		tv_circle = view.findViewById(Res.getWidgetID("tv_circle"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        imageLeft = view.findViewById(Res.getWidgetID("imageLeft"));
        imageCenter = view.findViewById(Res.getWidgetID("imageCenter"));
        imageRight = view.findViewById(Res.getWidgetID("imageRight"));
        tv_source = view.findViewById(Res.getWidgetID("tv_source"));
        tv_time = view.findViewById(Res.getWidgetID("tv_time"));
        tv_readNum = view.findViewById(Res.getWidgetID("tv_readNum"));
        tv_footer = view.findViewById(Res.getWidgetID("tv_footer"));
        cb_select = view.findViewById(Res.getWidgetID("cb_select"));
        list_divider = view.findViewById(Res.getWidgetID("list_divider"));
        ll_readNum = view.findViewById(Res.getWidgetID("ll_readNum"));
        setViewSize(imageLeft);
        setViewSize(imageCenter);
        setViewSize(imageRight);
    }

    private void setViewSize(View view) {
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // Each image takes a third of the screen width less 50dp, and its height is 70% of that
        // third. The division by 3 is done in integers first, so with 1080px and 50dp = 150px, the
        // width is 930 / 3 = 310 and the height is 310 * 0.7 = 217.
        para.width = (MyApplication.width - Utils.dip2px(context, 50)) / 3;
        para.height = (int) ((MyApplication.width - Utils.dip2px(context, 50)) / 3 * 0.7);
        view.setLayoutParams(para);
    }

    @Override
    public void refreshUi(final int position, final BaseBean baseBeanParam) {
        final NewsListBean bean = (NewsListBean) baseBeanParam;
		// tv_circle is shown only when isStatusChange is exactly 1; any other value hides it.
		if(bean.isStatusChange == 1){
			tv_circle.setVisibility(View.VISIBLE);
		}else{
			tv_circle.setVisibility(View.GONE);
		}
        //标题
        tv_title.setText(bean.title);

        // A null list hides all three image views.
        if(bean.thumbnailsJson != null) {
            //图片
            if (bean.thumbnailsJson.size() > 0) {
                // A null entry skips loading, but the view is still made visible.
                if (bean.thumbnailsJson.get(0) != null)
                    NewsHolderUtil.showListSmallImage(context, imageLeft, bean.thumbnailsJson.get(0).trim(), true, false);
                imageLeft.setVisibility(View.VISIBLE);
                // Center and right are set INVISIBLE rather than GONE so they keep their space in
                // the row. The size checks below turn them visible one at a time; for example, two
                // thumbnails leave left and center visible and right invisible.
                imageCenter.setVisibility(View.INVISIBLE);
                imageRight.setVisibility(View.INVISIBLE);
            }else{
                // With an empty list the left view still stays visible and is loaded through
                // showCircleImage with a 6dp argument, using getThumbnailsJson(0) instead of
                // indexing the list directly.
                NewsHolderUtil.showCircleImage(context, imageLeft, bean.getThumbnailsJson(0), Utils.dip2px(context, 6));
                imageLeft.setVisibility(View.VISIBLE);
                imageCenter.setVisibility(View.INVISIBLE);
                imageRight.setVisibility(View.INVISIBLE);
            }
            if (bean.thumbnailsJson.size() > 1) {
                if (bean.thumbnailsJson.get(1) != null)
                    NewsHolderUtil.showListSmallImage(context, imageCenter, bean.thumbnailsJson.get(1).trim(), true, false);
                imageCenter.setVisibility(View.VISIBLE);
            }
            if (bean.thumbnailsJson.size() > 2) {
                if (bean.thumbnailsJson.get(2) != null)
                    NewsHolderUtil.showListSmallImage(context, imageRight, bean.thumbnailsJson.get(2).trim(), true, false);
                imageRight.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE, unlike the INVISIBLE used above, removes the three views from the row's layout
            // entirely.
            imageLeft.setVisibility(View.GONE);
            imageCenter.setVisibility(View.GONE);
            imageRight.setVisibility(View.GONE);
        }
        // 来源
        NewsHolderUtil.showSource(tv_source, bean);
        //时间
        NewsHolderUtil.showPublishTime(tv_time, bean);
        //阅读量
        NewsHolderUtil.showReadCount(ll_readNum, tv_readNum, bean);
        //底部
        NewsHolderUtil.setFooter(context,bean.footer, tv_footer, bean.status);

        //编辑模式下的全选判断
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);
        //分割线判断
        NewsHolderUtil.setDividerHeight(context, list_divider);

        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }
}
