/*
 * Binds one cell of a topic grid. It sizes the image from the screen width and the column count
 * given to the constructor, loads a possibly animated image, sets the title and routes the bean on
 * click.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

//专题的九宫格
public class SectionGridHolder extends BaseViewHolder {
    private ItemGifColorFilterImageView iv_image;
    private TextView tv_title;
    /**
     * The column count divides the usable width in refreshUi, so it must be greater than zero.
     */
    private int count;
    public SectionGridHolder(Context context, View itemView, int count) {
        super(context, itemView);
        this.count = count;
        iv_image = itemView.findViewById(Res.getWidgetID("iv_image"));

        tv_title = itemView.findViewById(Res.getWidgetID("tv_title"));
    }

    @Override
    public void refreshUi(int position, BaseBean basebean) {
        final NewsListBean bean = (NewsListBean) basebean;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
        int dip_5 = Utils.dip2px(context, 5);
        // The cell width is (screen width - (count + 1) * 10dp) / count, which leaves 10dp gaps at
        // both edges and between columns. A nonzero ratio scales the height from that width, and a
        // zero ratio gives a square. Example: a 1080px screen at density 3 with count 3 gives
        // (1080 - 120) / 3 = 320. A ratio of 0.75 then gives a height of 240, and a ratio of 0
        // gives 320.
        if (bean.ratio != 0) {
            layoutParams.width = (BaseApplication.width - Utils.dip2px(context, (count + 1) * 10)) / count ;
            layoutParams.height = (int) (((BaseApplication.width - Utils.dip2px(context, (count + 1) * 10)) / count) * bean.ratio );
        } else {
            layoutParams.width = (BaseApplication.width - Utils.dip2px(context, (count + 1) * 10)) / count ;
            layoutParams.height = (BaseApplication.width - Utils.dip2px(context, (count + 1) * 10)) / count;
        }
        iv_image.setLayoutParams(layoutParams);
        NewsHolderUtil.showGifImage(context,iv_image, bean, true);
        tv_title.setText(bean.title);
        // The listener is replaced on every bind so it routes this bean with its current position.
        itemView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }
}
