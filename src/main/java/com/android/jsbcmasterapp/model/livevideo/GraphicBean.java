/*
 * Holds one ordered content entry with the author's nickname and avatar URL. imgList and videoList
 * start as empty lists, while contentJson stays null until assigned.
 */
package com.android.jsbcmasterapp.model.livevideo;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GraphicBean extends BaseBean {
    public long orderIndex;//序号
    public List<GraphicDetailBean> contentJson;
    public List<GraphicDetailBean> imgList = new ArrayList<>();
    public List<GraphicDetailBean> videoList = new ArrayList<>();

    public String nickName;
    public String headUrl;
}
