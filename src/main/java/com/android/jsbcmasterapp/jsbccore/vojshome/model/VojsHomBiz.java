package com.android.jsbcmasterapp.jsbccore.vojshome.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AnchorNamesBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the VOJS home pages to the app's API: the "关注" feed (what the followed presenters
 * published), the time of its newest entry, and following a presenter. Answers come in the API's
 * envelope {"code":200,"message":"...","data":...}; listeners get its code and message.
 */
public class VojsHomBiz {
    private static final String TAG = "VojsHomBiz";
    private static final String NET_ERROR = "网络请求失败，请稍后重试";

    private static final class Instance {
        private static final VojsHomBiz instance = new VojsHomBiz();
    }

    public static VojsHomBiz getInstance() {
        return Instance.instance;
    }

    /** 关注的主播发布的内容 */
    private static String focusListUrl() {
        return Urls.APIHOST + "api/publisher/subscriptions/news";
    }

    /** 关注内容最新一条的时间 */
    private static String focusLatestUrl() {
        return Urls.APIHOST + "api/publisher/subscriptions/latest";
    }

    /**
     * The "关注" feed, newest first: a page after orderIndex (0 for the first page), of the article
     * type (0 for every type), only live rooms when onlyLive.
     */
    public void focusList(Context context, long orderIndex, int articleType, boolean onlyLive,
                          OnHttpRequestListListener<AllFouseBean> listener) {
        String url = focusListUrl() + "?orderIndex=" + orderIndex + "&articleType=" + articleType
                + "&onlyLive=" + (onlyLive ? 1 : 0);
        get(context, url, envelope -> {
            JSONArray data = envelope.optJSONArray("data");
            if (data == null) {
                return null;
            }
            ArrayList<AllFouseBean> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    list.add(parseFocus(item));
                }
            }
            return list;
        }, listener == null ? null : new OnHttpRequestListener<ArrayList<AllFouseBean>>() {
            @Override
            public void onResult(int code, String message, ArrayList<AllFouseBean> list) {
                listener.onResult(code, message, list);
            }
        });
    }

    /**
     * Time of the newest entry of the "关注" feed, null when it could not be had.
     */
    public void getFocusLatestMseeageTimestamp(Context context, OnHttpRequestListener<Long> listener) {
        get(context, focusLatestUrl(), envelope -> {
            int code = envelope.optInt("code");
            Object data = envelope.opt("data");
            Long timestamp = null;
            if (code == 200 && data instanceof Number) {
                timestamp = ((Number) data).longValue();
            } else if (code == 200 && data instanceof String && !TextUtils.isEmpty((String) data)) {
                try {
                    timestamp = Long.parseLong((String) data);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "getFocusLatestMseeageTimestamp: not a time: " + data);
                }
            }
            return timestamp;
        }, listener);
    }

    /**
     * 关注 the presenter (publisher) publisherId of the publisher type; code 200 means done.
     */
    public void hostSubscribe(Context context, String publisherId, int type, OnHttpRequestListener<BaseBean> listener) {
        HomBiz.getInstance().reporterCollection(context, publisherId, type, listener);
    }

    /**
     * Turns the envelope of an answer into the listener's data.
     */
    private interface Parser<T> {
        T parse(JSONObject envelope);
    }

    /**
     * Gets the url; the listener gets the envelope's code and message and the data the parser
     * makes of it, or the network error with null data when there is no envelope.
     */
    private static <T> void get(Context context, String url, Parser<T> parser, OnHttpRequestListener<T> listener) {
        ApiRequest.getInstace().getCall(context, url, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                if (listener != null) {
                    listener.onResult(errorType, NET_ERROR, null);
                }
            }

            @Override
            public void onSuccess(int errno, String body) {
                JSONObject envelope = parseEnvelope(errno, body);
                if (envelope == null) {
                    onFailure(errno == 0 ? -1 : errno, null);
                    return;
                }
                T data = parser.parse(envelope);
                if (listener != null) {
                    listener.onResult(envelope.optInt("code"), envelope.optString("message"), data);
                }
            }
        });
    }

    /**
     * The text of the key, "" when it is missing or null.
     */
    private static String string(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    private static JSONObject parseEnvelope(int errno, String body) {
        if (errno != 0 || TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            Log.w(TAG, "parseEnvelope: not a JSON answer", e);
            return null;
        }
    }

    /**
     * One entry of the feed; title, subtitle, articleType, channelId and orderIndex are
     * NewsListBean's.
     */
    private static AllFouseBean parseFocus(JSONObject item) {
        AllFouseBean bean = new AllFouseBean();
        bean.id = string(item, "id");
        bean.appId = string(item, "appId");
        bean.userAvatar = string(item, "userAvatar");
        bean.title = string(item, "title");
        bean.videoUrl = string(item, "videoUrl");
        bean.content = string(item, "content");
        bean.publishTime = string(item, "publishTime");
        bean.contentSubTitle = string(item, "contentSubTitle");
        bean.articleShowType = item.optInt("articleShowType");
        bean.publisherId = string(item, "publisherId");
        bean.followId = string(item, "followId");
        bean.orderIndex = item.optLong("orderIndex");
        bean.liveStatus = item.optInt("liveStatus");
        bean.allName = string(item, "allName");
        bean.articleGlobalId = string(item, "articleGlobalId");
        bean.articleType = item.optInt("articleType");
        bean.subtitle = string(item, "subtitle");
        bean.channelId = string(item, "channelId");
        JSONArray images = item.optJSONArray("images");
        if (images != null) {
            bean.images = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                if (image != null) {
                    BaseImagesBean imagesBean = new BaseImagesBean();
                    imagesBean.imageUrl = string(image, "imageUrl");
                    imagesBean.imageWidth = image.optInt("imageWidth");
                    imagesBean.imageHeight = image.optInt("imageHeight");
                    bean.images.add(imagesBean);
                }
            }
        }
        JSONArray anchors = item.optJSONArray("anchorNames");
        if (anchors != null) {
            bean.anchorNames = new ArrayList<>();
            for (int i = 0; i < anchors.length(); i++) {
                JSONObject anchor = anchors.optJSONObject(i);
                if (anchor != null) {
                    AnchorNamesBean namesBean = new AnchorNamesBean();
                    namesBean.presenterId = string(anchor, "presenterId");
                    namesBean.name = string(anchor, "name");
                    namesBean.headerPic = string(anchor, "headerPic");
                    bean.anchorNames.add(namesBean);
                }
            }
        }
        return bean;
    }
}
