/*
 * Binds one cell of a two-column staggered layout. The image box and the image are sized from the
 * screen width and the item's ratio. Then the optional publish time, a rounded thumbnail and the
 * title are filled in. Clicks go to an external onViewHolderClickListener when one is set;
 * otherwise the bean routes itself.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 瀑布流
 */

public class MainStaggeredGridHolder extends BaseViewHolder {

    private ImageView iv_image;
    private TextView tv_title, tv_show_time;
    private RelativeLayout rl_iv_image;


    private String imgUrl = null;

    public MainStaggeredGridHolder(Context context, View view) {
        super(context, view);
        iv_image = (ImageView) view.findViewById(Res.getWidgetID("iv_image"));
        tv_title = (TextView) view.findViewById(Res.getWidgetID("tv_title"));
        rl_iv_image = (RelativeLayout) view.findViewById(Res.getWidgetID("rl_iv_image"));
        tv_show_time = (TextView) view.findViewById(Res.getWidgetID("tv_show_time"));
    }

    @Override
    public void refreshUi(final int position, final BaseBean obj) {
        final NewsListBean bean = (NewsListBean) obj;

        // The container and the image get the same size. Both must sit in a RelativeLayout,
        // because setSize casts their params to RelativeLayout.LayoutParams.
        setSize(rl_iv_image, bean);
        setSize(iv_image, bean);
        // Shown only when showTime equals 1, though the text is filled in for any positive value.
        tv_show_time.setVisibility(bean.showTime == 1 ? View.VISIBLE : View.GONE);
        if (bean.showTime > 0) {
            tv_show_time.setText(Utils.changeTimestamp2Date(String.valueOf(bean.publishTime), 1));
        }
        NewsHolderUtil.showCircleImage(context, iv_image, bean.getThumbnailsJson(0), NewsHolderUtil.getRadius(context));
        tv_title.setText(bean.title);
        itemView.setOnClickListener(new NoDoubleListener() {//防止重复点击
            @Override
            public void onNoDoubleClick(View v) {
                // A holder-level listener replaces routing entirely; the return skips both
                // setPosInList and Route.
                if (null != onViewHolderClickListener) {
                    onViewHolderClickListener.onViewHolderClick(position, bean);
                    return;
                }
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }

    /**
     * 宽高等比
     *
     * @param view
     */
    public void setSize(View view, NewsListBean bean) {
        // The width is half of the application width minus dip2px(context, 20). A non-zero ratio
        // scales the height, and zero gives a square. With width 1080 and dip2px returning 60, the
        // width is (1080 - 60) / 2 = 510, and a ratio of 1.2 gives (int)(510 * 1.2) = 612.
        if (bean.ratio != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (BaseApplication.width - Utils.dip2px(context, 20)) / 2;
            layoutParams.height = (int) ((BaseApplication.width - Utils.dip2px(context, 20)) / 2 * bean.ratio);
            view.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (BaseApplication.width - Utils.dip2px(context, 20)) / 2;
            layoutParams.height = (BaseApplication.width - Utils.dip2px(context, 20)) / 2;
            view.setLayoutParams(layoutParams);
        }
    }
}
