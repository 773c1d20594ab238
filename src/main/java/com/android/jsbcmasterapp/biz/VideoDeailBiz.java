/*
 * Fetches video details, video albums, album pages, video topics and latest-report lists over
 * HTTP, and turns each JSON reply into a VideoDetailBean or a list of NewsListBean for a
 * caller-supplied listener. Each public method builds a URL from a Urls constant plus an id, hands
 * it to the ApiRequest singleton's getCall, and parses the reply inside an anonymous
 * OnResponeListener. Flat fields are read through JsonUtils or org.json opt methods, while nested
 * objects and article lists go through the shared Gson instance on HomBiz. A result status of 0
 * means success. Any exception while parsing is routed into that callback's own onFailure, so the
 * caller gets a failure result with null data instead of a crash.
 */
package com.android.jsbcmasterapp.biz;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.videodetail.VideoDetailBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance fields, so the shared object returned by getInstance carries no state between
 * requests; every method is independent and may be called in any order.
 */
public class VideoDeailBiz {

    public static final String LOCAL_NAVS_FILE = "navs";

    /**
     * Returns the instance held by the nested holder class, so every call yields the same object.
     */
    public static VideoDeailBiz getInstance() {
        return HomBizIntence.homBiz;
    }

    /**
     * 请求视频 详情
     */
    public void obtainVideoDetail(Context context, String id, final OnHttpRequestListener<VideoDetailBean> listener) {
        // The id is appended to VIDEO_DETAIL exactly as given, with no encoding or separator added
        // here.
        ApiRequest.getInstace().getCall(context, Urls.VIDEO_DETAIL + id, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorNo, String message) {
                // Transport errors are collapsed to status -1 with null data; errorNo and message
                // are not passed on to the listener.
                if (listener != null) {
                    listener.onResult(-1, null, null);
                }
            }

            @Override
            public void onSuccess(int status, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    // getJSONObject throws when "data" is missing or not an object, which lands in
                    // the catch below and is reported as a failure.
                    JSONObject dataObj = json.getJSONObject("data");
                    VideoDetailBean dataBean = new VideoDetailBean();
                    dataBean.url = JsonUtils.validStringIsNullNoDecode(dataObj, "url");
                    dataBean.duration = JsonUtils.validIntIsNull(dataObj, "duration");
                    dataBean.imageUrl = JsonUtils.validStringIsNull(dataObj, "imageUrl");
                    dataBean.articleCover = JsonUtils.validStringIsNullNoDecode(dataObj, "articleCover");
                    dataBean.globalId = JsonUtils.validStringIsNull(dataObj, "globalId");
                    dataBean.isOriginal = JsonUtils.validIntIsNull(dataObj, "isOriginal");
                    dataBean.channelId = JsonUtils.validStringIsNull(dataObj, "channelId");
                    dataBean.title = JsonUtils.validStringIsNullNoDecode(dataObj, "title");
                    dataBean.articleFrom = JsonUtils.validStringIsNullNoDecode(dataObj,
                            "articleFrom");
                    dataBean.summary = JsonUtils.validStringIsNullNoDecode(dataObj, "summary");
                    dataBean.href = JsonUtils.validStringIsNullNoDecode(dataObj, "href");
                    dataBean.shareThumbnail = JsonUtils.validStringIsNullNoDecode(dataObj,
                            "shareThumbnail");
                    dataBean.publishTime = JsonUtils.validLongIsNull(dataObj, "publishTime");
                    dataBean.articleType = JsonUtils.validIntIsNull(dataObj, "articleType");
                    dataBean.allowLike = JsonUtils.validIntIsNull(dataObj, "allowLike");
                    dataBean.allowComment = JsonUtils.validIntIsNull(dataObj, "allowComment");
                    dataBean.viewCount = JsonUtils.validIntIsNull(dataObj, "viewCount");
                    dataBean.likeCount = JsonUtils.validIntIsNull(dataObj, "likeCount");
                    dataBean.commentCount = JsonUtils.validIntIsNull(dataObj, "commentCount");
                    dataBean.isLiked = JsonUtils.validIntIsNull(dataObj, "isLiked");
                    // channelId is read a second time here from the same key, so the value from
                    // the earlier read is replaced by an identical one.
                    dataBean.channelId = JsonUtils.validStringIsNull(dataObj, "channelId");
                    dataBean.isAlbum = JsonUtils.validIntIsNull(dataObj, "isAlbum");
                    dataBean.isFavourite = JsonUtils.validIntIsNull(dataObj, "isFavourite");
                    dataBean.resolution = JsonUtils.validStringIsNull(dataObj, "resolution");

                    dataBean.extraImage = JsonUtils.validStringIsNull(dataObj, "extraImage");
                    dataBean.waterMarkPic = JsonUtils.validStringIsNull(dataObj, "waterMarkPic");

                    dataBean.ReporterChannel = JsonUtils.validStringIsNull(dataObj, "ReporterChannel");
                    // A missing or empty ReporterChannel is replaced with the fixed text "未知", so
                    // the view never receives null or "" for this field.
                    if (dataBean.ReporterChannel == null ||
                            dataBean.ReporterChannel.equals("")) {
                        dataBean.ReporterChannel = "未知";
                    }

                    Type listType = new TypeToken<List<NewsListBean>>() {
                    }.getType();
                    // optJSONArray returns null when "recommendArticles" is absent, and in that
                    // case recommendArticles keeps whatever default VideoDetailBean gives it.
                    JSONArray childArray = dataObj.optJSONArray("recommendArticles");
                    if (childArray != null) {
                        dataBean.recommendArticles =
                                HomBiz.gson.fromJson(childArray.toString(), listType);
                    }

                    String pubLishBean = JsonUtils.validStringIsNull(dataObj, "publisher");
                    // The publisher field is read as a string holding JSON and is parsed into a
                    // PubLishBean only when JsonUtils.checkStringIsNull accepts that string;
                    // otherwise publisher is left unset.
                    if (JsonUtils.checkStringIsNull(pubLishBean)) {
                        dataBean.publisher =
                                HomBiz.gson.fromJson(pubLishBean, PubLishBean.class);
                    }

                    if (listener != null) {
                        listener.onResult(0, null, dataBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This calls the anonymous listener's own onFailure, which ignores its
                    // arguments and reports -1 with null data, so a parse error looks the same to
                    // the caller as a network error.
                    this.onFailure(0, null);
                }
            }
        });
    }

    /**
     * 请求视频专辑（视频列表等） 详情
     */
    public void obtainVideoAlbum(Context context, String id,
                                 final OnHttpRequestListener<VideoDetailBean> listener) {
        // Album replies share most top-level keys with video details but also carry a subtitle and
        // a nested list of child channels with their articles.
        ApiRequest.getInstace().getCall(context, Urls.VIDEO_ALBUM + id, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorNo, String message) {
                if (listener != null) {
                    listener.onResult(-1, null, null);
                }
            }

            @Override
            public void onSuccess(int status, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    JSONObject dataObj = json.getJSONObject("data");
                    VideoDetailBean dataBean = new VideoDetailBean();
                    dataBean.url = JsonUtils.validStringIsNullNoDecode(dataObj, "url");
                    dataBean.imageUrl = JsonUtils.validStringIsNull(dataObj, "imageUrl");
                    dataBean.articleCover = JsonUtils.validStringIsNullNoDecode(dataObj, "articleCover");
                    dataBean.globalId = JsonUtils.validStringIsNull(dataObj, "globalId");
                    dataBean.isOriginal = JsonUtils.validIntIsNull(dataObj, "isOriginal");
                    dataBean.title = JsonUtils.validStringIsNullNoDecode(dataObj, "title");
                    // optString yields "" rather than null when "subTitle" is missing, and the key
                    // is camel-cased here, unlike the "subtitle" key read for topics.
                    dataBean.subtitle = dataObj.optString("subTitle");
                    dataBean.articleFrom = JsonUtils.validStringIsNullNoDecode(dataObj,
                            "articleFrom");
                    dataBean.summary = JsonUtils.validStringIsNullNoDecode(dataObj, "summary");
                    dataBean.href = JsonUtils.validStringIsNullNoDecode(dataObj, "href");
                    dataBean.shareThumbnail = JsonUtils.validStringIsNullNoDecode(dataObj,
                            "shareThumbnail");
                    dataBean.publishTime = JsonUtils.validLongIsNull(dataObj, "publishTime");
                    dataBean.articleType = JsonUtils.validIntIsNull(dataObj, "articleType");
                    dataBean.allowLike = JsonUtils.validIntIsNull(dataObj, "allowLike");
                    dataBean.allowComment = JsonUtils.validIntIsNull(dataObj, "allowComment");
                    dataBean.viewCount = JsonUtils.validIntIsNull(dataObj, "viewCount");
                    dataBean.likeCount = JsonUtils.validIntIsNull(dataObj, "likeCount");
                    dataBean.commentCount = JsonUtils.validIntIsNull(dataObj, "commentCount");
                    dataBean.isLiked = JsonUtils.validIntIsNull(dataObj, "isLiked");
                    dataBean.channelId = JsonUtils.validStringIsNull(dataObj, "channelId");
                    dataBean.isAlbum = JsonUtils.validIntIsNull(dataObj, "isAlbum");
                    dataBean.isFavourite = JsonUtils.validIntIsNull(dataObj, "isFavourite");

                    String pubLishBean = JsonUtils.validStringIsNull(dataObj, "publisher");
                    // Unlike the detail method, the publisher JSON is parsed here only when
                    // TextUtils.isEmpty reports it as non-empty.
                    if (!TextUtils.isEmpty(pubLishBean)) {
                        dataBean.publisher =
                                HomBiz.gson.fromJson(pubLishBean, PubLishBean.class);
                    }

                    Type listType = new TypeToken<List<NewsListBean>>() {
                    }.getType();
                    // Both lookups use get methods, so a reply without channelArticleData or
                    // childrenChannels throws and the whole album is reported as a failure rather
                    // than returned with no channels.
                    JSONArray childArray = dataObj.getJSONObject("channelArticleData")
                            .getJSONArray("childrenChannels");
                    dataBean.childrenChannels = new ArrayList<>();
                    for (int i = 0; i < childArray.length(); i++) {
                        ChildListBean bean = new ChildListBean();
                        // The bean is added before its fields are filled; because the list holds a
                        // reference, the later assignments still show up in the list.
                        dataBean.childrenChannels.add(bean);
                        JSONObject chObj = childArray.getJSONObject(i);
                        bean.navInfo = new NavInfoBean();
                        // optInt gives 0 and optString gives "" for missing keys, so a channel
                        // entry with no channelId ends up with navInfo.id 0.
                        bean.navInfo.nodeType = chObj.optInt("nodeType");
                        bean.navInfo.id = chObj.optInt("channelId");
                        bean.navInfo.nodeName = chObj.optString("channelName");
                        // optDouble returns NaN when "ratio" is absent, so code using this ratio
                        // must cope with NaN.
                        bean.navInfo.ratio = chObj.optDouble("ratio");
                        bean.showCount = JsonUtils.validIntIsNull(chObj, "showCount");
                        JSONArray articlesArray = chObj
                                .optJSONArray("featureChannelArticleData");
                        if (articlesArray != null && articlesArray.length() > 0) {
                            // showCount caps how many articles are kept. For example, showCount 4
                            // with 6 entries keeps the first 4, and showCount 0 leaves articles as
                            // an empty list.
                            int size = Math.min(bean.showCount, articlesArray.length());
                            bean.articles = new ArrayList<>();
                            for (int j = 0; j < size; j++) {
                                // getString(j) gives the element's JSON text, which Gson then maps
                                // to a NewsListBean one element at a time.
                                bean.articles.add(HomBiz.gson
                                        .fromJson(articlesArray.getString(j), NewsListBean.class));
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onResult(0, null, dataBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(0, null);
                }
            }
        });
    }

    /**
     * 请求专辑下一页数据
     */
    public void obtainAlbumPage(Context context, String channelId, long lastRecord, int pageSize,
                                String appId, final OnHttpRequestListener<VideoDetailBean> listener) {
        // The page URL is NAV_NEWS, "/", the channelId, PAGE_1, lastRecord, then the pageSize and
        // AppID parameters. For example, channelId "12", lastRecord 0, pageSize 20 and appId "a"
        // produce NAV_NEWS + "/12" + PAGE_1 + "0&pageSize=20&AppID=a".
        String url = Urls.NAV_NEWS + "/" + channelId + Urls.PAGE_1
                + lastRecord + "&pageSize=" + pageSize + "&AppID=" + appId;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorNo, String message) {
                if (listener != null) {
                    listener.onResult(-1, null, null);
                }
            }

            @Override
            public void onSuccess(int status, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    JSONObject dataObj = json.getJSONObject("data");
                    VideoDetailBean dataBean = new VideoDetailBean();
                    dataBean.url = JsonUtils.validStringIsNullNoDecode(dataObj, "url");
                    dataBean.imageUrl = JsonUtils.validStringIsNull(dataObj, "imageUrl");
                    dataBean.articleCover = JsonUtils.validStringIsNullNoDecode(dataObj, "articleCover");
                    dataBean.globalId = JsonUtils.validStringIsNull(dataObj, "globalId");
                    dataBean.isOriginal = JsonUtils.validIntIsNull(dataObj, "isOriginal");
                    dataBean.title = JsonUtils.validStringIsNullNoDecode(dataObj, "title");
                    dataBean.articleFrom = JsonUtils.validStringIsNullNoDecode(dataObj,
                            "articleFrom");
                    dataBean.summary = JsonUtils.validStringIsNullNoDecode(dataObj, "summary");
                    dataBean.href = JsonUtils.validStringIsNullNoDecode(dataObj, "href");
                    dataBean.shareThumbnail = JsonUtils.validStringIsNullNoDecode(dataObj,
                            "shareThumbnail");
                    dataBean.publishTime = JsonUtils.validLongIsNull(dataObj, "publishTime");
                    dataBean.articleType = JsonUtils.validIntIsNull(dataObj, "articleType");
                    dataBean.allowLike = JsonUtils.validIntIsNull(dataObj, "allowLike");
                    dataBean.allowComment = JsonUtils.validIntIsNull(dataObj, "allowComment");
                    dataBean.viewCount = JsonUtils.validIntIsNull(dataObj, "viewCount");
                    dataBean.likeCount = JsonUtils.validIntIsNull(dataObj, "likeCount");
                    dataBean.commentCount = JsonUtils.validIntIsNull(dataObj, "commentCount");
                    dataBean.isLiked = JsonUtils.validIntIsNull(dataObj, "isLiked");
                    dataBean.channelId = JsonUtils.validStringIsNull(dataObj, "channelId");
                    dataBean.isAlbum = JsonUtils.validIntIsNull(dataObj, "isAlbum");
                    dataBean.isFavourite = JsonUtils.validIntIsNull(dataObj, "isFavourite");

                    Type listType = new TypeToken<List<NewsListBean>>() {
                    }.getType();
                    // An absent "articles" array leaves dataBean.articles unset while still
                    // reporting success.
                    JSONArray childArray = dataObj.optJSONArray("articles");
                    if (childArray != null) {
                        // Gson builds the article list in array order, which lets the loop below
                        // pair each JSON element with the list entry at the same index.
                        dataBean.articles =
                                HomBiz.gson.fromJson(childArray.toString(), listType);
                        for (int i = 0; i < childArray.length(); i++) {
                            JSONObject jsonObject = childArray.getJSONObject(i);
                            // getString throws when an article has no "extraJson" key, which sends
                            // the whole page to the failure path. The string it returns is then
                            // parsed on its own into that article's ExtraJsonBean.
                            String extraJson = jsonObject.getString("extraJson");
                            if (extraJson != null) {
                                dataBean.articles.get(i).extraJsonBean =
                                        HomBiz.gson.fromJson(extraJson, ExtraJsonBean.class);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onResult(0, null, dataBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(0, null);
                }
            }
        });
    }

    /**
     * 请求视频专题详情
     */
    public void obtainVideoProgram(Context context, String programId,
                                   final OnHttpRequestListener<VideoDetailBean> listener) {
        // Topic replies use their own keys, for example "photo" for the image and "subtitle" in
        // lower case, so only a small set of fields is read here.
        String url = Urls.Video_Program + programId;//视频专题页
        ApiRequest.getInstace().
                getCall(context, url, new ApiRequest.OnResponeListener() {
                    @Override
                    public void onFailure(int errorNo, String message) {
                        // Unlike the album and detail methods, the transport error number is
                        // passed through to the listener unchanged.
                        listener.onResult(errorNo, null, null);
                    }

                    @Override
                    public void onSuccess(int status, String res) {
                        try {
                            JSONObject json = new JSONObject(res);
                            JSONObject dataObj = json.getJSONObject("data");
                            VideoDetailBean dataBean = new VideoDetailBean();
                            dataBean.title = dataObj.optString("title");
                            dataBean.subtitle = dataObj.optString("subtitle");
                            dataBean.imageUrl = dataObj.optString("photo");
                            dataBean.summary = dataObj.optString("summary");
                            dataBean.href = dataObj.optString("href");
                            dataBean.shareThumbnail = dataObj.optString("shareThumbnail");

                            JSONObject programListObj = dataObj.optJSONObject("programList");
                            // The program list becomes a single ChildListBean whose navInfo and
                            // articles come from the "navInfo" and "programItems" values, each
                            // converted back to JSON text by optString and then parsed by Gson.
                            if (programListObj != null) {//专题 视频列表数据封装
                                dataBean.childrenChannels = new ArrayList<>();
                                ChildListBean programBean = new ChildListBean();
                                programBean.navInfo = HomBiz.gson.
                                        fromJson(programListObj.optString("navInfo"), NavInfoBean.class);
                                // The cast relies on Gson building an ArrayList for a List type; a
                                // null or missing programItems leaves articles null.
                                programBean.articles =
                                        (ArrayList<NewsListBean>) HomBiz.gson.fromJson(programListObj.
                                                optString("programItems"), new TypeToken<List<NewsListBean>>() {
                                }.getType());
                                dataBean.childrenChannels.add(programBean);
                            }

                            // The strip list becomes a second channel headed by the
                            // "latest_report" string resource. It becomes the only channel when
                            // there is no programList, which is why childrenChannels may still
                            // need creating below.
                            JSONArray stripListArr = dataObj.optJSONArray("stripList");//最新报道数据封装
                            if (stripListArr != null && stripListArr.length() > 0) {
                                ChildListBean stripBean = new ChildListBean();
                                stripBean.navInfo = new NavInfoBean();
                                stripBean.navInfo.nodeName = Res.getString("latest_report");//最新报道
                                stripBean.articles = new ArrayList<>();
                                for (int i = 0; i < stripListArr.length(); i++) {
                                    JSONObject objSub = stripListArr.getJSONObject(i);
                                    NewsListBean bean = HomBiz.gson.
                                            fromJson(objSub.toString(), NewsListBean.class);
                                    stripBean.articles.add(bean);
                                    // Every strip article gets showType 23001, so the list renders
                                    // in the topic layout whatever type the server sent.
                                    bean.showType = 23001;//视频专题使用
                                }
                                if (dataBean.childrenChannels == null) {
                                    dataBean.childrenChannels = new ArrayList<>();
                                }
                                dataBean.childrenChannels.add(stripBean);
                            }

                            if (listener != null) {
                                listener.onResult(0, null, dataBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors are reported as -1 through this callback's own
                            // onFailure.
                            onFailure(-1, null);
                        }
                    }
                });
    }

    /**
     * 请求视频最新报道列表
     */
    public void obtainVideoStripList(Context context, String videoId,
                                     final OnHttpRequestListListener<NewsListBean> listener) {
        // For this endpoint "data" is a top-level array of articles rather than an object.
        String url = Urls.Video_StripList + videoId;//最新报道列表页
        ApiRequest.getInstace().
                getCall(context, url, new ApiRequest.OnResponeListener() {
                    @Override
                    public void onFailure(int errorNo, String message) {
                        listener.onResult(errorNo, null, null);
                    }

                    @Override
                    public void onSuccess(int status, String res) {
                        try {
                            // beans stays null when "data" is missing or empty, so the listener
                            // can receive status 0 together with a null list and must handle that.
                            ArrayList<NewsListBean> beans = null;
                            JSONObject json = new JSONObject(res);
                            JSONArray stripListArr = json.optJSONArray("data");//最新报道数据封装
                            if (stripListArr != null && stripListArr.length() > 0) {
                                beans = new ArrayList<>();
                                for (int i = 0; i < stripListArr.length(); i++) {
                                    JSONObject objSub = stripListArr.getJSONObject(i);
                                    NewsListBean bean = HomBiz.gson.
                                            fromJson(objSub.toString(), NewsListBean.class);
                                    beans.add(bean);
                                    // The same topic showType as in obtainVideoProgram is applied,
                                    // so both sources render alike.
                                    bean.showType = 23001;//视频专题使用
                                }
                            }

                            if (listener != null) {
                                listener.onResult(0, null, beans);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, including a non-object array element, ends up here
                            // and reports -1 with null data.
                            onFailure(-1, null);
                        }
                    }
                });
    }

    /**
     * Callback shape for list results that carry a status, a message, the parsed beans and a
     * separate list of title strings.
     */
    public interface OnNavsListener<T> {

        public void onResult(int status, String msg, ArrayList<T> beans, List<String> titles);
    }

    /**
     * The instance is created when this class is first initialized, which happens on the first
     * getInstance call; class initialization runs once, so all callers share one object.
     */
    public static final class HomBizIntence {
        public static final VideoDeailBiz homBiz = new VideoDeailBiz();

    }

}
