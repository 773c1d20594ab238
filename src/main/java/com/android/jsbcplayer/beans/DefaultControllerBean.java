/*
 * Holds the five regions of the player skin for one screen state. ControllerValueBean keeps three
 * of these, for half screen, full-screen landscape and full-screen portrait, and its
 * getControllerBean picks one. Setters only store references, and nothing here checks or builds a
 * region.
 */
package com.android.jsbcplayer.beans;

/**
 * 一种屏幕状态（半屏、全屏横屏、全屏竖屏）下播放器各区域的配置
 * A region with no children in the configuration stays null.
 */
public class DefaultControllerBean extends BaseControllerBean {
    private LocationChildBean top;
    private LocationChildBean left;
    private LocationChildBean right;
    private LocationChildBean bottom;
    private LocationChildBean center;

    /**
     * Each getter returns the stored LocationChildBean itself, not a copy, so changing it changes
     * this configuration too.
     */
    public LocationChildBean getTop() {
        return top;
    }

    public void setTop(LocationChildBean top) {
        this.top = top;
    }

    public LocationChildBean getLeft() {
        return left;
    }

    public void setLeft(LocationChildBean left) {
        this.left = left;
    }

    public LocationChildBean getRight() {
        return right;
    }

    public void setRight(LocationChildBean right) {
        this.right = right;
    }

    public LocationChildBean getBottom() {
        return bottom;
    }

    public void setBottom(LocationChildBean bottom) {
        this.bottom = bottom;
    }

    public LocationChildBean getCenter() {
        return center;
    }

    public void setCenter(LocationChildBean center) {
        this.center = center;
    }
}
