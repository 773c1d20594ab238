package com.android.jsbcmasterapp.jsbccore.vojshome.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One page of a VOJS banner; the point adapter draws one dot per page.
 */
public class VojsBannerBean extends BaseBean {
}
