package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.ExtraJsonBean;

/**
 * The extra JSON of a VOJS media item: the same extraJson record as ExtraJsonBean (url,
 * duration ...).
 */
public class VojsExtraJson extends ExtraJsonBean {
}
