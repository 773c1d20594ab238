/*
 * Reports a share event by looking up and calling, through reflection, a static
 * uploadShare(Context, NewsListBean, int) method on a class found by name at runtime. Any failure,
 * including a missing class or method or a rejected argument, is logged under the tag
 * Statistic_uploadShare and not rethrown.
 */
package com.android.jsbcmasterapp.newsdetail;

import android.content.Context;
import android.util.Log;

import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.newsdetail.model.NewsDetailBean;

import java.lang.reflect.Method;

public class NewsStatistic {
    public static void uploadShare(Context context,NewsDetailBean newsInfo,int shareType){
        try {
            Class<?> shareStatistic = Class.forName("com.android.jsbcmasterapp.view.share.ShareStatistic");
            Method uploadShare = shareStatistic.getMethod(
                    "uploadShare",
                    Context.class, NewsListBean.class,int.class);
            uploadShare.setAccessible(true);
            // The null receiver works only because the target method is static. newsInfo must be
            // accepted as a NewsListBean, or invoke throws and the error is logged.
            uploadShare.invoke(null,context,newsInfo,shareType);
        } catch (Exception e) {
            String errorInfo = e.getLocalizedMessage();
            Log.e("Statistic_uploadShare", String.valueOf(errorInfo), e);
        }
    }
}
