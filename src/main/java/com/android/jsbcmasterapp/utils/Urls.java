package com.android.jsbcmasterapp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the app's API. Every address is built on APIHOST, which comes from the
 * configuration: SystemBiz calls init(apiHost) at start-up and again when the language (and with
 * it the API host) changes, so the fields always follow the current host.
 * Forms: a field ending with "/" takes an id appended; PAGE_1 ends with the query key of the
 * paging cursor; the fields with "%s" are String.format patterns.
 */
public class Urls {

    /**
     * Host of the API, ending with "/".
     */
    public static String APIHOST = "";

    /**
     * Other servers of the configuration by name: "community", "interactive", "javascript",
     * "jifen", "statistic" (each ending with "/").
     */
    public static Map<String, String> serverMap = new HashMap<>();

    //应用
    public static String APP_SETTING; //应用设置（版本、启动图、个人中心配置）

    //令牌
    public static String TOKEN_GUEST; //游客令牌
    public static String TOKEN_REFRESH; //刷新令牌

    //频道与文章
    public static String NAVS; //频道列表，?channelId= 取子频道
    public static String NAV_NEWS; //频道页：NAV_NEWS + "/" + channelId + PAGE_1 + orderIndex + "&pageSize=..."
    public static String PAGE_1; //分页游标的参数名
    public static String PUBLIC_SERVICE_NEWS; //服务频道页 + channelId
    public static String NEWS_DETAIL; //+ globalId
    public static String LINK_DETAIL; //外链 + globalId
    public static String SEARCH;
    public static String TOPIC_DETAIL; //%s: globalId
    public static String TOPIC_MORE_NEWS;

    //视频
    public static String VIDEO_DETAIL; //+ globalId
    public static String VIDEO_ALBUM; //+ globalId
    public static String Video_Program; //+ programId
    public static String Video_StripList; //+ videoId

    //音频与电台
    public static String AUDIO_DETAIL; //+ globalId
    public static String AUDIO_CATEGORY; //%s: nodeId, %s: pageIndex
    public static String AUDIO_CATEGORY_DETAIL; //%s: nodeId
    public static String CHANNELINFO; //%s: nodeId, %s: pageIndex
    public static String CHANNEL_DETAIL; //电视、电台频道详情（播放地址与节目单）

    //直播
    public static String ROOM_INFO;
    public static String LIVE_IINTERACT_MSG;
    public static String CHAT_RECORD_LIST;
    public static String GRAPHIC_LIST;
    public static String NODE_SERVER; //直播间消息（socket.io）

    //评论与点赞、收藏
    public static String COMMENT_LIST;
    public static String COMMENT_DETAIL;
    public static String COMMENT_ADD;
    public static String COMMENT_DELETE;
    public static String LIKE;
    public static String COLLECTION_ADD;

    //发布者（记者、公众号）
    public static String PUBLISHER_LIST;
    public static String PUBLISHER_NEWS;
    public static String SUBSCRIBE;
    public static String SUBSCRIBE_CANCEL;
    public static String SUBSCRIBE_LIST;

    //问政
    public static String POLITICS_LIST;
    public static String POLITICS_DETAIL; //+ "/" + globalId
    public static String POLITICS_DEPARTMENT_LIST;
    public static String POLITICS_RANKING_LIST;
    public static String POLITICS_SUBMIT; //提问

    //用户
    public static String LOGIN;
    public static String REGISTER;
    public static String FORGETPWD;
    public static String SMS_CODE;
    public static String GT_INIT;
    public static String USERINFO;
    public static String EDITUSERINFO;
    public static String BINDPHONE;
    public static String SUBMITIDENTITY;
    public static String GETIDENTITYINFO;
    public static String CANCEL_ACCOUNT;
    public static String GET_CANCEL_ACCOUNT_SMS_CHECK_CODE;
    public static String MESSAGE_GET;
    public static String MESSAGE_READ; //+ "/" + messageId
    public static String MESSAGE_LATESTTIMESTAMP;
    public static String HISTORY_LIST;
    public static String COLLECTION_LIST;
    public static String DELETE_RECORD;
    public static String FEED_BACK;
    public static String USER_BEHAVIOUR;

    //上传
    public static String UPLOAD_TOKEN; //OSS 签名
    public static String QINIU_TOKEN; //七牛上传凭证

    static {
        init(APIHOST);
    }

