package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastLive;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsChannelData;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the live-interaction pages (programmes, posts, comments, likes, votes, reports) to
 * the "interactive" server. Every request is a signed JSON POST through VOJSApiRequest; the server
 * answers {"errorCode":0,"errorMsg":"...","data_1":...}, errorCode 0 meaning success. Listeners
 * get the errorCode, errorMsg and the parsed data_1, or null data when the request failed.
 */
public class VOJSDataBiz {
    private static final String TAG = "VOJSDataBiz";
    private static final int PAGE_SIZE = 10;

    /** 关注的主播的直播节目 */
    private static final String LIVE_FOCUS_LIST = "program/getLiveFocusList";
    /** 搜索活动（节目的帖子） */
    private static final String PROGRAM_POST_SEARCH = "program/getProgramPostSearchData";
    /** 节目（直播间）列表 */
    private static final String SEARCH_PROGRAM_ACCOUNT_LIST = "program/getSearchProgramAccountList";
    /** 发表评论、回复 */
    private static final String POST_COMMENT_ADD = "post/comment/add";
    /** 评论的子评论 */
    private static final String POST_COMMENT_CHILD_LIST = "post/comment/getChildCommentList";
    /** 删除评论 */
    private static final String POST_COMMENT_DELETE = "post/comment/delete";
    /** 举报 */
    private static final String POST_REPORT = "post/report/add";
    /** 点赞 */
    private static final String POST_LIKE_ADD = "post/like/add";
    /** 投票、站队 */
    private static final String POST_VOTE_RECORD_ADD = "post/vote/add";
    /** 投票、站队结果 */
    private static final String POST_VOTE_RECORD_RESULT = "post/vote/getResult";

    private static final String NET_ERROR = "网络请求失败，请稍后重试";

    /**
     * 关注的主播的直播节目, page from 1. The list holds the programmes of data_1.programList.
     */
    public static void getLiveFocusList(Context context, String thirdUserId, int page, OnHttpRequestListListener listener) {
        JSONObject json = new JSONObject();
        put(json, "thirdUserId", thirdUserId);
        put(json, "pageNo", page);
        put(json, "pageSize", PAGE_SIZE);
        post(context, LIVE_FOCUS_LIST, json, data -> {
            if (data instanceof JSONObject) {
                return parseBeans(((JSONObject) data).optJSONArray("programList"));
            }
            return data instanceof JSONArray ? parseBeans((JSONArray) data) : null;
        }, listener == null ? null : new OnHttpRequestListener<ArrayList<VojsLJBean>>() {
            @Override
            public void onResult(int code, String message, ArrayList<VojsLJBean> list) {
                listener.onResult(code, message, list);
            }
        });
    }

    /**
     * 搜索活动: the posts whose content matches the keyword, page from 1; they come back as the
     * postChildCommentList of the result.
     */
    public static void getProgramPostSearchData(Context context, String keyword, int page, OnHttpRequestListener<VojsLJBean> listener) {
        JSONObject json = new JSONObject();
        put(json, "keyword", keyword);
        put(json, "pageNo", page);
        put(json, "pageSize", PAGE_SIZE);
        post(context, PROGRAM_POST_SEARCH, json, VOJSDataBiz::bean, listener);
    }

    /**
     * 节目列表: page from 1, size programmes a page; data_1 {programTotalCount, programList,
     * channelData}.
     */
    public static void getSearchProgramAccountList(Context context, int page, int size, OnHttpRequestListener<BroadCastLive> listener) {
        JSONObject json = new JSONObject();
        put(json, "pageNo", page);
        put(json, "pageSize", size);
        post(context, SEARCH_PROGRAM_ACCOUNT_LIST, json, data -> {
            if (!(data instanceof JSONObject)) {
                return null;
            }
            JSONObject object = (JSONObject) data;
            BroadCastLive broadCastLive = new BroadCastLive();
            broadCastLive.programTotalCount = object.optInt("programTotalCount");
            broadCastLive.programList = parseBeans(object.optJSONArray("programList"));
            broadCastLive.fmActiveList = parseBeans(object.optJSONArray("fmActiveList"));
            JSONObject channelData = object.optJSONObject("channelData");
            if (channelData != null) {
                broadCastLive.channelData = VojsChannelData.getChannelData(channelData);
            }
            return broadCastLive;
        }, listener);
    }

