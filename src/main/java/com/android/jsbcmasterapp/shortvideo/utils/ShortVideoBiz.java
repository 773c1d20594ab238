/*
 * Wraps the short-video HTTP endpoints: each method builds its request from the URLs in
 * ShortVideoUrls, sends it through ApiRequest, parses the JSON reply and reports through the
 * caller's listener. For the three reads the listener's first argument is 0 after a successful
 * parse and -1 when the request fails or the reply cannot be parsed, with null data then;
 * publishVideo instead passes on the server's own code and message. Parsing exceptions in every
 * method are routed into onFailure, so parse errors and request errors reach the caller the same
 * way.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoTopicBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoBiz {
    public static void getVideoList(final Context context, final int categoryId, final int topicId, final long cursor, final int limit, final OnHttpRequestListListener<ShortVideoBean> listener){
        // Parameters are appended without encoding, which suffices because all four are numbers;
        // cursor goes out as orderIndex and limit as pageSize.
        final String url = ShortVideoUrls.video_list+"?type="+categoryId+"&topicId="+topicId+"&orderIndex="+cursor+"&pageSize="+limit;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errId, String e) {
                listener.onResult(-1, null, null);
            }
            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");

                    // The value read from totalCount, turned into a string, is what reaches the
                    // listener in the cursor position.
                    String newCursor = JsonUtils.validIntIsNull(object, "totalCount")+"";
                   
                    ArrayList<ShortVideoBean> videoBeanList = new ArrayList<>();
                    for(int i=0;i< array.length();i++){
                        // Each array element is read back as JSON text and mapped onto
                        // ShortVideoBean by the shared Gson instance; one bad element aborts the
                        // whole list through the catch below.
                        videoBeanList.add(HomBiz.gson.fromJson(array.getString(i), ShortVideoBean.class));
                    }
                    listener.onResult(0, newCursor, videoBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onFailure from here gives the listener the same -1 result as a
                    // failed request.
                    onFailure(-1, null);
                }
            }
        });
    }

    public static void getVideoDetail(final Context context,final int id, final OnHttpRequestListener<ShortVideoBean> listener){
        final String url = ShortVideoUrls.video_detail+"?videoPostId="+id;

        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errId, String e) {
                listener.onResult(-1, null, null);
            }
            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject object =new JSONObject(response);
                    // The data field is read as text and then handed to Gson; the string slot of
                    // the result is always null here.
                    String data = JsonUtils.validStringIsNull(object, "data");
                    ShortVideoBean shortVideoBean = HomBiz.gson.fromJson(data, ShortVideoBean.class);
                    listener.onResult(0, null, shortVideoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    public static void getVideoTopics(final Context context,final int categoryId, final OnHttpRequestListListener<ShortVideoTopicBean> listener){
        final String url = ShortVideoUrls.video_topics+"?type="+categoryId;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errId, String e) {
                listener.onResult(-1, null, null);
            }
            @Override
            public void onSuccess(int code, String response) {
                try {
                    // Topics come back as a bare data array with no count, so the listener's
                    // string argument is null.
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                   
                    ArrayList<ShortVideoTopicBean> videoBeanList = new ArrayList<>();
                    for(int i=0;i< array.length();i++){
                        videoBeanList.add(HomBiz.gson.fromJson(array.getString(i), ShortVideoTopicBean.class));
                    }
                    listener.onResult(0, null, videoBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    public static void publishVideo(final Context context, JSONObject param, final OnHttpRequestListener listener){
        ApiRequest.getInstace().postJsonCall(context, ShortVideoUrls.video_publish, param, true,
                new ApiRequest.OnResponeListener() {
                    @Override
                    public void onFailure(int errId, String e) {
                        // Unlike the other methods, the request's error text is passed on; a parse
                        // failure below still sends null.
                        listener.onResult(-1, e, null);
                    }
                    @Override
                    public void onSuccess(int code, String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Reaching this line only means the reply parsed; the outcome is the
                            // server's code and message, so the caller must check the code itself.
                            listener.onResult(JsonUtils.validIntIsNull(object, "code"), JsonUtils.validStringIsNull(object, "message"), null);
                        }catch (Exception e){
                            e.printStackTrace();
                            onFailure(-1, null);
                        }
                    }
                });
    }

}
