/*
 * Builds the URLs and JSON bodies of the home-area requests, sends them through ApiRequest and
 * turns each answer into beans for a listener. Every callback handed to ApiRequest is an
 * EnvelopeCallback: it parses the body into a JSONObject and calls onEnvelope, where
 * objectCallback (or the hand-written callbacks of requestNavs and appServion) runs a DataParser
 * over the envelope's data. Item lists go through getNews and parseNews, which first normalize
 * extraJson text into objects, pick the bean class per articleType and recurse into child lists.
 * The static Gson is shared with other classes such as LateralSlidingBean, and appServion also
 * writes settings into MyApplication and local storage.
 */
package com.android.jsbcmasterapp.model.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.SquareBean;
import com.android.jsbcmasterapp.model.livevideo.GraphicBean;
import com.android.jsbcmasterapp.model.livevideo.GraphicDetailBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.modules.comment.CommentUrls;
import com.android.jsbcmasterapp.modules.user.IdentityInfoBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests of the home area (channels, channel pages, search, comments, likes, subscriptions,
 * live rooms, app settings...). Every answer is the envelope {code, message, data}; the listener
 * gets the envelope's code (200 when it worked) and message with data parsed into the beans, or
 * -1, the no-network text and null when the request or the parse failed.
 * List items are parsed into the bean class of their articleType (TypeUtils); items of an
 * article type the configuration does not know are dropped.
 */
public class HomBiz {

    /**
     * Public and static so other classes convert beans with the same instance; a Gson instance may
     * be used from several threads at once.
     */
    public static Gson gson = new Gson();

    /**
     * Share platforms the configuration enables: 1 WeChat, 2 QQ, 3 Weibo.
     */
    public static List<Integer> sharePlatform = new ArrayList<>();

    /**
     * Fixed page size of most list requests. obtainNavNews and allPoliticsQuestion take theirs
     * from the caller, and chatRecordList asks for 20.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, and class
     * initialisation guarantees a single instance across threads.
     */
    private static final class HomBizInstance {
        private static final HomBiz instance = new HomBiz();
    }

    public static HomBiz getInstance() {
        return HomBizInstance.instance;
    }

    /**
     * On failure both list and names are null. Otherwise both hold one entry per parsed channel,
     * possibly none.
     */
    public interface OnNavsListener<T> {
        /**
         * @param list  the channels
         * @param names their names, in the same order
         */
        void onResult(int resultCode, String msg, ArrayList<T> list, List<String> names);
    }

    /**
     * Result of the app settings request (appServion).
     */
    public interface OnAppSettingListener {
        /**
         * bean is null on failure and also when the envelope carries no data object.
         */
        void onResult(int code, String message, AppVersionBean bean);
    }

    /**
     * Encrypts a credential (phone, e-mail, password) for the server: AES-128/ECB/PKCS5 with the
     * MD5 digest of the app secret as key, Base64 without line breaks. Returns "" for empty text.
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // A null app secret is replaced by empty text, so getBytes below has something to
            // encode.
            String secret = AppSettingConfig.appSecret == null ? "" : AppSettingConfig.appSecret;
            // An MD5 digest is always 16 bytes, exactly the AES-128 key size, whatever the length
            // of the secret.
            byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure (unknown algorithm or encoding, cipher error) returns the same empty
            // result as empty input, so a caller cannot tell the two apart.
            return "";
        }
    }

    // ================================================================ 频道

    /**
     * 获取频道列表
     */
    public void obtainNavs(Context context, OnNavsListener<ChannelItem> listener) {
        requestNavs(context, Urls.NAVS, listener);
    }

    /**
     * 获取某个频道的子频道（例如城市下的区县）
     */
    public void obtainNavs(Context context, String channelId, OnNavsListener<ChannelItem> listener) {
        // encode URL-encodes the id, and a null id becomes an empty parameter value rather than
        // the text "null".
        requestNavs(context, Urls.NAVS + "?channelId=" + encode(channelId), listener);
    }

