/*
 * Data holder for one playable item: title, cover, share data, play and replay URLs, definitions,
 * ids and state flags. Most fields have plain getters and setters, and several are also public, so
 * they can be read or written directly. Identity rests on globalId alone: equals and hashCode both
 * use only that field, so two beans with the same globalId count as one in sets and maps even when
 * their other fields differ. The replay URL getters fall back to playUrl when no replay URL is
 * set.
 */
package com.android.jsbcplayer.beans;

import android.text.TextUtils;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;
import java.util.Objects;

public class PlayerBean extends BaseBean {
    private String title;
    private String coverImage;
    private long publishTime;
    private long playTime;
    private String playUrl;
    private String replayUrl;
    private String summary;

    private String albumName;
    public String screenUrl;
    private String shareUrl;
    private String originActivityPath;  // 由哪个Activity启动播放器
    private String publishId;
    private String extraId;
    /**
     * Index of the selected entry in definitionList. It starts at 0, and the setter does not check
     * it against the list size.
     */
    private int definitionIndex = 0;
    public String roomId;
    public int roomStatus;

    public String shareImg;
    public String shareTitle;
    public String articleFrom;
    public int articleType;
    private String globalId;
    /**
     * Public field that getId and setId also read and write, so direct access and the accessors
     * see the same value.
     */
    public String id;
    public int isFavourite;

    public long orderIndex;
    /**
     * Null until setDefinitionList is called; the setter keeps the reference it is given, and the
     * getter hands back that same reference.
     */
    private List<Definition> definitionList;
    /**
     * Defaults to true, so an item counts as playable unless setCanPlay(false) is called.
     */
    private boolean isCanPlay = true;

    public long viewCount;
    public int chargeType;

    public String playId;

    private boolean hicar;

    public long duration;

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public int getDefinitionIndex() {
        return definitionIndex;
    }

    public void setDefinitionIndex(int definitionIndex) {
        this.definitionIndex = definitionIndex;
    }

    public List<Definition> getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(List<Definition> definitionList) {
        this.definitionList = definitionList;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * An empty or null replayUrl falls back to playUrl, so the result is null only when replayUrl
     * is empty and playUrl is null.
     */
    public String getReplayUrl() {
        return TextUtils.isEmpty(replayUrl) ? playUrl : replayUrl;
    }

    /**
     * Uses the same fallback as getReplayUrl(), then appends starttime verbatim unless the URL
     * already contains "starttime". For example, "a?x=1" with "&starttime=5" gives
     * "a?x=1&starttime=5", while a URL already holding "starttime" is returned unchanged and the
     * argument is ignored. When replayUrl is empty, playUrl must be non-null, because contains is
     * called on the result.
     */
    public String getReplayUrl(String starttime) {
        String url = TextUtils.isEmpty(replayUrl) ? playUrl : replayUrl;
        return !url.contains("starttime") ? (url + starttime) : url;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getChargeType() {
        return chargeType;
    }

    public long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        this.orderIndex = orderIndex;
    }
    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    /**
     * Returns the raw int flag despite the is-prefix, so callers compare numbers rather than test
     * a boolean.
     */
    public int isFavourite() {
        return isFavourite;
    }

    public boolean isCanPlay() {
        return isCanPlay;
    }

    /**
     * Writes the isCanPlay field that isCanPlay() reads.
     */
    public void setCanPlay(boolean canPlay) {
        isCanPlay = canPlay;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public boolean isHicar() {
        return hicar;
    }

    public void setHicar(boolean hicar) {
        this.hicar = hicar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginActivityPath() {
        return originActivityPath;
    }

    public void setOriginActivityPath(String originActivityPath) {
        this.originActivityPath = originActivityPath;
    }

    /**
     * Only globalId is compared, so two beans whose globalId is null are equal. The instanceof
     * check lets subclass instances match a PlayerBean with the same globalId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerBean)) return false;

        PlayerBean that = (PlayerBean) o;

        return Objects.equals(globalId, that.globalId);
    }

    @Override
    public int hashCode() {
        // equals compares only globalId, so the hash must depend on it alone
        return Objects.hash(globalId);
    }
}
