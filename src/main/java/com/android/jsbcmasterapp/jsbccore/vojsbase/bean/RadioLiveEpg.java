/*
 * Plain record of one schedule entry; every field, including the start and end times, is a raw,
 * unparsed string.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

public class RadioLiveEpg extends BaseBean {

	public String EndTime;
	public String AudioUrl;
	public String StartTime;

	public String Name;
	public String ID;
}
