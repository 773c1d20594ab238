/*
 * Binds one row of a vertical service list: the image and title come from a NewsListBean, a
 * trailing arrow shows only in edit mode, and a tap routes to the entry. Only the two-argument
 * setItemData binds; the scrollX overload leaves the row as it was.
 */
package com.android.jsbcmasterapp.pubservices.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class ServiceMoreVerticalHolder extends ServiceBaseHolder {

    private ItemColorFilterImageView imageView;
    private CTextView ctvTitle;
    private ImageView icComing;
    public ServiceMoreVerticalHolder(Context mContext, View itemView) {
        super(mContext, itemView);
        imageView = (ItemColorFilterImageView) itemView.findViewById(Res.getWidgetID("icfiv_item_image"));
        ctvTitle = (CTextView) itemView.findViewById(Res.getWidgetID("ctv_item_title"));
        icComing = (ImageView) itemView.findViewById(Res.getWidgetID("iv_go"));
    }
    /**
     * 初始化 item 的数据
     */
    @Override
    public void setItemData(BaseBean bean, final int position) {
        // Beans that are not a NewsListBean are skipped entirely, so a recycled row keeps the
        // previous item's image, title and click listener.
        if (bean instanceof NewsListBean) {
            final NewsListBean newsListBean = ((NewsListBean) bean);
            NewsHolderUtil.showImage(mContext,imageView,newsListBean,true);
            ctvTitle.setText(newsListBean.title);
            if (isEdit){
                icComing.setVisibility(View.VISIBLE);
            }else {
                icComing.setVisibility(View.GONE);
            }
            //点击条目跳转
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WebBean entries use their own Route with false. All other entries first
                    // store the adapter position via setPosInList, then route.
                    if (newsListBean instanceof WebBean){
                        (( WebBean)newsListBean).Route(mContext,newsListBean,false);
                    }else {
                        newsListBean.setPosInList(position).Route(mContext, newsListBean);
                    }
                }
            });
        }
    }

    @Override
    public void setItemData(BaseBean bean, int position, int scrollX) {

    }
}
