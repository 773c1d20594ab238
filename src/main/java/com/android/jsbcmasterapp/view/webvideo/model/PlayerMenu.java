/*
 * Holds the option menu for one tagged player. It has resolution and line name arrays, a list of
 * Seat entries for the sub-screen, and the selected entry of each. The selection is kept as an
 * index and, for resolution and sub-screen, also as a string. Nothing here ties an index to its
 * array, so whoever sets them must keep each index in range and in step with its string.
 */
package com.android.jsbcmasterapp.view.webvideo.model;

import java.util.List;

public class PlayerMenu {
    private String tag;	//播放器标签
    //清晰度列表
    private String[] resolution;
    //画中画可选列表
    private List<Seat> subScreen;
    //选中的清晰度
    private String resolutionSelect = "";
    //选中的画中画
    private String subScreenSelect = "";

    /**
     * The index fields default to 0 and keep that value even while the matching array or list is
     * null.
     */
    private int resolutionSelectIndex; //清晰度中选中的位置
    private String[] line; //线路列表
    private int lineSelectIndex; //线路中选中的位置
    private int subScreenSelectIndex; //画中画选中的位置

    /**
     * Plain int flag with no behaviour in this class; it stays 0 unless set.
     */
    private int hideProgressbar;
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String[] getResolution() {
        return resolution;
    }
    public void setResolution(String[] resolution) {
        this.resolution = resolution;
    }
    public List<Seat> getSubScreen() {
        return subScreen;
    }
    public void setSubScreen(List<Seat> subScreen) {
        this.subScreen = subScreen;
    }
    public String getResolutionSelect() {
        return resolutionSelect;
    }

    public int getHideProgressbar() {
        return hideProgressbar;
    }

    public void setHideProgressbar(int hideProgressbar) {
        this.hideProgressbar = hideProgressbar;
    }

    public void setResolutionSelect(String resolutionSelect) {
        this.resolutionSelect = resolutionSelect;
    }

    public int getResolutionSelectIndex() {
        return resolutionSelectIndex;
    }
    public void setResolutionSelectIndex(int resolutionSelectIndex) {
        this.resolutionSelectIndex = resolutionSelectIndex;
    }
    public int getLineSelectIndex() {
        return lineSelectIndex;
    }
    public void setLineSelectIndex(int lineSelectIndex) {
        this.lineSelectIndex = lineSelectIndex;
    }
    public String[] getLine() {
        return line;
    }
    public void setLine(String[] line) {
        this.line = line;
    }
    public int getSubScreenSelectIndex() {
        return subScreenSelectIndex;
    }
    public void setSubScreenSelectIndex(int subScreenSelectIndex) {
        this.subScreenSelectIndex = subScreenSelectIndex;
    }
    public String getSubScreenSelect() {
        return subScreenSelect;
    }
    public void setSubScreenSelect(String subScreenSelect) {
        this.subScreenSelect = subScreenSelect;
    }
}
