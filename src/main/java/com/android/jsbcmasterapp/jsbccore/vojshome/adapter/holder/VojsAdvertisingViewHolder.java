package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

/**
 * An advertising picture of the home page (showType 21002 and any type without its own holder;
 * layout vojs_advertising_item_view): the item's banner image (else its first thumbnail) with the
 * title over it; a tap opens the item.
 */
public class VojsAdvertisingViewHolder extends VojsMediaItemHolder {

    public VojsAdvertisingViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        NewsListBean bean = (NewsListBean) data;
        if (!TextUtils.isEmpty(bean.bannerImage)) {
            NewsHolderUtil.showBannerImage(context, iv_image, bean.bannerImage, true, false, "");
        }
    }
}
