package com.android.jsbcmasterapp.utils.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * VideoEnabledWebChromeClient enables a WebView to play video.
 *
 * It should be added to a JSBCWebView with setWebChromeClient().
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Receives true after the custom view has been added and false after it has been removed.
     */
    public interface ToggledFullscreenCallback
    {
        void toggledFullscreen(boolean fullscreen);
    }

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private JSBCWebView webView;

    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    private Context context;

    /**
     * Never use this constructor alone.
     * This constructor allows this class to be defined as an inline inner class in which the user can override methods
     */
    public VideoEnabledWebChromeClient() {

    }
    /**
     * The context must be an Activity: initActivityVideoView casts it, and it is cast again when
     * showing and hiding fullscreen.
     */
    public VideoEnabledWebChromeClient(Context context)
     {
         this.context=context;
         initActivityVideoView(context);
     }
    /**
     * Builds a video enabled WebChromeClient.
     * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes fullscreen.
     * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
     */
    public VideoEnabledWebChromeClient(Context context,View activityNonVideoView, ViewGroup activityVideoView)
    {
        this.context=context;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = null;
        this.webView = null;
        this.isVideoFullscreen = false;
        initActivityVideoView(context);
    }

    /**
     * Same as {@link #VideoEnabledWebChromeClient(Context, View, ViewGroup)} but with a custom loading view that appears while the video is loading.
     * Your loading view should not have the visibility parameter set in the XML.
     * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes fullscreen.
     * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
     * @param loadingView A View to displayed while the video is loading.
     */
    public VideoEnabledWebChromeClient(Context context,View activityNonVideoView, ViewGroup activityVideoView, View loadingView)
    {
        this.context=context;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = null;
        this.isVideoFullscreen = false;
        initActivityVideoView(context);
    }
    /**
     * Same as {@link #VideoEnabledWebChromeClient(Context, View, ViewGroup, View)} but with the addition of the owner {@link JSBCWebView},
     * which is used to detect the end of videos that are not played in a VideoView.
     * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes fullscreen.
     * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
     * @param loadingView A View to displayed while the video is loading.
     * @param webView The owner JSBCWebView.
     */
    public VideoEnabledWebChromeClient(Context context,View activityNonVideoView, ViewGroup activityVideoView, View loadingView, JSBCWebView webView)
    {
        this.context=context;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        this.isVideoFullscreen = false;
        initActivityVideoView(context);
    }
    /**
     * Only fills in a missing container, falling back to the activity's android.R.id.content. A
     * non-Activity context throws ClassCastException here.
     */
    public void initActivityVideoView(Context context)
    {
        if (context!=null&&activityVideoView==null)
        {
            activityVideoView= ((Activity) context).findViewById(android.R.id.content);
        }
    }
    /**
     * Indicates if the video is being displayed using a custom view (typically full-screen)
     * @return true it the video is being displayed using a custom view (typically full-screen)
     */
    public boolean isVideoFullscreen()
    {
        return isVideoFullscreen;
    }
    /**
     * Set a callback that will be fired when the video starts or finishes displaying using a custom view (typically full-screen)
     * @param callback A VideoEnabledWebChromeClient.ToggledFullscreenCallback callback
     */
    public VideoEnabledWebChromeClient setOnToggledFullscreen(ToggledFullscreenCallback callback)         {
        this.toggledFullscreenCallback = callback;
        return this;
    }

    /**
     * Only FrameLayout custom views are handled. For any other view nothing changes and
     * isVideoFullscreen stays false, so onHideCustomView and onBackPressed then do nothing.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        if (context==null)
        {
            return;
        }
        if (view instanceof FrameLayout) {
            ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            FrameLayout frameLayout = (FrameLayout) view;
            // This child decides how the end of the video is detected: through VideoView listeners
            // or through injected JavaScript.
            View focusedChild = frameLayout.getFocusedChild();

            frameLayout.setBackgroundColor(Color.BLACK);
            // State is stored before the view is attached so onHideCustomView can undo exactly
            // this container and callback.
            this.isVideoFullscreen = true;
            this.videoViewContainer = frameLayout;
            this.videoViewCallback = callback;

            if (activityNonVideoView != null){
                activityNonVideoView.setVisibility(View.INVISIBLE);
            }
            if (activityVideoView!=null) {
                // The container fills the activity video view, giving fullscreen playback over the
                // hidden non-video view.
                activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                activityVideoView.setVisibility(View.VISIBLE);
            }
            if (focusedChild instanceof VideoView) {
                VideoView videoView = (VideoView) focusedChild;
                // With these listeners, the end of playback or a playback error leads to
                // onCompletion, which leaves fullscreen.
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            else {
                // Other video formats (e.g. WebM)
                if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                    // Run javascript code that detects the video end and notifies the Javascript interface
                    String js= "javascript:";
                    // A bare var declaration does not reset an existing global, so the last video
                    // survives between calls. That stops a second 'ended' listener being added to
                    // the same element.
                    js+= "var _ytrp_html5_video_last;";
                    js+= "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js+= "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js+= "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js+= "function _ytrp_html5_video_ended() {";
                        {
                            js+= "_VideoEnabledWebView.notifyVideoEnd();";  // Must match the Javascript interface name and method
                        }
                        js+= "}";
                        js+= "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js+= "}";
                    // A "javascript:" URL runs the script in the currently loaded page without
                    // navigating.
                    webView.loadUrl(js);
                }
            }
            if (toggledFullscreenCallback != null)
            {
                toggledFullscreenCallback.toggledFullscreen(true);
            }
        }
    }

    /**
     * The requested orientation is ignored; fullscreen always switches to landscape.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
    {
        this.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView()
    {
        if (context==null)
        {
            return;
        }
        // Nothing happens unless a FrameLayout custom view is showing, so a repeated call is a
        // no-op.
        if (isVideoFullscreen)
        {
            ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if(activityVideoView != null){
                activityVideoView.removeView(videoViewContainer);
            }

            if (activityNonVideoView != null)
            {
                activityNonVideoView.setVisibility(View.VISIBLE);
            }

            // Callbacks whose class name contains ".chromium." are not notified here; the local
            // state is still cleared below.
            if (videoViewCallback != null && !videoViewCallback.getClass().getName().contains(".chromium."))
            {
                videoViewCallback.onCustomViewHidden();
            }

            // Cleared last so any re-entry from the callbacks above exits at the isVideoFullscreen
            // check.
            isVideoFullscreen = false;
            videoViewContainer = null;
            videoViewCallback = null;

            if (toggledFullscreenCallback != null)
            {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView()
    {
        if (loadingView != null)
        {
            // Made visible here and hidden again in onPrepared, which is only reached for
            // VideoView playback.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        else
        {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    { return false; } // By returning false, onCompletion() will be called
    /**
     * Notifies the class that the back key has been pressed by the user.
     * This must be called from the Activity's onBackPressed(), and if it returns false, the activity itself should handle it. Otherwise don't do anything.
     * @return Returns true if the event was handled, and false if was not (video view is not visible)
     */
    public boolean onBackPressed()
    {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }
}
