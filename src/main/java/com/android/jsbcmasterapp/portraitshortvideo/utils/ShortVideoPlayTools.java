/*
 * A single shared instance drives one IjkVideoView. Callers attach the view and its controls
 * through chained setters, call init() to create the progress Handler, and then call setVideoPath,
 * start, pause or stop. While the loop runs, a self-repeating Handler message refreshes the seek
 * bars and time label once a second. start restarts the loop, and pause and stop cancel it.
 * Full-screen mode moves the video container into the activity's content root and resizes the view
 * to keep its aspect ratio. release() stops playback and clears every view reference and the
 * handler.
 */
package com.android.jsbcmasterapp.portraitshortvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jzvd.JZUtils;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.ViewTool;

import tv.danmaku.ijk.media.exo.demo.widget.media.IjkVideoView;

public class ShortVideoPlayTools {

	private IjkVideoView videoView;
    private ViewGroup videoLayout,videoContent;
    private View topTitleLayout, fullplaySeekbarLayout;
    private TextView dragSeekProgressTv,playtime_tv, fullplay_tv;
    private SeekBar shortvideoSeekbar, fullplay_shortvideo_seekbar;
    /**
     * The message code for the progress refresh loop.
     */
    public  static final int VIDEO_REFRESH_PROGRESS=101;

	/**
	 * A holder class, so the instance is built the first time getInstance() runs, and JVM class
	 * initialisation builds it only once.
	 */
	private static final class ShortVideoPlayToolsInstance {
    	private static final ShortVideoPlayTools instance = new ShortVideoPlayTools();
	}

	public static ShortVideoPlayTools getInstance() {
        return ShortVideoPlayToolsInstance.instance;
    }

	public ShortVideoPlayTools setVideoView(IjkVideoView videoView) {
		this.videoView = videoView;
		return this;
	}

	public ShortVideoPlayTools setDragSeekProgressTv(TextView dragSeekProgressTv) {
		this.dragSeekProgressTv = dragSeekProgressTv;
		return this;
	}

	public ShortVideoPlayTools setPlaytimeTv(TextView playtime_tv) {
		this.playtime_tv = playtime_tv;
		return this;
	}

	/**
	 * Before loading or resuming, sends a local broadcast with the action package name +
	 * ".vojsliveplayer". Without a media player, the path is loaded with ConstData.HEADERS. With
	 * one, the current source keeps playing, and videoPath is only stored for replay().
	 */
	public ShortVideoPlayTools setVideoPath(String videoPath,boolean isreset) {
		if(videoView!=null){
			LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(videoView.context);
			Intent intent = new Intent(videoView.context.getPackageName()+ ".vojsliveplayer");
			localBroadcastManager.sendBroadcast(intent);
			if(videoView.getmMediaPlayer()==null) {
				videoView.setVideoPath(videoPath, ConstData.HEADERS);
				start();
			}else{
				try {
					if (isreset) {
						videoView.getmMediaPlayer().seekTo(0);
					}
					videoView.getmMediaPlayer().start();
					// Cancelling before starting leaves one pending refresh message, so two loops
					// never run side by side and refresh twice a second.
					cancelRefeshProgress();
					startRefeshProgress();
				} catch(Exception e){
					e.printStackTrace();
				}
			}
			this.videoPath=videoPath;
		}
		return this;
	}

	public ShortVideoPlayTools setBtnPlay(View btn_play) {
		this.btn_play=btn_play;
		return this;
	}

	public ShortVideoPlayTools setFullplayTv(TextView fullplay_tv) {
		this.fullplay_tv=fullplay_tv;
		return this;
	}


	public ShortVideoPlayTools setShortvideoSeekbar(SeekBar shortvideoSeekbar) {
		this.shortvideoSeekbar=shortvideoSeekbar;
		return this;
	}

	/**
	 * The page index this player belongs to, compared in checkNeedPause.
	 */
	public ShortVideoPlayTools setPosition(int position) {
		this.position = position;
		return this;
	}

	public ShortVideoPlayTools setFullplayShortvideoSeekbar(SeekBar fullplay_shortvideo_seekbar) {
		this.fullplay_shortvideo_seekbar=fullplay_shortvideo_seekbar;
		return this;
	}

