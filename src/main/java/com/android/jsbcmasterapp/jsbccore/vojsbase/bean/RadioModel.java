/*
 * Plain record for one audio item: its links, metadata, playback position, local path, download
 * info and schedule entries, with no logic of its own.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;
import com.aspsine.multithreaddownload.model.MediaInfo;

import java.util.ArrayList;

public class RadioModel extends BaseBean {

	public ArrayList<String> epgIds;
	public int LikeCount;
	public String Title;
	public String ID;
	public String Photo;
	public String EpgName;
	public String Href;
	/**
	 * 音频地址
	 */
	public String Href4audio;
	public String Href4live;
	public String Href4replay;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 播放的位置
	 */
	public long playProgress;
	/**
	 * 文件大小
	 */
	public long Size;

	/**
	 * 节目列表
	 */
	public ArrayList<RadioLiveEpg> epgList;

	/**
	 * 音频时间，或称为播放时长
	 */
	public int Duration;

	public int Platform;
	/**
	 * 全局ID
	 */
	public String GlobalID;
	public String Summary;
	public String EpgID;
	public int PlayIndex;
	public int PlayTimes;
	public int SourceId;
	public int SourceType;
	public int OrderNumber;
	/** 本地播放路径 */
	public String path;
	public String AlbumID;
	/**
	 * The three flags start false on each new instance.
	 */
	public boolean isSelected = false;
	public boolean isShow = false;
	public boolean isDownLoad = false;
	/**
	 * Download details from the multithread download library; null until something assigns it.
	 */
	public MediaInfo mediaInfo;
	public String subjectTitle;

	/**
	 * A single schedule entry held apart from epgList; nothing in this class keeps the two in
	 * step.
	 */
	public RadioLiveEpg liveEpg;

}
