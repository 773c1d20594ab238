package com.android.jsbcmasterapp.model;

/**
 * 荔枝新闻ImagesBean
 */
public class BaseImagesBean extends BaseBean {
    /**
     * id  ：图集插图ID
     * imageUrl : 图片（高清）
     * url	:	图片（标清）
     * description	:	图片描述
     * orderIndex	:	显示顺序
     * imageWidth	:	图片宽度
     * imageHeight	:	图片高度
     */

    public String id;
    public String description;
    public String imageUrl;
    public String url;
    public long orderIndex;
    /**
     * Width and height stay 0 when not set, so a ratio derived from them would divide by zero.
     */
    public int imageWidth;
    public int imageHeight;
}
