/*
 * Turns one server JSON object for a live channel, programme, post, comment or vote into a
 * VojsLJBean, a wide flat record whose fields are filled by the static getBean. getBean reads
 * scalar keys and hands nested pieces to private helpers for hosts, media resources, vote options,
 * vote results, timestamps and the embedded stream detail. It calls itself for each nested object
 * or list, passing the bean under construction as parent so children can inherit its title, photos
 * and hosts. Both static formatters are shared by every caller and are used only inside
 * synchronized blocks. The instance methods at the end only read the parsed host list.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晶视直播json 实体对象
 */
public class VojsLJBean extends BaseBean implements Serializable {
    /**
     * One formatter is shared by all parses; SimpleDateFormat keeps mutable state, so
     * getTimeFormat locks on it before parsing, and any new use must do the same.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Pattern "0" prints a number with no fraction digits, which lets getSourcePath turn a scaled
     * duration into a string that Long.parseLong accepts; it is shared and must be used under a
     * lock on itself.
     */
    private static DecimalFormat doubleFormat = new DecimalFormat("0");
    /**
     * getBean never sets this field, so it stays 0 until a caller assigns it.
     */
    public int itemType;//节目回看列表需要区分item
    /**
     * Built only when the JSON has a nested bizProductKitchenFrame object; otherwise it stays
     * null.
     */
    public VojsProductKitchenFrame bizProductKitchenFrame;
    public String productLabel;//商品的标签id
    public int isExplain;//是否讲解中 1 是 2否
    //直播节目
    public String publisherId;
    public String backGroundImage;//节目背景图
    public String roomCode;//直播预约码
    public int isUploadLive;//是否开启云录制1开启  2否
    /**
     * Raw JSON text; getBean parses it into liveStreamInfo below.
     */
    public String liveStreamDetail;
    public String liveStreamName;
    /**
     * Null when liveStreamDetail is null or is not valid JSON text.
     */
    public LiveStreamInfo liveStreamInfo;
    public int liveBroadcastStatus;//开播状态 0未直播 1直播中 2直播结束
    public long liveBroadcastTime;
    public String uniqueId;
    public String wxId;
    public String account;
    public String channelId;
    public String title;
    public String footer;
    public String extUrl;
    public String labelName;
    public String activePhoto;
    public String approveTime;
    public String appId;
    public String summary;//节目详情
    public String updateSummary;
    public int isMember;//是否为会员 0否 1是
    public int isV;//是否为V认证
    public String fansTitle;//粉丝认证信息
    public String programPhoto;//直播头图
    /**
     * Not read from this object's JSON; getBean copies the parent bean's title here, so it stays
     * null for a top-level bean.
     */
    public String programTitle;
    public String defaultPhoto;//频道头图
    public String appUserId;//android收藏的appUserId
    public int isFollow;//是否关注节目 android 0否 1是
    public int programPostTotalCount;//节目下内容总数
    public int totalCount;
    public String collectPhoto;
    public String collectTopic;
    public String collectDesc;
    public String collectStatus;//问卷结果是否查看状态
    public String ratePhoto;
    public String frequencyName;
    public String frequencyId;
    public String createInfo;
    public String modifyInfo;
    public String programId;
    public int id;
    public int isImage;
    public String activeId;
    public String postPhoto;
    public String postImage;
    public String floor;//楼层数
    public boolean showFloor = false;
    public String question;//问卷问题
    public String answer;//问卷答案
    public String positive;//抽奖项 正向
    public String negative;//抽奖项 负向
    public String awardDesc;
    public String positiveImg;//抽奖项 正向
    public String negativeImg;//抽奖项 反向
    public String reCommentId;//回复的评论的id回复主评论 的id（仅针对二级评论
    public String floorNumber;//回复的楼层数
    public String toNickname;//回复的对象的昵称
    public String toThirdUserId;//回复的对象的第三方id
    public String toAppid;//回复的对象的appid
    public String toOpenid;//回复的对象的微信openid
    public int isWinLottery;//是否中了评论抽奖(0是没有,1是中了)
    public String commentNickname;//评论人的昵称
    public String commentImage;//评论人的头像
    public String commentContent;//评论人的内容 回复的内容。
    public String commentOpenid;//评论人的openid
    public String commentAppid;//评论人的appid
    public String commentId;//评论的id
    public int level;//评论等级
    public String nickname;

