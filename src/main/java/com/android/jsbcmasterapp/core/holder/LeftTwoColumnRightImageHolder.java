/*
 * Binds a row with a square image beside a title and a summary, and routes to the item when
 * tapped. The constructor removes the base holder's line and finds the views. refreshUi sizes the
 * image, loads it, fills in the texts and sets the click handler.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 左右两栏（标题、摘要、图片）
 */

public class LeftTwoColumnRightImageHolder extends BaseViewHolder {
    private TextView tv_summary;
    private TextView tv_title;
    private ItemGifColorFilterImageView iv_image;

    public LeftTwoColumnRightImageHolder(Context context, View view) {
        super(context, view);
        // removeLine is inherited; calling it once here covers the holder's whole lifetime, since
        // rebinding does not restore the line.
        removeLine();
        iv_image = (ItemGifColorFilterImageView) view.findViewById(Res.getWidgetID("iv_image"));
        tv_title = (TextView) view.findViewById(Res.getWidgetID("tv_title"));
        tv_summary = (TextView) view.findViewById(Res.getWidgetID("tv_summary"));
    }

    @Override
    public void refreshUi(final int position, final BaseBean obj) {
        final NewsListBean bean = (NewsListBean) obj;
        // The image is forced to 42 dp on each side on every bind, before the image is loaded.
        iv_image.getLayoutParams().width = Utils.dip2px(context,42);
        iv_image.getLayoutParams().height = Utils.dip2px(context,42);
        NewsHolderUtil.showGifImage(context, iv_image, bean, true);
        tv_title.setText(bean.title);
        tv_summary.setText(bean.summary);
        itemView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // setPosInList stores the list position on the bean before routing, and the
                // returned object does the routing with that bean.
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }
}
