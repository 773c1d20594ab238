package com.android.jsbcmasterapp.model.me;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * Result of the Geetest initialisation (the callers read the raw response instead).
 */
public class GeetBean extends BaseBean {
}
