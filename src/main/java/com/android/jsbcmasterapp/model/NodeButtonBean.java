package com.android.jsbcmasterapp.model;

/**
 * The button block of a channel page (NavChildBean.nodeButtonBean).
 */
public class NodeButtonBean extends BaseBean {
}
