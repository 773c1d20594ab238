package com.android.jsbcmasterapp.model;

/**
 * The daily selection block of a channel page (NavChildBean.davSelected).
 */
public class DailySelectionBean extends BaseBean {
}
