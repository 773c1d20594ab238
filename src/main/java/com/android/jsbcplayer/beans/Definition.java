/*
 * Pairs a definition's display name with the address to play at that quality. Both fields are
 * public and also have getters and setters, and the constructor stores them as given.
 */
package com.android.jsbcplayer.beans;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * 清晰度：显示名称和对应的播放地址
 */
public class Definition extends BaseBean {
    // 清晰度名称，如 720P
    public String title;
    // 该清晰度的播放地址
    public String address;

    public Definition(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
