/*
 * Describes one node of a navigation list as a bag of fields with getters and setters and no logic
 * of its own. Most numbers are boxed Integer or Long and stay null until set, so any caller that
 * unboxes them must check for null first. Only the four ratio fields (wideRatio, highRatio, ratio
 * and bannerRatio) are primitive doubles, and they default to 0.0.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

public class NavListResult  extends BaseBean {


    private String extraId;
    /**
     * Kept as a raw JSON string; nothing in this class parses it.
     */
    private String extraJson;
    private String articleId;
    private Integer articleType;
    private String describe;
    private Integer mappingNodeId;
    private String moduleName;
    private String nodeName;
    private String nodePic;
    private Integer defaultSelect;
    private Integer hideTitle;
    /**
     * id, parentId and nodeLevel are stored exactly as given, with no check between them.
     */
    private Integer id;
    private Integer nodeType;
    private Integer nodeLevel;
    private Integer parentId;
    private Integer orderNumber;
    /**
     * Long, not long, so a missing time stays null rather than 0.
     */
    private Long updateTime;
    private Integer nodeExpansion;
    /**
     * These are primitive doubles: unlike the boxed fields around them, they can never be null and
     * read 0.0 until set.
     */
    private double wideRatio;
    private double highRatio;
    /**
     * Banner height and width are two separate boxed Integers; nothing here relates them to the
     * ratio fields.
     */
    private Integer nodeBannerHigh;
    private Integer nodeBannerWidth;
    private Integer bannerStyle;
    private Integer bannerAutoPlay;
    private Integer buttonColumnCount;
    private Integer buttonRowCount;

    /**
     * ratio and bannerRatio are also primitive doubles that default to 0.0.
     */
    private double ratio;
    private double bannerRatio;
    private Integer showCount;
    private Integer bannerTitlePosition;
    /**
     * Held as a String, not a list; whatever it holds arrives unparsed and must be decoded by the
     * caller.
     */
    private String child;

    /**
     * Returns the boxed value as stored, or null if it was never set. Compare it with equals, or
     * check for null before unboxing it into an int.
     */
    public Integer getNodeType() {
        return nodeType;
    }

    public void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * May be null; a caller that unboxes it for sorting needs a null check first.
     */
    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public Integer getArticleType() {
        return articleType;
    }

    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }


    public Integer getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(Integer defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    /**
     * Returns null, not 0, when no time was set.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getNodeExpansion() {
        return nodeExpansion;
    }

    public void setNodeExpansion(Integer nodeExpansion) {
        this.nodeExpansion = nodeExpansion;
    }

    /**
     * wideRatio is set from a double, while its partner highRatio is set from an Integer.
     */
    public double getWideRatio() {
        return wideRatio;
    }

    public void setWideRatio(double wideRatio) {
        this.wideRatio = wideRatio;
    }

    public double getHighRatio() {
        return highRatio;
    }

    /**
     * Takes an Integer and unboxes it into the double field, so only whole values can be stored
     * through it. For example, setHighRatio(3) makes getHighRatio() return 3.0, and
     * setHighRatio(null) throws NullPointerException.
     */
    public void setHighRatio(Integer highRatio) {
        this.highRatio = highRatio;
    }

    public Integer getNodeBannerHigh() {
        return nodeBannerHigh;
    }

    public void setNodeBannerHigh(Integer nodeBannerHigh) {
        this.nodeBannerHigh = nodeBannerHigh;
    }

    public Integer getBannerStyle() {
        return bannerStyle;
    }

    public void setBannerStyle(Integer bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    /**
     * Returns the stored text as it is; decoding it is left to the caller.
     */
    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public Integer getButtonRowCount() {
        return buttonRowCount;
    }

    public void setButtonRowCount(Integer buttonRowCount) {
        this.buttonRowCount = buttonRowCount;
    }

    public Integer getButtonColumnCount() {
        return buttonColumnCount;
    }

    public void setButtonColumnCount(Integer buttonColumnCount) {
        this.buttonColumnCount = buttonColumnCount;
    }

    public Integer getBannerAutoPlay() {
        return bannerAutoPlay;
    }

    public void setBannerAutoPlay(Integer bannerAutoPlay) {
        this.bannerAutoPlay = bannerAutoPlay;
    }

    public Integer getNodeBannerWidth() {
        return nodeBannerWidth;
    }

    public void setNodeBannerWidth(Integer nodeBannerWidth) {
        this.nodeBannerWidth = nodeBannerWidth;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getBannerRatio() {
        return bannerRatio;
    }

    public void setBannerRatio(double bannerRatio) {
        this.bannerRatio = bannerRatio;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public Integer getBannerTitlePosition() {
        return bannerTitlePosition;
    }

    public void setBannerTitlePosition(Integer bannerTitlePosition) {
        this.bannerTitlePosition = bannerTitlePosition;
    }

    public Integer getHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(Integer hideTitle) {
        this.hideTitle = hideTitle;
    }

    public Integer getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(Integer nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    /**
     * Null until set, like the other boxed ids.
     */
    public Integer getMappingNodeId() {
        return mappingNodeId;
    }

    public void setMappingNodeId(Integer mappingNodeId) {
        this.mappingNodeId = mappingNodeId;
    }
}
