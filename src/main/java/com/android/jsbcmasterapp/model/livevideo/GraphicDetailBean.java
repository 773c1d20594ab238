/*
 * Holds one content piece whose type code decides which fields are meaningful. Text uses content,
 * images use the imgUrl size fields, and videos use the play and video size fields.
 */
package com.android.jsbcmasterapp.model.livevideo;

import com.android.jsbcmasterapp.model.BaseBean;

public class GraphicDetailBean extends BaseBean{
    public int type;//1：文字，2：图片，3：视频
    public String content;
    //图片才填写以下字段
    public String imgUrl;
    public int width;
    public int height;
    //视频才填写以下字段
    public String playUrl;
    public String playCover;
    public int videoWidth;
    public int videoHeight;

}