	/**
	 * Fits the view to the video's own size, keeping the aspect ratio. When that size is unknown,
	 * the layout params are left as they are. Example: with MyApplication.width 1080 and height
	 * 2340, a 1920x1080 video gets width 1080 and height 1080*1080/1920 = 607 by integer division.
	 * A 1080x1080 video takes the else branch, so the height is 2340 and the width is 2340. That
	 * width exceeds 1080, so the view is clamped to 1080x1080. In full screen, the width and
	 * height are swapped.
	 */
	public void resetVideoViewSize(IjkVideoView videoView, boolean isFullScreen){
		ViewGroup.LayoutParams layoutParams=videoView.getLayoutParams();
		if(videoView.mVideoWidth>0&&videoView.mVideoHeight>0) {
			if (videoView.mVideoWidth > videoView.mVideoHeight) {
				layoutParams.width = isFullScreen ? MyApplication.height : MyApplication.width;
				layoutParams.height = layoutParams.width * videoView.mVideoHeight / videoView.mVideoWidth;
			} else {
				layoutParams.height = isFullScreen ? MyApplication.width : MyApplication.height;
				layoutParams.width = layoutParams.height * videoView.mVideoWidth / videoView.mVideoHeight;
				if (layoutParams.width > MyApplication.width) {
					layoutParams.width = MyApplication.width;
					layoutParams.height = layoutParams.width * videoView.mVideoHeight / videoView.mVideoWidth;
				}
			}
		}
		videoView.setLayoutParams(layoutParams);
	}

	/**
	 * Works like resetVideoViewSize but takes the size as arguments, and collapses the view to 0x0
	 * when either dimension is zero or less.
	 */
	public void initVideoViewSize(IjkVideoView videoView,int mVideoWidth, int mVideoHeight, boolean isFullScreen) {
		ViewGroup.LayoutParams layoutParams=videoView.getLayoutParams();
		if(mVideoWidth>0&&mVideoHeight>0) {
			if (mVideoWidth > mVideoHeight) {
				layoutParams.width = isFullScreen ? MyApplication.height : MyApplication.width;
				layoutParams.height = layoutParams.width * mVideoHeight / mVideoWidth;
			} else {
				layoutParams.height = isFullScreen ? MyApplication.width : MyApplication.height;
				layoutParams.width = layoutParams.height * mVideoWidth/mVideoHeight;
				if(layoutParams.width>MyApplication.width) {
					layoutParams.width = MyApplication.width;
					layoutParams.height = layoutParams.width * mVideoHeight / mVideoWidth;
				}
			}
		}else{
			layoutParams.width =0;
			layoutParams.height =0;
		}
		videoView.setLayoutParams(layoutParams);
	}

	public void seek(int currentPosition) {
		if (videoView != null) {
			videoView.seekTo(currentPosition);
		}
	}

	/**
	 * When the current index differs from preitem, rewinds to 0 and pauses.
	 */
	public void checkNeedPause(int preitem) {
		if(position != preitem){
			seek(0);
			pause();
		}
	}

	/**
	 * Shows the play button again and stops the progress loop.
	 */
	public void pause() {
		if (btn_play!=null){
			btn_play.setVisibility(View.VISIBLE);
		}
		cancelRefeshProgress();
		if (videoView!=null) {
			videoView.pause();
		}
	}

	/**
	 * Returns 0 when no view is attached.
	 */
	public int getPlayDuration() {
		if (videoView==null){
			return 0;
		}
		return videoView.getCurrentPosition();
	}

	public int getTotalDuration() {
		if (videoView==null){
			return 0;
		}
		return videoView.getDuration();
	}

	public void start() {
		if (videoView!=null) {
			videoView.start();
		}
		cancelRefeshProgress();
		startRefeshProgress();
	}

	/**
	 * Reuses the stored path with isreset true, so an existing player seeks to 0, and a missing
	 * one is loaded fresh.
	 */
	public void replay() {
		setVideoPath(videoPath,true);
	}

	public void stop(){
		cancelRefeshProgress();
		if (videoView!=null) {
			videoView.stopPlayback();
		}
	}

