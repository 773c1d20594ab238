/*
 * Plain data holder for one image attached to a short video post: its size and URL.
 */
package com.android.jsbcmasterapp.shortvideo.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * ShortVideoImageMode
 *
 */
public class ShortVideoImageBean extends BaseBean {
    public int imageWidth; //图片宽
    public int imageHeight; //图片高
    public String imageUrl; //图片Url
}
