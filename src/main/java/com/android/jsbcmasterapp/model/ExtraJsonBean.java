/*
 * Extra payload of a channel item (ChannelItem.extraJson) carrying jump targets, media addresses,
 * live and schedule data and grid layout. Its only logic turns the resolution string into
 * resolutionWidth and resolutionHeight, and that parse runs both when the string is set and when
 * it is read.
 */
package com.android.jsbcmasterapp.model;

import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.model.tvlive.BlockTimeBean;
import com.android.jsbcmasterapp.model.tvlive.BlockTimeEPGDetailBean;

import java.util.List;

public class ExtraJsonBean extends BaseBean {
    public String appId; //applicationId.
    public String moduleName;
    public int articleType; //频道类型
    public String id;
    public String activity; //第三方跳转地址 agc需要填写
    private int articleId; //节点Id
    public String url; //url地址
    public long updateTime;
    public String startTime;
    public double ratio;
    public String name;
    public String describe;
    public String title;
    public String nodePic;//节点长图【仅新闻用】
    public String nodeName;
    public int nodeExpansion;
    public int nodeType;// 1-频道 2-专辑 3-文章 4-ppt 5-样式 6-几纵一横 7-点播 8-轮播 9-问答 10-直播 11-电台
    public String icon;
    public String playing; //正在播放的地址
    public List<NewsListBean> list; //里面的新闻列表目前用到 右菜单 audio菜单
    public String nextPlay;
    public String imageUrl;
    public int defaultSelect;
    public String appUrl;
    public int roomStatus; //直播间状态 0：在播 1：预订 2：回放
    public String activityConfig;
    public int androidConfig;  //根据值跳转不同页面 编辑的topNav onClick 来的
    public String androidUrl;  //编辑的topNav onClick 来的
    public int duration;  //需要直播在跳转界面播放的时长 单位毫秒

    public String speechUrl;

    //openNewLiveRoom
    public String encryptParam;
    public int encryptType;
    public String opts;

    //Cctv live plan
    public List<BlockTimeBean> blockTime;
    public List<BlockTimeEPGDetailBean> ePG;

    //直播
    public int liveShowType; //1-独立九宫格直播 2- 独立无线电台 3-需要跳转新版本直播

    //Exodus ButtonList
    public int buttonRowCount; //    几纵
    public int buttonColumnCount; // 一横
    private String resolution;
    public long orderNumber;
    /**
     * Public, so setting both dimensions directly also stops initResolution from parsing.
     */
    public int resolutionWidth;
    public int resolutionHeight;

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getArticleType() {
        return articleType;
    }

    /**
     * Takes a boxed Integer and unboxes it into an int, so passing null throws
     * NullPointerException.
     */
    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public void setResolution(String value) {
        this.resolution = value;
        initResolution();
    }

    /**
     * Re-runs the parse before returning; the parse only does work while a dimension is still 0.
     */
    public String getResolution() {
        initResolution();
        return resolution;
    }

    // 从 "宽x高" 格式的 resolution 中解析宽高
    private void initResolution() {
        // Parses only while either dimension is 0, so once both are set, a new value passed to
        // setResolution no longer changes them. Example: "1920x1080" gives 1920 and 1080. Only a
        // lowercase x counts as the separator: "1920X1080" has none, so substring(0, -1) throws
        // and the catch logs it. With "1920x", width becomes 1920 before the empty height fails,
        // so width stays set and height stays 0.
        if ((this.resolutionWidth == 0 || this.resolutionHeight == 0) && !TextUtils.isEmpty(this.resolution)) {
            try {
                int separatorIndex = resolution.indexOf("x");
                this.resolutionWidth = Integer.parseInt(resolution.substring(0, separatorIndex));
                this.resolutionHeight = Integer.parseInt(resolution.substring(separatorIndex + 1));
            } catch (Exception e) {
                Log.e("resolution", resolution);
            }
        }
    }

}
