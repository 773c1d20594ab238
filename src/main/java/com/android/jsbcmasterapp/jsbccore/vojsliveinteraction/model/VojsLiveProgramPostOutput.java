/*
 * Gson model of a program-post list response. The envelope holds error fields and a Data1 whose
 * list holds ProgramPost items, and a ProgramPost can nest another ProgramPost under
 * bizReUserPostVO. Each post's media list arrives as a JSON string. It is parsed only when
 * getSourcePath is first called, then cached in a transient field that Gson skips.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.vojsbase.util.StringUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class VojsLiveProgramPostOutput extends BaseBean {

    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("data_1")
    public Data1 data1;
    @SerializedName("errorCode")
    public int errorCode;

    public static class Data1 {

        @SerializedName("programPostList")
        public List<ProgramPost> programPostList;
    }


    public static class ProgramPost {
        @SerializedName("submitterFrom")
        private int from;
        @SerializedName("isMember")
        private int isMember;
        @SerializedName("summary")
        public String summary;

        @SerializedName("updateSummary")
        public String updateSummary;
        @SerializedName("programId")
        public String programId;
        /**
         * Raw JSON text of the media array; callers read the parsed form through getSourcePath.
         */
        @SerializedName("sourcePath")
        public String sourcePathJson;
        @SerializedName("submitterNickname")
        public String submitterNickname;
        @SerializedName("submitterImage")
        public String submitterImage;
        @SerializedName("submitterOpenid")
        private String submitterOpenid;
        @SerializedName("sourceType")
        public int sourceType;
        @SerializedName("bizReUserPostVO")
        public ProgramPost bizReUserPostVO;
        @SerializedName("id")
        public int id;
        /**
         * Transient, so Gson neither fills nor writes it. It stays null until getSourcePath parses
         * sourcePathJson successfully.
         */
        private transient List<VojsLiveMediaSource>sourcePath;

        /**
         * Prefers the edited text: a null or empty updateSummary falls back to summary.
         */
        public String  getComment(){
            return TextUtils.isEmpty(updateSummary)?summary:updateSummary;
        }

        public int getIsMember(){
            return isMember;
        }
        public int getFrom(){
            return from;
        }

        public List<VojsLiveMediaSource> getSourcePath() {
            // Parses at most once per successful result. After that the cached list is returned
            // even if sourcePathJson is changed later.
            if(sourcePath==null&& StringUtils.isNotEmpty(sourcePathJson)){
                Gson gson=new Gson();
                try {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds VojsLiveMediaSource objects rather than maps.
                    Type listType = new TypeToken<List<VojsLiveMediaSource>>(){}.getType();
                    sourcePath=gson.fromJson(sourcePathJson,listType);
                } catch (Exception e) {
                    Log.d("ProgramPost",e.getLocalizedMessage());
                    // A parse failure is logged and yields an empty list without caching anything,
                    // so the next call tries the parse again.
                    return Collections.emptyList();
                }
            }
            // Never returns null: a null or empty JSON string, or one that parses to null, gives
            // an immutable empty list.
            return sourcePath==null?Collections.emptyList():sourcePath;
        }
    }

}
