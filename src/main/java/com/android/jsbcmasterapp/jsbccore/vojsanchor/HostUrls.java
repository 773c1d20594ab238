/*
 * Builds the endpoint URLs for posts, albums, comments, likes and fan circles by joining two base
 * addresses, looked up in Urls.serverMap under "community" and "statistic", with fixed paths.
 * Every field is a static String set once when the class loads, in the order written, so the two
 * base fields must stay above the fields built from them. The fields are not final. Reassigning a
 * base field later does not change URLs already built from it.
 */
package com.android.jsbcmasterapp.jsbccore.vojsanchor;

import com.android.jsbcmasterapp.utils.Urls;

public class HostUrls {
    // 动态
    public static String HOST_MOMENTS_SERVER
            = Urls.serverMap.get("community");
    /**
     * Likes and comments go to this second base address, not to the community one. If serverMap
     * has no such key, get returns null and Java string joining turns each URL built from it into
     * text that starts with "null".
     */
    public static String HOST_MOMENTS_POST_SERVER
            = Urls.serverMap.get("statistic");

    // 动态列表
    public static String HOST_MOMENTS = HOST_MOMENTS_SERVER + "posting/getPersonalPostingList";
    // 主播相册列表
    public static String HOST_ALBUM = HOST_MOMENTS_SERVER + "posting/getAnchorAlbumsList";
    // 动态详情
    public static String POST_DETAIL
            = HOST_MOMENTS_SERVER + "posting/getPostingDetail";
    // 相册详情
    public static String HOST_ALBUM_DETAIL
            = HOST_MOMENTS_SERVER + "posting/getAnchorAlbumDetail";


    // 动态删除
    public static String POST_DELETE
            = HOST_MOMENTS_SERVER + "posting/postingDelete";


    // 点赞
    public static String POST_LIKE
            = HOST_MOMENTS_POST_SERVER + "api/ArticleStatistic/Like";
    // 评论发送
    public static String POST_COMMENT_ADD
            = HOST_MOMENTS_POST_SERVER + "api/ArticleStatistic/Comment";

    // 评论列表
    public static String POST_COMMENT_LIST
            = HOST_MOMENTS_POST_SERVER + "api/ArticleStatistic/QueryComments";
    // 二级评论列表
    public static String POST_COMMENT_REPLY_LIST
            = HOST_MOMENTS_POST_SERVER + "api/ArticleStatistic/QueryCommentDetail";

    // 评论删除
    public static String POST_COMMENT_DELETE
            = HOST_MOMENTS_POST_SERVER + "api/ArticleStatistic/DelComment";
    // 评论举报
    public static String POST_COMMENT_REPORT
            = HOST_MOMENTS_POST_SERVER + "api/ArticleStatistic/ReportComment";

    // 圈子
    // 加圈
    public static String URL_JOIN_HOST_FANS_GROUP = HOST_MOMENTS_SERVER + "api/Follow/Follow";
    // 出圈
    public static String URL_OUT_HOST_FANS_GROUP = HOST_MOMENTS_SERVER + "api/Follow/CancelFollow";
    // 圈子详情
    public static String URL_GET_FANS_GROUP_DETAIL = HOST_MOMENTS_SERVER + "posting/getTopicDetailByExtraId";
    // 是否有发圈权限
    public static String URL_GET_POSTING_AUTHORITY = HOST_MOMENTS_SERVER + "posting/getPostingSaveAuthority";
}
