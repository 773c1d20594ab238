/*
 * Holds one user post for a program, with its media list kept as a JSON array string in
 * sourcePath. Each call to getSourcePathList parses that string into VojsLiveSourcePath objects,
 * reading url, type, thumb and duration from each element. A parsing error is logged and the list
 * keeps the elements read before it. Callers therefore always get a list, possibly empty, and
 * never null.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizProgramInteractUserPostBean implements Serializable {

    public static final String TAG = "BizProgramIostBean";

    public int id;
    public int submitterFrom;
    public String programId;
    public String createDate;
    public String lastModifyDate;
    public Object createInfo;
    public String modifyInfo;
    public String unionId;
    public String submitterOpenid;
    public String submitterNickname;
    public String submitterImage;
    public String submitterAppid;
    public String sourcePath;
    public int sourceType;
    public int reviewStatus;
    public String shareUrl;
    public String extUrl;
    public String videoThumbnail;
    public String summary;
    public int delStatus;
    public Object bizProgram;
    public Object postType;
    public String title;
    public String thirdUserId;
    public int commentNum;
    public int likeNum;
    public int isStar;
    public int isTop;
    public int isMember;
    public Object appUserId;
    public Object fansTitle;
    public Object forbid;
    public Object account;
    public Object alreadyLike;
    public Object wxProgramPostCommentList;
    public int isUploadLive;
    public int isDeckLink;
    public String postImage;
    public Object updateSummary;
    public Object labelName;
    public int isV;
    public String originSummary;

    public List<VojsLiveSourcePath> getSourcePathList(){
        return getSourcePath(sourcePath);
    }

    private List<VojsLiveSourcePath> getSourcePath(String sourcePath) {
        List<VojsLiveSourcePath> list = new ArrayList<>();

        // A null or empty string returns the empty list without trying to parse it.
        if (TextUtils.isEmpty(sourcePath)) {
            return list;
        }

        try {
            // 1. 将源字符串转为 JSONArray
            JSONArray jsonArray = new JSONArray(sourcePath);

            // 2. 遍历数组，转为 JSONObject
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object throws JSONException, which ends the loop,
                // so every element after it is dropped.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // 3. 提取并处理数据
                VojsLiveSourcePath vojsLiveSourcePath = parseSourcePath(jsonObject);
                if (vojsLiveSourcePath != null) {
                    list.add(vojsLiveSourcePath);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getSourcePath: JSON parsing error", e);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getSourcePath: Number format error", e);
        }

        return list;
    }

    private VojsLiveSourcePath parseSourcePath(JSONObject object){
        if (object == null) {
            return null;
        }

        String url = object.has("url") ? object.optString("url") : null;
        String type = object.has("type") ? object.optString("type") : null;
        String thumb = object.has("thumb") ? object.optString("thumb") : null;
        // Duration is read as a double and truncated, so 12.9 becomes 12. A missing key gives 0,
        // and a value optDouble cannot read as a number gives NaN, which the long cast also turns
        // into 0.
        long duration = object.has("duration") ? (long) object.optDouble("duration") : 0L;

        return new VojsLiveSourcePath(url,type,duration,thumb);
    }
}
