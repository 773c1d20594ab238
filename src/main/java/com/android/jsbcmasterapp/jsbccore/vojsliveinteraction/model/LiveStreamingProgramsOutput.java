/*
 * Gson response model for a list of live streaming programs: an error code and message plus a
 * data_1 object holding liveStreamingList. Each StreamingList entry gives a program's id, live
 * type, title, stream name, photo, detail, host, channel name and background image.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveStreamingProgramsOutput {
    /**
     * {
     * 	"errorCode":
     * 	"errorMsg":
     * 	"data_1":
     * 	{
     * 	"liveStreamingList":
     *    	[{
     * 		"id":
     * 		"liveType":
     * 		"title":
     * 		"liveStreamName":
     * 		"programPhoto":
     * 		"liveStreamDetail":
     * 		"host":
     * 		"channelName":
     * 		"backGroundImage":
     *    	}...]
     * 	}
     * }
     */
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
    /**
     * The JSON key is data_1 but the Java field is data1, and only this annotation links them. The
     * field can be renamed as long as the annotation value stays data_1.
     */
    @SerializedName("data_1")
    public Data1 data1;

    public static class Data1{
        @SerializedName("liveStreamingList")
        public List<StreamingList> liveStreamingList;
    }

    public static class StreamingList {
        @SerializedName("id")
        public int id;
        @SerializedName("liveType")
        public int liveType;
        @SerializedName("title")
        public String title;
        @SerializedName("liveStreamName")
        public String liveStreamName;
        @SerializedName("programPhoto")
        public String programPhoto;
        @SerializedName("liveStreamDetail")
        public String liveStreamDetail;
        @SerializedName("host")
        public String host;
        @SerializedName("channelName")
        public String channelName;
        @SerializedName("backGroundImage")
        public String backGroundImage;
    }
}
