/*
 * Detail model for a media item, built on the news list bean it extends. Most members are
 * accessors, either for its own fields or for ones inherited from NewsListBean, such as title,
 * summary and chargeType. Route is the active part: when an item is opened, it first records a
 * click statistic through upLoad. It then starts FragmentSearchDisplayActivity with an album or
 * program detail fragment, chosen by article type.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.VojsRecPlblisherItemBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticLiveInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

import java.util.List;

public class VojsBaseDetailBean extends NewsListBean {

    private String publishId;
    /**
     * 是否订阅
     */
    private Integer isSubscribe;
    private Integer articleNum;
    private Integer favCount ;
    private Integer verified;

    /**
     * 一级栏目
     */
    private NavListResult navInfo;
    /**
     * Returns the list itself, not a copy; it is null until setRecommendArticles is called.
     */
    public List<VojsBaseMediaBean> getRecommendArticles() {
        return recommendArticles;
    }

    public void setRecommendArticles(List<VojsBaseMediaBean> recommendArticles) {
        this.recommendArticles = recommendArticles;
    }

    /**
     * 推荐文章
     */
    private List<VojsBaseMediaBean> recommendArticles;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * summary is an inherited field, and this class adds no setter for it.
     */
    public String getSummary() {
        return summary;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * channelId here is a String inherited from the base bean, unlike the int channelId of
     * ChannelArticleData.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Integer getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(Integer articleNum) {
        this.articleNum = articleNum;
    }

    public Integer getFavCount() {
        return favCount;
    }

    public void setFavCount(Integer favCount) {
        this.favCount = favCount;
    }

    /**
     * Exposes the inherited likeCount; no setter is declared in this class.
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    /**
     * 专辑简介
     */
    private String introduction;
    /**
     * 专辑背景图
     */
    private String backgroundImage;

    /**
     * 封面大图
     */
    private String photo;

    public NavListResult getNavInfo() {
        return navInfo;
    }

    public void setNavInfo(NavListResult navInfo) {
        this.navInfo = navInfo;
    }


    public Integer getVerified() {
        return verified;
    }

    public void setVerified(Integer verified) {
        this.verified = verified;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    private float vipPrice;

    /**
     * 是否已购买：0 未购买，1 已购买
     */
    public int isBuy;

    public boolean isBuy() {
        return isBuy==1;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }


    public int getIsBuy() {
        return isBuy;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     *提供给分享网页的缩略图
     */
    public String shareThumbnail;

    /**
     * 专刊： 多个栏目聚合
     */
    public List<VojsRecPlblisherItemBean> recPublishers;
    public int  publisherType;
    /**
     * 月收费节目唯一id
     * */
    public String  mbcProgramUniqueId;

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }



    /**
     * Navigates from a list item. It reads the item from the bean argument, not from this
     * instance, so any NewsListBean can be routed through it. The click is recorded before the
     * screen opens.
     */
    @Override
    public void Route(Context context, NewsListBean bean) {
        Log.i("AlbumDetailBean", "Route: to enjoy listen album detail fragment");
        upLoad(bean, context);
        final Bundle bundle = new Bundle();
        // A non-null publisher wins: its publisherId is sent under globalId. Only when publisher
        // is null does the item's own globalId go out.
        bundle.putSerializable("globalId", bean.publisher == null ? bean.globalId : bean.publisher.publisherId);
        bundle.putInt("articleType", bean.articleType);
        // VojsAudioBlum opens the album detail fragment, and every other article type opens the
        // program detail fragment. The fragment class is passed by name as a string.
        FragmentSearchDisplayActivity.start(context,
                bean.articleType == ArticleType.VojsAudioBlum ?
                        "com.vojs.enjoy.listen.album.EnjoyListenAlbumDetailFragment"
                        : "com.vojs.enjoy.listen.album.EnjoyListenProgramDetailFragment"
                , bundle, true);
    }

    /**
     * Builds one ListInteract statistic for the clicked item and hands it to
     * BehaviourUtil.collectBehaviour.
     */
    private void upLoad(NewsListBean bean, Context context) {
        JSBCStatisticLiveInteractModel liveInteractModel = new JSBCStatisticLiveInteractModel(JSBCUserBehavior.ListInteract);
        liveInteractModel.recommend = bean.recparams;
        liveInteractModel.articleType = bean.articleType;
        liveInteractModel.title = bean.title;
        // collectionId is read from this instance, not from bean, so when the two differ the
        // record mixes them.
        liveInteractModel.collectionId = collectionId;
        liveInteractModel.globalId = bean.globalId;
        liveInteractModel.pos = bean.getPosInList();
        liveInteractModel.likes= bean.likeCount;
        // The (int) cast narrows viewCount, so a value outside the int range is not kept as it
        // was.
        liveInteractModel.views= (int) bean.viewCount;
        liveInteractModel.comments= bean.commentCount;
        // The current channel and tab come from the page state JStatService holds at click time,
        // not from the bean.
        liveInteractModel.curChannel = JStatService.getPageBean().curChannel;
        liveInteractModel.curTab =JStatService.getPageBean().curTab;
        // The interaction name is the fixed Chinese word for click.
        liveInteractModel.interactionName = "点击";

        BehaviourUtil.collectBehaviour(context, liveInteractModel);
    }

}
