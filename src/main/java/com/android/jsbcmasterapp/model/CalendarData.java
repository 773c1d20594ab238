package com.android.jsbcmasterapp.model;

/**
 * The calendar block of a channel page (NavChildBean.calendarData).
 */
public class CalendarData extends BaseBean {
}
