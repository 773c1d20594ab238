/*
 * All instances share one player through PlayerUtils and a static current field. Each play()
 * installs fresh prepare, completion and error callbacks that do nothing unless their view is
 * still current, so late events from an earlier video are dropped. The start of playback waits for
 * the TextureView surface when it isn't ready yet. Two Runnables keep the control bar up to date:
 * a progress loop every 500 ms while current, and a hide after 3 s. Full screen detaches the view
 * and re-adds it to the activity's content, and the surface callback moves the running video onto
 * the new surface.
 */
package com.android.jsbcmasterapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video played inside a list item, on the app's single list player (PlayerUtils). play(url,
 * position) shows the view and starts the video; only one FullVideoView plays at a time, the one
 * playing before is finished (playFinish). A control bar (play/pause, progress, full screen)
 * appears on a tap, or from the start with setIsShow(true). Full screen moves the view onto the
 * whole page in landscape; back in portrait (e.g. PlayerUtils.changeSmallScreen) it returns to
 * the parent set by setParentViewGroup, at mVideoWidth x mVideoHeight.
 * <p>
 * Listeners are set in a chain before play(). When playback ends, is finished or replaced,
 * OnReportCompletionListener.reportCompletion() is called once (to report the watch time), and
 * OnStopListener.stop() when it is stopped before its end.
 */
