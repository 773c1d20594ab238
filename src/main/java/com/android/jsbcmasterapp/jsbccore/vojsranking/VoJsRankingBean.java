/*
 * Holds a list of article beans. When it writes its parameters into a Bundle, it sets the
 * translucent-image theme flag to true and then applies the parent's parameters.
 */
package com.android.jsbcmasterapp.jsbccore.vojsranking;

import android.os.Bundle;

import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VoJsRankingBean extends NewsListBean {
    public List<NewsListBean> articles;

    @Override
    public void setParams(Bundle bundle, NewsListBean newsList) {
        bundle.putBoolean("isImageTranslucentTheme", true);
        super.setParams(bundle, newsList);
    }
}