    /**
     * Sets the API host (a trailing "/" is added when missing) and builds every address on it.
     */
    public static void init(String apiHost) {
        String host = apiHost == null ? "" : apiHost.trim();
        if (host.length() > 0 && !host.endsWith("/")) {
            host = host + "/";
        }
        APIHOST = host;

        APP_SETTING = host + "api/app/setting";

        TOKEN_GUEST = host + "api/token/guest";
        TOKEN_REFRESH = host + "api/token/refresh";

        NAVS = host + "api/channel/list";
        NAV_NEWS = host + "api/channel/news";
        PAGE_1 = "?orderIndex=";
        PUBLIC_SERVICE_NEWS = host + "api/channel/services/";
        NEWS_DETAIL = host + "api/article/detail/";
        LINK_DETAIL = host + "api/article/link/";
        SEARCH = host + "api/article/search";
        TOPIC_DETAIL = host + "api/topic/detail/%s";
        TOPIC_MORE_NEWS = host + "api/topic/news";

        VIDEO_DETAIL = host + "api/video/detail/";
        VIDEO_ALBUM = host + "api/video/album/";
        Video_Program = host + "api/video/program/";
        Video_StripList = host + "api/video/strips/";

        AUDIO_DETAIL = host + "api/audio/detail/";
        AUDIO_CATEGORY = host + "api/audio/category?nodeId=%s&pageIndex=%s";
        AUDIO_CATEGORY_DETAIL = host + "api/audio/category/detail?nodeId=%s";
        CHANNELINFO = host + "api/radio/channel?nodeId=%s&pageIndex=%s";
        CHANNEL_DETAIL = host + "api/live/channel";

        ROOM_INFO = host + "api/live/room";
        LIVE_IINTERACT_MSG = host + "api/live/message";
        CHAT_RECORD_LIST = host + "api/live/messages";
        GRAPHIC_LIST = host + "api/live/graphics";
        NODE_SERVER = host;

        COMMENT_LIST = host + "api/comment/list";
        COMMENT_DETAIL = host + "api/comment/detail";
        COMMENT_ADD = host + "api/comment/add";
        COMMENT_DELETE = host + "api/comment/delete";
        LIKE = host + "api/like";
        COLLECTION_ADD = host + "api/user/collection/add";

        PUBLISHER_LIST = host + "api/publisher/list";
        PUBLISHER_NEWS = host + "api/publisher/news";
        SUBSCRIBE = host + "api/publisher/subscribe";
        SUBSCRIBE_CANCEL = host + "api/publisher/unsubscribe";
        SUBSCRIBE_LIST = host + "api/publisher/subscriptions";

        POLITICS_LIST = host + "api/politics/list";
        POLITICS_DETAIL = host + "api/politics/detail";
        POLITICS_DEPARTMENT_LIST = host + "api/politics/departments";
        POLITICS_RANKING_LIST = host + "api/politics/ranking";
        POLITICS_SUBMIT = host + "api/politics/submit";

        LOGIN = host + "api/user/login";
        REGISTER = host + "api/user/register";
        FORGETPWD = host + "api/user/password/reset";
        SMS_CODE = host + "api/user/sms/code";
        GT_INIT = host + "api/geetest/init";
        USERINFO = host + "api/user/info";
        EDITUSERINFO = host + "api/user/info/edit";
        BINDPHONE = host + "api/user/phone/bind";
        SUBMITIDENTITY = host + "api/user/identity/submit";
        GETIDENTITYINFO = host + "api/user/identity";
        CANCEL_ACCOUNT = host + "api/user/cancel";
        GET_CANCEL_ACCOUNT_SMS_CHECK_CODE = host + "api/user/cancel/sms/code";
        MESSAGE_GET = host + "api/user/messages";
        MESSAGE_READ = host + "api/user/messages/read";
        MESSAGE_LATESTTIMESTAMP = host + "api/user/messages/latest";
        HISTORY_LIST = host + "api/user/history";
        COLLECTION_LIST = host + "api/user/collection";
        DELETE_RECORD = host + "api/user/records/delete";
        FEED_BACK = host + "api/user/feedback";
        USER_BEHAVIOUR = host + "api/user/behaviour";

        UPLOAD_TOKEN = host + "api/upload/oss/sign";
        QINIU_TOKEN = host + "api/upload/qiniu/token";

        com.android.jsbcmasterapp.governmentservices.Urls.init(host);
    }
}