public class FullVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface OnReportCompletionListener {
        void reportCompletion();
    }

    public interface OnStopListener {
        void stop();
    }

    public interface VideoOnClickListener {
        void videoOnClick();
    }

    /**
     * Size of the view inside its list item (restored when leaving full screen).
     */
    public int mVideoWidth;
    public int mVideoHeight;

    /**
     * The one view playing on PlayerUtils.
     */
    private static FullVideoView current;

    /**
     * Inflated from full_video_view; this view listens for its surface.
     */
    private TextureView textureView;
    private ProgressBar loadingView;
    private View bottomView;
    private ImageView playPauseView;
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;

    /**
     * Where backToParent re-adds the view; when null, leaving full screen removes the view without
     * re-adding it.
     */
    private ViewGroup parentViewGroup;
    /**
     * When true, scheduleHide never posts a hide.
     */
    private boolean isShow;
    private boolean showProgress = true;
    private boolean showBottomView = true;
    private boolean isFullScreen;
    private boolean isMute;
    /**
     * Reset by each play so reportCompletion fires at most once per video.
     */
    private boolean reported;
    /**
     * True while the seek bar is dragged, so updateProgress doesn't move the thumb under the
     * finger.
     */
    private boolean tracking;
    /**
     * Stays null until play, and the surface callback ignores the surface until then.
     */
    private String url;
    private int position;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private OnReportCompletionListener onReportCompletionListener;
    private OnStopListener stopListener;
    private VideoOnClickListener videoOnClickListener;

    /**
     * Reads isShow when it runs, so turning isShow on after the post keeps the bar shown.
     */
    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            if (bottomView != null && !isShow) {
                bottomView.setVisibility(GONE);
            }
        }
    };

    /**
     * Reposts only while this view is current; once another view takes over, the loop ends after
     * this run.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (current == FullVideoView.this) {
                postDelayed(this, 500);
            }
        }
    };

    public FullVideoView(Context context) {
        super(context);
        init(context);
    }

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        // Attaching to this makes the inflated children this FrameLayout's own.
        LayoutInflater.from(context).inflate(R.layout.full_video_view, this, true);
        textureView = findViewById(R.id.full_video_texture);
        textureView.setSurfaceTextureListener(this);
        loadingView = findViewById(R.id.full_video_loading);
        bottomView = findViewById(R.id.full_video_bottom);
        playPauseView = findViewById(R.id.full_video_play_pause);
        seekBar = findViewById(R.id.full_video_seekbar);
        positionText = findViewById(R.id.full_video_position);
        durationText = findViewById(R.id.full_video_duration);
        ImageView fullScreenView = findViewById(R.id.full_video_fullscreen);

        playPauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreen(!isFullScreen);
            }
        });
        // Progress changes are ignored while dragging; the seek happens once, on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // Cancelling the pending hide keeps the bar up during the drag.
                removeCallbacks(hideController);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                IjkMediaPlayer player = PlayerUtils.getInstance().getPlayer();
                if (current == FullVideoView.this && player != null) {
                    // Progress is in milliseconds, since updateProgress sets max to the duration.
                    player.seekTo(seekBar.getProgress());
                }
                // Restarts the hide timer only after the drag ends.
                scheduleHide();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set a click listener and a tap goes to it instead of the control bar.
                if (videoOnClickListener != null) {
                    videoOnClickListener.videoOnClick();
                    return;
                }
                showController();
            }
        });
        // Bar and spinner stay hidden until a tap or until preparation ends.
        bottomView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    // ------------------------------------------------------------------ settings

    /**
     * true: the control bar stays shown while playing; false: it shows on a tap for a while.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * List item layout the view belongs to (where it returns from full screen).
     */
    public void setParentViewGroup(ViewGroup parentViewGroup) {
        this.parentViewGroup = parentViewGroup;
    }

    /**
     * Whether the progress (seek bar and times) is part of the control bar.
     */
    public void setShowProgeess(boolean showProgress) {
        this.showProgress = showProgress;
        // Seek bar and both time texts switch together.
        int visibility = showProgress ? VISIBLE : GONE;
        seekBar.setVisibility(visibility);
        positionText.setVisibility(visibility);
        durationText.setVisibility(visibility);
    }

    /**
     * Whether the control bar exists at all.
     */
    public void setShowBottomView(boolean showBottomView) {
        this.showBottomView = showBottomView;
        // Only hides the bar; passing true doesn't show it.
        if (!showBottomView) {
            bottomView.setVisibility(GONE);
        }
    }

    /**
     * Each setter returns this for chaining; the play() callbacks read the stored listeners, so
     * set them first.
     */
    public FullVideoView setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
        return this;
    }

    public FullVideoView setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
        return this;
    }

    public FullVideoView setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
        return this;
    }

    public FullVideoView setOnReportCompletionListener(OnReportCompletionListener listener) {
        this.onReportCompletionListener = listener;
        return this;
    }

    public FullVideoView setStopListener(OnStopListener listener) {
        this.stopListener = listener;
        return this;
    }

    /**
     * A tap on the playing video calls this instead of showing the control bar.
     */
    public FullVideoView setVideoOnClickListener(VideoOnClickListener listener) {
        this.videoOnClickListener = listener;
        return this;
    }

    // ------------------------------------------------------------------ playback

    public void play(String url, int position) {
        play(url, position, false);
    }

    /**
     * Plays url for the list item at position; isMute plays it without sound.
     */
    public void play(String url, int position, boolean isMute) {
        // Finishing the previous view releases the shared player and reports its watch time.
        if (current != null && current != this) {
            current.playFinish();
        }
        this.url = url;
        this.position = position;
        this.isMute = isMute;
        this.reported = false;
        // Setting current before installing callbacks lets their guards accept this view.
        current = this;
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        // Installing these replaces the callbacks the previous view put on the shared player.
        PlayerUtils.getInstance()
                .setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        if (current != FullVideoView.this) {
                            return;
                        }
                        // The mute flag is applied when the media is prepared.
                        if (FullVideoView.this.isMute) {
                            mp.setVolume(0f, 0f);
                        }
                        loadingView.setVisibility(GONE);
                        playPauseView.setImageResource(R.drawable.full_video_pause);
                        if (isShow) {
                            showController();
                        }
                        // Removing first keeps a second updater loop from starting.
                        removeCallbacks(progressUpdater);
                        post(progressUpdater);
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(mp);
                        }
                    }
                })
                .setCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        if (current != FullVideoView.this) {
                            return;
                        }
                        playPauseView.setImageResource(R.drawable.full_video_play);
                        reportCompletion();
                        // Completing in full screen returns the view to its list item.
                        if (isFullScreen) {
                            changeScreen(false);
                        }
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(mp);
                        }
                    }
                })
                .setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        if (current != FullVideoView.this) {
                            return false;
                        }
                        loadingView.setVisibility(GONE);
                        removeCallbacks(progressUpdater);
                        // Clearing current stops the progress loop, makes togglePause ignore taps,
                        // and keeps playFinish from releasing the player again; true is returned
                        // only when the outer listener handles the error.
                        current = null;
                        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
                    }
                });
        PlayerUtils.getInstance().setCurrentPlayIndex(position);
        // Start now when the surface already exists.
        if (textureView.isAvailable()) {
            PlayerUtils.getInstance().playVideo(getContext(), textureView.getSurfaceTexture(), url);
        }
        // otherwise onSurfaceTextureAvailable starts it
    }

    /**
     * Stops this view's video (if it is the one playing) and hides the view.
     */
    public void playFinish() {
        // Captured before current is cleared below.
        boolean wasCurrent = current == this;
        removeCallbacks(progressUpdater);
        removeCallbacks(hideController);
        if (isFullScreen) {
            changeScreen(false);
        }
        if (wasCurrent) {
            current = null;
            // Read before release(): a playing or paused video counts as stopped early, so the
            // stop is reported (at most once) and stopListener is called; otherwise neither runs.
            boolean playing = PlayerUtils.getInstance().isPlaying() || PlayerUtils.getInstance().isPause;
            PlayerUtils.getInstance().release();
            if (playing) {
                reportCompletion();
                if (stopListener != null) {
                    stopListener.stop();
                }
            }
        }
        // Hidden even when this view wasn't the one playing.
        loadingView.setVisibility(GONE);
        bottomView.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Example: completion reports, and a later playFinish on the same video doesn't report again.
     */
    private void reportCompletion() {
        if (!reported) {
            reported = true;
            if (onReportCompletionListener != null) {
                onReportCompletionListener.reportCompletion();
            }
        }
    }

    private void togglePause() {
        // Taps are ignored unless this view holds the shared player.
        if (current != this) {
            return;
        }
        IjkMediaPlayer player = PlayerUtils.getInstance().getPlayer();
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            PlayerUtils.getInstance().pausePlay(getContext());
            playPauseView.setImageResource(R.drawable.full_video_play);
        } else {
            PlayerUtils.getInstance().startPlay();
            playPauseView.setImageResource(R.drawable.full_video_pause);
        }
        // Each toggle restarts the 3 s hide timer.
        scheduleHide();
    }

    private void showController() {
        if (!showBottomView) {
            return;
        }
        bottomView.setVisibility(VISIBLE);
        updateProgress();
        scheduleHide();
    }

    private void scheduleHide() {
        // Any earlier pending hide is dropped, so the timer counts from the latest interaction.
        removeCallbacks(hideController);
        if (!isShow) {
            postDelayed(hideController, 3000);
        }
    }

    private void updateProgress() {
        IjkMediaPlayer player = PlayerUtils.getInstance().getPlayer();
        // Not updated when progress is hidden, during a drag, when this isn't the playing view, or
        // when there is no player.
        if (!showProgress || tracking || current != this || player == null) {
            return;
        }
        long duration = player.getDuration();
        long now = player.getCurrentPosition();
        // Negative values are clamped to 0 before the int casts.
        seekBar.setMax((int) Math.max(duration, 0));
        seekBar.setProgress((int) Math.max(now, 0));
        positionText.setText(formatTime(now));
        durationText.setText(formatTime(duration));
    }

    /**
     * Example: 75500 ms is 75 s, giving "01:15"; minutes aren't wrapped, so 3725000 ms gives
     * "62:05".
     */
    private static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ------------------------------------------------------------------ full screen

    /**
     * true: the view covers the page in landscape; false: back into its list item in portrait.
     */
    public void changeScreen(boolean fullScreen) {
        Activity activity = getActivity();
        // Without an activity, or when already in the requested state, nothing happens.
        if (activity == null || fullScreen == isFullScreen) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (fullScreen) {
            // The view is removed from its list item first, since a view can have only one parent.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            isFullScreen = true;
            ViewTool.changeScreen(activity, true);
        } else {
            // Clearing the flag first means a portrait configuration change arriving later finds
            // isFullScreen false and doesn't move the view again.
            isFullScreen = false;
            backToParent();
            ViewTool.changeScreen(activity, false);
        }
    }

    private void backToParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parentViewGroup != null) {
            // A size of 0 or less falls back to MATCH_PARENT, e.g. width 0 and height 400 gives
            // MATCH_PARENT x 400.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    mVideoWidth > 0 ? mVideoWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    mVideoHeight > 0 ? mVideoHeight : ViewGroup.LayoutParams.MATCH_PARENT);
            parentViewGroup.addView(this, params);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Back to portrait from outside (e.g. the back key): leave full screen too.
        if (isFullScreen && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only the view is moved here; ViewTool.changeScreen isn't called on this path.
            isFullScreen = false;
            backToParent();
        }
    }

    private Activity getActivity() {
        // Unwraps ContextWrappers until an Activity is found; returns null when none is, which
        // makes changeScreen a no-op.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------------------------------------------------ surface

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Surfaces of views that aren't current or were never played are ignored.
        if (current != this || url == null) {
            return;
        }
        // No player yet means play() waited for this surface, so the video starts here.
        if (PlayerUtils.getInstance().getPlayer() == null) {
            PlayerUtils.getInstance().playVideo(getContext(), surface, url);
        } else {
            // the view moved (full screen and back): the video goes on on the new surface
            PlayerUtils.getInstance().resetSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both loops while detached, for example during the move into or out of full screen.
        removeCallbacks(progressUpdater);
        removeCallbacks(hideController);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the progress loop when the playing view is re-attached after such a move.
        if (current == this) {
            post(progressUpdater);
        }
    }
}