	/**
	 * stop() runs while the handler still exists so pending refresh messages are removed. The
	 * handler is then cleared, so init() must run again before the next use.
	 */
	public void release() {
		stop();
		handler=null;
		setVideoView(null).setPosition(0).setDragSeekProgressTv(null).setFullplayShortvideoSeekbar(null).setFullplayTv(null)
				.setShortvideoSeekbar(null).setPlaytimeTv(null).setBtnPlay(null);
		videoLayout=null;
		videoContent=null;
		topTitleLayout=null;
		fullplaySeekbarLayout=null;
	}


	/**
	 * Does nothing before init() or after release().
	 */
	public void cancelRefeshProgress() {
		if(handler!=null) {
			handler.removeMessages(VIDEO_REFRESH_PROGRESS);
		}
	}

	public void startRefeshProgress() {
		if(handler!=null) {
			handler.sendEmptyMessage(VIDEO_REFRESH_PROGRESS);
		}
	}

	String videoPath;
	private View btn_play;

	private int position;

	/**
	 * Stores the containers for changeToNormalScreen, which must come later. videoContent is
	 * detached from videoLayout before it is added to the content root, because Android rejects
	 * adding a view that still has a parent.
	 */
	public void changeToFullScreen(Context mContext,IjkVideoView videoView,ViewGroup videoLayout,ViewGroup videoContent,View topTitleLayout,View fullplaySeekbarLayout) {
    	this.videoLayout=videoLayout;
		this.videoContent=videoContent;
		this.videoView=videoView;
		this.topTitleLayout=topTitleLayout;
		this.fullplaySeekbarLayout=fullplaySeekbarLayout;
		try {
				ViewTool.changeScreen((Activity) mContext, true);
				resetVideoViewSize(videoView,true);
				this.topTitleLayout.setVisibility(View.VISIBLE);
				this.fullplaySeekbarLayout.setVisibility(View.VISIBLE);
				ViewGroup win = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
				this.videoLayout.removeView(this.videoContent);
				win.addView(this.videoContent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Reverses changeToFullScreen using the stored references, moving videoContent from the
	 * content root back into videoLayout.
	 */
	public void changeToNormalScreen(Context mContext) {
		try{
			ViewTool.changeScreen((Activity) mContext, false);
			resetVideoViewSize(videoView,false);
			topTitleLayout.setVisibility(View.GONE);
			fullplaySeekbarLayout.setVisibility(View.GONE);
			ViewGroup win = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
			win.removeView(videoContent);
			videoLayout.addView(videoContent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    private Handler handler;


    /**
     * Repeat calls keep the existing handler. The no-argument Handler binds to the calling
     * thread's Looper, so call this on a thread with a Looper. Each message reschedules itself
     * after 1000 ms, even when no duration is known, until it is cancelled. Progress is a
     * percentage: 30,000 of 120,000 gives 0.25*100 = 25.
     */
    public void init() {
		if(handler!=null){
			return;
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == VIDEO_REFRESH_PROGRESS) {
					if (ShortVideoPlayTools.this.videoView != null&&ShortVideoPlayTools.this.videoView.getDuration()>0) {
						int progress=(int) (((float) ShortVideoPlayTools.this.videoView.getCurrentPosition()/(float) ShortVideoPlayTools.this.videoView.getDuration())*100);
						if(shortvideoSeekbar!=null&&!pauseChangeProgress) {
							shortvideoSeekbar.setProgress(progress);
						}
						if(fullplay_shortvideo_seekbar!=null&&!pauseChangeProgress){
							fullplay_shortvideo_seekbar.setProgress(progress);
						}
                        if (playtime_tv != null) {
                            String playtime_str = JZUtils.stringForTime(ShortVideoPlayTools.this.videoView.getCurrentPosition());
                            String maxtime_str = JZUtils.stringForTime(ShortVideoPlayTools.this.videoView.getDuration());
                            playtime_tv.setText(playtime_str + "/" + maxtime_str );
                        }
					}
					// Rescheduling regardless of state keeps the loop alive until
					// cancelRefeshProgress removes it.
					ShortVideoPlayTools.this.handler.sendEmptyMessageDelayed(VIDEO_REFRESH_PROGRESS, 1000);
				}
				super.handleMessage(msg);
			}
		};
	}
	/**
	 * When true, the loop leaves both seek bars alone but still updates the time label.
	 */
	private boolean pauseChangeProgress;
	public void setPauseChangeProgress(boolean pauseChangeProgress) {
		this.pauseChangeProgress=pauseChangeProgress;
	}

}
