/*
 * Lays out one image-and-title cell of a two-column grid. refreshUi sizes the image to half the
 * usable width and picks its side margins by whether the position is even or odd. It loads the
 * first thumbnail with rounded corners when AppSettingConfig.corner is 1, and routes the bean with
 * its position on tap.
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
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

/***
 * 单图加标题两列显示
 */
public class TwoColumnGridHolder extends BaseViewHolder {

    private ImageView iv_image;
    private TextView tv_title;

    public TwoColumnGridHolder(Context context, View view) {
        super(context, view);
        iv_image = view.findViewById(Res.getWidgetID("iv_image"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
    }

    public void refreshUi(final int postion, BaseBean baseBean) {
        final NewsListBean bean = (NewsListBean) baseBean;

        // The 30dp taken from the width matches the six 5dp gaps the margins add up to: double on
        // each outer edge and single on each inner edge. If dip2px(30) is 90 and dip2px(5) is 15
        // on a 1080 px screen, each image is (1080 - 90) / 2 = 495 wide, and 30 + 495 + 15 + 15 +
        // 495 + 30 = 1080.
        int padding= Utils.dip2px(context,5F);
        // A ratio of 0 gives a square image. Any other ratio sets the height to the width times
        // the ratio, so with the width above a ratio of 2 gives 990.
        if(!(bean.ratio==0)){
            RelativeLayout.LayoutParams iv_imageLayoutParams= (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            iv_imageLayoutParams.width  =  (BaseApplication.width-Utils.dip2px(context,30F))/2;
            iv_imageLayoutParams.height = (int) ((BaseApplication.width-Utils.dip2px(context,30F))/2*bean.ratio);

            // Even positions get the wider left margin and odd ones the wider right margin, so the
            // layout assumes position 0 sits in the left column.
            if (postion % 2 == 0) {
                iv_imageLayoutParams.setMargins(2*padding, 2*padding, padding,0);
            } else {
                iv_imageLayoutParams.setMargins(padding, 2*padding, 2*padding,0);
            }
            iv_image.setLayoutParams(iv_imageLayoutParams);

        }else{
            RelativeLayout.LayoutParams iv_imageLayoutParams= (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            iv_imageLayoutParams.width  =  (BaseApplication.width-Utils.dip2px(context,30F))/2;
            iv_imageLayoutParams.height = (BaseApplication.width-Utils.dip2px(context,30F))/2;

            if (postion % 2 == 0) {
                iv_imageLayoutParams.setMargins(2*padding, 2*padding, padding,0);
            } else {
                iv_imageLayoutParams.setMargins(padding, 2*padding, 2*padding,0);
            }
            iv_image.setLayoutParams(iv_imageLayoutParams);
        }

        NewsHolderUtil.showCircleImage(context,iv_image,bean.getThumbnailsJson(0), AppSettingConfig.corner== 1);
        tv_title.setText(bean.title);

        itemView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(postion).Route(context, bean);
            }
        });

    }

}
