/*
 * Serializable model of one channel (navigation node) that can nest further channels through
 * child, carrying type codes, ids, ordering, grid layout counts and display extras. Several
 * constructors fill different subsets of the fields and leave the rest at their declared defaults.
 * Two getters do more than return a field: getName falls back from name to nodeName, and
 * getArticleType rewrites articleType from Node to Node_10001 when children exist, a change that
 * stays on the object.
 */
package com.android.jsbcmasterapp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 频道item实体
 **/
public class ChannelItem extends BaseBean implements Serializable {

    /**
     * Fixed so that Java serialization of stored instances stays compatible; changing it makes
     * earlier serialized data fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * Sets only nodeType and id; isHideSearch stays true, index stays -1, ratio stays 0 and the
     * boxed fields stay null.
     */
    public ChannelItem(int nodeType, int id) {
        this.nodeType = nodeType;
        this.id = id;
    }

    public ChannelItem() {
    }


    public ChannelItem(int nodeType, int id, double ratio, int buttonRowCount, int buttonColumnCount) {
        this.nodeType = nodeType;
        this.id = id;
        this.ratio = ratio;
        this.buttonRowCount = buttonRowCount;
        this.buttonColumnCount = buttonColumnCount;
    }

    public ChannelItem(boolean isHideSearch, int nodeType, int id, double ratio, int buttonRowCount, int buttonColumnCount) {
        this.isHideSearch = isHideSearch;
        this.nodeType = nodeType;
        this.id = id;
        this.ratio = ratio;
        this.buttonRowCount = buttonRowCount;
        this.buttonColumnCount = buttonColumnCount;
    }

    /**
     * The only constructor that sets index; the others leave it at -1.
     */
    public ChannelItem(boolean isHideSearch, int nodeType, int id, double ratio, int buttonRowCount, int buttonColumnCount, int index) {
        this.isHideSearch = isHideSearch;
        this.nodeType = nodeType;
        this.id = id;
        this.ratio = ratio;
        this.buttonRowCount = buttonRowCount;
        this.buttonColumnCount = buttonColumnCount;
        this.index = index;
    }

    /**
     * Unlike the others, this leaves nodeType at 0, and it is the only constructor that sets
     * orderId and selected, which otherwise stay null.
     */
    public ChannelItem(int id, String name, int orderId, int selected) {
        this.id = Integer.valueOf(id);
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    /**
     * Returns this so it can be chained onto a constructor, e.g. new ChannelItem(type,
     * id).setExtraJson(json).
     */
    public ChannelItem setExtraJson(ExtraJsonBean extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    public int id;
    public String url;
    public int nodeType; // 节点类型 【新/1-文章节点 2-链接 3-我的种树页面 4-个人中心页面 110-消息页面 100-频道有子】
    // （旧/1-新闻 2-电台 3-问政 4-服务 5-链接 6-专辑 7-视频直播 8-视频点播 9-话题）
    public int nodeLevel; // 节点的层级，取值范围0~4 【新】
    public List<ChannelItem> child;   // 如果有子层，则存在子层节点信息  数据结构与 extraJson 完全一致 【新】

    public String nodeName;
    public String orderNumber; // 数字越小排序越靠前，移动后更新该字段 【新】
    public int defaultSelect; //  是否默认选中
    public int buttonRowCount;
    public int buttonColumnCount;
    public Integer selected;
    public String extraId;  // 对节点中的音频专辑等类型的生产唯一id
    public String name;
    /**
     * Boxed and null until set; getOrderId unboxes it, so calling getOrderId before the
     * four-argument constructor or setOrderId has run throws NullPointerException.
     */
    public Integer orderId;
    public String articleId;
    public String globalId;
    public int articleType;
    public ExtraJsonBean extraJson;
    public boolean isHideSearch = true;
    public int bannerStyle; // 频道顶部置顶轮播样式
    public String nodePic;  // 频道图标 【新】
    public ChannelNodeExtendBean nodeExtend;
    public String moduleName;
    public int contentConnection;
    public int index = -1;
    public double ratio;

    public int getId() {
        return id;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so name "" with nodeName "News" returns
     * "News"; if both are empty, nodeName is returned as it is.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? nodeName : name;
    }

    public int getOrderId() {
        return orderId;
    }

    @SuppressWarnings("unused")
    public Integer getSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SuppressWarnings("unused")
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public int getArticleType() {
        // Example: articleType 100 with one child becomes 10001 and is written back to the field,
        // so later calls return 10001 even after the children are removed, until setArticleType
        // resets it. A null or empty child list leaves the value untouched.
        if (ArticleType.Node == articleType && getChild() != null && !getChild().isEmpty()) {
            articleType = ArticleType.Node_10001;
        }
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }


    public int getNodeType() {
        return nodeType;
    }

    public int getButtonRowCount() {
        return buttonRowCount;
    }

    public void setButtonRowCount(int buttonRowCount) {
        this.buttonRowCount = buttonRowCount;
    }

    public int getButtonColumnCount() {
        return buttonColumnCount;
    }

    public void setButtonColumnCount(int buttonColumnCount) {
        this.buttonColumnCount = buttonColumnCount;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public List<ChannelItem> getChild() {
        return child;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNodePic() {
        return nodePic;
    }

    @SuppressWarnings("unused")
    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public int getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(int defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    /**
     * The parts have no separators: id 5, name "A" and nodeType 1 give "ID:5NodeName:ANodeType:1".
     * It reads the name field directly, so an item known only by nodeName prints "null".
     */
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        sb.append("ID:").append(id);
        sb.append("NodeName:").append(name);
        sb.append("NodeType:").append(getNodeType());
        return sb.toString();
    }

    public String toString() {
        return "ChannelItem [id=" + this.id + ", name=" + this.name + ", selected=" + this.selected + "]";
    }
}
