/*
 * Wraps the politics endpoints through ApiRequest: question detail, the department list and the
 * ranking list over GET, and question submission as a JSON POST. Each method turns a transport
 * failure into code -1 with the no_net string and null data. On success it reads the body's code
 * and message and passes them to the listener together with the parsed payload. Detail and submit
 * also send parse errors down the failure path, while the two list calls only log them, so their
 * listener is not called in that case. One shared instance is reached through getInstance.
 */
package com.android.jsbcmasterapp.policy;

import android.content.Context;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.policy.bean.DepartmentBean;
import com.android.jsbcmasterapp.policy.bean.PhotoBean;
import com.android.jsbcmasterapp.policy.bean.PoliticsDetailBean;
import com.android.jsbcmasterapp.policy.bean.ProgressBean;
import com.android.jsbcmasterapp.policy.bean.RankingBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyBiz {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs once, so one PolicyBiz is created and then shared.
     */
    public static PolicyBiz getInstance() {
        return PolicyBizInstance.policyBiz;
    }

    public static final class PolicyBizInstance {
        public static final PolicyBiz policyBiz = new PolicyBiz();
    }

    /**
     * Builds the URL by appending "/" and the id to POLITICS_DETAIL, then fills a
     * PoliticsDetailBean from the body's data object.
     */
    public void politicsDetail(final Context context, String id, final OnHttpRequestListener<PoliticsDetailBean> listener) {
        String url = Urls.POLITICS_DETAIL + "/" + id;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {

            @Override
            public void onFailure(int code, String msg) {
                // Whatever code and msg arrive, the listener gets -1, the no_net string and a null
                // bean.
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int code, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // optJSONObject gives null instead of throwing when data is missing or is not
                    // an object.
                    JSONObject dataJson = result.optJSONObject("data");
                    String msg = JsonUtils.validStringIsNull(result, "message");
                    // This overwrites the transport code, and the success callback below passes
                    // this value on.
                    code = JsonUtils.validIntIsNull(result, "code");
                    PoliticsDetailBean bean = new PoliticsDetailBean();
                    bean.title = JsonUtils.validStringIsNull(dataJson, "title");
                    bean.content = JsonUtils.validStringIsNull(dataJson, "content");
                    bean.nickName = JsonUtils.validStringIsNull(dataJson, "nickName");
                    bean.createTime = JsonUtils.validStringIsNull(dataJson, "createTime");
                    bean.status = JsonUtils.validIntIsNull(dataJson, "status");
                    bean.score = JsonUtils.validIntIsNull(dataJson, "score");
                    bean.isShow = JsonUtils.validIntIsNull(dataJson, "isShow");
                    bean.isOwn = JsonUtils.validIntIsNull(dataJson, "isOwn");

                    bean.categoryName = JsonUtils.validStringIsNull(dataJson, "categoryName");
                    bean.category = JsonUtils.validIntIsNull(dataJson, "category");
                    bean.typeName = JsonUtils.validStringIsNull(dataJson, "typeName");
                    bean.type = JsonUtils.validIntIsNull(dataJson, "type");
                    bean.allowLike = JsonUtils.validIntIsNull(dataJson, "allowLike");
                    bean.allowComment = JsonUtils.validIntIsNull(dataJson, "allowComment");
                    bean.isLiked = JsonUtils.validIntIsNull(dataJson, "isLiked");
                    bean.likeCount = JsonUtils.validIntIsNull(dataJson, "likeCount");
                    bean.commentCount = JsonUtils.validIntIsNull(dataJson, "commentCount");
                    bean.globalId = JsonUtils.validStringIsNull(dataJson, "globalId");

                    // photos comes back as a string holding a JSON array; it is parsed only when
                    // checkStringIsNull accepts it, and each element becomes a PhotoBean with
                    // height, width and url.
                    String photoString = JsonUtils.validStringIsNull(dataJson, "photos");
                    if (JsonUtils.checkStringIsNull(photoString)) {
                        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
                        JSONArray photoJsonArray = new JSONArray(photoString);
                        // bean.photos is assigned only for a non-empty array, so an empty array
                        // leaves the field at its default.
                        if (photoJsonArray.length() > 0) {
                            for (int i = 0; i < photoJsonArray.length(); i++) {
                                JSONObject photoJsonObject = photoJsonArray.getJSONObject(i);
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.height = JsonUtils.validIntIsNull(photoJsonObject, "height");
                                photoBean.width = JsonUtils.validIntIsNull(photoJsonObject, "width");
                                photoBean.url = JsonUtils.validStringIsNull(photoJsonObject, "url");
                                photoBeans.add(photoBean);
                            }
                            bean.photos = photoBeans;
                        }
                    }

                    // progressList is parsed with the same check used for photos. If it is not a
                    // JSON array, the JSONException reaches the catch, which reports a failure.
                    String progressString = JsonUtils.validStringIsNull(dataJson, "progressList");
                    if (JsonUtils.checkStringIsNull(progressString)) {
                        ArrayList<ProgressBean> progressBeans = new ArrayList<>();
                        JSONArray progressJsonArray = new JSONArray(progressString);
                        // As with photos, bean.progressList stays unassigned when the array is
                        // empty.
                        if (progressJsonArray.length() > 0) {
                            for (int i = 0; i < progressJsonArray.length(); i++) {
                                JSONObject progressJsonObject = progressJsonArray.getJSONObject(i);
                                ProgressBean progressBean = new ProgressBean();
                                progressBean.content = JsonUtils.validStringIsNull(progressJsonObject, "content");
                                progressBean.createTime = JsonUtils.validStringIsNull(progressJsonObject, "createTime");
                                progressBeans.add(progressBean);
                            }
                            bean.progressList = progressBeans;
                        }
                    }
                    if (listener != null) {
                        listener.onResult(code, msg, bean);
                    }
                } catch (Exception e) {
                    // Any parse error, such as a malformed photos element, is logged and routed to
                    // this listener's own onFailure, so the caller still receives -1 and the
                    // no_net message.
                    e.printStackTrace();
                    onFailure(0, null);
                }
            }
        });
    }

    /**
     * Returns the department list. Like politicsDetail, it passes on the code and message from
     * the response body.
     */
    public void getDepartmentList(Context context, OnHttpRequestListListener<DepartmentBean> listener) {
        String url = Urls.POLITICS_DEPARTMENT_LIST;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int code, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // optJSONArray gives null when data is missing or is not an array, which
                    // leaves the list null below.
                    JSONArray data = result.optJSONArray("data");
                    String msg = JsonUtils.validStringIsNull(result, "message");
                    code = JsonUtils.validIntIsNull(result, "code");
                    // The anonymous TypeToken subclass keeps the generic List<DepartmentBean>
                    // type, so Gson knows the element class.
                    Type collectionType = new TypeToken<List<DepartmentBean>>() {
                    }.getType();
                    ArrayList<DepartmentBean> list = null;
                    // Example: a missing data field or [] gives a null list, while two objects
                    // give two DepartmentBean items; Gson builds an ArrayList for a List type,
                    // which lets the result be held as ArrayList.
                    if (data != null && data.length() != 0) list = HomBiz.gson.fromJson(data.toString(), collectionType);
                    if (listener != null) {
                        listener.onResult(code, msg, list);
                    }
                } catch (Exception e) {
                    // Unlike politicsDetail, a parse error here is only logged and the listener
                    // gets no call.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same steps as getDepartmentList but maps data into RankingBean items.
     */
    public void getRankingList(Context context, OnHttpRequestListListener<RankingBean> listener) {
        String url = Urls.POLITICS_RANKING_LIST;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int code, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    JSONArray data = result.optJSONArray("data");
                    String msg = JsonUtils.validStringIsNull(result, "message");
                    code = JsonUtils.validIntIsNull(result, "code");
                    Type collectionType = new TypeToken<List<RankingBean>>() {
                    }.getType();
                    ArrayList<RankingBean> list = null;
                    // A missing or empty data array leaves the list null rather than empty, so a
                    // success callback can carry null.
                    if (data != null && data.length() != 0) list = HomBiz.gson.fromJson(data.toString(), collectionType);
                    if (listener != null) {
                        listener.onResult(code, msg, list);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and no callback reaches the listener.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks a question of the department. The listener gets the body's code and message, and the
     * new question's globalId when it was stored.
     */
    public void submitQuestion(Context context, String departmentId, String title, String content, OnHttpRequestListener<String> listener) {
        // A failing put is only logged, and the request is still sent with whatever fields were
        // added.
        JSONObject object = new JSONObject();
        try {
            object.put("departmentId", departmentId);
            object.put("title", title);
            object.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.POLITICS_SUBMIT, object, true, new ApiRequest.OnResponeListener() {

            @Override
            public void onFailure(int code, String msg) {
                // Transport errors become code -1 with the no_net string and null data.
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int code, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    if (listener != null) {
                        // The code, message and data are read straight from the body, and data is
                        // passed on as a string.
                        listener.onResult(JsonUtils.validIntIsNull(result, "code"), JsonUtils.validStringIsNull(result, "message"),
                                JsonUtils.validStringIsNull(result, "data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is logged and routed to onFailure, so the
                    // caller still sees -1.
                    onFailure(0, null);
                }
            }
        });
    }

}
