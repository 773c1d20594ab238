/*
 * Network and parsing helpers for news content. A single instance is shared through getInstance.
 * obtainNewsDetail fetches one article, maps its JSON into a NewsDetailBean, and reuses getNews to
 * build the recommended-article and ad lists. getNews turns a JSON array into typed list beans.
 * The two submitChatMessage overloads post live-interaction messages, and reportLog posts a
 * truncated feedback entry together with device information. Results reach callers only through
 * listener callbacks, and reportLog returns nothing at all.
 */
package com.android.jsbcmasterapp.biz;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.newsdetail.model.NewsDetailBean;
import com.android.jsbcmasterapp.newsdetail.model.SentencesDetailBean;
import com.android.jsbcmasterapp.newsdetail.model.VoiceDetailBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsBiz {
    public static final String LOCAL_NAVS_FILE = "navs";

    /**
     * Holder-class singleton: the instance is created when this nested class is first initialized,
     * which happens on the first getInstance call.
     */
    public static final class HomBizIntence {
        public static final NewsBiz homBiz = new NewsBiz();
    }

    public static NewsBiz getInstance() {
        return HomBizIntence.homBiz;
    }

    /**
     * 获得新闻详情
     *
     * @param articleId 新闻 articleId
     * @param listener  OnHttpRequestListener
     */
    public void obtainNewsDetail(final Context context, String articleId, final OnHttpRequestListener<NewsDetailBean> listener) {
        // articleId is appended directly to Urls.NEWS_DETAIL, with no separator or encoding added
        // here.
        ApiRequest.getInstace().getCall(context, Urls.NEWS_DETAIL + articleId, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int flag, String str) {
                // A success callback carrying flag -1 is treated as a failure. Because -1 is not
                // -9999, the listener receives the fixed "加载失败" message.
                if (-1 == flag) {
                    onFailure(flag, str);
                    return;
                }
                // msg is declared outside the try so the catch can pass on whatever server message
                // was already parsed before the error.
                String msg = "";
                try {
                    JSONObject j = new JSONObject(str);
                    // The server code is handed to the listener unchanged along with the entity,
                    // so a non-zero code can still arrive with a filled bean.
                    int code = JsonUtils.validIntIsNull(j, "code");
                    msg = JsonUtils.validStringIsNull(j, "message");
                    // getJSONObject throws when "data" is missing or is not an object. That ends
                    // in onFailure(-9999, msg), which passes through the server message.
                    JSONObject o = j.getJSONObject("data");
                    // 具体的业务逻辑开始...
                    NewsDetailBean entity = new NewsDetailBean();
                    entity.speech = JsonUtils.validIntIsNull(o, "speech");
                    entity.speechUrl = JsonUtils.validStringIsNull(o, "speechUrl");
                    entity.htmlContent = JsonUtils.validStringIsNullNoDecode(o, "htmlContent");
                    entity.globalId = JsonUtils.validStringIsNull(o, "globalId");
                    entity.isOriginal = JsonUtils.validIntIsNull(o, "isOriginal");
                    entity.title = JsonUtils.validStringIsNullNoDecode(o, "title");
                    entity.articleFrom = JsonUtils.validStringIsNullNoDecode(o, "articleFrom");
                    entity.summary = JsonUtils.validStringIsNullNoDecode(o, "summary");
                    entity.href = JsonUtils.validStringIsNullNoDecode(o, "href");
                    entity.shareThumbnail = JsonUtils.validStringIsNullNoDecode(o, "shareThumbnail");
                    entity.publishTime = JsonUtils.validLongIsNull(o, "publishTime");
                    entity.articleType = JsonUtils.validIntIsNull(o, "articleType");
                    entity.allowLike = JsonUtils.validIntIsNull(o, "allowLike");
                    entity.allowComment = JsonUtils.validIntIsNull(o, "allowComment");
                    entity.viewCount = JsonUtils.validIntIsNull(o, "viewCount");
                    entity.commentCount = JsonUtils.validIntIsNull(o, "commentCount");
                    entity.isLiked = JsonUtils.validIntIsNull(o, "isLiked");
                    entity.isFavourite = JsonUtils.validIntIsNull(o, "isFavourite");
                    entity.likeCount = JsonUtils.validIntIsNull(o, "likeCount");
                    entity.likeCountStr = JsonUtils.validStringIsNull(o, "likeCountStr");
                    entity.articleCover = JsonUtils.validStringIsNull(o, "articleCover");
                    entity.showKeyWords = JsonUtils.validIntIsNull(o, "showKeyWords");
                    entity.columnImage = JsonUtils.validStringIsNull(o, "columnImage");
                    entity.extraImage = JsonUtils.validStringIsNull(o, "extraImage");
                    entity.ReporterChannel = JsonUtils.validStringIsNull(o, "ReporterChannel");
                    // A missing or empty ReporterChannel falls back to "未知", so the field is never
                    // blank.
                    if (entity.ReporterChannel == null || entity.ReporterChannel.equals("")) {
                        entity.ReporterChannel = "未知";
                    }

                    entity.tag = JsonUtils.validStringIsNull(o, "tag");
                    JSONArray jArr = o.optJSONArray("recommendArticles");
                    JSONObject jObjPub = o.optJSONObject("publisher");
                    if (jObjPub != null) {
                        entity.publisher = HomBiz.gson.fromJson(jObjPub.toString(), PubLishBean.class);
                    }

                    // The array is only used as a presence check. getNews takes JSON text, so the
                    // same key is read again as a string. isNeedMore is false, so every entry is
                    // kept, with no cap at 5 and no "more" item.
                    if (jArr != null) {
                        String tip = JsonUtils.validStringIsNull(o, "recommendArticles");
                        entity.recommendArticles = getNews(tip, false);
                    }
                    // speechUrls and sentences are created only for non-empty arrays; otherwise
                    // the fields keep whatever default the bean has.
                    jArr = o.optJSONArray("speechUrls");
                    if (jArr != null && jArr.length() > 0) {
                        entity.speechUrls = new ArrayList<VoiceDetailBean>();
                        JSONObject speechUrl;
                        VoiceDetailBean vdb;
                        for (int i = 0; i < jArr.length(); i++) {
                            speechUrl = jArr.optJSONObject(i);
                            vdb = new VoiceDetailBean();

                            vdb.speechUrl = JsonUtils.validStringIsNull(speechUrl,
                                    "speechUrl");
                            vdb.voiceName = JsonUtils.validStringIsNull(speechUrl,
                                    "voiceName");
                            vdb.voiceImage = JsonUtils.validStringIsNull(speechUrl,
                                    "voiceImage");
                            entity.speechUrls.add(vdb);
                        }
                    }
                    jArr = o.optJSONArray("sentences");
                    // Each sentence keeps its paragraph index and its begin and end times as
                    // longs, read the same way as the voice entries above.
                    if (jArr != null && jArr.length() > 0) {
                        entity.sentences = new ArrayList<SentencesDetailBean>();
                        JSONObject sentence;
                        SentencesDetailBean sdb;
                        for (int i = 0; i < jArr.length(); i++) {
                            sentence = jArr.optJSONObject(i);
                            sdb = new SentencesDetailBean();
                            sdb.paragraphIndex = JsonUtils.validIntIsNull(sentence, "paragraphIndex");
                            sdb.sentenceTexts = JsonUtils.validStringIsNull(sentence, "sentenceTexts");
                            sdb.beginTime = JsonUtils.validLongIsNull(sentence, "beginTime");
                            sdb.endTime = JsonUtils.validLongIsNull(sentence, "endTime");
                            entity.sentences.add(sdb);
                        }
                    }
                    // Ads go through the same getNews path as the recommended articles, so they
                    // are filtered and typed by articleType in the same way.
                    JSONArray ads = o.optJSONArray("ads");
                    if (ads != null) {
                        String tip = JsonUtils.validStringIsNull(o, "ads");
                        entity.ads = getNews(tip, false);
                    }
                    // Parsing runs even without a listener; the result is then simply dropped.
                    if (listener != null) {
                        listener.onResult(code, msg, entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-9999, msg);
                }
            }

            @Override
            public void onFailure(int flag, String str) {
                if (listener != null) {
                    // -9999 表示解析异常，此时透传服务端消息
                    listener.onResult(flag, -9999 != flag ? "加载失败" : str, null);
                }
            }
        });
    }

    /**
     * 多个type混用的情况下，请根据articleType 判断newBean的类型
     *
     * @param isNeedMore 超过5条时只取前5条，并追加一个“更多”项
     * @return ArrayList<NewsListBean>
     */
    public ArrayList<NewsListBean> getNews(String content, boolean isNeedMore) throws Exception {
        ArrayList<NewsListBean> list = null;
        if (JsonUtils.checkStringIsNull(content)) {
            JSONArray array = new JSONArray(content);
            int size = array.length();
            boolean hasMore = false;
            if (isNeedMore && size > 5) {
                hasMore = true;
            }
            if (hasMore) {
                size = 5;
            }
            list = new ArrayList<NewsListBean>();
            for (int i = 0; i < size; i++) {
                // Entries that checkStringIsNull rejects are skipped. An element that is not an
                // object makes getJSONObject throw, and that error propagates to the caller.
                if (JsonUtils.checkStringIsNull(array.getString(i))) {
                    JSONObject detailJson = array.getJSONObject(i);
                    int articleType = JsonUtils.validIntIsNull(detailJson, "articleType");
                    if (ModuleConfig.checkHasModule(articleType)) {
                        // The bean class is chosen per articleType, and Gson's adapter for that
                        // class does the mapping. The cast requires TypeUtils to return a
                        // NewsListBean subtype.
                        Class cls = TypeUtils.getBean(articleType);
                        NewsListBean bean = (NewsListBean) HomBiz.gson.getAdapter(cls).fromJson(detailJson.toString());
                        String jsonExtra = JsonUtils.validStringIsNull(detailJson, "extraJson");

                        if (!TextUtils.isEmpty(bean.title)) {
                            // Strips the literal "<br>" tags from titles before display.
                            bean.title = bean.title.replace("<br>", "");
                        }
                        if (JsonUtils.checkStringIsNull(jsonExtra)) {
                            // extraJson arrives as a nested JSON string, so it is parsed
                            // separately into ExtraJsonBean.
                            bean.extraJsonBean = HomBiz.gson.fromJson(jsonExtra, ExtraJsonBean.class);
                        }

                        // Each bean is passed through HomBiz.changeShowType before it is added.
                        HomBiz.getInstance().changeShowType(bean);
                        list.add(bean);
                    }
                }
            }
            if (isNeedMore && hasMore) {
                list.add(new NewsListBean(90001));
            }
        }
        return list;
    }

    public interface OnNavsListener<T> {
        void onResult(int resultCode, String msg, ArrayList<T> t, List<String> list);
    }

    /**
     * 提交直播互动消息
     *
     * @param type     为 -1 时不提交 type 字段
     * @param listener OnHttpRequestListener
     */
    public void submitChatMessage(final Context context, int type, String roomId, String globalId, String message, String userName, String userPortrait,
                                  final OnHttpRequestListener listener) {

        // org.json drops a key whose value is null, so a null roomId or message is left out of the
        // body instead of being sent as null.
        JSONObject jo = new JSONObject();
        try {
            jo.put("roomId", roomId);
            jo.put("globalId", globalId);
            if (type != -1) {
                jo.put("type", type);
            }
            jo.put("message", message);
            jo.put("userName", userName);
            jo.put("userPortrait", userPortrait);
            ApiRequest.getInstace().postJsonCall(context, Urls.LIVE_IINTERACT_MSG, jo, true, new ApiRequest.OnResponeListener() {

                @Override
                public void onSuccess(int flag, String str) {
                    try {
                        JSONObject j = new JSONObject(str);
                        int resultCode = JsonUtils.validIntIsNull(j, "code");
                        String msg = JsonUtils.validStringIsNull(j, "message");
                        // The server's code and message are forwarded unchanged, and no data
                        // object is returned.
                        listener.onResult(resultCode, msg, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(-1, null);
                    }
                }

                @Override
                public void onFailure(int flag, String str) {
                    // Both a parse error and a request failure reach the listener as -1 with no
                    // message, and the listener is not checked for null.
                    listener.onResult(-1, null, null);
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 提交直播互动消息
     *
     * @param listener OnHttpRequestListener
     */
    public void submitChatMessage(final Context context, String roomId, String globalId, String message, String userName, String userPortrait, final OnHttpRequestListener listener) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("roomId", roomId);
            jo.put("globalId", globalId);
            jo.put("message", message);
            jo.put("userName", userName);
            jo.put("userPortrait", userPortrait);
            ApiRequest.getInstace().postJsonCall(context, Urls.LIVE_IINTERACT_MSG, jo, true, new ApiRequest.OnResponeListener() {

                @Override
                public void onSuccess(int flag, String str) {
                    try {
                        JSONObject j = new JSONObject(str);
                        int resultCode = JsonUtils.validIntIsNull(j, "code");
                        String msg = JsonUtils.validStringIsNull(j, "message");
                        listener.onResult(resultCode, msg, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(-1, null);
                    }
                }

                @Override
                public void onFailure(int flag, String str) {
                    listener.onResult(-1, null, null);
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fire-and-forget feedback post with a null response listener, so the caller learns nothing
     * about the outcome. carrierService and photo are always sent as empty strings.
     */
    public void reportLog(final Context context, String msg) {
        try {
            JSONObject j = new JSONObject();
            j.put("phoneType", Utils.getPhoneModel());
            j.put("carrierService", "");
            j.put("phoneOs", Utils.getSystemVersion());
            // Caps content at 540 characters; a 600-character msg sends only characters 0 to 539.
            // A null msg throws here, is caught below, and nothing is sent.
            if (msg.length() > 540) {
                msg = msg.substring(0, 540);
            }
            j.put("content", msg);
            j.put("photo", "");
            ApiRequest.getInstace().postJsonCall(context, Urls.FEED_BACK, j, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
