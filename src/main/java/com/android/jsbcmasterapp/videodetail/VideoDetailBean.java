/*
 * Holds video detail data and album pages, whose articles list is the page read by
 * VideoAlbumMoreVideoDialog. initIntent picks the screen to open. A short-video navigation type
 * routes to CommonActivity with a module fragment. A Video article opens VideoDetailActivity when
 * ClassPathUtils.isDLJ holds. Anything else falls back to NewsListBean.
 */
package com.android.jsbcmasterapp.videodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;

import java.util.List;

public class VideoDetailBean extends NewsListBean
{
    public String url;
    public int duration;
    /**
     * One page of items from an album request; each item's orderIndex is the cursor for the next
     * page.
     */
    public List<NewsListBean> articles;

    //视频详情字段
    public int isAlbum;
    public String encryptParam;
    public int encryptType;
    public String waterMarkPic;
    public String shareThumbnail;
    public List<NewsListBean> recommendArticles;
    public List<NewsListBean> childrenChannels; //子频道
    /**
     * 是否已经点击点赞
     */
    public int isLiked;
    @Override
    protected void initIntent(Context context, Intent intent, Bundle bundle)
    {
        // This branch checks the navigation type in the bundle, not the bean's own articleType.
        // channelId is only passed when the bean's articleType is also the short-video type;
        // otherwise the extra is null.
        if (bundle!=null && bundle.getInt("navInfo_articleType")==ArticleType.LITCHINEWSSHORTVIDEO)
        {
            intent.setClassName(context,CommonActivity.class.getName())
                    .putExtra("fragment_path",ModuleConfig.classNames.get(Integer.valueOf(ArticleType.LITCHINEWSSHORTVIDEO)))
                    .putExtra("id",getGlobalId())
                    .putExtra("channelId",articleType==ArticleType.LITCHINEWSSHORTVIDEO?channelId:null);
        }else if (articleType==ArticleType.Video&&ClassPathUtils.isDLJ(context)){
            // Unlike the other branches, this one starts the activity itself instead of only
            // filling the intent. NEW_TASK lets it start from a non-activity context, and
            // CLEAR_TOP reuses an existing instance in the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("globalId_string",getGlobalId());
            // The class is named by a string, so renaming it is not caught at compile time.
            intent.setClassName(context,"com.android.jsbcmasterapp.videodetail.VideoDetailActivity");
            context.startActivity(intent);
        }else
        {
            super.initIntent(context, intent, bundle);
        }
    }
}
