/*
 * Static helpers for comment requests: liking, listing, posting and deleting. Each one sends
 * through the ApiRequest singleton and answers through a listener callback. The post helpers build
 * a JSON body, putting optional ids only when they are positive, send it with postJsonCall and
 * hand back the server's code and message. The list helpers build a query URL and pass it to the
 * four-argument getMomentComments, which parses the response into CommentBean objects with
 * HomBiz.gson. Network failures and unparseable responses both reach the listener as code -1.
 */
package com.android.jsbcmasterapp.modules.comment;

import android.content.Context;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBiz {

    //点赞
    public static void postLike(final Context context,int commentId,int fromListVideo,int postId, int extraType, final OnHttpRequestListener<BaseBean> listener){
        // commentId and postId are sent only when positive, so 0 or a negative value leaves the
        // key out; fromListVideo and extraType are always sent.
        JSONObject jsonObject = new JSONObject();
        try {
            if (commentId > 0){
                jsonObject.put("commentId",commentId);
            }
            jsonObject.put("fromListVideo",fromListVideo);
            jsonObject.put("extraType",extraType);
            if (postId > 0) {
                jsonObject.put("postId", postId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, CommentUrls.POST_LIKE, jsonObject, true,new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String err) {
                if (null != listener){
                    // Every failure reports -1 with the localized no_net string, whatever the real
                    // cause.
                    listener.onResult(-1,context.getString(Res.getStringID("no_net")),null);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject resultJsonObj = new JSONObject(data);
                    // The server's code is passed on unchanged, so callers must check it to tell a
                    // success from a rejected like; the listener's data is always null here.
                    int resultCode = JsonUtils.validIntIsNull(resultJsonObj, "code");
                    String msg = JsonUtils.validStringIsNull(resultJsonObj, "message");
                    if (null != listener){
                        listener.onResult(resultCode,msg,null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is sent through onFailure, so a malformed body looks like a
                    // network failure to the caller.
                    onFailure(0, null);
                }
            }
        });
    }

    //获取评论列表
    public static void getMomentComments(final Context context,final int type,String extraId, final int extraType, final int pageIndex, OnHttpRequestListListener<CommentBean> listener){
        // Fixes the page size at 10 and hands off to the six-argument form.
        getMomentComments(context,type,extraId,extraType,pageIndex,10,listener);
    }

    //获取评论列表
    public static void getMomentComments(final Context context,final int type,String id, final int extraType, final int pageIndex, final int pageSize, OnHttpRequestListListener<CommentBean> listener){
        String url = null;
        // Type 0 treats id as the item's extraId and asks for a paged list with orderType fixed at
        // 1; any other type treats id as a comment id and asks for its replies, with no paging.
        if (type == 0){
            url = CommentUrls.POST_COMMENT_LIST +"?extraId="+id+"&extraType="+extraType+"&pageIndex="+pageIndex+"&pageSize="+pageSize+"&orderType=1";
        }else {
            url = CommentUrls.POST_COMMENT_REPLY_LIST +"?commentId="+id;
        }
        // type is passed on so the parser knows which response shape to expect.
        getMomentComments(context,url,type,listener);
    }

    //新的获取评论列表
    public static void getMomentComments(final Context context, String globalId, int pageIndex, int orderType,int showAll, OnHttpRequestListListener<CommentBean> listener){
        // Always parses as type 0, so the response must carry a top-level data array; the page
        // size is fixed at 10.
        String url = Urls.COMMENT_LIST+"?globalId="+globalId+"&orderType="+orderType+"&pageIndex="+pageIndex+"&pageSize=10&showAll="+showAll;
        getMomentComments(context,url,0,listener);
    }

    /**
     * Shared GET path for every comment list. Type 0 reads data as an array, and any other type
     * reads data.replyList. The listener gets code 0, the total count as a string when it is
     * positive (otherwise null), and the list.
     */
    public static void getMomentComments(final Context context, String url,final int type, final OnHttpRequestListListener<CommentBean> listener){
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String err) {
                // listener must be non-null here, because it is called without a check.
                listener.onResult(-1,null,null);
            }

            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A total of 0 is sent as a null message, while 25 becomes "25".
                    int totalCount = JsonUtils.validIntIsNull(jsonObject,"totalCount");
                    ArrayList<CommentBean> list = new ArrayList<>();
                    if (type == 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into JSON text with getString and parsed
                            // by Gson into a CommentBean.
                            CommentBean commentBean = HomBiz.gson.fromJson(jsonArray.getString(i), CommentBean.class);
                            list.add(commentBean);
                        }
                    }else {
                        // Reply responses nest the list under data.replyList; a missing key throws
                        // and ends in onFailure.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("replyList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CommentBean commentBean = HomBiz.gson.fromJson(jsonArray.getString(i), CommentBean.class);
                            list.add(commentBean);
                        }
                    }
                    listener.onResult(0, totalCount>0?String.valueOf(totalCount):null, list);
                } catch (Exception e) {
                    e.printStackTrace();
                    // After any parse error the caller sees -1 with a null list, and comments
                    // parsed before the error are dropped.
                    onFailure(code, null);
                }
            }
        });
    }

    //评论
    public static void postComment(final Context context,String commentContent,int commentId,List<String> imgs,String userName,String userAvatar,int extraId, int extraType, final OnHttpRequestListener<String> listener){
        // Builds the body for a new comment; commentId is included only when positive, and imgs is
        // added as a JSON array only when the list is non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentContent",commentContent);
            if (commentId > 0){
                jsonObject.put("commentId",commentId);
            }
            jsonObject.put("userName",userName);
            jsonObject.put("userAvatar",userAvatar);
            jsonObject.put("extraId",extraId);
            // isV comes from the logged-in user's info, or is 0 when none is loaded.
            jsonObject.put("isV",MyApplication.userInfoBean==null?0:MyApplication.userInfoBean.isV);
            jsonObject.put("extraType",extraType);
            if (imgs != null && !imgs.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < imgs.size(); i++) {
                    jsonArray.put(imgs.get(i));
                }
                jsonObject.put("imgs",jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, CommentUrls.POST_COMMENT_ADD, jsonObject, true,new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String err) {
                if (null != listener){
                    listener.onResult(-1,context.getString(Res.getStringID("no_net")),null);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject resultJsonObj = new JSONObject(data);
                    int resultCode = JsonUtils.validIntIsNull(resultJsonObj, "code");
                    String msg = JsonUtils.validStringIsNull(resultJsonObj, "message");
                    // Unlike the like call, the server's data field is passed to the listener as a
                    // raw string.
                    String dataStr = JsonUtils.validStringIsNull(resultJsonObj, "data");
                    if (null != listener){
                        listener.onResult(resultCode,msg,dataStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors end in onFailure, so the listener gets -1 and the no_net text.
                    onFailure(0, null);
                }
            }
        });
    }

    //删除评论
    public static void deleteComment(final Context context,int commentId, final OnHttpRequestListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId",commentId);
            // The request is sent inside the try, so an exception while building the body skips
            // sending altogether, unlike the other post helpers.
            ApiRequest.getInstace().postJsonCall(context, CommentUrls.POST_COMMENT_DELETE, jsonObject,true, new ApiRequest.OnResponeListener() {
                @Override
                public void onFailure(int code, String err) {
                    // listener must be non-null: this call has none of the null check that
                    // onSuccess uses.
                    listener.onResult(-1,null,null);
                }

                @Override
                public void onSuccess(int code, String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int resultCode = JsonUtils.validIntIsNull(jsonObject,"code");
                        String msg = JsonUtils.validStringIsNull(jsonObject,"message");
                        if (null != listener){
                            listener.onResult(resultCode,msg,null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(0, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
