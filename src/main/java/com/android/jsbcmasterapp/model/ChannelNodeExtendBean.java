/*
 * Style extension for a channel node, reached from ChannelItem.nodeExtend: navigation and
 * background colors and images, an underline color, paired unselected and selected icons and text
 * colors, an icon aspect ratio and a flag for the "more" button. Every accessor is a plain get or
 * set with no parsing or checks, so colors stay raw strings and their format is up to the code
 * that reads them. The three Target fields are public and have no accessors.
 */
package com.android.jsbcmasterapp.model;

public class ChannelNodeExtendBean extends BaseBean {

    private String nodeNavPic;  // 节点导航背景
    private String nodeNavColor;// 节点导航颜色值
    private String nodeBgColor;// 节点背景色 16进制颜色
    private String nodeCellColor;// 节点cell/section背景色 16进制颜色
    private String otherNodesColorAfterNodeSelected;// 节点选中时从左到右的颜色变化
    private String backgroundImage;// 专辑背景图
    private String underlineColor;// 非选中状态下划线颜色
    private String nodePicIcon;  // 节点未选中
    private String nodePicIconSelected;  // 节点选中
    /**
     * Stays 0.0 when never set, so a reader that divides by it has to handle zero.
     */
    private double nodePicRatio;
    private String nodeColor;
    private String nodeColorSelected;
    private int hiddenMore; // 是否隐藏"更多"按钮，1为隐藏，0为不隐藏

    /**
     * Read and written directly, with no accessors; they default to 0 and 0.0 when not set.
     */
    public int TargetNodeId;
    public int TargetNodeType;
    public double TargetRatio;

    public String getNodePicIcon() {
        return nodePicIcon;
    }

    public void setNodePicIcon(String nodePicIcon) {
        this.nodePicIcon = nodePicIcon;
    }

    public String getNodePicIconSelected() {
        return nodePicIconSelected;
    }

    public void setNodePicIconSelected(String nodePicIconSelected) {
        this.nodePicIconSelected = nodePicIconSelected;
    }


    public double getNodePicRatio() {
        return nodePicRatio;
    }

    public void setNodePicRatio(double nodePicRatio) {
        this.nodePicRatio = nodePicRatio;
    }

    public String getNodeColor() {
        return nodeColor;
    }

    public void setNodeColor(String nodeColor) {
        this.nodeColor = nodeColor;
    }

    public String getNodeColorSelected() {
        return nodeColorSelected;
    }

    public void setNodeColorSelected(String nodeColorSelected) {
        this.nodeColorSelected = nodeColorSelected;
    }

    public String getNodeNavPic() {
        return nodeNavPic;
    }

    public void setNodeNavPic(String nodeNavPic) {
        this.nodeNavPic = nodeNavPic;
    }

    public String getNodeNavColor() {
        return nodeNavColor;
    }

    public void setNodeNavColor(String nodeNavColor) {
        this.nodeNavColor = nodeNavColor;
    }

    public String getNodeBgColor() {
        return nodeBgColor;
    }

    public void setNodeBgColor(String nodeBgColor) {
        this.nodeBgColor = nodeBgColor;
    }

    public String getNodeCellColor() {
        return nodeCellColor;
    }

    public void setNodeCellColor(String nodeCellColor) {
        this.nodeCellColor = nodeCellColor;
    }

    public String getOtherNodesColorAfterNodeSelected() {
        return otherNodesColorAfterNodeSelected;
    }

    public void setOtherNodesColorAfterNodeSelected(String otherNodesColorAfterNodeSelected) {
        this.otherNodesColorAfterNodeSelected = otherNodesColorAfterNodeSelected;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(String underlineColor) {
        this.underlineColor = underlineColor;
    }

    public int getHiddenMore() {
        return hiddenMore;
    }

    public void setHiddenMore(int hiddenMore) {
        this.hiddenMore = hiddenMore;
    }
}
