package com.android.jsbcmasterapp.model;

import android.content.Context;

import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.TypeUtils;

/**
 * An item of a horizontal (lateral sliding) list. Its click opens the item through the bean class
 * registered for its articleType.
 */
public class LateralSlidingBean extends NewsListBean {

    /**
     * Copies bean into the bean class of its articleType and routes that copy.
     */
    public void slidingRoute(Context context, LateralSlidingBean bean) {
        if (bean == null) {
            return;
        }
        NewsListBean target = bean;
        try {
            Class clazz = TypeUtils.getBean(bean.articleType);
            if (clazz != null && clazz != LateralSlidingBean.class) {
                target = (NewsListBean) HomBiz.gson.fromJson(HomBiz.gson.toJson(bean), clazz);
                target.extraJsonBean = bean.extraJsonBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            target = bean;
        }
        target.setPosInList(bean.getPosInList()).Route(context, target);
    }
}