    public String content;
    /**
     * Set to true only when the JSON int isPlayBack equals 1; any other value or an absent key
     * gives false.
     */
    public boolean isPlayBack;//晶视频道 当前节目是否有回放
    /**
     * Each child is parsed with this bean as parent, so children inherit its title and, when
     * empty, its photos.
     */
    public List<VojsLJBean> postChildCommentList;//子评论
    public List<VojsLJBean> wxProgramPostWinningRecordList;//中奖名单
    public int delStatus;//帖子删除状态
    public String submitterAppid;//提交帖子作者appid
    public String forbid;
    public String submitterOpenid;//提交帖子作者openid
    public int submitterFrom;//提交帖子作者来源 1 是微信 2 是app
    public String unionId;//作者unionId
    public String submitterImage;//作者头像
    public String submitterNickname;//作者昵称
    public VojsChannelData channelData;
    public String chatOpenId;
    public String price;
    public int isVote;//是否投票 1 是、0 否
    /**
     * Overwritten by getVoteOptions when at least one option is parsed: 1 if the first option has
     * a non-empty pic, else 0.
     */
    public int voteType = 0;//投票类型 1 图片选项、0 其他
    public int isShopping;//问卷是否带有商品 1 是 2 否
    public String headImage;//用户头图
    public String goodsRemark;//商品描述
    public String goodsBackground;//商品背景
    public String unit;//金额单位
    public VojsLJBean wxProgram;
    public int alreadyLike;//已点赞 0 没点赞 1 点赞
    public List<VojsLJBean> programPostList;
    public List<VojsLJBean> wxLiveProgramPostList;
    public List<VojsLJBean> wxProgramPostCommentList;//晶视频道 评论列表
    public List<VojsVoteOptions> voteOptions;
    public List<VojsLJBean> wxProgramInteractUserPostList;
    /**
     * Option key to count, merged from every object in the voteResult array; a key seen again
     * later overwrites the earlier count.
     */
    public Map<String, Integer> voteResult;
    public int reviewStatus;//review status  0 notreviewed，1 reviewed
    public int canComment;
    public int isReview;
    public int topStatus;
    public int communityId;
    public int sourceType;

    public int liveType;//0大直播 1小直播

    public int heat;

    public int dayHeat;
    public int postType;
    public int hasAward;
    public int isTop;
    public int likeNum;
    public int isPublishAnswer;
    public String postId;
    /**
     * Epoch milliseconds from a "yyyy-MM-dd HH:mm:ss" string, or -1 when the string is empty or
     * does not parse; the same holds for startDate, endDate and lastModifyDate.
     */
    public long createDate;
    public long lastModifyDate;
    public int commentFrom;//评论来源，1-微信
    public int replyType;//箭头表情 1 普通文字消息, 4 表情图片, 13 箭头回复

    public int commentNum;
    public int isEndActivity;
    public long startDate;
    public long endDate;
    /**
     * Filled by getHosts from a JSON array string; null when the host string is empty. Posts in
     * programPostList whose postType is not 1 share this same list instance.
     */
    public List<VojsHost> host;
    /**
     * Null when the sourcePath string is empty; an empty list when it is a non-empty but empty
     * array.
     */
    public List<BaseImagesBean> sourcePath;
    public String redirectPath;
    public String redirectType;

    public String thirdUserId;//android 抽奖 保存老师互动用
    public String channelName;
    public int isStar;//老师是否点赞互动消息(用于Android播放时改变 保存当前状态)

    public String videoThumbnail;

    public String shareUrl;//直播分享链接

    /**
     * getBean never sets this flag, so it starts false.
     */
    public boolean refreshEnterRoom;//进入直播间已更新直播间信息 再首次请求时 不再更新
    /**
     * Starts true for every new bean; getBean never changes it.
     */
    public boolean showLiveEndToast = true;

    public VojsUserVoteInfo userVoteInfo;
    public int orderIndex;//实际直播间面板回看列表 播放跳转使用

