/*
 * Plain holder for one politics question as returned by the detail request. The status number
 * selects a string resource, and photos and progressList may be null, which the detail fragment
 * checks before listing them.
 */
package com.android.jsbcmasterapp.policy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The detail of one politics question, filled by PolicyBiz.politicsDetail.
 */
public class PoliticsDetailBean implements Serializable {
    public String title;
    public String content;
    public String nickName;
    public String createTime;
    public int status;
    public int score;
    public int isShow;
    public int isOwn;
    public String categoryName;
    public int category;
    public String typeName;
    public int type;
    public int allowLike;
    public int allowComment;
    public int isLiked;
    public int likeCount;
    public int commentCount;
    public String globalId;
    public ArrayList<PhotoBean> photos;
    public ArrayList<ProgressBean> progressList;
}
