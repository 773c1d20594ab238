/*
 * News list entry with publisher details and a subscribe flag; setParams also writes the nav
 * bean's extraId into the bundle.
 */
package com.android.jsbcmasterapp.model;

import android.os.Bundle;

/**
 * 本地通用矩阵
 */

public class LocalCommonMatrixBean extends NewsListBean {
    public String publishId;
    public String backgroundImage;
    public String photo;
    public String introduction;
    public String count;
    public int isSubscribe;
    public NavInfoBean navInfo;

    @Override
    public void setParams(Bundle bundle, NewsListBean navBean) {
        // Written before the parent call, so a parent write to the same key would replace it.
        bundle.putString("extraId",navBean.extraId);
        super.setParams(bundle, navBean);
    }
}
