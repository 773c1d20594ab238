/*
 * Plain record of one played item for the history list: what was played, where, and how far, plus
 * two UI flags.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

public class HistoryBean extends BaseBean {

	/** 播放时间 */
	public long playTime;
	public String date;
	/** 播放路径 */
	public String path;
	public String Photo;
	public String LatestProgramTitle;
	/** 名称 */
	public String Title;
	/** 播放进度 */
	public int playProgress;
	/** 音频地址 */
	public String Href4audio;
	public int Duration;
	public String GlobalID;
	/**
	 * Both flags start false on every new instance.
	 */
	public boolean isSelected = false;
	public boolean isShow = false;
}
