/*
 * Holds one comment record: its images, author data, counts, permission flags and reply list. It
 * extends NewsListBean and overrides Route to open one fixed fragment.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import android.content.Context;

import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;

import java.util.List;

/**
 * @description: 这个类是个评论类
 */
public class VojsHostCommentBean extends NewsListBean{
    public List<BaseImagesBean> imgs;           //评论图片
    public long commentId;			            //评论id
    public String uid;  				        //我的id
    public String userAvatar;  		            //我的头像
    public long pid;                            //原始评论id
    public int communityPostId;                 //主评论id
    public long postId;                         //子评论id
    public String userName;  		            //用户昵称（我的昵称）
    public String createTime;
    public int createTimeStamp;
    public String commentContent;	            //评论内容
    public int replyCount;                      //回复数量
    public boolean canDelete;                   //是否可以删除
    public boolean isLiked;                     //是否点赞
    public String fansTitle;                    //粉丝条
    public boolean canReport;                   //是否可以报告
    public int id;
    public String appId;                //应用id
    public int isV;                     //是否是V会员
    public List<CommentBean> replyList;         //带回复内容

    public int quoteCommentId;               //子评论，回复评论

    /**
     * Same type as the enclosing class, so a quoted comment can carry its own quoteComment, and
     * the nesting has no fixed depth.
     */
    public VojsHostCommentBean quoteComment;//这个是嵌套内容

    @Override
    public void Route(Context context, NewsListBean bean) {
        // Ignores the bean argument, so every comment routes to the same fragment. That fragment
        // is named by a string, so renaming or moving its class is not caught at compile time and
        // breaks this route at run time.
        FragmentDisplayActivity.start(
                context,
                "com.vojs.personal.center.MyCommentReviewFragment",
                null,
                true
        );
    }
}
