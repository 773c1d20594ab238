/*
 * Sizes and fills one image-only cell of a two-column grid. refreshUi makes the image half of the
 * screen width less 30dp. The height equals the width when ratio is 0 and is the width times the
 * ratio otherwise. The image is then loaded through showGifImage with the whole bean, and a tap
 * routes the bean with its position. The constructor also calls the base class's removeLine.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.Utils;

/***
 * 单图两列显示（GIF动图）
 */
public class TwoColumnGridImageHolder extends BaseViewHolder {

    private ItemGifColorFilterImageView iv_image;

    public TwoColumnGridImageHolder(Context context, View view) {
        super(context, view);
        iv_image = view.findViewById(Res.getWidgetID("iv_image"));
        removeLine();
    }


    public void refreshUi(final int position, BaseBean baseBean) {
        final NewsListBean bean = (NewsListBean) baseBean;
        int padding= Utils.dip2px(context,5F);
        // Worked case: on a 1080 px screen where dip2px(30) is 90, the width is (1080 - 90) / 2 =
        // 495, and with ratio 0 the height is also 495. The integer halving happens before any
        // ratio is applied, so it truncates first.
        if(!(bean.ratio==0)){
            RelativeLayout.LayoutParams iv_imageLayoutParams= (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            iv_imageLayoutParams.width  =  (BaseApplication.width-Utils.dip2px(context,30F))/2;
            iv_imageLayoutParams.height = (int) ((BaseApplication.width-Utils.dip2px(context,30F))/2*bean.ratio);

            // If dip2px(5) is 15, an even position gets margins of 30 left and 15 right, and an
            // odd one 15 left and 30 right. Both get 30 on top and none below.
            if (position % 2 == 0) {
                iv_imageLayoutParams.setMargins(2*padding, 2*padding, padding,0);
            } else {
                iv_imageLayoutParams.setMargins(padding, 2*padding, 2*padding,0);
            }
            iv_image.setLayoutParams(iv_imageLayoutParams);

        }else{
            RelativeLayout.LayoutParams iv_imageLayoutParams= (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            iv_imageLayoutParams.width  =  (BaseApplication.width-Utils.dip2px(context,30F))/2;
            iv_imageLayoutParams.height = (BaseApplication.width-Utils.dip2px(context,30F))/2;

            if (position % 2 == 0) {
                iv_imageLayoutParams.setMargins(2*padding, 2*padding, padding,0);
            } else {
                iv_imageLayoutParams.setMargins(padding, 2*padding, 2*padding,0);
            }
            iv_image.setLayoutParams(iv_imageLayoutParams);
        }

        // 单图
        NewsHolderUtil.showGifImage(context, iv_image, bean,true);

        itemView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });

    }

}
