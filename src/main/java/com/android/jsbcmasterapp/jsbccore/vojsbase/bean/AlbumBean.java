/*
 * Plain data holder for one album: public fields only and no logic, so each value is whatever the
 * last writer left there. PlayCount is kept as text, while ProgramCount and TotalDuration are
 * ints.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

public class AlbumBean extends BaseBean {
	/** 节目计数 */
	public int ProgramCount;
	/** 标题 */
	public String Title;
	/** 介绍 */
	public String Summary;
	/** 栏目 */
	public String NodeName;
	/** 封面 */
	public String Photo;
	/** 最新节目 */
	public String LatestProgramTitle;
	public String Href;
	public String SubTitle;
	public String PlayCount;
	public int TotalDuration;
	/** 是否可以评论 */
	public int Commentable;
	public int SourceType;
	/** 是否支持点赞 */
	public int CanLike;
	public int Subscribed;
	public int SourceId;
	public String PosterPhoto;
	public String GlobalID;
}
