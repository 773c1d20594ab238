/*
 * Serializable value object for one live stream's addresses: HLS and RTMP play URLs, push URL,
 * replay URL and stream name. Each field's @SerializedName equals its own name, so JSON keys match
 * field names. Gson can build an instance through the empty constructor and then fill the fields,
 * while the five-argument constructor sets every field directly.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamInfo implements Serializable {

    public LiveStreamInfo() { }

    /**
     * All five arguments are strings, so swapping two still compiles. The order is HLS, push,
     * RTMP, replay, then stream name.
     */
    public LiveStreamInfo(String liveUrlHls, String pushUrl, String liveUrlRtmp, String replayUrl, String streamName) {
        this.liveUrlHls = liveUrlHls;
        this.pushUrl = pushUrl;
        this.liveUrlRtmp = liveUrlRtmp;
        this.replayUrl = replayUrl;
        this.streamName = streamName;
    }

    @SerializedName("liveUrlHls")
    private String liveUrlHls;
    @SerializedName("pushUrl")
    private String pushUrl;
    @SerializedName("liveUrlRtmp")
    private String liveUrlRtmp;
    @SerializedName("replayUrl")
    private String replayUrl;
    @SerializedName("streamName")
    private String streamName;

    public String getLiveUrlHls() {
        return liveUrlHls;
    }

    public void setLiveUrlHls(String liveUrlHls) {
        this.liveUrlHls = liveUrlHls;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getLiveUrlRtmp() {
        return liveUrlRtmp;
    }

    public void setLiveUrlRtmp(String liveUrlRtmp) {
        this.liveUrlRtmp = liveUrlRtmp;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
}
