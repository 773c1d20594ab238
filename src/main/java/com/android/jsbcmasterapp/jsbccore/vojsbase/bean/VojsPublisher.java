package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;

/**
 * The "publisher" object of a VOJS media item (album, programme): the same publisher record as
 * PubLishBean (publisherId, title, photo ...), parsed with Gson.
 */
public class VojsPublisher extends PubLishBean {
}