    /**
     * 发表评论: a comment on the post (commentId = the post's id, reCommentId "-1") or a reply to
     * the comment commentId (reCommentId = the comment replied to). The result is data_1 as text
     * ("" when it has none), null when the comment was not added.
     */
    public static void postCommentAdd(Context context, String programId, String postId, int postType,
                                      String commentContent, String commentId, String reCommentId,
                                      int commentFrom, String commentAppid, String commentImage,
                                      String commentNickname, String commentOpenid, String unionId,
                                      String toNickname, String toThirdUserId, String toAppid,
                                      String toOpenid, String thirdUserId, OnHttpRequestListener<String> listener) {
        JSONObject json = new JSONObject();
        put(json, "programId", programId);
        put(json, "postId", postId);
        put(json, "postType", postType);
        put(json, "commentContent", commentContent);
        put(json, "commentId", commentId);
        put(json, "reCommentId", reCommentId);
        put(json, "commentFrom", commentFrom);
        put(json, "commentAppid", commentAppid);
        put(json, "commentImage", commentImage);
        put(json, "commentNickname", commentNickname);
        put(json, "commentOpenid", commentOpenid);
        put(json, "unionId", unionId);
        put(json, "toNickname", toNickname);
        put(json, "toThirdUserId", toThirdUserId);
        put(json, "toAppid", toAppid);
        put(json, "toOpenid", toOpenid);
        put(json, "thirdUserId", thirdUserId);
        post(context, POST_COMMENT_ADD, json, VOJSDataBiz::text, listener);
    }

    /**
     * 举报: reports the comment id of the user reportedThirdUserId for the reasons (indexes of the
     * report dialog's reasons, comma separated). Code 0 means the report was taken.
     */
    public static void postReport(Context context, String id, int reportType, String content,
                                  String reportedThirdUserId, String reasons, OnHttpRequestListener listener) {
        JSONObject json = new JSONObject();
        put(json, "id", id);
        put(json, "reportType", reportType);
        put(json, "content", content);
        put(json, "thirdUserId", reportedThirdUserId);
        put(json, "reason", reasons);
        post(context, POST_REPORT, json, VOJSDataBiz::raw, listener);
    }

    /**
     * 删除评论 commentId of the post. Code 0 means it was deleted.
     */
    public static void deleteComment(Context context, int postType, String programId, String postId,
                                     int commentId, OnHttpRequestListener listener) {
        JSONObject json = new JSONObject();
        put(json, "postType", postType);
        put(json, "programId", programId);
        put(json, "postId", postId);
        put(json, "commentId", commentId);
        post(context, POST_COMMENT_DELETE, json, VOJSDataBiz::raw, listener);
    }

