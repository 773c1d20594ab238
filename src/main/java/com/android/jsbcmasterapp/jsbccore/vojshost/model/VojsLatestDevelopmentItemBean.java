package com.android.jsbcmasterapp.jsbccore.vojshost.model;

import com.android.jsbcmasterapp.model.BaseBean;

/*
 * 近期动态
 */
public class VojsLatestDevelopmentItemBean extends BaseBean {
}
