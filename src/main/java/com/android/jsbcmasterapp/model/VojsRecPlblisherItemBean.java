package com.android.jsbcmasterapp.model;

/**
 * A recommended publisher of a detail page (VojsBaseDetailBean.recPublishers).
 */
public class VojsRecPlblisherItemBean extends BaseBean {
}
