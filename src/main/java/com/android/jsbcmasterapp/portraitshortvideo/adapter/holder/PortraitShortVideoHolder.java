/*
 * Shows a grid cell for a portrait short-video list with its cover and title, and on click opens
 * the full-screen player page with the whole list and the tapped position. Sizes are fixed once in
 * the constructor from the screen width. Binding goes through refreshUi(int, List), while the
 * BaseBean overload does nothing.
 */
package com.android.jsbcmasterapp.portraitshortvideo.adapter.holder;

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
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.portraitshortvideo.PortraitShortVideoPlayFragment;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.io.Serializable;
import java.util.List;

public class PortraitShortVideoHolder extends BaseViewHolder{

    ImageView video_cover;

    private TextView video_title;

    private View bgshape_video;
    public PortraitShortVideoHolder(Context context, View view) {
        super(context, view);
        video_cover = (ImageView)getView(view, Res.getWidgetID("video_cover"));
        video_title = (TextView)getView(view, Res.getWidgetID("video_title"));
        bgshape_video = getView(view, Res.getWidgetID("bgshape_video"));
        // Half the screen width scaled to a 185:329 portrait ratio, divided in integer steps: with
        // width 1080, 540*329/185 gives 960px.
        view.getLayoutParams().height = MyApplication.width/2*329/185;
        video_cover.getLayoutParams().height = MyApplication.width/2*329/185;
        // The background shape covers half the cover height, 480px in that example.
        bgshape_video.getLayoutParams().height = video_cover.getLayoutParams().height/2;
    }

    public void refreshUi(final int position, final List<NewsListBean> videos) {
        final NewsListBean video = videos.get(position);
        video_title.setText(video.title);
        // Uses the first thumbnail, or an empty string when the list is null or empty, with
        // img_default as the fallback image.
        NewsHolderUtil.showImage(context, video_cover, video.thumbnailsJson==null||video.thumbnailsJson.isEmpty()?"":video.thumbnailsJson.get(0), Res.getMipMapID("img_default"));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cast to Serializable for the intent, so the caller must pass a
                // serializable List, or the cast fails at click time.
                ActivityRedirectUtils.startActivity(context,new Intent(context, CommonActivity.class)
                        .putExtra("fragment_path", PortraitShortVideoPlayFragment.class.getName())
                        .putExtra("finish_direction",1)
                        .putExtra("id",video.getGlobalId())
                        .putExtra("channelId",video.channelId)
                        .putExtra("videos",(Serializable)videos)
                        .putExtra("position",position), Res.getAnimID("push_bottom_in2"),0);
            }
        });
    }

    /**
     * Empty: this holder is bound only through the List overload above.
     */
    @Override
    public void refreshUi(int position, BaseBean item) {

    }
}
