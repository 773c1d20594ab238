/*
 * Album item of the news list that adds a share thumbnail and an introduction. When it fills
 * launch parameters, it sets type 1, passes extraId and turns on the translucent image theme
 * before the parent fills the rest.
 */
package com.android.jsbcmasterapp.model.type;

import android.os.Bundle;

import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * 专辑实体类
 */
public class AudioAlbumBean extends NewsListBean {
    public String shareThumbnail;
    public String introduction;

    @Override
    public void setParams(Bundle bundle, NewsListBean bean) {
        bundle.putInt("type", 1);
        bundle.putString("extraId", bean.extraId);
        bundle.putBoolean("isImageTranslucentTheme", true);//开启可拖动返回的效果
        // Runs last, so the parent's setParams can overwrite any of these keys if it writes the
        // same ones.
        super.setParams(bundle, bean);
    }
}
