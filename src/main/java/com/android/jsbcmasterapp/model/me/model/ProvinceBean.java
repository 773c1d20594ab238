package com.android.jsbcmasterapp.model.me.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A province of the address picker (MyApplication.Prolist).
 */
public class ProvinceBean extends BaseBean {
}
