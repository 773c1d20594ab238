package com.android.jsbcmasterapp.governmentservices.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * The government services (Hanweb) token of the logged-in user.
 */
public class GovernmentServicesTokenBean extends BaseBean {
    public String token;
    public String uuid;
    public String realName;
}
