package com.android.jsbcmasterapp.model.me.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A city of the address picker, by name (MyApplication.hash_cityname_info).
 */
public class CityModel extends BaseBean {
}