    /**
     * Shared by both obtainNavs overloads. It parses data itself instead of using objectCallback
     * because it fills the names list in step with the channels.
     */
    private void requestNavs(final Context context, String url, final OnNavsListener<ChannelItem> listener) {
        ApiRequest.getInstace().getCall(context, url, new EnvelopeCallback() {
            @Override
            public void onFailure(int errorType, String error) {
                if (listener != null) {
                    listener.onResult(errorType, noNet(), null, null);
                }
            }

            @Override
            void onEnvelope(JSONObject object) {
                try {
                    ArrayList<ChannelItem> list = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    // When data is missing or is not an array, the listener gets empty lists, not
                    // null, together with the envelope's code.
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            // parseBean normalizes extraJson first. An item Gson cannot bind
                            // throws here and ends in the catch below.
                            ChannelItem channelItem = parseBean(item, ChannelItem.class);
                            list.add(channelItem);
                            // names stays index-aligned with list because both are appended
                            // together, and skipped null items go into neither.
                            names.add(channelItem.getName());
                        }
                    }
                    if (listener != null) {
                        listener.onResult(code(object), message(object), list, names);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is reported like a network failure: -1, the no-network text
                    // and null lists.
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 频道页：轮播、置顶、文章、子栏目等。orderIndex 为上一页最后一条的 orderIndex（首页传 0）
     */
    public void obtainNavNews(Context context, String id, long orderIndex, int pageSize, OnHttpRequestListener<NavChildBean> listener) {
        // Only the id and the app id are URL-encoded; orderIndex and pageSize are numbers and go
        // in as they are.
        String url = Urls.NAV_NEWS + "/" + encode(id) + Urls.PAGE_1 + orderIndex + "&pageSize=" + pageSize
                + "&AppID=" + encode(AppSettingConfig.appID);
        // navChildParser casts data to JSONObject. If data is an array, objectCallback catches the
        // cast failure and reports -1.
        ApiRequest.getInstace().getCall(context, url, objectCallback(listener, navChildParser()));
    }

    /**
     * 服务频道：分类（childrenNav）及各分类下的服务（childList）
     */
    public void obtainPublicServiceNews(Context context, String id, OnHttpRequestListener<NavChildBean> listener) {
        // Reuses the channel-page parser, so categories and their services are read from the same
        // keys as a normal channel page.
        ApiRequest.getInstace().getCall(context, Urls.PUBLIC_SERVICE_NEWS + encode(id), objectCallback(listener, navChildParser()));
    }

    /**
     * 外链：返回带 href 的 WebBean
     */
    public void obtainLink(Context context, String globalId, OnHttpRequestListener<WebBean> listener) {
        ApiRequest.getInstace().getCall(context, Urls.LINK_DETAIL + encode(globalId), objectCallback(listener, new DataParser<WebBean>() {
            @Override
            public WebBean parse(Object data) throws Exception {
                // parseNews normalizes extraJson, parses child lists and applies changeShowType
                // here just as it does for list items.
                return parseNews((JSONObject) data, WebBean.class);
            }
        }));
    }

    // ================================================================ 搜索与专题

    /**
     * 搜索文章。结果码 400 时 message 为提示语
     */
    public void search(Context context, String key, long orderIndex, OnHttpRequestListListener<NewsListBean> listener) {
        // orderIndex is the paging cursor; pageSize is always PAGE_SIZE, 10.
        String url = Urls.SEARCH + "?key=" + encode(key) + "&orderIndex=" + orderIndex + "&pageSize=" + PAGE_SIZE;
        ApiRequest.getInstace().getCall(context, url, newsListCallback(listener));
    }

    /**
     * 专题下某个栏目的更多文章
     */
    public void obtainTopicMoreNews(Context context, String globalId, String channelId, String orderIndex, OnHttpRequestListListener<NewsListBean> listener) {
        // Here orderIndex is a String and is URL-encoded, unlike the numeric cursors of the other
        // requests.
        String url = Urls.TOPIC_MORE_NEWS + "?globalId=" + encode(globalId) + "&channelId=" + encode(channelId)
                + "&orderIndex=" + encode(orderIndex) + "&pageSize=" + PAGE_SIZE;
        ApiRequest.getInstace().getCall(context, url, newsListCallback(listener));
    }

    // ================================================================ 评论

    /**
     * 文章的评论列表（每页 10 条）。orderType 1 最新
     */
    public void commentList(Context context, String globalId, int pageIndex, int orderType, OnHttpRequestListListener<CommentBean> listener) {
        String url = Urls.COMMENT_LIST + "?globalId=" + encode(globalId) + "&orderType=" + orderType
                + "&pageIndex=" + pageIndex + "&pageSize=" + PAGE_SIZE;
        // Comments are bound with plain Gson. gsonItems skips array entries that are not objects
        // and does no extraJson normalizing or article-type filtering.
        ApiRequest.getInstace().getCall(context, url, listCallback(listener, gsonItems(CommentBean.class)));
    }

    /**
     * 评论详情（含回复列表 replyList）
     */
    public void commentDetail(Context context, String commentId, OnHttpRequestListener<CommentBean> listener) {
        // Binds the whole data object to CommentBean, reply list included. Absent data gives the
        // listener null with the envelope's code.
        ApiRequest.getInstace().getCall(context, Urls.COMMENT_DETAIL + "?commentId=" + encode(commentId),
                objectCallback(listener, gsonObject(CommentBean.class)));
    }

    /**
     * 社区帖子评论的详情（含回复列表 replyList）
     */
    public void commentNewDetail(Context context, String commentId, OnHttpRequestListener<CommentBean> listener) {
        ApiRequest.getInstace().getCall(context, CommentUrls.POST_COMMENT_REPLY_LIST + "?commentId=" + encode(commentId),
                objectCallback(listener, gsonObject(CommentBean.class)));
    }

    /**
     * 发表评论；commentId 不为空时为回复该评论。成功时 data 为新评论的 id
     *
     * @param isMyPost 评论社区帖子
     * @param imgs     图片地址，多个以逗号分隔
     * @param isVideo  评论视频
     */
    public void comment(Context context, boolean isMyPost, String globalId, String content, String commentId, String imgs,
                        boolean isVideo, OnHttpRequestListener<String> listener) {
        // Errors from put are only logged, and the request is sent with whatever fields were set
        // before the error.
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null globalId
            // or content is simply left out of the body.
            object.put("globalId", globalId);
            object.put("commentContent", content);
            if (!TextUtils.isEmpty(commentId)) {
                object.put("commentId", commentId);
            }
            if (!TextUtils.isEmpty(imgs)) {
                JSONArray array = new JSONArray();
                // For example, "a.jpg, ,b.jpg" becomes ["a.jpg","b.jpg"]: pieces are trimmed, and
                // blank ones are dropped.
                for (String img : imgs.split(",")) {
                    if (!TextUtils.isEmpty(img.trim())) {
                        array.put(img.trim());
                    }
                }
                object.put("imgs", array);
            }
            object.put("isMyPost", isMyPost ? 1 : 0);
            object.put("fromListVideo", isVideo ? 1 : 0);
            object.put("userName", Utils.obtainData(context, "username", ""));
            object.put("userAvatar", Utils.obtainData(context, "user_photo", ""));
            // isV is 0 when no user info is loaded.
            object.put("isV", MyApplication.userInfoBean == null ? 0 : MyApplication.userInfoBean.isV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stringData turns data into text with String.valueOf, so a numeric id arrives as its
        // decimal string. Absent data skips the parser, and the listener gets null.
        ApiRequest.getInstace().postJsonCall(context, Urls.COMMENT_ADD, object, true, objectCallback(listener, stringData()));
    }

    /**
     * 删除评论
     */
    public void deleteComment(Context context, String commentId, OnHttpRequestListener<BaseBean> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("commentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // noData discards data, so the listener learns the outcome only from the code and message.
        ApiRequest.getInstace().postJsonCall(context, Urls.COMMENT_DELETE, object, true, objectCallback(listener, noData()));
    }

    /**
     * 点赞：commentId 为空时赞文章，否则赞该评论
     */
    public void prise(Context context, String globalId, String commentId, int fromListVideo, boolean isMyPost, OnHttpRequestListener<BaseBean> listener) {
        // Delegates with communityPostId 0, which the other overload leaves out of the body.
        prise(context, globalId, 0, commentId, fromListVideo, isMyPost, listener);
    }

    /**
     * 点赞；communityPostId 大于 0 时为社区帖子下的评论
     */
    public void prise(Context context, String globalId, int communityPostId, String commentId, int fromListVideo, boolean isMyPost,
                      OnHttpRequestListener<BaseBean> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("globalId", globalId);
            if (!TextUtils.isEmpty(commentId)) {
                object.put("commentId", commentId);
            }
            // Only positive ids are sent; 0 or a negative value keeps the key out of the body.
            if (communityPostId > 0) {
                object.put("communityPostId", communityPostId);
            }
            object.put("fromListVideo", fromListVideo);
            object.put("isMyPost", isMyPost ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.LIKE, object, true, objectCallback(listener, noData()));
    }

    /**
     * 社区评论点赞
     */
    public void postLike(Context context, int commentId, int fromListVideo, int communityPostId, String globalId,
                         OnHttpRequestListener<BaseBean> listener) {
        JSONObject object = new JSONObject();
        try {
            // Ids of 0 or less are left out of the body, so one method serves requests with or
            // without a comment id and a post id.
            if (commentId > 0) {
                object.put("commentId", commentId);
            }
            object.put("fromListVideo", fromListVideo);
            if (communityPostId > 0) {
                object.put("postId", communityPostId);
            }
            object.put("globalId", globalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, CommentUrls.POST_LIKE, object, true, objectCallback(listener, noData()));
    }

    /**
     * 收藏
     */
    public void collection(Context context, String globalId, int type, OnHttpRequestListener<BaseBean> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("globalId", globalId);
            object.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.COLLECTION_ADD, object, true, objectCallback(listener, noData()));
    }

    // ================================================================ 记者与公众号

    /**
     * 订阅（关注）记者或公众号
     */
    public void reporterCollection(Context context, String publisherId, int publisherType, OnHttpRequestListener<BaseBean> listener) {
        // Following and unfollowing differ only in the URL; subscribe builds the same
        // publisherId/publisherType body for both.
        subscribe(context, Urls.SUBSCRIBE, publisherId, publisherType, listener);
    }

    /**
     * 取消订阅（关注）
     */
    public void reporterCancelCollection(Context context, String publisherId, int publisherType, OnHttpRequestListener<BaseBean> listener) {
        subscribe(context, Urls.SUBSCRIBE_CANCEL, publisherId, publisherType, listener);
    }

    /**
     * The body is posted as JSON, and only the code and message reach the listener because noData
     * drops data.
     */
    private void subscribe(Context context, String url, String publisherId, int publisherType, OnHttpRequestListener<BaseBean> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("publisherId", publisherId);
            object.put("publisherType", publisherType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, url, object, true, objectCallback(listener, noData()));
    }

    /**
     * 我订阅的记者与公众号
     */
    public void obtainAttention(Context context, OnHttpRequestListListener<PubLishBean> listener) {
        // Publishers are bound with plain Gson per array entry, with no article-type filtering.
        ApiRequest.getInstace().getCall(context, Urls.SUBSCRIBE_LIST, listCallback(listener, gsonItems(PubLishBean.class)));
    }

    /**
     * 全部公众号（含是否已订阅）
     */
    public void obtainPublishList(Context context, OnHttpRequestListListener<PubLishBean> listener) {
        ApiRequest.getInstace().getCall(context, Urls.PUBLISHER_LIST, listCallback(listener, gsonItems(PubLishBean.class)));
    }

    /**
     * 某个公众号（本地矩阵）的文章
     */
    public void obtainLocalMatrixNews(Context context, String id, long orderIndex, OnHttpRequestListListener<NewsListBean> listener) {
        // newsListCallback runs the items through getNews, so items of article types the
        // configuration lacks are dropped from the page.
        String url = Urls.PUBLISHER_NEWS + "?publisherId=" + encode(id) + "&orderIndex=" + orderIndex + "&pageSize=" + PAGE_SIZE;
        ApiRequest.getInstace().getCall(context, url, newsListCallback(listener));
    }

    // ================================================================ 问政与实名认证

    /**
     * 问政列表；type 2 为我的提问。orderIndex 为上一页最后一条的 publishTime
     */
    public void allPoliticsQuestion(Context context, int type, long orderIndex, int pageSize, OnHttpRequestListener<List<NewsListBean>> listener) {
        String url = Urls.POLITICS_LIST + "?type=" + type + "&orderIndex=" + orderIndex + "&pageSize=" + pageSize;
        // Goes through objectCallback rather than listCallback. Data that is not an array makes
        // newsParser's cast fail, so the listener gets -1 instead of a null list.
        ApiRequest.getInstace().getCall(context, url, objectCallback(listener, newsParser()));
    }

    /**
     * 获取实名认证信息
     */
    public void getIdentityInfo(Context context, OnHttpRequestListener<IdentityInfoBean> listener) {
        ApiRequest.getInstace().getCall(context, Urls.GETIDENTITYINFO, objectCallback(listener, new DataParser<IdentityInfoBean>() {
            @Override
            public IdentityInfoBean parse(Object data) {
                JSONObject object = (JSONObject) data;
                // Built by hand rather than with Gson, so only realName and idNumber are filled.
                IdentityInfoBean bean = new IdentityInfoBean();
                bean.realName = JsonUtils.validStringIsNull(object, "realName");
                bean.idNumber = JsonUtils.validStringIsNull(object, "idNumber");
                return bean;
            }
        }));
    }

    /**
     * 提交实名认证
     */
    public void submitIdentity(Context context, String realName, String idNumber, OnHttpRequestListener<String> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("realName", realName);
            object.put("idNumber", idNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.SUBMITIDENTITY, object, true, objectCallback(listener, stringData()));
    }

    // ================================================================ 直播、电视与电台

    /**
     * 电台频道详情（播放地址与节目单）
     */
    public void getAudioLiveDetail(Context context, String channelIds, String extraId, String type, OnHttpRequestListener<ChannelDetailBean> listener) {
        // Unlike getChannelDetail, type is a String and is URL-encoded here, and no days parameter
        // is sent.
        String url = Urls.CHANNEL_DETAIL + "?channelId=" + encode(channelIds) + "&extraId=" + encode(extraId) + "&type=" + encode(type);
        ApiRequest.getInstace().getCall(context, url, objectCallback(listener, channelDetailParser()));
    }

    /**
     * 电视频道详情（播放地址与 days 天的节目单）
     */
    public void getChannelDetail(Context context, String channelId, String extraId, int days, int type, OnHttpRequestListener<ChannelDetailBean> listener) {
        String url = Urls.CHANNEL_DETAIL + "?channelId=" + encode(channelId) + "&extraId=" + encode(extraId)
                + "&days=" + days + "&type=" + type;
        ApiRequest.getInstace().getCall(context, url, objectCallback(listener, channelDetailParser()));
    }

    /**
     * Runs parseNews and then markToday, so the guide indexes are already set when the listener
     * receives the bean.
     */
    private DataParser<ChannelDetailBean> channelDetailParser() {
        return new DataParser<ChannelDetailBean>() {
            @Override
            public ChannelDetailBean parse(Object data) throws Exception {
                ChannelDetailBean bean = parseNews((JSONObject) data, ChannelDetailBean.class);
                markToday(bean);
                return bean;
            }
        };
    }

    /**
     * Marks today's programme guide (today_index, nowPlayDateIndex, isSelected) and the programme
     * playing now (nowPlayEpgIndex), by the server-corrected clock.
     */
    private void markToday(ChannelDetailBean bean) {
        // Without a programme guide nothing is marked, and the bean keeps the index values it was
        // parsed with.
        if (bean == null || bean.epg == null || bean.epg.EPG == null) {
            return;
        }
        long now = SystemBiz.currentTimeMillis();
        // Used only for days without a DateStamp, where it is compared with the day's Date text.
        // The formatter uses the device's default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        for (int i = 0; i < bean.epg.EPG.size(); i++) {
            EPGBean day = bean.epg.EPG.get(i);
            if (day == null) {
                continue;
            }
            // Every non-null day is written, so a day selected earlier is cleared again. A
            // DateStamp is compared by calendar day: 23:30 one day and 00:10 the next do not
            // match.
            day.isSelected = day.DateStamp > 0 ? isSameDay(day.DateStamp, now) : today.equals(day.Date);
            if (!day.isSelected) {
                continue;
            }
            // If several days match, the last one decides today_index and nowPlayDateIndex.
            bean.today_index = i;
            bean.epg.nowPlayDateIndex = i;
            if (day.Data != null) {
                for (int j = 0; j < day.Data.size(); j++) {
                    long start = startTime(day.Data.get(j));
                    // The loop ends on the last index whose start is at or before now. For starts
                    // 08:00, 09:00, 10:00 and now 09:30 that is 1. Before 08:00 nowPlayEpgIndex
                    // keeps its previous value.
                    if (start > 0 && start <= now) {
                        day.nowPlayEpgIndex = j;
                    }
                }
            }
        }
    }

    /**
     * Matches on year and day of year in the default time zone, which gives the calendar date
     * without comparing hours.
     */
    private static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Prefers the numeric timeStamp and falls back to parsing StartTime text. A result of 0 means
     * unknown, and markToday then skips that programme.
     */
    private static long startTime(EPGDetailBean epg) {
        if (epg == null) {
            return 0;
        }
        if (epg.timeStamp > 0) {
            return epg.timeStamp;
        }
        if (!TextUtils.isEmpty(epg.StartTime)) {
            try {
                // Parsed in the device's default time zone; text that does not match the pattern
                // leads to 0.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(epg.StartTime).getTime();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 直播间聊天记录；orderIndex 为已有最早一条消息的 id（首次传 "0"）
     */
    public void chatRecordList(Context context, String globalId, String orderIndex, OnHttpRequestListListener<CommentBean> listener) {
        // The cursor is a String and is URL-encoded, and this request asks for 20 messages per
        // page instead of PAGE_SIZE.
        String url = Urls.CHAT_RECORD_LIST + "?globalId=" + encode(globalId) + "&orderIndex=" + encode(orderIndex) + "&pageSize=20";
        ApiRequest.getInstace().getCall(context, url, listCallback(listener, gsonItems(CommentBean.class)));
    }

    /**
     * 图文直播消息；orderType 0 倒序 1 正序
     */
    public void getGraphicInfo(Context context, String roomId, String globalId, long orderIndex, int orderType,
                               OnHttpRequestListListener<GraphicBean> listener) {
        String url = Urls.GRAPHIC_LIST + "?roomId=" + encode(roomId) + "&globalId=" + encode(globalId)
                + "&orderIndex=" + orderIndex + "&orderType=" + orderType + "&pageSize=" + PAGE_SIZE;
        // Through listCallback, data that is not an array gives the listener null with the
        // envelope's code.
        ApiRequest.getInstace().getCall(context, url, listCallback(listener, new DataParser<ArrayList<GraphicBean>>() {
            @Override
            public ArrayList<GraphicBean> parse(Object data) {
                ArrayList<GraphicBean> list = new ArrayList<>();
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    // Each message is bound whole with Gson first; the loop below then sorts its
                    // content entries by type.
                    GraphicBean bean = gson.fromJson(item.toString(), GraphicBean.class);
                    // 图片（type 1）与视频（type 2）另外归类
                    if (bean.contentJson != null) {
                        for (GraphicDetailBean detail : bean.contentJson) {
                            if (detail == null) {
                                continue;
                            }
                            if (1 == detail.type) {
                                bean.imgList.add(detail);
                            } else if (2 == detail.type) {
                                // Entries of other types stay only in contentJson.
                                bean.videoList.add(detail);
                            }
                        }
                    }
                    list.add(bean);
                }
                return list;
            }
        }));
    }

    // ================================================================ 统计与设置

    /**
     * 上报用户行为
     */
    public void collectUserBehaviour(Context context, String globalId, int articleType, long tvid, String live_vod_id,
                                     int behaviour, int type, int time, int extra, OnHttpRequestListener<String> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("globalId", globalId);
            object.put("articleType", articleType);
            object.put("tvid", tvid);
            object.put("live_vod_id", live_vod_id);
            // The parameter behaviour is sent under the key userBehavior; the other keys match
            // their parameter names.
            object.put("userBehavior", behaviour);
            object.put("type", type);
            object.put("time", time);
            object.put("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.USER_BEHAVIOUR, object, true, objectCallback(listener, stringData()));
    }

    /**
     * 获取应用设置（版本、启动图、个人中心配置、外观配置...），存入 MyApplication.appVersionBean、
     * userCenterBean、userCenterList，并缓存在 "cacheappversiondata"。
     *
     * @param stringKeys data 中按原样保存到 extraModelValueMap 的字段
     * @param parseMap   data 中按给定类解析到 extraModelMap 的字段
     */
    public void appServion(final Context context, final List<String> stringKeys, final Map<String, Class> parseMap,
                           final OnAppSettingListener listener) {
        // Uses its own EnvelopeCallback because, beyond parsing, it also fills the caller's extra
        // maps and updates global state.
        ApiRequest.getInstace().getCall(context, Urls.APP_SETTING, new EnvelopeCallback() {
            @Override
            public void onFailure(int errorType, String error) {
                if (listener != null) {
                    listener.onResult(errorType, noNet(), null);
                }
            }

            @Override
            void onEnvelope(JSONObject object) {
                try {
                    int code = code(object);
                    JSONObject data = object.optJSONObject("data");
                    AppVersionBean bean = null;
                    if (data != null) {
                        // data is read twice: whole into AppVersionBean, then key by key for the
                        // caller's extra fields.
                        bean = gson.fromJson(data.toString(), AppVersionBean.class);
                        if (stringKeys != null) {
                            // A new map replaces the parsed one only when keys are asked for. Keys
                            // absent from data are skipped, and optString turns nested objects
                            // into JSON text.
                            bean.extraModelValueMap = new java.util.HashMap<>();
                            for (String key : stringKeys) {
                                if (data.has(key)) {
                                    bean.extraModelValueMap.put(key, data.optString(key));
                                }
                            }
                        }
                        if (parseMap != null) {
                            bean.extraModelMap = new java.util.HashMap<>();
                            for (Map.Entry<String, Class> entry : parseMap.entrySet()) {
                                // Each listed key is bound to its class from the key's JSON text,
                                // and a null class skips the key. A binding failure throws, and
                                // the whole answer is then reported as -1.
                                if (data.has(entry.getKey()) && entry.getValue() != null) {
                                    bean.extraModelMap.put(entry.getKey(),
                                            gson.fromJson(data.optString(entry.getKey()), entry.getValue()));
                                }
                            }
                        }
                        // Global fields and the "cacheappversiondata" cache change only on 200.
                        // Other codes still hand the parsed bean to the listener.
                        if (code == 200) {
                            MyApplication.appVersionBean = bean;
                            MyApplication.userCenterBean = bean.userCenterModule;
                            MyApplication.userCenterList = bean.userCenterList;
                            Utils.saveData(context, "cacheappversiondata", data.toString());
                            // 搜索热词（逗号分隔）与验证码方式（2 极验）
                            if (bean.appSelfSetting != null) {
                                Utils.saveData(context, "hotsearch", bean.getAppSelfSettingValue("hotsearch", ""));
                                // Integer.parseInt throws on text that is not a number, and the
                                // catch below then reports -1.
                                Utils.saveIntData(context, "validateCodeType",
                                        Integer.parseInt(bean.getAppSelfSettingValue("validateCodeType", "1")));
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onResult(code, message(object), bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reported as -1 with a null bean, the same as a network failure.
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 列表样式为 -1 时按图片数定样式：无图 0，一张图 11（左图）或 12（右图，按 AppSettingConfig.imagePos），
     * 多图 80
     */
    public void changeShowType(NewsListBean bean) {
        // Only -1 is rewritten. A bean whose style is already set is left alone, which lets
        // parseNews call this for every item.
        if (bean == null || bean.showType != -1) {
            return;
        }
        if (bean.thumbnailsJson == null || bean.thumbnailsJson.size() == 0) {
            bean.showType = 0;
        } else if (bean.thumbnailsJson.size() == 1) {
            // For example, one thumbnail with imagePos 1 gives 11, and with any other imagePos
            // gives 12.
            bean.showType = AppSettingConfig.imagePos == 1 ? 11 : 12;
        } else {
            bean.showType = 80;
        }
    }

    // ================================================================ 解析

    /**
     * Parses a list of items, each into the bean class of its articleType; unknown types are
     * dropped. Returns an empty list for null.
     */
    public ArrayList<NewsListBean> getNews(JSONArray array) throws Exception {
        ArrayList<NewsListBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Read before any binding, because the type decides both whether the item is kept and
            // which class it is bound to.
            int articleType = JsonUtils.validIntIsNull(item, "articleType");
            // Types the module configuration lacks are dropped, so the result can be shorter than
            // the array.
            if (!ModuleConfig.checkHasModule(articleType)) {
                continue;
            }
            Class clazz = TypeUtils.getBean(articleType);
            // A type the configuration knows but that has no registered bean class is still kept,
            // as a plain NewsListBean.
            if (clazz == null) {
                clazz = NewsListBean.class;
            }
            // An exception from parseNews aborts the whole list; the callers' parsers then report
            // -1.
            list.add(parseNews(item, (Class<? extends NewsListBean>) clazz));
        }
        return list;
    }

    /**
     * Parses one item into clazz: extraJson (object or JSON text) into extraJsonBean, and that of
     * each article of its list; childList into beans of their article types, title without line
     * breaks, showType by changeShowType.
     */
    public <T extends NewsListBean> T parseNews(JSONObject item, Class<T> clazz) throws Exception {
        // normalize runs first so that extraJson sent as JSON text becomes an object that both
        // Gson and optJSONObject below can read.
        normalize(item);
        T bean = gson.getAdapter(clazz).fromJson(item.toString());
        JSONObject extra = item.optJSONObject("extraJson");
        if (extra != null) {
            bean.extraJsonBean = gson.fromJson(extra.toString(), ExtraJsonBean.class);
            JSONArray nested = extra.optJSONArray("list");
            // Nested entries are matched by index, so the i-th JSON entry must line up with the
            // i-th element of extraJsonBean.list. getJSONObject throws when an entry is not an
            // object.
            for (int i = 0; nested != null && i < nested.length(); i++) {
                JSONObject nestedExtra = nested.getJSONObject(i).optJSONObject("extraJson");
                if (nestedExtra != null) {
                    bean.extraJsonBean.list.get(i).extraJsonBean = gson.fromJson(nestedExtra.toString(), ExtraJsonBean.class);
                }
            }
        }
        JSONArray children = item.optJSONArray("childList");
        if (children != null) {
            // Children pass through getNews, so they are filtered by article type and bound by
            // their own classes, recursively through parseNews.
            bean.childList = getNews(children);
        }
        if (!TextUtils.isEmpty(bean.title)) {
            // Only the literal "<br>" is removed; any other markup in the title stays.
            bean.title = bean.title.replace("<br>", "");
        }
        changeShowType(bean);
        return bean;
    }

    private DataParser<NavChildBean> navChildParser() {
        return new DataParser<NavChildBean>() {
            @Override
            public NavChildBean parse(Object data) throws Exception {
                return parseNavChild((JSONObject) data);
            }
        };
    }

    /**
     * Every list field gets a new, possibly empty list rather than null, because getNews and
     * parseChildList return empty lists for absent arrays.
     */
    private NavChildBean parseNavChild(JSONObject data) throws Exception {
        NavChildBean bean = new NavChildBean();
        bean.turnPieceList = getNews(data.optJSONArray("turnPieceList"));
        bean.childrenNav = getNews(data.optJSONArray("childrenNav"));
        bean.articles = getNews(data.optJSONArray("articles"));
        bean.topArticles = getNews(data.optJSONArray("topArticles"));
        bean.topBanners = getNews(data.optJSONArray("topBanners"));
        bean.menuList = getNews(data.optJSONArray("menuList"));
        // childList and topList hold ChildListBean sections, each with its own articles,
        // sub-sections and nav info.
        bean.childList = parseChildList(data.optJSONArray("childList"));
        bean.topList = parseChildList(data.optJSONArray("topList"));
        if (data.optJSONObject("menuInfo") != null) {
            bean.menuInfo = parseBean(data.optJSONObject("menuInfo"), NavInfoBean.class);
        }
        if (data.optJSONObject("calendarData") != null) {
            bean.calendarData = parseBean(data.optJSONObject("calendarData"), com.android.jsbcmasterapp.model.CalendarData.class);
        }
        if (data.optJSONObject("davSelected") != null) {
            bean.davSelected = parseBean(data.optJSONObject("davSelected"), com.android.jsbcmasterapp.model.DailySelectionBean.class);
        }
        if (data.optJSONObject("nodeButtonBean") != null) {
            bean.nodeButtonBean = parseBean(data.optJSONObject("nodeButtonBean"), com.android.jsbcmasterapp.model.NodeButtonBean.class);
        }
        JSONObject square = data.optJSONObject("square");
        if (square != null) {
            // square exists only when the key is present, and its squareLines is then never null.
            bean.square = new SquareBean();
            if (square.optJSONObject("squareStyle") != null) {
                bean.square.squareStyle = parseBean(square.optJSONObject("squareStyle"), NavInfoBean.class);
            }
            bean.square.squareLines = getNews(square.optJSONArray("squareLines"));
        }
        return bean;
    }

    private ArrayList<ChildListBean> parseChildList(JSONArray array) throws Exception {
        ArrayList<ChildListBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Runs before the nested keys are removed, so extraJson inside articles, subList and
            // navInfo is converted too.
            normalize(item);
            JSONArray articles = item.optJSONArray("articles");
            JSONArray subList = item.optJSONArray("subList");
            JSONObject navInfo = item.optJSONObject("navInfo");
            // Removing these keys (on the caller's JSON) keeps them out of the Gson pass. They are
            // parsed below with getNews, a recursive parseChildList and parseBean.
            item.remove("articles");
            item.remove("subList");
            item.remove("navInfo");
            ChildListBean bean = parseNews(item, ChildListBean.class);
            bean.articles = getNews(articles);
            // Recursion follows the JSON nesting; an absent subList gives an empty list.
            bean.subList = parseChildList(subList);
            if (navInfo != null) {
                bean.navInfo = parseBean(navInfo, NavInfoBean.class);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Normalizes extraJson and binds with Gson. Unlike parseNews, it does no articleType, title,
     * child-list or showType handling.
     */
    private <T> T parseBean(JSONObject object, Class<T> clazz) throws Exception {
        normalize(object);
        return gson.getAdapter(clazz).fromJson(object.toString());
    }

    /**
     * "extraJson" may come as JSON text; turns it (at any depth) into an object.
     */
    private static void normalize(Object json) {
        // For example, {"extraJson":"{\"a\":1}"} becomes {"extraJson":{"a":1}}. Text that does not
        // start with "{", such as "[1]", or text that fails to parse, removes the key.
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Object extra = object.opt("extraJson");
            if (extra instanceof String) {
                String text = ((String) extra).trim();
                try {
                    if (text.startsWith("{")) {
                        object.put("extraJson", new JSONObject(text));
                    } else {
                        object.remove("extraJson");
                    }
                } catch (Exception e) {
                    object.remove("extraJson");
                }
            }
            // The key iterator is taken after extraJson has been replaced or removed, so the walk
            // does not see the object change. The new extraJson object is normalized too.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                normalize(object.opt(keys.next()));
            }
        } else if (json instanceof JSONArray) {
            // Arrays are walked entry by entry, and plain values end the recursion.
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                normalize(array.opt(i));
            }
        }
    }

    // ================================================================ 应答

    private interface DataParser<T> {
        /**
         * data is a JSONObject, a JSONArray or a plain value.
         */
        T parse(Object data) throws Exception;
    }

    /**
     * For requests whose data is not used; the listener still gets the envelope's code and
     * message.
     */
    private static <T> DataParser<T> noData() {
        return new DataParser<T>() {
            @Override
            public T parse(Object data) {
                return null;
            }
        };
    }

    private static DataParser<String> stringData() {
        return new DataParser<String>() {
            @Override
            public String parse(Object data) {
                // Handles any JSON type: numbers, booleans, objects and arrays all become their
                // text.
                return String.valueOf(data);
            }
        };
    }

    private static <T> DataParser<T> gsonObject(final Class<T> clazz) {
        return new DataParser<T>() {
            @Override
            public T parse(Object data) {
                // toString gives JSON text for an object or array and the plain text for a string
                // value.
                return gson.fromJson(data.toString(), clazz);
            }
        };
    }

    private static <T> DataParser<ArrayList<T>> gsonItems(final Class<T> clazz) {
        return new DataParser<ArrayList<T>>() {
            @Override
            public ArrayList<T> parse(Object data) {
                ArrayList<T> list = new ArrayList<>();
                // The cast holds when the call comes through listCallback, which only passes
                // arrays.
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    if (item instanceof JSONObject) {
                        list.add(gson.fromJson(item.toString(), clazz));
                    }
                }
                return list;
            }
        };
    }

    private DataParser<ArrayList<NewsListBean>> newsParser() {
        return new DataParser<ArrayList<NewsListBean>>() {
            @Override
            public ArrayList<NewsListBean> parse(Object data) throws Exception {
                return getNews((JSONArray) data);
            }
        };
    }

    private ApiRequest.OnResponeListener newsListCallback(OnHttpRequestListListener<NewsListBean> listener) {
        return listCallback(listener, newsParser());
    }

    /**
     * The ? extends T bound lets a parser of a subclass serve a listener typed with the base
     * class.
     */
    private static <T> ApiRequest.OnResponeListener objectCallback(final OnHttpRequestListener<T> listener,
                                                                   final DataParser<? extends T> parser) {
        return new EnvelopeCallback() {
            @Override
            public void onFailure(int errorType, String error) {
                if (listener != null) {
                    listener.onResult(errorType, noNet(), null);
                }
            }

            @Override
            void onEnvelope(JSONObject object) {
                T result;
                try {
                    // Only parsing is inside the try. An exception thrown by the listener further
                    // down escapes instead of producing a second onFailure call.
                    result = parseData(object, parser);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                    return;
                }
                if (listener != null) {
                    // The envelope's code is passed through unchanged, so a non-200 answer with
                    // valid JSON arrives here too, with whatever result its data produced.
                    listener.onResult(code(object), message(object), result);
                }
            }
        };
    }

    /**
     * As objectCallback; data that is not an array gives the listener null.
     */
    private static <T> ApiRequest.OnResponeListener listCallback(final OnHttpRequestListListener<T> listener,
                                                                 final DataParser<ArrayList<T>> parser) {
        // Adapts the list listener to an object listener. A null listener stays null, and
        // objectCallback then skips the call.
        return objectCallback(listener == null ? null : new OnHttpRequestListener<ArrayList<T>>() {
            @Override
            public void onResult(int code, String message, ArrayList<T> list) {
                listener.onResult(code, message, list);
            }
        }, new DataParser<ArrayList<T>>() {
            @Override
            public ArrayList<T> parse(Object data) throws Exception {
                // Data that is an object or plain value gives null instead of a parse error, so
                // the listener still receives the envelope's code.
                return data instanceof JSONArray ? parser.parse(data) : null;
            }
        });
    }

    private static <T> T parseData(JSONObject object, DataParser<? extends T> parser) throws Exception {
        Object data = object.opt("data");
        // Both an absent key and JSON null give null without calling the parser, so every parser
        // gets a non-null value.
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        return parser.parse(data);
    }

    /**
     * Hands the envelope of an answer to onEnvelope; a failed request (-1) or a body that is not a
     * JSON object goes to onFailure(-1, null).
     */
    private abstract static class EnvelopeCallback implements ApiRequest.OnResponeListener {
        @Override
        public void onSuccess(int errno, String body) {
            // errno -1 marks a failed request, and an empty body is treated the same way.
            if (errno == -1 || TextUtils.isEmpty(body)) {
                onFailure(-1, null);
                return;
            }
            JSONObject object;
            try {
                object = new JSONObject(body);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(-1, null);
                return;
            }
            // Reached only when the body parses as a JSON object; a top-level array or other text
            // has already gone to onFailure.
            onEnvelope(object);
        }

        abstract void onEnvelope(JSONObject object);
    }

    private static int code(JSONObject object) {
        return JsonUtils.validIntIsNull(object, "code");
    }

    private static String message(JSONObject object) {
        return JsonUtils.validStringIsNull(object, "message");
    }

    private static String noNet() {
        // Text of the "no_net" string resource, used as the message of every failure.
        return Res.getString("no_net");
    }

    /**
     * null becomes empty, so "?id=" + encode(null) gives an empty value instead of "null".
     * URLEncoder also turns spaces into "+".
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // Java requires every platform to support UTF-8, so this fallback returns the text
            // unencoded only if encoding throws.
            return value;
        }
    }
}
