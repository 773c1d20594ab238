/*
 * Binds one cell of a three-column grid: an image box sized from the screen width and a ratio, an
 * optional publish time, a rounded thumbnail and a title. refreshUi calls setSize first so the box
 * has its margins and size before the image loads. A click goes to an external
 * onViewHolderClickListener when one is set; otherwise the bean routes itself.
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
 * 网格
 */

public class MainGridHolder extends BaseViewHolder {

    private ImageView iv_image;
    private TextView tv_title, tv_show_time;
    private RelativeLayout rl_iv_image;

    private String imgUrl = null;

    public MainGridHolder(Context context, View view) {
        super(context, view);
        iv_image = (ImageView) view.findViewById(Res.getWidgetID("iv_image"));
        tv_title = (TextView) view.findViewById(Res.getWidgetID("tv_title"));
        rl_iv_image = (RelativeLayout) view.findViewById(Res.getWidgetID("rl_iv_image"));
        tv_show_time = (TextView) view.findViewById(Res.getWidgetID("tv_show_time"));
    }

    @Override
    public void refreshUi(final int position, final BaseBean obj) {
        final NewsListBean bean = (NewsListBean) obj;
        setSize(rl_iv_image, bean, position);
        // The view is visible only when showTime is exactly 1, but the text is set for any
        // positive value. A showTime of 2 fills in the text and leaves the view hidden.
        tv_show_time.setVisibility(bean.showTime == 1 ? View.VISIBLE : View.GONE);
        if (bean.showTime > 0) {
            tv_show_time.setText(Utils.changeTimestamp2Date(String.valueOf(bean.publishTime), 1));
        }
        NewsHolderUtil.showCircleImage(context, iv_image, bean.getThumbnailsJson(0), NewsHolderUtil.getRadius(context));
        tv_title.setText(bean.title);
        itemView.setOnClickListener(new NoDoubleListener() {//防止重复点击
            @Override
            public void onNoDoubleClick(View v) {
                // A listener set on the holder takes over the click completely; routing runs only
                // when no such listener is set.
                if (null != onViewHolderClickListener) {
                    onViewHolderClickListener.onViewHolderClick(position, bean);
                    return;
                }
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }

    /**
     * Sets margins by column and a width of one third of the usable width. The view must sit in a
     * RelativeLayout, because its params are cast to RelativeLayout.LayoutParams.
     */
    public void setSize(View view, NewsListBean bean, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int outSpace = Utils.dip2px(context, 5);
        int margin = Utils.dip2px(context, 3);

        // 三列，按所在列设置外边距
        int column = position % 3;
        // Outer columns get a double outer space on their outside edge, and the middle column gets
        // margin plus outer space on both sides. For example, position 4 is column 1.
        if (column == 0) {
            layoutParams.setMargins(outSpace * 2, outSpace * 2, margin, 0);
        } else if (column == 1) {
            layoutParams.setMargins(margin + outSpace, outSpace * 2, margin + outSpace, 0);
        } else {
            layoutParams.setMargins(margin, outSpace * 2, outSpace * 2, 0);
        }


        // The item's ratio wins; if it is 0, the holder's inherited ratio field is used; if that
        // is also 0, the box is square. With width 1080 and dip2px(context, 40) returning 120, the
        // width is (1080 - 120) / 3 = 320, and a ratio of 1.5 gives a height of 480.
        if (bean.ratio != 0) {
            layoutParams.width = (BaseApplication.width - Utils.dip2px(context, 20 * 2)) / 3;
            // The integer division happens before the multiplication by the ratio, so the height
            // is based on the truncated width.
            layoutParams.height = (int) ((BaseApplication.width - Utils.dip2px(context, 20 * 2)) / 3 * bean.ratio);
        } else {
            layoutParams.width = (BaseApplication.width - Utils.dip2px(context, 20 * 2)) / 3;
            if (0 != ratio) {
                layoutParams.height = (int) (layoutParams.width * ratio);
            } else {
                layoutParams.height = (BaseApplication.width - Utils.dip2px(context, 20 * 2)) / 3;
            }
        }

        view.setLayoutParams(layoutParams);
    }
}
