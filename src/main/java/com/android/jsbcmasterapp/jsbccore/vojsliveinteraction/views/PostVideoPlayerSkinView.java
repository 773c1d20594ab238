/*
 * A video skin around a JSBCSinglePlayer that has two modes. Mode 1 runs inline inside a list
 * container, with rounded corners and the controls hidden. Mode 0 moves the view into the
 * activity's content view for full screen, with a black background and visible controls.
 * setPlayerContainer must be called before any mode switch, since both branches use
 * playerContainer. setPlayerUrl starts playback and may swap in a local file for a video published
 * within the last minute. Player callbacks update the play icons, seek bar and time labels, and
 * report 1 (loading), 2 (playing) and 0 (complete) to OnVideoPlayListener. Control auto-hiding
 * runs through mHandler messages 820 and 821 in skinHandlerMsg.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PostAudioUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PostListVideoPlayManager;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.android.jsbcplayer.JSBCSinglePlayer;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.customviews.JSBCBaseSkinView;
import com.android.jsbcplayer.interfaces.OnSinglePlayerListener;
import com.android.jsbcplayer.utils.PlayerSettingUtil;

public class PostVideoPlayerSkinView extends JSBCBaseSkinView {

	/**
	 * Set on completion and cleared on start. It makes the play buttons reload currentUrl instead
	 * of resuming.
	 */
	private boolean isPlayComplate;
	private String currentUrl;
	private OnVideoPlayListener playListener;

	//点击取消回到原activity
	private CImageView civCancel,civPlayerOrPause;
	private LinearLayout linearBottomController;
	private CTextView ctvProgress,ctvDuration;
	private SeekBar seekBar;
	//播放布局
	private LinearLayout linearVideo;
	private RelativeLayout relate_video;
	private View play_img;
	private View shadow_bottom;
	private View shadow_top;

	//集成其它播放器自行定义
	private JSBCSinglePlayer singlePlayer;

	//当前参数
	private int playerContainerMode;//全屏0，默认1
	private int videoWidth,videoHeight;
	/**
	 * True while the user drags the seek bar, so player progress callbacks don't move the thumb
	 * under the finger.
	 */
	private boolean userSeek = false;
	/**
	 * The inline parent that the view is removed from for full screen and re-added to afterwards.
	 */
	private ViewGroup playerContainer;
	public PostVideoPlayerSkinView(Context context) {
		super(context);
	}

	public PostVideoPlayerSkinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PostVideoPlayerSkinView(Context context, AttributeSet attrs,
								   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected String getLayoutId() {
		return "layout_post_video_player";
	}

	@Override
	protected void initViews() {
		super.initViews();
		civCancel = (CImageView) getView("civ_cancel");
		civPlayerOrPause = (CImageView) getView("civ_play_state");
		ctvProgress = (CTextView) getView("ctv_progress");
		ctvDuration = (CTextView) getView("ctv_duration");
		seekBar = (SeekBar) getView("sb_b_progress");
		linearBottomController = (LinearLayout) getView("linear_bottom_controller");
		linearVideo = (LinearLayout) getView("linear_video");
		relate_video = (RelativeLayout) getView("relate_video");
		play_img = getView("play_img");

		shadow_top = getView("shadow_top");
		shadow_bottom = getView("shadow_bottom");

		//设置圆角
		relate_video.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// The rounded rect takes its width and height from the visible rect at offset 0,
				// with a 6dp radius. It only clips when setClipToOutline is on, which happens in
				// mode 1.
				Rect rect = new Rect();
				view.getGlobalVisibleRect(rect);
				int leftMargin = 0;//x的开始点
				int topMargin = 0;
				Rect selfRect = new Rect(leftMargin, topMargin,
						rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
				outline.setRoundRect(selfRect, Utils.dip2px(context,6.0f));
			}
		});

		// Removing the padding lets the bar's track run edge to edge.
		seekBar.setPadding(0,0,0,0);
		singlePlayer = new JSBCSinglePlayer(getContext());
	}

	/**
	 * 播放的监听，参数为播放的状态
	 * @param listener
	 * @return
	 */
	public PostVideoPlayerSkinView setPlayListener(OnVideoPlayListener listener){
		this.playListener = listener;
		return this;
	}

	public int getPlayerContainerMode() {
		return playerContainerMode;
	}

	/**
	 * Defaults needRestart to true.
	 */
	public boolean setPlayerContainerMode(int playerContainerMode, boolean needReactive) {
		return setPlayerContainerMode(playerContainerMode, needReactive, true);
	}

	/**
	 * 设置界面模式
	 * @param playerContainerMode 0全屏模式，1默认容器
	 * @param needReactive 是否需要更新UI，如果全局播放器的父窗口没有变化，次字段可不必更新
	 * @param needRestart 是否需要重新启动播放器
	 * @return //是否设置成功
	 */
	public boolean setPlayerContainerMode(int playerContainerMode, boolean needReactive, boolean needRestart) {
		// Any exception makes this return false instead of switching. Examples are a context that
		// is not an Activity (ClassCastException) or a null playerContainer.
		try {

			this.playerContainerMode = playerContainerMode;
			// Sized before re-parenting: mode 1 fills the container, while mode 0 uses the stored
			// video width and height.
			resetVideoViewSize();
			ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
			// Corner clipping applies only inline; full screen stays rectangular.
			singlePlayer.setClipToOutline(1 == playerContainerMode);
			relate_video.setClipToOutline(1 == playerContainerMode);
			if(1 == playerContainerMode){
				//默认容器圆角效果
				relate_video.setBackgroundColor(Color.TRANSPARENT);
				shadow_top.setVisibility(View.GONE);
				shadow_bottom.setVisibility(View.GONE);
				play_img.getLayoutParams().width = play_img.getLayoutParams().height = Utils.dip2px(context, 30.0f);
				// Playing state is sampled before the view moves, so playback can be resumed after
				// the move when needRestart is set.
				boolean isPlaying  = singlePlayer.isPlaying();
				// Passing false skips re-parenting when the view already sits in the container.
				if(needReactive){
					contentView.removeView(this);
					playerContainer.addView(this);
				}
				civCancel.setVisibility(View.GONE);
				linearBottomController.setVisibility(View.GONE);
				if(isPlaying && needRestart){
					singlePlayer.start();
				}else if(isPlayComplate){					
					setVisibility(View.GONE);
				}
			}else{
				//全屏取消圆角效果
				relate_video.setBackgroundColor(Color.BLACK);
				shadow_top.setVisibility(View.VISIBLE);
				shadow_bottom.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = play_img.getLayoutParams();
				play_img.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				// The view is detached from the container and from any other parent first, because
				// addView throws IllegalStateException for a view that still has a parent.
				playerContainer.removeView(this);
				if(getParent()!= null){
					((ViewGroup)getParent()).removeView(this);
				}
				contentView.addView(this);
				civCancel.setVisibility(View.VISIBLE);
				linearBottomController.setVisibility(View.VISIBLE);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Also registers this skin with the shared list playback manager.
	 */
	public PostVideoPlayerSkinView setPlayerContainer(ViewGroup playerContainer) {
		this.playerContainer = playerContainer;
		PostListVideoPlayManager.getInstance().addPlayerSkinView(this);
		return this;
	}

	public void pausePlay(){
		singlePlayer.pause();
	}

	public void stopPlay(){
		singlePlayer.stop();
	}

	/**
	 * 外部在listview条目点击播放
	 * @param newPath
	 */
	public void setPlayerUrl(String newPath) {

		//停止音频
		PostAudioUtil.getInstance().release();

		//一分钟内刚发布的视频优先播放本地原始文件
		String url = Utils.obtainData(context, "videoUrl", null);
		String originVideoPath = Utils.obtainData(context, "originVideoPath", null);
		// The local original is used only when all of these hold: the stored publish time is
		// within 60 s (either direction), the stored URL equals newPath, and the original path is
		// non-empty. Otherwise all three stored values are cleared, so a stale entry can't match
		// later.
		boolean isPublish = (Math.abs(System.currentTimeMillis() - Utils.obtainLongData(context, "video_publish_time", 0)) < 60 * 1000)
				&& !TextUtils.isEmpty(url) && url.equals(newPath) && !TextUtils.isEmpty(originVideoPath);
		if(isPublish){
			newPath = originVideoPath;
		}else {
			Utils.saveData(context, "videoUrl", null);
			Utils.saveData(context, "originVideoPath", null);
			Utils.saveLongData(context, "video_publish_time", 0);
		}
		// Stores the path actually played. A replay after completion therefore passes the local
		// path back in; it no longer equals the stored URL, so the stored values are cleared while
		// the local file plays.
		this.currentUrl = newPath;
		singlePlayer.setVideoPath(newPath);
		singlePlayer.start();
	}

	@Override
	protected void setClickAction() {
		super.setClickAction();

		civCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to inline mode by moving the view back into playerContainer.
				setPlayerContainerMode(1, true);

				if(isPlayComplate){
					setVisibility(View.GONE);
				}
			}
		});

		civPlayerOrPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pauses when playing, reloads the URL after completion, and otherwise resumes.
				if(singlePlayer.isPlaying()){
					singlePlayer.pause();
				}else if(isPlayComplate){
					setPlayerUrl(currentUrl);
				}else{
					singlePlayer.start();
				}
			}
		});
		play_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPlayComplate) {
					setPlayerUrl(currentUrl);
				} else {
					singlePlayer.start();
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// During a drag, setSeekInfo only refreshes the time labels, because userSeek
				// stops it from resetting max and progress.
				if(userSeek){
					setSeekInfo(seekBar.getProgress(), seekBar.getMax(), false);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				userSeek = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is in the same units that onProgressInfo set as the bar's max, so it is
				// passed straight to seekTo. Playback then resumes.
				if(userSeek){
					singlePlayer.seekTo(seekBar.getProgress());
					singlePlayer.start();
					userSeek = false;
				}
			}
		});

		relate_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An inline tap goes full screen and starts playback. A full-screen tap shows the
				// controls via 821 when they are hidden, or hides them at once via 820.
				if(1 == playerContainerMode){
					setPlayerContainerMode(0, true);
					singlePlayer.start();
					setPlayerStateSource(true);
				}else{
					if(linearBottomController.getVisibility() == View.GONE){
						mHandler.sendEmptyMessage(821);
					}else{
						mHandler.removeMessages(820);
						mHandler.sendEmptyMessage(820);
					}
				}
			}
		});



		singlePlayer.setPlayerListener(new OnSinglePlayerListener() {
			@Override
			public void onStartLoading() {
				setPlayerStateSource(false);
				if(playListener != null){
					playListener.onVideoPlay(1);
				}
			}
			@Override
			public void onStartPlay() {
				setVisibility(View.VISIBLE);
				isPlayComplate = false;
				setPlayerStateSource(true);
				if(playListener != null){
					playListener.onVideoPlay(2);
				}
			}

			@Override
			public void onProgressInfo(long position, long duration) {
				if(!userSeek){
					setSeekInfo((int)position,(int)duration,false);
				}
			}

			@Override
			public void onState(int state) {
				// Only state 0 counts as playing for the icons.
				mHandler.sendEmptyMessage(state == 0?1:-1);
				setPlayerStateSource(state == 0);
			}

			@Override
			public void onVideoRatio(float ratio, int videoWidth, int videoHeight) {
				PostVideoPlayerSkinView.this.videoWidth = videoWidth;
				PostVideoPlayerSkinView.this.videoHeight = videoHeight;
				// A non-positive ratio keeps the previous value. Message 2 then refits the video
				// via setVideoSizeFixType.
				if(ratio>0)
					videoRatio = ratio;
				mHandler.sendEmptyMessage(2);
			}

			@Override
			public void onPlayerComplete() {
				isPlayComplate = true;
				ctvProgress.setText(PlayerSettingUtil.getTimeString(0,true));
				setPlayerStateSource(false);
				// Only inline mode hides on completion; full screen stays up so the user can
				// replay or exit.
				if(1 == playerContainerMode){
					setVisibility(View.GONE);
				}

				if (null != playListener) {
					playListener.onVideoPlay(0);
				}
			}

			@Override
			public void onPlayerError(String error) {
				setPlayerStateSource(false);
			}
		});

		mHandler.sendEmptyMessage(4);
		// The player's surface is attached inside linearVideo, whose size resetVideoViewSize
		// controls.
		singlePlayer.setParentView(linearVideo);


	}

	/**
	 * A zero duration is ignored unless isTV is set. Times in milliseconds are rounded to whole
	 * seconds for the labels, so 61499 ms shows as 61 s.
	 */
	private void setSeekInfo(int position,int duration,boolean isTV){	
		Log.d("setSeekInfo", "progress="+position+";;;duration="+duration);
		if(!isTV && duration == 0){
			return;
		}
		if(!userSeek){
			seekBar.setMax(duration);
			seekBar.setProgress(position);
		}		
		ctvProgress.setText(PlayerSettingUtil.getTimeString((int)Math.round(position/1000.0),true));
		ctvDuration.setText(PlayerSettingUtil.getTimeString((int)Math.round(duration/1000.0),true));        			
	}

	/**
	 * Playing hides the central play image and shows the pause icon; otherwise the reverse.
	 */
	private void setPlayerStateSource(boolean isPlaying){
		play_img.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
		civPlayerOrPause.setImageResource(Res.getMipMapID(isPlaying ? "ic_bci_av_pause_over_video" : "ic_bci_av_play_over_video"));
	}

	/**
	 * 设置播放节目单
	 * @param playerBean
	 */
	@Override
	public void setProgram(PlayerBean playerBean) {
		super.setProgram(playerBean);
	}

	@Override
	public float getVideoRatio() {
		return videoRatio;
	}

	/**
	 * 821 cancels any pending hide, shows the controls and schedules 820 to hide them after 5000
	 * ms, so each tap restarts the timer.
	 */
	@Override
	public void skinHandlerMsg(Message msg) {
		if(msg.what == 820){
			civCancel.setVisibility(View.GONE);
			linearBottomController.setVisibility(View.GONE);
		}else if(msg.what == 821){
			mHandler.removeMessages(820);
			civCancel.setVisibility(View.VISIBLE);
			linearBottomController.setVisibility(View.VISIBLE);
			msg.getTarget().sendEmptyMessageDelayed(820, 5000);
		}else if(msg.what == 2){
			setVideoSizeFixType();
		}else if(msg.what == 4 || msg.what == 1){

		}
	}

	@Override
	public void onLockChange() {

	}

	@Override
	public void onPlayerError() {

	}

	@Override
	public void complete() {

	}


	@Override
	public void initContext() {

	}



	@Override
	public void changeVideoType() {

	}

	@Override
	public void openTvProject() {

	}

	@Override
	public void finishTVProject() {

	}

	@Override
	public void openMore() {

	}

	@Override
	public void openDefinition() {

	}

	@Override
	public void openProgramList() {

	}

	@Override
	public void openTimePlay() {

	}

	@Override
	public void openPlaySeed() {

	}

	@Override
	public void setInVisble() {

	}

	@Override
	public void addUnitView(View view) {

	}

	@Override
	public void clearUnitView() {

	}

	@Override
	public void startTVProject(View v) {

	}

	@Override
	public boolean isTvProject() {

		return false;
	}

	@Override
	public boolean isUnitView() {

		return false;
	}

	@Override
	public void setFloatSmall(boolean isSmall) {

	}




	@Override
	public void setScreenState(boolean isLandscape, boolean isLock) {
	}

	@Override
	public void resetVideoSize() {
		// Fits the screen width first and caps the height at the screen height. Width 1080 at
		// ratio 0.5625 gives height 1920; with a screen height of 1800 the height becomes 1800 and
		// the width 1012.
		int videoWidth = MyApplication.width;
		int videoHeight = (int) (videoWidth/videoRatio);
		if (videoHeight > MyApplication.height) {
			videoHeight = MyApplication.height;
			videoWidth = (int) (videoHeight*videoRatio);
		}
		resetSize(videoWidth, videoHeight);
	}

	/**
	 * 设置当前播放节目视频窗口的大小
	 * @param videoWidth
	 * @param videoHeight
	 *
	 */
	@Override
	public void resetSize(int videoWidth, int videoHeight) {
		super.resetSize(videoWidth, videoHeight);
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		resetVideoViewSize();
	}

	/**
	 * 重新设置视频尺寸
	 */
	private void resetVideoViewSize(){
		ViewGroup.LayoutParams videoLayoutParams = linearVideo.getLayoutParams();

		// Only full screen uses explicit pixel sizes; inline the video fills relate_video.
		if(playerContainerMode == 0){
			videoLayoutParams.width = videoWidth;
			videoLayoutParams.height = videoHeight;
		}else{
			videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		linearVideo.setLayoutParams(videoLayoutParams);
	}

	public void loadPlayerToScreen() {
	}


	@Override
	public void release() {
		super.release();
		// The player is released and nulled, so this skin can't play again after release.
		if(singlePlayer != null){
			singlePlayer.release();
			singlePlayer = null;
		}
	}

	/**
	 * 视频播放回调接口
	 */
	public interface OnVideoPlayListener{
		/**
		 * type is 1 when loading starts, 2 when playback starts and 0 on completion.
		 */
		void onVideoPlay(int type);
	}
}
