/*
 * Wraps the user-account and personal-center HTTP calls: message lists and read marks, favourites
 * and history, feedback, verification codes, profile edits, phone binding, registration, password
 * reset, a redirect-link lookup and real-name identity. Each public method builds a URL or JSON
 * body, hands it to the shared ApiRequest singleton, and parses the reply inside an anonymous
 * OnResponeListener. It then reports back through one OnHttpRequestListener call as (status,
 * message, payload). Network failures, and any exception while parsing a reply, both end in a
 * failure call to the caller's listener, usually with status -1 and the localized "no_net" string.
 * The only state is the single instance reached through getInstance.
 */
package com.android.jsbcmasterapp.user;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.GeetBean;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.modules.user.IdentityInfoBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.MD5;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every method depends only on its arguments, stored preferences read through
 * Utils, and the shared ApiRequest; calls can run in any order and overlap.
 */
public class UserBiz {

    /**
     * Returns the one instance held by the nested holder class, which the JVM creates when
     * getInstance first touches UserBizInstance.
     */
    public static UserBiz getInstance(){
        return UserBizInstance.meBiz;
    }

    /**
     * Holder for the instance; Java class initialization runs once, so meBiz is built a single
     * time even under concurrent first calls.
     */
    public static final class UserBizInstance{
        public static final UserBiz meBiz = new UserBiz();
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(final Context context, long orderIndex, int type, final OnHttpRequestListener<ArrayList<MessageBean>> listener){
        // Reads a long saved under "firstCome" in the app's stored data, defaulting to 0 when
        // nothing was saved, and sends it as the timestamp query value.
        long timeStamp = Utils.obtainLongData(context, "firstCome", 0);
        // Paging is by orderIndex with a fixed page size of 10. For example, orderIndex 0 and type
        // 1 with a stored value of 0 give "?orderindex=0&pagesize=10&type=1&timestamp=0".
        String url = Urls.MESSAGE_GET + "?orderindex=" + orderIndex + "&pagesize=10&type=" + type + "&timestamp=" + timeStamp;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                // The listener is optional; every callback in this class checks it for null before
                // reporting.
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                // A body that is not valid JSON throws here, and the catch below turns it into the
                // same failure report as a network error.
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.optJSONArray("data");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    ArrayList<MessageBean> list = new ArrayList<MessageBean>();
                    // A missing or empty "data" array still yields status 200 with an empty list,
                    // not null, so callers can tell "no more messages" apart from a failure.
                    if(array != null && array.length() != 0){
                        MessageBean bean = null;
                        JSONObject jsonObject = null;
                        for(int i = 0;i<array.length();i++){
                            jsonObject = array.optJSONObject(i);
                            bean = new MessageBean();
                           bean.messageId = JsonUtils.validLongIsNull(jsonObject,"messageId");
                           bean.createTime = JsonUtils.validLongIsNull(jsonObject,"createTime");
                           bean.messageType = JsonUtils.validIntIsNull(jsonObject,"messageType");
                           bean.title = JsonUtils.validStringIsNull(jsonObject,"title");
                           bean.summary = JsonUtils.validStringIsNull(jsonObject,"summary");
                           bean.globalId = JsonUtils.validStringIsNull(jsonObject,"globalId");
                           bean.articleType = JsonUtils.validIntIsNull(jsonObject,"articleType");
                           // Messages whose messageType is 0 are always marked read (isRead = 1)
                           // whatever the server sent; other types take the server's isRead value.
                           if(bean.messageType == 0){
                               bean.isRead = 1;
                           }else{
                               bean.isRead = JsonUtils.validIntIsNull(jsonObject,"isRead");
                           }
                           bean.extraId = JsonUtils.validStringIsNull(jsonObject,"extraId");
                           bean.orderIndex = JsonUtils.validLongIsNull(jsonObject,"orderIndex");
                           list.add(bean);
                        }
                    }
                    if (listener != null) {
                        listener.onResult(200, message, list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes parse errors through this listener's own onFailure, so the caller
                    // sees status -1 and the "no_net" text rather than a separate parse-error
                    // status.
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 标记消息已读
     */
    public void messageRead(final Context context, long messageId, final OnHttpRequestListener<String> listener){
        // The message id is put in the URL path, for example messageId 42 becomes MESSAGE_READ +
        // "/42".
        String url = Urls.MESSAGE_READ + "/" + messageId;
        // The POST body is an empty JSON object; the path alone identifies the message.
        JSONObject object = new JSONObject();
        ApiRequest.getInstace().postJsonCall(context, url, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = JsonUtils.validStringIsNull(object, "message");
                    if (listener != null) {
                        // Reports status 0 with the server's message and an empty-string payload
                        // whenever the reply parses as JSON, without checking the reply's own
                        // code.
                        listener.onResult(0, message, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 获取收藏/浏览列表
     */
    public void obtainCollectList(Context context, int type, long orderIndex, final OnHttpRequestListener<ArrayList<NewsListBean>> listener){
        String url;
        // Type 2 selects the browsing-history list; any other value, including 0 or negatives,
        // selects the favourites list. Both are paged by orderIndex in steps of 10.
        if(type == 2){
            url= Urls.HISTORY_LIST + "?orderIndex=" + orderIndex + "&pageSize=10";
        }else{
            url= Urls.COLLECTION_LIST + "?orderIndex=" + orderIndex + "&pageSize=10";
        }
        // Unlike getMessageList, this uses the getCall overload that takes an extra boolean flag.
        ApiRequest.getInstace().getCall(context, url, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The "data" field is read as a string holding a JSON array, which getNews
                    // parses into beans.
                    String message = JsonUtils.validStringIsNull(object, "data");
                    ArrayList<NewsListBean> newsBeans = getNews(message);
                    /*展示类型210改为999*/
                    if(newsBeans != null && newsBeans.size() != 0){
                        // Items with showType 210 are rewritten to 999 before the list reaches the
                        // caller, so list adapters never see 210 from this source. getNews can
                        // return null, and that null is passed on to the listener.
                        for(NewsListBean bean: newsBeans){
                            if(bean.showType == 210){
                                bean.showType = 999;
                            }
                        }
                    }
                    if (listener != null) {
                        // Reports status 200 with an empty message; the list may be null when the
                        // data string was rejected by getNews.
                        listener.onResult(200,"", newsBeans);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike most methods here, a parse failure reaches the listener with
                    // errorType 0, though the listener still receives status -1 and the "no_net"
                    // text.
                    onFailure(0, null);
                }
            }
        });
    }

    /**
     * Turns a JSON array string into typed news beans. Each element's articleType picks a bean
     * class through TypeUtils.getBean, and Gson deserializes the element into that class. Elements
     * whose type ModuleConfig does not enable are dropped, so the result can be shorter than the
     * array. JSON errors propagate to the caller's catch.
     */
    private ArrayList<NewsListBean> getNews(String response) throws Exception{
        // When JsonUtils.checkStringIsNull rejects the response string, the method skips parsing
        // and returns null rather than an empty list.
        if (JsonUtils.checkStringIsNull(response)) {
            JSONArray array = new JSONArray(response);
            int length = array.length();
            ArrayList<NewsListBean> list = new ArrayList<NewsListBean>();
            NewsListBean newsListBean = null;
            for (int i = 0; i < length; i++) {
                // Each element is first read as a string so entries rejected by checkStringIsNull
                // are skipped before getJSONObject is tried.
                if (JsonUtils.checkStringIsNull(array.getString(i))) {
                    JSONObject object = array.getJSONObject(i);
                    int moduleInt = JsonUtils.validIntIsNull(object,"articleType");
                    // Only article types enabled in ModuleConfig are deserialized; others are
                    // skipped silently.
                    if (ModuleConfig.checkHasModule(moduleInt)) {
                        Class<?> clazz = TypeUtils.getBean(moduleInt);
                        // Uses the shared Gson from HomBiz with the adapter for the chosen
                        // subclass, then casts to NewsListBean, so every class returned by
                        // TypeUtils.getBean must extend it.
                        newsListBean = (NewsListBean) HomBiz.gson.getAdapter(clazz).fromJson(object.toString());
                        // Removes every "<br>" tag from a non-empty title so it shows on one line;
                        // null or empty titles are left as they are.
                        if (!TextUtils.isEmpty(newsListBean.title)) {
                            newsListBean.title = newsListBean.title.replace("<br>", "");
                        }
                        list.add(newsListBean);
                    }
                }
            }
            return list;
        }
        // Null signals "no data string", which the caller's showType loop guards against.
        return null;
    }

    /**
     * 意见反馈提交
     */
    public void submitSuggestion(final Context context, String content, String imageUrl, String phone, final OnHttpRequestListener<BaseBean> listener){
        JSONObject object = new JSONObject();
        try {
            // Device details are collected from Utils to go with the feedback text.
            object.put("phoneType", Utils.getPhoneModel());
            // carrierService is always sent as an empty string.
            object.put("carrierService", "");
            object.put("phoneOs", Utils.getSystemVersion());
            // Content over 540 characters is cut to its first 540; for example, 600 characters
            // become characters 0 to 539. Shorter content is sent unchanged.
            if (content.length() > 540) {
                content = content.substring(0, 540);
            }
            object.put("content", content);
            object.put("photo", imageUrl);
            // The phone key is left out entirely when the caller passes null or an empty string.
            if (!TextUtils.isEmpty(phone)) {
                object.put("phone", phone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.FEED_BACK, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    // This failure path uses a fixed message string instead of the "no_net"
                    // resource used elsewhere.
                    listener.onResult(-1, "请求失败", null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's "code" is passed through as the status, so callers decide
                    // success from the server's own value.
                    int status = JsonUtils.validIntIsNull(jsonObject, "code");
                    String message = JsonUtils.validStringIsNull(jsonObject, "message");
                    if (listener != null) {
                        listener.onResult(status, message, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null);
                }
            }
        });
    }

    /*极验初始化*/
    public void getGeetGet(final Context context, String url, final OnHttpRequestListener<GeetBean> listener){
        // The string parameter named url is sent as the userId query value of the
        // verification-init endpoint, for example "abc" gives GT_INIT + "?userId=abc".
        ApiRequest.getInstace().getCall(context, Urls.GT_INIT + "?"+"userId="+url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonobject = new JSONObject(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // Always reports status 200 on any HTTP success, with the raw response body
                    // given as the message and a null payload. Callers parse the body themselves.
                    listener.onResult(200, result, null);
                }
            }
        });
    }

   /*获取验证码*/
    public void obtainGeetestCode(final Context context, String userId, String url,
                                  int type, int state, String phone, JSONObject jsonObject, String result,
                                  final OnHttpRequestListener<String> listener) {
        // These four values start as null and stay null unless both verification inputs below are
        // usable.
        String challenge = null;
        String validate = null;
        String seccode = null;
        String id = null;
        // Both the verification JSON object (for "id") and the result string (for the challenge,
        // seccode and validate fields) must be present. If either is missing, or the result is not
        // valid JSON, the values remain null.
        if (jsonObject != null && !TextUtils.isEmpty(result)) {
            try {
                id = JsonUtils.validStringIsNull(jsonObject, "id");
                String codeState = JsonUtils.validStringIsNull(jsonObject, "state");
                JSONObject json = new JSONObject(result);
                challenge = JsonUtils.validStringIsNull(json, "geetest_challenge");
                seccode = JsonUtils.validStringIsNull(json, "geetest_seccode");
                validate = JsonUtils.validStringIsNull(json, "geetest_validate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject object = new JSONObject();
        JSONObject geetestValidate = new JSONObject();
        // Type 1 means online verification; any other value marks the request as offline, so
        // "offline" is sent as true.
        boolean mType = (type == 1);
        try {
            geetestValidate.put("appId", Utils.obtainData(context, "appId", ""));
            // With org.json, putting a null value removes the key, so null challenge, validate,
            // seccode or id values are left out of the body rather than sent as null.
            geetestValidate.put("challenge", challenge);
            geetestValidate.put("validate", validate);
            geetestValidate.put("seccode", seccode);
            geetestValidate.put("id", id);
            geetestValidate.put("offline",!mType);
            object.put("geetestValidate",geetestValidate);
            // The phone number is passed through HomBiz.encrypt before sending, while userId goes
            // as given.
            object.put("phone", HomBiz.encrypt(phone));
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is chosen by the caller, so this one method serves whatever code endpoint
        // is passed in.
        ApiRequest.getInstace().postJsonCall(context, url, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = JsonUtils.validIntIsNull(object, "code");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    if (listener != null) {
                        // The full raw response is handed back as the payload so callers can read
                        // fields beyond code and message.
                        listener.onResult(status, message, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null);
                }
            }
        });
    }

    /**
     * 邮箱验证码
     */
    public void obtainEmailCheckCode(final Context context, String userId, String url, int openState, String email, JSONObject object, String result, final OnHttpRequestListener<String> listener) {
        String challenge = null;
        String validate = null;
        String seccode = null;
        String id = null;
        // Follows the same extraction rules as obtainGeetestCode. Nulls stay nulls when the object
        // or result is missing or the result cannot be parsed.
        if (object != null && !TextUtils.isEmpty(result)) {
            try {
                id = JsonUtils.validStringIsNull(object, "id");
                String codeState = JsonUtils.validStringIsNull(object, "state");
                JSONObject json = new JSONObject(result);
                challenge = JsonUtils.validStringIsNull(json, "geetest_challenge");
                seccode = JsonUtils.validStringIsNull(json, "geetest_seccode");
                validate = JsonUtils.validStringIsNull(json, "geetest_validate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject geetestValidate = new JSONObject();
        // openState 1 means online verification; every other value makes "offline" true.
        boolean mType = (openState == 1);
        try {
            geetestValidate.put("appId", Utils.obtainData(context, "appId", ""));
            geetestValidate.put("challenge", challenge);
            geetestValidate.put("validate", validate);
            geetestValidate.put("seccode", seccode);
            geetestValidate.put("id", id);
            geetestValidate.put("offline", !mType);
            jsonObject.put("geetestValidate",geetestValidate);
            // The email address is encrypted with HomBiz.encrypt, matching how the phone number is
            // handled in the SMS variant.
            jsonObject.put("email", HomBiz.encrypt(email));
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, url, jsonObject, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = JsonUtils.validIntIsNull(object, "code");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    if (listener != null) {
                        // Like obtainGeetestCode, returns the raw body as payload next to the
                        // parsed code and message.
                        listener.onResult(status, message, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null);
                }
            }
        });
    }

    /**
     * 用户信息修改
     */
    public void editUserInfo(final Context context, JSONObject object, final OnHttpRequestListener<UserInfoBean> listener){
        // The caller builds the whole request body, so this method sends whatever profile fields
        // the object holds.
        String url = Urls.EDITUSERINFO;
        ApiRequest.getInstace().postJsonCall(context, url, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    // Reports a fixed Chinese no-network text here instead of the string resource
                    // the other methods use.
                    listener.onResult(-1, "无网络连接", null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    UserInfoBean userInfoBean;
                    JSONObject object = new JSONObject(result);
                    int status = JsonUtils.validIntIsNull(object, "code");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    // Reads "data" through the NoDecode variant of the JsonUtils helper, so the
                    // string given to Gson skips whatever decoding the other helper applies.
                    String data = JsonUtils.validStringIsNullNoDecode(object, "data");
                    // Gson maps the data string onto UserInfoBean; the bean is passed to the
                    // listener along with the server's code.
                    userInfoBean = HomBiz.gson.fromJson(data,UserInfoBean.class);
                    if (listener != null) {
                        listener.onResult(status, message, userInfoBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null);
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(final Context context, int platform, String credentials, String password, String smsValidateMessage, String userId, final OnHttpRequestListener<BaseBean> listener){
        JSONObject object = new JSONObject();
        try {
            object.put("platform",platform);
            // The phone or account credential is encrypted with HomBiz.encrypt, while platform,
            // SMS code and userId are sent as given.
            object.put("credentials",HomBiz.encrypt(credentials));
            // The password is sent as its MD5 digest in upper-case hex.
            object.put("password",MD5.Md5(password).toUpperCase());
            object.put("smsValidateMessage",smsValidateMessage);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.BINDPHONE, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = JsonUtils.validIntIsNull(object, "code");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    if (listener != null) {
                        // Reports only the server's code and message; no payload is returned.
                        listener.onResult(status, message, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 注册
     */
    public void register(final Context context, int platform, String credentials, String password, String userName, String smsValidateMessage, String userThumbnail, String invitationCode,final OnHttpRequestListener<String> listener){
        JSONObject object = new JSONObject();
        try {
            // appId comes from stored app data, defaulting to an empty string when none was saved.
            object.put("appId",Utils.obtainData(context,"appId",""));
            object.put("platform",platform);
            object.put("credentials",HomBiz.encrypt(credentials));
            // The password goes out in two forms: its upper-case MD5 digest here, and its
            // encrypted form as checkPassword on the next line.
            object.put("password", MD5.Md5(password).toUpperCase());
            object.put("checkPassword",HomBiz.encrypt(password));
            object.put("userName",userName);
            object.put("smsValidateMessage",smsValidateMessage);
            object.put("userThumbnail",userThumbnail);
            object.put("invitationCode",invitationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.REGISTER, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    int status = JsonUtils.validIntIsNull(object, "code");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    if (listener != null) {
                        // Passes the raw response as the payload. The parsed "data" object is not
                        // handed to the listener, so callers needing it must parse the raw text.
                        listener.onResult(status, message, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null);
                }
            }
        });
    }

   /*忘记密码*/
    public void forgetPwd(final Context context, String phone, String code,String newPassword, final OnHttpRequestListener<String> listener){
        JSONObject object = new JSONObject();
        try {
            // The phone number is encrypted, while the SMS code goes as given.
            object.put("phone",HomBiz.encrypt(phone));
            object.put("code",code);
            // As in register, the new password is sent both as its upper-case MD5 digest and, on
            // the next line, in encrypted form.
            object.put("newPassword",MD5.Md5(newPassword).toUpperCase());
            object.put("checkPassword",HomBiz.encrypt(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.FORGETPWD, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = JsonUtils.validIntIsNull(object, "code");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    if (listener != null) {
                        // Reports the server's code and message with an empty-string payload.
                        listener.onResult(status, message, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 获取兑吧链接
     */
    public void getDuiBaUrl(final Context context, String url, final OnHttpRequestListener<String> listener){
        // The target link is appended as the dbredirect query value of a fixed endpoint instead of
        // one from Urls; the server returns the link to open.
        ApiRequest.getInstace().getCall(context, "https://user.app.example/duiba/geturl?dbredirect="+url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String data = JsonUtils.validStringIsNull(object, "data");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    int status = JsonUtils.validIntIsNull(object, "code");
                    if (listener != null) {
                        // The link to open comes back as the string "data", alongside the server's
                        // code and message.
                        listener.onResult(status, message, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 实名认证提交接口
     */
    public void submitIdentity(final Context context,String realName, String idNumber, final OnHttpRequestListener<String> listener){
        JSONObject object = new JSONObject();
        try {
            // Name and ID number are sent as given, without the encrypt step used for phone
            // numbers and credentials.
            object.put("realName",realName);
            object.put("idNumber",idNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.SUBMITIDENTITY, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = JsonUtils.validStringIsNull(object, "message");
                    int status = JsonUtils.validIntIsNull(object, "code");
                    if (listener != null) {
                        // Reports the server's code and message with an empty-string payload;
                        // success is decided by the caller from that code.
                        listener.onResult(status, message, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 获取实名认证信息
     */
    public void getIdentityInfo(final Context context,final OnHttpRequestListener<IdentityInfoBean> listener){
        ApiRequest.getInstace().getCall(context, Urls.GETIDENTITYINFO, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String errorReason) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int errno, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optJSONObject returns null when "data" is missing or not an object. Any
                    // exception while the fields are read then reaches the catch and is reported
                    // as a failure.
                    JSONObject data = object.optJSONObject("data");
                    IdentityInfoBean bean = new IdentityInfoBean();
                    // Copies only realName and idNumber into a new bean; other fields in "data"
                    // are ignored.
                    bean.realName = JsonUtils.validStringIsNull(data,"realName");
                    bean.idNumber = JsonUtils.validStringIsNull(data,"idNumber");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    int status = JsonUtils.validIntIsNull(object, "code");
                    if (listener != null) {
                        // The bean is passed even when the server's code is not a success value,
                        // so callers must check status before trusting its fields.
                        listener.onResult(status, message, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }
}