    /**
     * Returns null for a null object and also when any step throws, so a single malformed nested
     * element discards the whole bean. parentBean is null at the top level; on recursion it is the
     * bean being built, which supplies the fallback photos and the programme title. The order of
     * steps matters: title, photos and host are set before the child lists are parsed, so children
     * can read them from the parent.
     */
    public static VojsLJBean getBean(JSONObject object, VojsLJBean parentBean) {
        if (object == null) return null;
        try {
            Gson gson = new Gson();
            VojsLJBean vojsLJBean = new VojsLJBean();
            // optJSONObject returns null for an absent or non-object value, which skips the whole
            // block.
            JSONObject bizProductKitchenFrame = object.optJSONObject("bizProductKitchenFrame");
            if (bizProductKitchenFrame != null) {
                vojsLJBean.bizProductKitchenFrame = new VojsProductKitchenFrame();
                vojsLJBean.bizProductKitchenFrame.id = JsonUtils.validStringIsNull(bizProductKitchenFrame, "id");
                vojsLJBean.bizProductKitchenFrame.productId = JsonUtils.validStringIsNull(bizProductKitchenFrame, "productId");
                vojsLJBean.bizProductKitchenFrame.productName = JsonUtils.validStringIsNull(bizProductKitchenFrame, "productName");
                vojsLJBean.bizProductKitchenFrame.productImageUrl = JsonUtils.validStringIsNull(bizProductKitchenFrame, "productImageUrl");
                vojsLJBean.bizProductKitchenFrame.productPrice = JsonUtils.validStringIsNull(bizProductKitchenFrame, "productPrice");
                vojsLJBean.bizProductKitchenFrame.productLabel = JsonUtils.validStringIsNull(bizProductKitchenFrame, "productLabel");
                vojsLJBean.bizProductKitchenFrame.stock = JsonUtils.validIntIsNull(bizProductKitchenFrame, "stock");
                vojsLJBean.bizProductKitchenFrame.isExplain = JsonUtils.validIntIsNull(bizProductKitchenFrame, "isExplain");
                vojsLJBean.bizProductKitchenFrame.redirectType = JsonUtils.validIntIsNull(bizProductKitchenFrame, "redirectType");
                vojsLJBean.bizProductKitchenFrame.redirectPathWap = JsonUtils.validStringIsNull(bizProductKitchenFrame, "redirectPathWap");
            }

            vojsLJBean.productLabel = JsonUtils.validStringIsNull(object, "productLabel");
            vojsLJBean.isExplain = JsonUtils.validIntIsNull(object, "isExplain");


            vojsLJBean.publisherId = JsonUtils.validStringIsNull(object, "publisherId");
            vojsLJBean.liveType = JsonUtils.validIntIsNull(object, "liveType");
            vojsLJBean.backGroundImage = JsonUtils.validStringIsNull(object, "backGroundImage");
            vojsLJBean.roomCode = JsonUtils.validStringIsNull(object, "roomCode");
            vojsLJBean.liveStreamDetail = JsonUtils.validStringIsNull(object, "liveStreamDetail");
            vojsLJBean.liveStreamName = JsonUtils.validStringIsNull(object, "liveStreamName");
            // Only non-null detail text is parsed; a parse failure inside the helper leaves
            // liveStreamInfo null and does not abort getBean.
            if (vojsLJBean.liveStreamDetail != null) {
                vojsLJBean.liveStreamInfo = parseLiveStreamInfo(vojsLJBean.liveStreamDetail);
            }
            vojsLJBean.liveBroadcastStatus = JsonUtils.validIntIsNull(object, "liveBroadcastStatus");
            vojsLJBean.channelName = JsonUtils.validStringIsNull(object, "channelName");
            vojsLJBean.uniqueId = JsonUtils.validStringIsNull(object, "uniqueId");
            vojsLJBean.wxId = JsonUtils.validStringIsNull(object, "wxId");
            vojsLJBean.account = JsonUtils.validStringIsNull(object, "account");
            vojsLJBean.channelId = JsonUtils.validStringIsNull(object, "channelId");
            vojsLJBean.title = JsonUtils.validStringIsNull(object, "title");


            vojsLJBean.footer = JsonUtils.validStringIsNull(object, "footer");
            vojsLJBean.extUrl = JsonUtils.validStringIsNull(object, "extUrl");
            vojsLJBean.labelName = JsonUtils.validStringIsNull(object, "labelName");
            vojsLJBean.activePhoto = JsonUtils.validStringIsNull(object, "activePhoto");
            vojsLJBean.approveTime = JsonUtils.validStringIsNull(object, "approveTime");
            vojsLJBean.appId = JsonUtils.validStringIsNull(object, "appId");
            vojsLJBean.isMember = JsonUtils.validIntIsNull(object, "isMember");
            vojsLJBean.isV = JsonUtils.validIntIsNull(object, "isV");
            vojsLJBean.fansTitle = JsonUtils.validStringIsNull(object, "fansTitle");

            String programPhoto = JsonUtils.validStringIsNull(object, "programPhoto");
            // An empty or absent programPhoto falls back to the parent's; for a top-level bean (no
            // parent) the empty value is kept.
            vojsLJBean.programPhoto = TextUtils.isEmpty(programPhoto) && parentBean != null ? parentBean.programPhoto : programPhoto;


            if (parentBean != null) {
                // parentBean.title was set before this child was parsed, because every recursive
                // call comes after the title assignment above.
                vojsLJBean.programTitle = parentBean.title;
            }

            // optString gives an empty string for an absent key, so a missing defaultPhoto always
            // takes the parent's value when there is a parent.
            String defaultPhoto = object.optString("defaultPhoto");
            vojsLJBean.defaultPhoto = TextUtils.isEmpty(defaultPhoto) && parentBean != null ? parentBean.defaultPhoto : defaultPhoto;

            vojsLJBean.appUserId = JsonUtils.validStringIsNull(object, "appUserId");
            vojsLJBean.isFollow = JsonUtils.validIntIsNull(object, "isFollow");
            vojsLJBean.programPostTotalCount = JsonUtils.validIntIsNull(object, "programPostTotalCount");

            vojsLJBean.collectPhoto = JsonUtils.validStringIsNull(object, "collectPhoto");
            vojsLJBean.collectTopic = JsonUtils.validStringIsNull(object, "collectTopic");
            vojsLJBean.collectDesc = JsonUtils.validStringIsNull(object, "collectDesc");
            vojsLJBean.collectStatus = JsonUtils.validStringIsNull(object, "collectStatus");
            vojsLJBean.ratePhoto = JsonUtils.validStringIsNull(object, "ratePhoto");
            vojsLJBean.frequencyName = JsonUtils.validStringIsNull(object, "frequencyName");
            vojsLJBean.frequencyId = JsonUtils.validStringIsNull(object, "frequencyId");
            vojsLJBean.createInfo = JsonUtils.validStringIsNull(object, "createInfo");
            vojsLJBean.modifyInfo = JsonUtils.validStringIsNull(object, "modifyInfo");
            vojsLJBean.summary = JsonUtils.validStringIsNull(object, "summary");
            vojsLJBean.programId = JsonUtils.validStringIsNull(object, "programId");
            vojsLJBean.activeId = JsonUtils.validStringIsNull(object, "activeId");


            vojsLJBean.postPhoto = JsonUtils.validStringIsNull(object, "postPhoto");
            vojsLJBean.floor = JsonUtils.validStringIsNull(object, "floor");
            vojsLJBean.awardDesc = JsonUtils.validStringIsNull(object, "awardDesc");
            vojsLJBean.question = JsonUtils.validStringIsNull(object, "question");
            vojsLJBean.answer = JsonUtils.validStringIsNull(object, "answer");
            vojsLJBean.positive = JsonUtils.validStringIsNull(object, "positive");
            vojsLJBean.negative = JsonUtils.validStringIsNull(object, "negative");
            vojsLJBean.positiveImg = JsonUtils.validStringIsNull(object, "positiveImg");
            vojsLJBean.negativeImg = JsonUtils.validStringIsNull(object, "negativeImg");
            vojsLJBean.price = JsonUtils.validStringIsNull(object, "price");
            vojsLJBean.goodsRemark = JsonUtils.validStringIsNull(object, "goodsRemark");
            vojsLJBean.goodsBackground = JsonUtils.validStringIsNull(object, "goodsBackground");
            vojsLJBean.unit = JsonUtils.validStringIsNull(object, "unit");
            vojsLJBean.alreadyLike = JsonUtils.validIntIsNull(object, "alreadyLike");
            // Nested programme parsed with this bean as parent; an absent wxProgram key yields
            // null because getBean returns null for a null object.
            vojsLJBean.wxProgram = getBean(object.optJSONObject("wxProgram"), vojsLJBean);
            vojsLJBean.isVote = JsonUtils.validIntIsNull(object, "isVote");
            vojsLJBean.id = JsonUtils.validIntIsNull(object, "id");
            vojsLJBean.reviewStatus = JsonUtils.validIntIsNull(object, "reviewStatus");
            vojsLJBean.canComment = JsonUtils.validIntIsNull(object, "canComment");
            vojsLJBean.isReview = JsonUtils.validIntIsNull(object, "isReview");
            vojsLJBean.topStatus = JsonUtils.validIntIsNull(object, "topStatus");
            vojsLJBean.communityId = JsonUtils.validIntIsNull(object, "communityId");
            vojsLJBean.sourceType = JsonUtils.validIntIsNull(object, "sourceType");
            vojsLJBean.heat = JsonUtils.validIntIsNull(object, "heat");
            vojsLJBean.dayHeat = JsonUtils.validIntIsNull(object, "dayHeat");
            vojsLJBean.delStatus = JsonUtils.validIntIsNull(object, "delStatus");
            vojsLJBean.postType = JsonUtils.validIntIsNull(object, "postType");
            vojsLJBean.hasAward = JsonUtils.validIntIsNull(object, "hasAward");
            vojsLJBean.isTop = JsonUtils.validIntIsNull(object, "isTop");
            vojsLJBean.likeNum = JsonUtils.validIntIsNull(object, "likeNum");
            vojsLJBean.isPublishAnswer = JsonUtils.validIntIsNull(object, "isPublishAnswer");
            vojsLJBean.isEndActivity = JsonUtils.validIntIsNull(object, "isEndActivity");
            vojsLJBean.commentNum = JsonUtils.validIntIsNull(object, "commentNum");
            // Each date goes through getTimeFormat, so an empty or unparseable string becomes -1
            // instead of throwing.
            vojsLJBean.startDate = getTimeFormat(JsonUtils.validStringIsNull(object, "startDate"));
            vojsLJBean.endDate = getTimeFormat(JsonUtils.validStringIsNull(object, "endDate"));
            vojsLJBean.createDate = getTimeFormat(JsonUtils.validStringIsNull(object, "createDate"));
            vojsLJBean.lastModifyDate = getTimeFormat(JsonUtils.validStringIsNull(object, "lastModifyDate"));
            // Unlike the date fields above, this one is read directly as a long and is not parsed
            // from a date string.
            vojsLJBean.liveBroadcastTime = JsonUtils.validLongIsNull(object, "liveBroadcastTime");
            vojsLJBean.redirectPath = JsonUtils.validStringIsNull(object, "redirectPath");
            vojsLJBean.redirectType = JsonUtils.validStringIsNull(object, "redirectType");
            // Must run before the programPostList loop below, which copies this host list into its
            // posts.
            getHosts(gson, vojsLJBean, JsonUtils.validStringIsNull(object, "host"));
            // The helper fills sourcePath itself and catches its own errors, so a bad resource
            // list leaves that field partly filled without aborting getBean.
            getSourcePath(gson, vojsLJBean, JsonUtils.validStringIsNull(object, "sourcePath"));
            vojsLJBean.channelData = VojsChannelData.getChannelData(object.optJSONObject("channelData"));

            //解析直播poster

            JSONArray wxLiveProgramPostList = object.optJSONArray("wxLiveProgramPostList");
            // An empty array is treated like an absent key and leaves the list null rather than
            // empty.
            if (wxLiveProgramPostList != null && wxLiveProgramPostList.length() > 0) {
                vojsLJBean.wxLiveProgramPostList = new ArrayList<>();
                for (int i = 0; i < wxLiveProgramPostList.length(); i++) {
                    // Elements are added as returned, so an element that fails to parse is stored
                    // as a null entry.
                    vojsLJBean.wxLiveProgramPostList.add(getBean(wxLiveProgramPostList.getJSONObject(i), vojsLJBean));
                }
            }
            vojsLJBean.thirdUserId = JsonUtils.validStringIsNull(object, "thirdUserId");

            vojsLJBean.updateSummary = JsonUtils.validStringIsNull(object, "updateSummary");
            vojsLJBean.submitterAppid = JsonUtils.validStringIsNull(object, "submitterAppid");
            vojsLJBean.forbid = JsonUtils.validStringIsNull(object, "forbid");
            vojsLJBean.submitterOpenid = JsonUtils.validStringIsNull(object, "submitterOpenid");
            vojsLJBean.submitterNickname = JsonUtils.validStringIsNull(object, "submitterNickname");
            vojsLJBean.submitterFrom = JsonUtils.validIntIsNull(object, "submitterFrom");
            vojsLJBean.unionId = JsonUtils.validStringIsNull(object, "unionId");
            vojsLJBean.submitterImage = JsonUtils.validStringIsNull(object, "submitterImage");
            vojsLJBean.isStar = JsonUtils.validIntIsNull(object, "isStar");
            vojsLJBean.isUploadLive = JsonUtils.validIntIsNull(object, "isUploadLive");

            JSONArray programPostList = object.optJSONArray("programPostList");
            if (programPostList != null && programPostList.length() > 0) {
                vojsLJBean.programPostList = new ArrayList<>();
                for (int i = 0; i < programPostList.length(); i++) {
                    VojsLJBean postBean = getBean(programPostList.getJSONObject(i), vojsLJBean);
                    // Unlike the other child lists, this loop skips null results, so
                    // programPostList holds only parsed posts.
                    if (postBean != null) {
                        //postType 不为 1 时沿用节目的主持人与头图
                        if (postBean.postType != 1) {
                            // Assigns the parent's list reference, so a change to one host list is
                            // seen by the programme and by every post that inherits it.
                            postBean.host = vojsLJBean.host;
                            postBean.programPhoto = vojsLJBean.programPhoto;
                        }
                        vojsLJBean.programPostList.add(postBean);
                    }
                }
            }

            // optString returns the value as text even when it is a nested object; getVoteOptions
            // then expects that text to be an object holding a voteOptions array.
            getVoteOptions(gson, vojsLJBean, object.optString("voteOptions"));
            // optJSONArray returns null when voteResult is absent or not an array, and the helper
            // then leaves voteResult null.
            getVoteResult(vojsLJBean, object.optJSONArray("voteResult"));
            //评论列表
            JSONArray wxProgramPostCommentList = object.optJSONArray("wxProgramPostCommentList");
            if (wxProgramPostCommentList != null && wxProgramPostCommentList.length() > 0) {
                vojsLJBean.wxProgramPostCommentList = new ArrayList<>();
                for (int i = 0; i < wxProgramPostCommentList.length(); i++) {
                    vojsLJBean.wxProgramPostCommentList.add(getBean(wxProgramPostCommentList.getJSONObject(i), vojsLJBean));
                }
            }

            //评论
            vojsLJBean.postId = JsonUtils.validStringIsNull(object, "postId");
            vojsLJBean.commentFrom = JsonUtils.validIntIsNull(object, "commentFrom");
            vojsLJBean.replyType = JsonUtils.validIntIsNull(object, "replyType");
            vojsLJBean.level = JsonUtils.validIntIsNull(object, "level");
            vojsLJBean.isWinLottery = JsonUtils.validIntIsNull(object, "isWinLottery");
            vojsLJBean.commentNickname = JsonUtils.validStringIsNull(object, "commentNickname");
            vojsLJBean.commentImage = JsonUtils.validStringIsNull(object, "commentImage");
            vojsLJBean.commentContent = JsonUtils.validStringIsNull(object, "commentContent");
            vojsLJBean.commentAppid = JsonUtils.validStringIsNull(object, "commentAppid");
            vojsLJBean.commentOpenid = JsonUtils.validStringIsNull(object, "commentOpenid");
            vojsLJBean.commentId = JsonUtils.validStringIsNull(object, "commentId");
            vojsLJBean.reCommentId = JsonUtils.validStringIsNull(object, "reCommentId");
            vojsLJBean.floorNumber = JsonUtils.validStringIsNull(object, "floorNumber");
            vojsLJBean.toNickname = JsonUtils.validStringIsNull(object, "toNickname");
            vojsLJBean.toThirdUserId = JsonUtils.validStringIsNull(object, "toThirdUserId");
            vojsLJBean.toAppid = JsonUtils.validStringIsNull(object, "toAppid");
            vojsLJBean.toOpenid = JsonUtils.validStringIsNull(object, "toOpenid");
            vojsLJBean.chatOpenId = JsonUtils.validStringIsNull(object, "chatOpenId");
            // unionId is read again with the same key and helper, so it ends with the same value
            // as the earlier assignment.
            vojsLJBean.unionId = JsonUtils.validStringIsNull(object, "unionId");
            vojsLJBean.isShopping = JsonUtils.validIntIsNull(object, "isShopping");

            vojsLJBean.isPlayBack = JsonUtils.validIntIsNull(object, "isPlayBack") == 1;

            JSONArray postChildCommentList = object.optJSONArray("postChildCommentList");
            if (postChildCommentList != null && postChildCommentList.length() > 0) {
                vojsLJBean.postChildCommentList = new ArrayList<>();
                for (int i = 0; i < postChildCommentList.length(); i++) {
                    vojsLJBean.postChildCommentList.add(getBean(postChildCommentList.getJSONObject(i), vojsLJBean));
                }
            }

            //中奖名单
            JSONArray wxProgramPostWinningRecordList = object.optJSONArray("wxProgramPostWinningRecordList");
            if (wxProgramPostWinningRecordList != null && wxProgramPostWinningRecordList.length() > 0) {
                vojsLJBean.wxProgramPostWinningRecordList = new ArrayList<>();
                for (int i = 0; i < wxProgramPostWinningRecordList.length(); i++) {
                    vojsLJBean.wxProgramPostWinningRecordList.add(getBean(wxProgramPostWinningRecordList.getJSONObject(i), vojsLJBean));
                }
            }

            // optString and optInt give an empty string or 0 for an absent key, so these fields
            // are not null after parsing, unlike fields read with JsonUtils.
            vojsLJBean.headImage = object.optString("headImage");
            vojsLJBean.nickname = object.optString("nickname");
            vojsLJBean.content = object.optString("content");
            vojsLJBean.videoThumbnail = object.optString("videoThumbnail");
            vojsLJBean.shareUrl = object.optString("shareUrl");
            vojsLJBean.isImage = object.optInt("isImage");

            //用户投票信息
            JSONObject vojsLJBeanStr = object.optJSONObject("userVoteInfo");
            // Passes the nested object, which is null when userVoteInfo is absent or not an
            // object.
            vojsLJBean.userVoteInfo = VojsUserVoteInfo.getUserVoteInfo(vojsLJBeanStr);

            return vojsLJBean;
        } catch (Exception e) {
            // Catching Exception covers JSONException from getJSONObject on non-object array
            // elements as well as any runtime failure in the helpers; the caller sees only null.
            Log.d("VOJSLJBean", "getBean :" + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the stream URLs and name from the detail JSON text into a LiveStreamInfo; text that is
     * not a JSON object makes it return null, leaving getBean free to continue.
     */
    private static LiveStreamInfo parseLiveStreamInfo(String detailJson) {
        try {
            JSONObject obj = new JSONObject(detailJson);
            String hlsUrl = JsonUtils.validStringIsNull(obj, "liveUrlHls");
            String push = JsonUtils.validStringIsNull(obj, "pushUrl");
            String rtmp = JsonUtils.validStringIsNull(obj, "liveUrlRtmp");
            String recordingUrl = JsonUtils.validStringIsNull(obj, "replayUrl");
            String streamName = JsonUtils.validStringIsNull(obj, "streamName");
            return new LiveStreamInfo(hlsUrl, push, rtmp, recordingUrl, streamName);
        } catch (JSONException e) {
            return null;
        }
    }

    //解析资源列表
    private static void getSourcePath(Gson gson, VojsLJBean vojsLJBean, String sourcePath) {
        try {
            if (!TextUtils.isEmpty(sourcePath)) {
                JSONArray jsonArray = new JSONArray(sourcePath);
                // Created once the string is non-empty, so an empty array "[]" gives an empty list
                // instead of null.
                vojsLJBean.sourcePath = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String url = jsonObject.optString("url");
                        // optString returns an empty string for an absent type, so the equals
                        // checks below cannot fail on null.
                        String type = jsonObject.optString("type");
                        String thumb = null;
                        double duration = 0;
                        if (jsonObject.has("thumb")) {
                            thumb = jsonObject.optString("thumb");
                        }
                        if (jsonObject.has("duration")) {
                            String dur = jsonObject.optString("duration");
                            // An empty duration counts as 0, but non-numeric text throws
                            // NumberFormatException, which the outer catch logs.
                            duration = TextUtils.isEmpty(dur) ? 0 : Double.parseDouble(dur);
                        }
                        // A video with no thumb key falls through to the last branch and has its
                        // duration scaled by 1000.
                        if (type.equals("video") && thumb != null) {
                            // The cast truncates: a duration of 12.34 is stored as 12.
                            vojsLJBean.sourcePath.add(new VojsSourcePath(url, type, (long) duration, thumb));
                        } else if (type.equals("audio")) {
                            vojsLJBean.sourcePath.add(new VojsSourcePath(url, type, (long) duration));
                        } else {
                            synchronized (doubleFormat) {
                                vojsLJBean.sourcePath.add(new VojsSourcePath(url, type, Long.parseLong(doubleFormat.format(duration * 1000))));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d("VOJSLJBean", "getSourcePath :" + e.getMessage());
        }
    }

    //拆分主持人
    private static void getHosts(Gson gson, VojsLJBean vojsLJBean, String host) {
        try {
            if (!TextUtils.isEmpty(host)) {
                JSONArray jsonArray = new JSONArray(host);
                // The list is created before the length check, so "[]" gives an empty list instead
                // of null.
                vojsLJBean.host = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        vojsLJBean.host.add(gson.fromJson(jsonArray.get(i).toString(), VojsHost.class));
                    }
                }
            }
        } catch (Exception e) {
            Log.d("VOJSLJBean", "getHosts :" + e.getMessage());
        }
    }


    /**
     * The sourcePath parameter holds the voteOptions text, not a resource path. A value that is
     * not an object, or that has no non-empty nested voteOptions array, leaves voteOptions null
     * and voteType unchanged. Exceptions are swallowed without logging.
     */
    private static void getVoteOptions(Gson gson, VojsLJBean vojsLJBean, String sourcePath) {
        try {
            if (TextUtils.isEmpty(sourcePath)) return;
            JSONObject safeObj = new JSONObject(sourcePath);
            JSONArray jsonArray = safeObj.optJSONArray("voteOptions");
            if (jsonArray == null || jsonArray == null || jsonArray.length() <= 0)
                return;

            vojsLJBean.voteOptions = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each option is built by VojsVoteOptions.getVoteOption from its own JSON object.
                vojsLJBean.voteOptions.add(VojsVoteOptions.getVoteOption(jsonArray.getJSONObject(i)));
            }

            if (!vojsLJBean.voteOptions.isEmpty()) {
                // Only the first option decides the type: for a list whose first option has a pic,
                // voteType is 1 even if later options have none.
                vojsLJBean.voteType = TextUtils.isEmpty(vojsLJBean.voteOptions.get(0).pic) ? 0 : 1;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Here the sourcePath parameter is the voteResult array. All keys of all its objects go into
     * one map: [{"a":3},{"b":5,"a":1}] gives a=1 and b=5. A non-object element or a non-int value
     * throws, and the catch keeps the entries put so far, with no logging.
     */
    private static void getVoteResult(VojsLJBean vojsLJBean, JSONArray sourcePath) {
        try {
            if (sourcePath != null && sourcePath.length() > 0) {
                vojsLJBean.voteResult = new HashMap<>();
                for (int i = 0; i < sourcePath.length(); i++) {
                    JSONObject vote = sourcePath.optJSONObject(i);
                    Iterator<String> it = vote.keys();
                    while (it.hasNext()) {  //遍历JSONObject
                        String key = it.next();
                        vojsLJBean.voteResult.put(key, vote.getInt(key));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns -1 both for empty input and for text that does not match the pattern, so callers
     * cannot tell the two apart.
     */
    private static long getTimeFormat(String time) {
        if (TextUtils.isEmpty(time)) return -1;
        try {
            // Locking on the shared formatter keeps concurrent getBean calls from corrupting its
            // internal calendar state.
            synchronized (dateFormat) {
                return dateFormat.parse(time).getTime();
            }
        } catch (Exception e) {
            Log.d("VOJSLJBean", "getTimeFormat :" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取主持人名称
     */
    public String getHostNames() {
        // A null or empty host list gives an empty string, not null.
        if (host == null || host.isEmpty()) {
            return "";
        }
        String send = "";
        for (int i = 0; i < host.size(); i++) {
            send = send + (i == 0 ? "" : " ") + host.get(i).name;
        }
        return send;
    }

    /**
     * Returns the first host's headerPic, or an empty string when there are no hosts; other hosts
     * are ignored.
     */
    public String getHostAvatar() {
        if (host == null || host.isEmpty()) {
            return "";
        }
        return host.get(0).headerPic;
    }

    /**
     * Returns the first host's presenterId, or an empty string when the host list is null or
     * empty.
     */
    public String getHostPresenterId() {
        if (host == null || host.isEmpty()) {
            return "";
        }
        return host.get(0).presenterId;
    }
}
