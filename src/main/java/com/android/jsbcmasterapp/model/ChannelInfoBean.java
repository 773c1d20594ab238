package com.android.jsbcmasterapp.model;

/**
 * Information of a radio channel node (RadioBiz.obtainChannelInfo).
 */
public class ChannelInfoBean extends BaseBean {
}
