/*
 * Singleton that fetches a live room's details and turns incoming message JSON into comment
 * objects. getRoomInfo requests the room URL, takes the response's "data" field and maps it with
 * Gson into a VideoLiveBean, reporting state 0 with the bean on success and state -1 with nulls on
 * any failure. addNewMsg reads user and message fields from one JSON message into a CommentBean
 * and returns null if the JSON cannot be parsed.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.livehddetail.model.VideoLiveBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveHddetailBiz {

    public final static String LOCAL_NAVS_FILE = "navs";


    /**
     * The single instance is created when this holder class is first initialized, which happens on
     * the first getInstance call.
     */
    public static final class HomBizIntence {
        public static final LiveHddetailBiz homBiz = new LiveHddetailBiz();
    }

    public static LiveHddetailBiz getInstance() {
        return HomBizIntence.homBiz;
    }


    public void getRoomInfo(Context context, String id, final String globalId, final OnHttpRequestListener<VideoLiveBean> listener) {
        // The query is built by concatenation, e.g. id "12" and globalId "34" give ROOM_INFO +
        // "?id=12&globalId=34".
        String url = Urls.ROOM_INFO + "?id=" + id +"&globalId=" + globalId;

        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    // Failures carry state -1 with no message and no data.
                    listener.onResult(-1, null, null);
                }
            }
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String json = JsonUtils.validStringIsNull(jo, "data");
                    VideoLiveBean videoLiveInfo = HomBiz.gson.fromJson(json, VideoLiveBean.class);
                    if (listener != null) {
                        listener.onResult(0, null, videoLiveInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the try block lands here, including one thrown by the
                    // listener's own onResult, and is reported as state -1 through onFailure.
                    onFailure(0, null);
                }
            }
        });

    }

    public CommentBean addNewMsg(String json, boolean isComment) {
        try {
            CommentBean newMsgInfo = new CommentBean();
            JSONObject jo = new JSONObject(json);
            newMsgInfo.userName = JsonUtils.validStringIsNull(jo, "userName");
            newMsgInfo.commentContent = JsonUtils.validStringIsNull(jo, "message");
            newMsgInfo.uid = JsonUtils.validStringIsNull(jo, "userId");

            // The current user's uid is filled in only for comments whose JSON has no "userId";
            // other messages keep the empty value.
            if (TextUtils.isEmpty(newMsgInfo.uid) && isComment) {
                newMsgInfo.uid = MyApplication.getUid("");
            }

            String photoUrls = JsonUtils.validStringIsNull(jo, "photourls");
            if (JsonUtils.checkStringIsNull(photoUrls)) {
                JSONArray photoArray = new JSONArray(photoUrls);
                for(int i = 0; i < photoArray.length();i++) {
                    JsonUtils.checkStringIsNull(photoArray.getString(i));
                }
            }

            newMsgInfo.userAvatar = JsonUtils.validStringIsNull(jo, "userPortrait");
            return newMsgInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface OnNavsListener<T> {
        void onResult(int state, String msg, ArrayList<T> list, List<String> mlist);
    }


}
