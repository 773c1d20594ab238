/*
 * Renders one card of the short-video grid: cover, title, author name, round avatar and like count
 * with its icon. The constructor sizes the cover from the screen width. setLikedIds can supply
 * like data that overrides the bean's count and liked flag on later binds. Tapping the cover opens
 * ShortVideoDetailFragment inside CommonActivity for a result, passing the video's id, orderIndex
 * and this holder's topicId.
 */
package com.android.jsbcmasterapp.shortvideo.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.shortvideo.ShortVideoDetailFragment;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class ShortVideoMainHolder extends BaseViewHolder {
    private ItemGifColorFilterImageView videouser_avatar;
    private ImageView video_cover;
    private View bgshape_video;
    private TextView video_title;
    private TextView videouser_name;
    private TextView text_videolike;
    /**
     * likedIds and likedVideoNums are parallel lists: the count at index i belongs to the id at
     * index i.
     */
    private List<Integer> likedIds;
    private List<Integer> likedVideoNums;
    /**
     * -1 unless the constructor is given another value. It is passed unchanged to the detail page.
     */
    private int topicId=-1;


    public ShortVideoMainHolder(Context context, View itemView,int topicId) {
        super(context, itemView);
        this.topicId=topicId;
        video_cover = (ImageView) getView(itemView,Res.getWidgetID("video_cover"));
        bgshape_video = getView(itemView,Res.getWidgetID("bgshape_video"));
        videouser_avatar = (ItemGifColorFilterImageView) getView(itemView,Res.getWidgetID("videouser_avatar"));
        video_title = (TextView) getView(itemView,Res.getWidgetID("video_title"));
        videouser_name = (TextView) getView(itemView,Res.getWidgetID("videouser_name"));
        text_videolike = (TextView) getView(itemView,Res.getWidgetID("text_videolike"));
        // cover is half the screen width with a 185:329 aspect ratio
        video_cover.getLayoutParams().height = MyApplication.width/2*329/185;
        // With MyApplication.width 1080, the cover is 540*329/185 = 960 px after integer division,
        // so the background shape gets 480 px.
        bgshape_video.getLayoutParams().height = video_cover.getLayoutParams().height/2;
    }

    public void setLikedIds(List<Integer> likedIds, List<Integer> likedVideoNums) {
        // A null or empty id list is ignored and the previous lists stay. This method therefore
        // cannot clear them.
        if(null!=likedIds && !likedIds.isEmpty()){
            this.likedIds = likedIds;
            this.likedVideoNums = likedVideoNums;
        }
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        ShortVideoBean bean = (ShortVideoBean) data;
        // Placeholder, error image and decode size are shared by both branches. The decode size
        // matches the cover's width and height, and the load call below sets the URL that is
        // actually fetched.
        RequestBuilder requestBuilder = Glide.with(context)
                .load(video_cover)
                .placeholder(Res.getMipMapID("img_default"))
                .error(Res.getMipMapID("img_default"))
                .override(MyApplication.width/2, video_cover.getLayoutParams().height);
        // mediaType 1 uses the video's cover image. Otherwise the first image's URL is used, or an
        // empty string when the image list is null or empty.
        if(1==bean.mediaType){
            requestBuilder.load(bean.videoImageUrl).into(video_cover);
        }else{
            requestBuilder.load(null==bean.images || bean.images.isEmpty()?"":bean.images.get(0).imageUrl).into(video_cover);
        }
        video_title.setText(bean.content);
        videouser_name.setText(bean.userName);
        // A local count wins when the id is known. For example, with likedIds [7, 12],
        // likedVideoNums [30, 45] and bean.id 12, indexOf gives 1 and "45" is shown.
        if(null!=likedIds && likedIds.contains(bean.id) && null!=likedVideoNums){
            text_videolike.setText(String.valueOf(likedVideoNums.get(likedIds.indexOf(bean.id))));
        }else{
            text_videolike.setText(String.valueOf(bean.likeCount));
        }
        // The liked icon shows when either the local id list or the bean's own flag marks the
        // video as liked.
        Utils.setDrawable(context,0,text_videolike,((null!=likedIds && likedIds.contains(bean.id)) || bean.isLiked)?Res.getMipMapID("icon_videolist_liked"):Res.getMipMapID("icon_videolist_like"));
        NewsHolderUtil.showCircleImage(context,videouser_avatar,bean.userAvatar, Utils.dip2px(context,25),Res.getMipMapID("person_default"));
        video_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast. Request code 900 and
                // back_need_setresult ask the detail page for a result, and push_bottom_in2 is the
                // enter animation.
                ActivityRedirectUtils.startActivityForResult((Activity) context,new Intent(context, CommonActivity.class)
                        .putExtra("fragment_path", ShortVideoDetailFragment.class.getName())
                        .putExtra("id", bean.id)
                        .putExtra("orderIndex",bean.orderIndex)
                        .putExtra("finish_direction",1)
                        .putExtra("topicId",topicId)
                        .putExtra("back_need_setresult",true),900, Res.getAnimID("push_bottom_in2"),0);
            }
        });
    }
}
