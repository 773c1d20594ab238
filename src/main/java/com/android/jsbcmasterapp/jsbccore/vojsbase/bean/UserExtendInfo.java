package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * The "extendInfo" object of the user info; the app reads none of its fields.
 */
public class UserExtendInfo extends BaseBean {
}