    /**
     * 点赞 the record id (a post, or a comment when likeType is 1) of the post postId; with
     * alreadyLike the like is taken back. The result is the like count of data_1 (0 when it has
     * none), null when it failed.
     */
    public static void postLikeAdd(Context context, int id, int likeType, String likeAppid, String likeOpenid,
                                   String nickname, String thirdUserId, int postId, int postType,
                                   String programId, boolean alreadyLike, OnHttpRequestListener<Integer> listener) {
        JSONObject json = new JSONObject();
        put(json, "id", id);
        put(json, "likeType", likeType);
        put(json, "likeAppid", likeAppid);
        put(json, "likeOpenid", likeOpenid);
        put(json, "nickname", nickname);
        put(json, "thirdUserId", thirdUserId);
        put(json, "postId", postId);
        put(json, "postType", postType);
        put(json, "programId", programId);
        put(json, "alreadyLike", alreadyLike);
        post(context, POST_LIKE_ADD, json, data -> {
            int count = 0;
            if (data instanceof Number) {
                count = ((Number) data).intValue();
            } else if (data instanceof String) {
                try {
                    count = Integer.parseInt((String) data);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "postLikeAdd: data_1 is not a number: " + data);
                }
            }
            return count;
        }, listener);
    }

    /**
     * 评论列表: the comments of the post (record id) as the postChildCommentList of the result.
     */
    public static void getPostCommentChildCommentList(Context context, String programId, String postId, int postType,
                                                      String thirdUserId, String id, OnHttpRequestListener<VojsLJBean> listener) {
        JSONObject json = new JSONObject();
        put(json, "programId", programId);
        put(json, "postId", postId);
        put(json, "postType", postType);
        put(json, "thirdUserId", thirdUserId);
        put(json, "id", id);
        post(context, POST_COMMENT_CHILD_LIST, json, VOJSDataBiz::bean, listener);
    }

    /**
     * 投票/站队: the user's choice voteOption on the post; isVoteCount is true for a vote post,
     * false for a two-sided one. The result is data_1 as text, null when it failed.
     */
    public static void postVoteRecordAdd(Context context, String programId, String postId, boolean isVoteCount,
                                         int postType, int voteOption, String nickname, String phone,
                                         String thirdUserId, OnHttpRequestListener<String> listener) {
        JSONObject json = new JSONObject();
        put(json, "programId", programId);
        put(json, "postId", postId);
        put(json, "isVoteCount", isVoteCount);
        put(json, "postType", postType);
        put(json, "voteOption", voteOption);
        put(json, "nickname", nickname);
        put(json, "phone", phone);
        put(json, "thirdUserId", thirdUserId);
        post(context, POST_VOTE_RECORD_ADD, json, VOJSDataBiz::text, listener);
    }

    /**
     * 投票/站队结果: votes per option ("0", "1", ...), from data_1 given as an object
     * {"0":12,"1":5} or as a list of such objects.
     */
    public static void getVoteRecordResult(Context context, String programId, String postId, int postType,
                                           String thirdUserId, OnHttpRequestListener<Map<String, Integer>> listener) {
        JSONObject json = new JSONObject();
        put(json, "programId", programId);
        put(json, "postId", postId);
        put(json, "postType", postType);
        put(json, "thirdUserId", thirdUserId);
        post(context, POST_VOTE_RECORD_RESULT, json, data -> {
            Map<String, Integer> result = new HashMap<>();
            if (data instanceof JSONObject) {
                putVotes(result, (JSONObject) data);
            } else if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        putVotes(result, object);
                    }
                }
            }
            return result;
        }, listener);
    }

    private static void putVotes(Map<String, Integer> result, JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, object.optInt(key));
        }
    }

    // ---------------------------------------------------------------------------------------

    /**
     * Turns data_1 of a successful answer (a JSONObject, JSONArray, Number, String, Boolean or
     * null) into the listener's data.
     */
    private interface Parser<T> {
        T parse(Object data);
    }

    private static VojsLJBean bean(Object data) {
        return data instanceof JSONObject ? VojsLJBean.getBean((JSONObject) data, null) : null;
    }

    private static String text(Object data) {
        return data == null || data == JSONObject.NULL ? "" : String.valueOf(data);
    }

    private static Object raw(Object data) {
        return data == JSONObject.NULL ? null : data;
    }

    private static ArrayList<VojsLJBean> parseBeans(JSONArray array) {
        ArrayList<VojsLJBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            VojsLJBean bean = VojsLJBean.getBean(array.optJSONObject(i), null);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            Log.w(TAG, "put: " + key, e);
        }
    }

    /**
     * Posts the body to the path on the "interactive" server and reads the answer's envelope:
     * the listener gets errorCode, errorMsg and data_1 through the parser when errorCode is 0,
     * null data otherwise. Parser and listener run on the main thread (the listeners update views).
     */
    private static <T> void post(Context context, String path, JSONObject json, final Parser<T> parser,
                                 final OnHttpRequestListener<T> listener) {
        String host = Urls.serverMap.get("interactive");
        if (TextUtils.isEmpty(host)) {
            Log.w(TAG, "post: no interactive server configured for " + path);
            answer(listener, -1, NET_ERROR, null);
            return;
        }
        VOJSApiRequest.getInstace().postJsonCall(context, host + path, json, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                onMain(() -> answer(listener, errorType, TextUtils.isEmpty(error) ? NET_ERROR : error, null));
            }

            @Override
            public void onSuccess(int errno, String body) {
                onMain(() -> read(path, errno, body, parser, listener));
            }
        });
    }

    private static <T> void read(String path, int errno, String body, Parser<T> parser, OnHttpRequestListener<T> listener) {
        if (errno != 0 || TextUtils.isEmpty(body)) {
            answer(listener, errno == 0 ? -1 : errno, NET_ERROR, null);
            return;
        }
        try {
            JSONObject envelope = new JSONObject(body);
            int code = envelope.optInt("errorCode", -1);
            String msg = envelope.optString("errorMsg");
            answer(listener, code, msg, code == 0 ? parser.parse(envelope.opt("data_1")) : null);
        } catch (JSONException e) {
            Log.w(TAG, "onSuccess: not a JSON answer for " + path, e);
            answer(listener, -1, NET_ERROR, null);
        }
    }

    private static <T> void answer(OnHttpRequestListener<T> listener, int code, String msg, T data) {
        if (listener != null) {
            listener.onResult(code, msg, data);
        }
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
