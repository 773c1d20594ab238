/*
 * Plays one video URL with MediaPlayer onto a TextureView and lays a controller over it
 * (play/pause, seek bar, times, expand and back buttons), moving itself between its inline parent
 * and a full-screen host. openVideo creates the player and prepares it asynchronously, and
 * onPrepared starts playback and a 222 ms timer. That timer posts to a main-thread Handler, which
 * redraws the times and seek bar, while touches show the controller and schedule its hiding three
 * seconds later. Full screen either re-parents the view into the activity content view or, after
 * setInDialog(true), into LiveVideoFullPlayDialog. Because the move destroys the TextureView
 * surface, is_down tells the surface callback to keep the player alive. setParentViewGroup,
 * viewWidth and viewHeight must be set before any screen change.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.livehddetail.fragment.GraphicFragment;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayView extends RelativeLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    /**
     * Lifecycle states kept in mCurrentState next to the player; isPlayState treats every state
     * except ERROR, END and PREPARING as usable once a player exists.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_END = 7;
    /**
     * Handler message codes: SHOW_MSG and HIDE_MSG are also passed straight to
     * showOrHidenController as the state to apply.
     */
    private static final int HIDE_MSG = 111;
    private static final int SHOW_MSG = 0;
    private static final int PROGRESS_MSG=222;
    private int mCurrentState = STATE_IDLE;
    private ImageView pause,expand,image_back;
    private RelativeLayout controller_layout;
    private FrameLayout progress_bar_layout;
    public boolean isFullScreen;
    public boolean isInDialog;
    /**
     * Milliseconds the controller stays visible after the last touch or play call before HIDE_MSG
     * hides it.
     */
    private static final int SHOW_DELETE_TIME = 3000;
    private MediaPlayer mediaPlayer;
    private ViewGroup content,parentViewGroup;
    private MediaPlayerImpl mediaPlayerListenr;
    /**
     * Static, so every instance in the process shares the last URL given to setUrl, and openVideo
     * reads it from here.
     */
    private static String url;
    private TextView media_current_time,media_totle_time;
    private SeekBar mProgressSeekBar;
    private TextureView textureView;
    private View progressview;
    private Context context;
    private Timer mUpdateTimer;
    private TimerTask mTimerTask;
    private Surface mSurface;
    /**
     * Buffered percentage from onBufferingUpdate, shown as the seek bar's secondary progress on
     * each timer tick.
     */
    private  int mSecProgress;
    public  int mVideoWidth;
    public  int mVideoHeight;
    /**
     * Inline size of the view, set by the host; viewWidth > viewHeight marks a wide view, which
     * picks the full-screen sizes and the dialog orientation.
     */
    public int viewWidth,viewHeight;
    /**
     * Set by changeScreen just before the view is detached, so the next surface destruction is
     * read as a move and not as teardown; reset after that callback.
     */
    private boolean is_down;
    LiveVideoFullPlayDialog liveVideoFullPlayDialog;
    /**
     * Bound to the main looper, so the Timer thread can post PROGRESS_MSG here and every UI change
     * still runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MSG:
                case HIDE_MSG:
                    // Each show or hide also refreshes the play/pause icon, so the icon catches up
                    // with state changes made without setPlayBtn.
                    showOrHidenController(msg.what);
                    setPlayBtn();
                    break;
                case PROGRESS_MSG:
                    updatePlayTime();
                    updateProgress();
                    break;
                default:
                    break;
            }
        }
    };

    public VideoPlayView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Must run after viewWidth and viewHeight are set, since the dialog is built with the wide
     * flag taken from them at this moment.
     */
    public void setInDialog(boolean inDialog){
        this.isInDialog = inDialog;
        if(isInDialog){
            liveVideoFullPlayDialog = new LiveVideoFullPlayDialog(context,viewWidth>viewHeight);
            liveVideoFullPlayDialog.setDialogShowListener(new LiveVideoFullPlayDialog.OnDialogShowListener() {
                @Override
                public void onDialogShow(boolean isFullScreen,ViewGroup contentView) {
                    // From here on content points at the dialog's container, so a later
                    // changeScreen(false) detaches the view from the dialog and not from the
                    // activity.
                    content = contentView;
                    if(isFullScreen){
                        parentViewGroup.removeView(VideoPlayView.this);
                        content.addView(VideoPlayView.this,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    }else{
                        // Called when the dialog is dismissed, which moves the view back to
                        // parentViewGroup and restores the inline size.
                        changeScreen(false);
                    }

                }
            });
        }
    }
    public void setParentViewGroup(ViewGroup parentViewGroup){
        this.parentViewGroup = parentViewGroup;
    }
    private void initView(Context context) {
    	this.context=context;
        LayoutInflater.from(context).inflate(Res.getLayoutID("play_and_controller_view"),this);
        // The constructor context must be an Activity; its android.R.id.content view is the
        // default full-screen host.
        content=(ViewGroup) ((Activity)this.context).findViewById(android.R.id.content);
        image_back=(ImageView) findViewById(Res.getWidgetID("image_back"));
        textureView=(TextureView)findViewById(Res.getWidgetID("play_view"));
        controller_layout=(RelativeLayout) findViewById(Res.getWidgetID("controller_layout"));
        pause=(ImageView) findViewById(Res.getWidgetID("btn_pause"));
        progressview=findViewById(Res.getWidgetID("progressview"));
        media_current_time=(TextView)findViewById(Res.getWidgetID("media_currentTime"));
        media_totle_time=(TextView)findViewById(Res.getWidgetID("durtain_text"));
        expand=(ImageView)findViewById(Res.getWidgetID("btn_expand"));
        mProgressSeekBar=(SeekBar)findViewById(Res.getWidgetID("media_progress"));
        progress_bar_layout=(FrameLayout) findViewById(Res.getWidgetID("progress_bar_layout"));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                    int height) {
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // A destruction without is_down is a real teardown; the player is released only
                // when inline, and a full-screen teardown keeps it.
                if(!is_down){
                    if(!isFullScreen){
                        if(mediaPlayer!=null){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer=null;
                        }

                    }
                }else {
                    // After a move back inline the host is asked to recalculate, since its layout
                    // now holds the view again.
                    if (!isFullScreen && mediaPlayerListenr != null) {
                        mediaPlayerListenr.recalculate();
                    }
                }
                is_down=false;
                Log.i("TAG", "界面被销毁");
                releaseSurface();
                // Returning true lets the TextureView release the old SurfaceTexture; a new one
                // comes through onSurfaceTextureAvailable when the view is re-attached.
                return true;
            }
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                                  int height) {
                // The old Surface is released before wrapping the new texture, so playback
                // continues on the re-attached view without leaking the previous Surface.
                if (mediaPlayer != null && surface != null) {
                    releaseSurface();
                    mSurface = new Surface(surface);
                    mediaPlayer.setSurface(mSurface);
                }
            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });

        expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand button works as a toggle; in full screen, dismissing the dialog leads
                // back to changeScreen(false) through the dialog listener.
                if(!isFullScreen){//非全屏
                    changeScreen(true);
                }else{
                   if(liveVideoFullPlayDialog != null){
                       liveVideoFullPlayDialog.dismiss();
                   }else{
                       changeScreen(false);
                   }
                }
            }
        });
        image_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(liveVideoFullPlayDialog != null){
                    liveVideoFullPlayDialog.dismiss();
                }else{
                    changeScreen(false);
                }
            }
        });
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }
    /**
     * Detaches the player from the Surface before releasing it, so the player never draws into a
     * released Surface.
     */
    public void releaseSurface() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,int height) {
        Log.i("TAG","播放界面可见");
        if(mediaPlayer!=null&&surface!=null){
            releaseSurface();
            mSurface=new Surface(surface);
            mediaPlayer.setSurface(mSurface);
        }
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(!isFullScreen){
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }
        Log.i("TAG","界面被销毁");
        return false;
    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    /**
     * Re-parents the view and scales the video for the new mode; the order matters, because
     * is_down must be set before removeView destroys the surface.
     */
    public void changeScreen(boolean isOpen){
    	if(mediaPlayerListenr !=null) {
            // The host is notified on both directions, and GraphicFragment.handler gets what = 1
            // with the new full-screen flag as a Boolean.
            mediaPlayerListenr.onExpend();
        }
    	isFullScreen=isOpen;
    	if (GraphicFragment.handler != null) {
			Message mes = new Message();
			mes.what = 1;
			mes.obj = isOpen;
			GraphicFragment.handler.sendMessage(mes);
		}
    	is_down=true;
    	if(isOpen){//全屏
            if (viewWidth > viewHeight) {
                // A wide view takes the screen height as its width for the scale, and only this
                // case calls ViewTool.changeScreen with true.
                stretching(isFullScreen, MyApplication.height, MyApplication.width);
                ViewTool.changeScreen((Activity)context,true);
            }else{
                stretching(isFullScreen, MyApplication.width, MyApplication.height);
            }
            expand.setBackgroundResource(Res.getMipMapID("zoomout"));
            if(liveVideoFullPlayDialog != null) {
                liveVideoFullPlayDialog.show();
            }else{
                parentViewGroup.removeView(VideoPlayView.this);
                content.addView(VideoPlayView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            image_back.setVisibility(View.VISIBLE);
            // Entering full screen resumes a paused but prepared player, so the video is playing
            // in the larger view.
            if (isPlayState()) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    mCurrentState = STATE_PLAYING;
                }
            }
    	}else{//非全屏
    		// Back inline, the video is fitted again to the stored inline size before the view
    		// returns to its parent.
    		stretching(isFullScreen, viewWidth, viewHeight);
            expand.setBackgroundResource(Res.getMipMapID("zoomin"));
    		ViewTool.changeScreen((Activity)context,false);
    		content.removeView(VideoPlayView.this);
            parentViewGroup.addView(VideoPlayView.this,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            image_back.setVisibility(View.INVISIBLE);
    	}
    }

    public void setUrl(String url) {
        VideoPlayView.url = url;
    }

    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }

    /**
     * 是否是播放状态
     */
    private boolean isPlayState(){
        // Null player, error, ended or still preparing all block start, pause, seek and the
        // duration or position queries.
        return mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_END&&mCurrentState!=STATE_PREPARING;
    }

    /**
     * Reset then release, so openVideo can discard a previous player before creating a new one;
     * END marks it unusable.
     */
    private void release(){
        if(mediaPlayer != null){
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_END;
        }
    }

    /**
     * Shows the controller now and replaces any pending hide with one due in 3000 ms, so each
     * touch extends the visible time instead of stacking hides.
     */
    private void sendShowOrHideMsg(){
      mHandler.sendEmptyMessage(SHOW_MSG);
      mHandler.removeMessages(HIDE_MSG);
      mHandler.sendEmptyMessageDelayed(HIDE_MSG,SHOW_DELETE_TIME);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        sendShowOrHideMsg();
        // Consumes every touch, so touches on the video only show the controller and do not reach
        // views below.
        return true;
    }

    /**
     * Full teardown: the timer is stopped before the Handler queue is cleared, so no progress or
     * hide message runs against the null player.
     */
    public void stop(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_END;
            setPlayBtn();
            stopUpdateTimer();
            mHandler.removeCallbacksAndMessages(null);
            textureView.setVisibility(GONE);
            Log.i("YY", "被停了");
            if(mediaPlayerListenr !=null) {
                mediaPlayerListenr.stop();
            }
        }
    }

    /**
     * Playback starts before the size is read, and showing the controller and starting the timer
     * come first so the times fill in at once.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The video size is read after play() and before stretching, because stretching needs it.
        // In full screen, the sizes are passed as in changeScreen: wide-shaped views get the
        // screen height as the width, portrait-shaped views keep the screen width.
        mCurrentState = STATE_PREPARED;
        sendShowOrHideMsg();
        resetUpdateTimer();
        play();
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (isFullScreen) {
            if (viewWidth > viewHeight) {
                stretching(true, MyApplication.height, MyApplication.width);
            } else {
                stretching(true, MyApplication.width, MyApplication.height);
            }
        }else {
            stretching(false, viewWidth, viewHeight);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mCurrentState = STATE_COMPLETED;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSecProgress = percent;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        sendShowOrHideMsg();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mCurrentState = STATE_ERROR;
        if (mediaPlayerListenr != null) {
            mediaPlayerListenr.onError();
        }
        return true;
    }
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // A buffering stall shows the spinner layout with a transparent background;
                // buffering end or the first rendered frame hides it again.
                if (!progress_bar_layout.isShown()) {
                    progress_bar_layout.setBackgroundResource(android.R.color.transparent);
                    progress_bar_layout.setVisibility(VISIBLE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (progress_bar_layout.isShown()) {
                    progress_bar_layout.setVisibility(GONE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (progress_bar_layout.isShown()) {
                    progress_bar_layout.setVisibility(GONE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.i("TAG","未知错误");
                return true;
        }
        return false;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; setProgress from updateProgress also lands here with fromUser
        // false and must not seek. Example: progress 25 of a 200000 ms video gives 25 * 200000 /
        // 100 = 50000 ms. With no usable player getDuration is -1 and seekTo does nothing.
        if(fromUser){
            int position=progress*getDuration()/100;
            seekTo(position);
            updatePlayTime();
            updateProgress();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void play() {
        if (isPlayState()) {
            mediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            sendShowOrHideMsg();
            Log.i("TAG", "PLAYING");
        }
    }

    public void pause() {
        if (isPlayState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mCurrentState = STATE_PAUSE;
            // Sets the play icon directly, since pause() does not go through setPlayBtn.
            pause.setImageResource(Res.getMipMapID("btn_play"));
        }
    }

    /**
     * Toggles on the player's own isPlaying and not on mCurrentState, so a completed video starts
     * again from the button.
     */
    private void playOrPause() {
        if (isPlayState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mCurrentState = STATE_PAUSE;
            } else {
                mediaPlayer.start();
                mCurrentState = STATE_PLAYING;
            }
        }
        setPlayBtn();
    }

    /**
     * -1 signals no usable player; callers such as onProgressChanged then get a negative position
     * that seekTo ignores.
     */
    public int getDuration() {
        if (isPlayState()) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    public int getCuttentPosition() {
        if (isPlayState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void seekTo(int time) {
        if (isPlayState()) {
            mediaPlayer.seekTo(time);
        }
    }

    public boolean isPlaying() {
        return isPlayState() && mediaPlayer.isPlaying();
    }

    /**
     * Shows the pause icon only while the player is really playing, and the play icon in every
     * other state.
     */
    private void setPlayBtn() {
        if (isPlaying()) {
            pause.setImageResource(Res.getMipMapID("btn_pause"));
        } else {
            pause.setImageResource(Res.getMipMapID("btn_play"));
        }
    }

    public void setExpendBtn(boolean isLand) {
        if (isLand) {
            expand.setVisibility(GONE);
        } else {
            expand.setVisibility(VISIBLE);
        }
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 62 minutes and 5 seconds, shown as
     * "62:05".
     */
    private String formatPlayTime(long time) {
        return String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60);
    }

    /**
     * Both values are percentages clamped to 0..100 before reaching the seek bar, so out-of-range
     * input cannot overrun it.
     */
    public void setProgressBar(int curretn, int second) {
        if (curretn < 0) {
            curretn = 0;
        }
        if (curretn > 100) {
            curretn = 100;
        }
        if (second < 0) {
            second = 0;
        }
        if (second > 100) {
            second = 100;
        }
        mProgressSeekBar.setProgress(curretn);
        mProgressSeekBar.setSecondaryProgress(second);
    }
    private void updatePlayTime(){
        int max=getDuration();
        int current=getCuttentPosition();
        media_current_time.setText(formatPlayTime(current));
        media_totle_time.setText(formatPlayTime(max));
    }
    private void updateProgress(){
        int duration=getDuration();
        // Integer percent of the duration: 45000 ms into a 180000 ms video gives 45000 * 100 /
        // 180000 = 25.
        int currentProgress = getCuttentPosition()*100 / (duration);
        setProgressBar(currentProgress, mSecProgress);
    }

    /**
     * Can be called again to restart: any old player is released first, and the state only moves
     * to PREPARING once prepareAsync is queued.
     */
    public void openVideo(){
        try{
            release();
            progress_bar_layout.setVisibility(VISIBLE);
            textureView.setVisibility(VISIBLE);
            mediaPlayer = new MediaPlayer();
            mCurrentState = STATE_IDLE;
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // The URL comes from the static field; a failure here or in any step below lands in
            // the catch, which sets ERROR, hides the spinner and tells the host.
            mediaPlayer.setDataSource(url);
            mCurrentState = STATE_INITIALIZED;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // mSurface can still be null here; onSurfaceTextureAvailable attaches a Surface when
            // the texture appears.
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        }catch (Exception e){
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
            progress_bar_layout.setVisibility(GONE);
            if (mediaPlayerListenr != null) {
                mediaPlayerListenr.onError();
            }
        }
    }
    private void showOrHidenController(int state){
        switch (state) {
            case SHOW_MSG:
                    controller_layout.setVisibility(VISIBLE);
                break;
            case HIDE_MSG:
                    controller_layout.setVisibility(GONE);
                break;
        }
    }

    private void stopUpdateTimer(){
        if(mUpdateTimer != null){
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    /**
     * Cancels any earlier timer first, so exactly one timer posts PROGRESS_MSG, right away and
     * then every 222 ms on the Timer's own thread.
     */
    private void resetUpdateTimer(){
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(PROGRESS_MSG);
            }
        };
        mUpdateTimer.schedule(mTimerTask,0,222);
    }
    /**
     * Callbacks to the host: onExpend on each screen change, onError on open or playback failure,
     * stop after stop(), and recalculate after returning inline.
     */
    public interface MediaPlayerImpl{
        public void onExpend();
        public void onShrik();
        public void onError();
        public void stop();
        public void recalculate();
    }
    /**
     * Fits the whole video inside width × height while keeping its aspect ratio, and centres it on
     * the remaining axis.
     */
    private void stretching(boolean isLand,float width, float height) {
        if(progressview!=null){
            // The progress view is hidden only inline on a portrait-shaped or square view.
            progressview.setVisibility(!isLand&&viewWidth<=viewHeight?INVISIBLE:VISIBLE);
        }
        Matrix matrix = new Matrix();
        Log.d("mat",matrix.toString());
        if (isLand) {
            float scaleX = width / mVideoWidth;
            float scaleY = height / mVideoHeight;
            // TextureView stretches content to the view by default; this first scale undoes that,
            // so the next uniform scale sets the real displayed size.
            matrix.preScale(mVideoWidth/width,mVideoHeight/height);
            // The smaller ratio wins. Example: a 1000×1000 view with a 2000×1000 video gives
            // scaleX 0.5 and scaleY 1, so scaleX is used; the video shows at 1000×500 and moves
            // down (1000 − 500) / 2 = 250.
            if (scaleX >= scaleY) {
                matrix.preScale(scaleY, scaleY);
                matrix.postTranslate((width - mVideoWidth * scaleY) / 2f, 0);
            } else {
                matrix.preScale(scaleX, scaleX);
                matrix.postTranslate(0, (height - mVideoHeight * scaleX) / 2f);
            }
        } else {
            // Same fit as the full-screen branch, with the view's inline size passed in.
            float scaleX = width / (float) mVideoWidth;
            float scaleY = height / (float) mVideoHeight;
            matrix.preScale(mVideoWidth/width,mVideoHeight/height);
            if (scaleX >= scaleY) {
                matrix.preScale(scaleY, scaleY);
                matrix.postTranslate((width - mVideoWidth * scaleY) / 2f, 0);
            }else{
                matrix.preScale(scaleX, scaleX);
                matrix.postTranslate(0, (height - mVideoHeight * scaleX) / 2f);
            }
        }
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }
}
