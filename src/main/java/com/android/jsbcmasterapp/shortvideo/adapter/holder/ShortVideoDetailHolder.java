/*
 * Binds one short video to a ShortVideoPlayer on a detail page. The constructor hands the seek bar
 * and the drag-progress text to the player, sets the bar's bottom margin, and lets taps on
 * coverview pause or resume the global Jzvd.CURRENT_JZVD. refreshUi sets up the player with a
 * proxied URL and starts playback only at position 0. startVideo starts it for any other page.
 */
package com.android.jsbcmasterapp.shortvideo.adapter.holder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.shortvideo.base.ShortVideoDetailBaseHolder;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.utils.HttpProxyCacheUtils;
import com.android.jsbcmasterapp.shortvideo.views.JZMediaIjk;
import com.android.jsbcmasterapp.shortvideo.views.ShortVideoPlayer;
import com.android.jsbcmasterapp.utils.Utils;

public class ShortVideoDetailHolder extends ShortVideoDetailBaseHolder{
    private ShortVideoPlayer shortvideo_player;
    private View seekbar_layout;
    private SeekBar shortvideo_seekbar;
    private TextView drag_seek_progress;
    private View coverview;
    public ShortVideoDetailHolder(Context context, View itemView) {
        super(context, itemView);
        shortvideo_player = (ShortVideoPlayer) getView(itemView,Res.getWidgetID("shortvideo_player"));
        drag_seek_progress = (TextView) getView(itemView,Res.getWidgetID("drag_seek_progress"));
        shortvideo_player.setDragSeekProgressTv(drag_seek_progress);
        shortvideo_seekbar = (SeekBar) getView(itemView,Res.getWidgetID("shortvideo_seekbar"));
        shortvideo_player.setShortvideoSeekbar(shortvideo_seekbar);
        seekbar_layout = getView(itemView,Res.getWidgetID("seekbar_layout"));
        // The cast requires seekbar_layout to sit in a RelativeLayout. The 30 dp margin is
        // converted to pixels through dip2px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekbar_layout.getLayoutParams();
        layoutParams.bottomMargin = Utils.dip2px(context,30);
        // touches on the surrounding layout are forwarded to the seek bar
        seekbar_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the seek bar's own result means the layout consumes exactly the events
                // the bar handles. This gives the bar a larger touch area.
                return shortvideo_seekbar.onTouchEvent(event);
            }
        });
        coverview = getView(itemView,Res.getWidgetID("coverview"));
        coverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no player is current or the current one has no media
                // interface yet.
                if (null== Jzvd.CURRENT_JZVD || null==Jzvd.CURRENT_JZVD.mediaInterface) return;

                // Pausing shows the start button and calls goOnPlayOnPause before pausing the
                // media. Resuming hides the button and calls goOnPlayOnResume before starting it.
                if(Jzvd.CURRENT_JZVD.mediaInterface.isPlaying()){
                    shortvideo_player.startButton.setVisibility(View.VISIBLE);
                    Jzvd.goOnPlayOnPause();
                    Jzvd.CURRENT_JZVD.mediaInterface.pause();
                }else{
                    shortvideo_player.startButton.setVisibility(View.GONE);
                    Jzvd.goOnPlayOnResume();
                    Jzvd.CURRENT_JZVD.mediaInterface.start();
                }
            }
        });
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        ShortVideoBean bean = (ShortVideoBean) data;
        // The player is given the URL returned by HttpProxyCacheUtils' proxy, not bean.videoUrl
        // directly.
        String videoUrl = HttpProxyCacheUtils.getProxy(context).getProxyUrl(bean.videoUrl);
        // The title is null, the screen value is 0, and JZMediaIjk is the media class that plays
        // the stream.
        shortvideo_player.setUp(videoUrl, null,0, JZMediaIjk.class);
        shortvideo_player.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if(0==position){
            startVideo();
        }
    }
    /**
     * Exposed so playback can be started on pages other than position 0, which refreshUi leaves
     * stopped.
     */
    public void startVideo(){
        shortvideo_player.startVideo();
    }
}
