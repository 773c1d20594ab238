/*
 * Embeds an IjkMediaPlayer video inside a web page host. Around the video it adds a danmaku
 * overlay, a rotating image-ad layer and a swappable controller view. The host hands in a player
 * through addPlayer. Its prepared, completion and error callbacks update playerState, and once
 * playerStateChanged has set callBackStateChange, each change is reported to the page through
 * webJsAssist. A one-second Timer posts to mHandler to push progress to the controller and to
 * advance ads while the ad layer is visible. Sizing flows from standSizePlayer or the full/small
 * container layouts into changIjkPlayerSize, which fits the TextureRenderView to the video aspect
 * ratio and then resizes the cover, danmaku and ad views. setPlayScreenBody must run before any
 * fullscreen switch or prepare callback, because those paths dereference fullScreenBody or
 * smallScreen with !!.
 */
package com.android.jsbcmasterapp.view.webvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.android.jsbcmasterapp.R
import com.android.jsbcmasterapp.activity.common.WebJSActivity
import com.android.jsbcmasterapp.activity.common.WebJsAssist
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.utils.ViewTool
import com.android.jsbcmasterapp.view.webvideo.interfaces.WebPlayerStateChangeListener
import com.android.jsbcmasterapp.view.webvideo.model.JsDanMu
import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu
import com.android.jsbcmasterapp.view.webvideo.model.Seat
import com.android.jsbcmasterapp.view.webvideo.model.WebPlayer
import com.android.jsbcmasterapp.view.webvideo.utils.DanmuUtils
import com.bumptech.glide.Glide

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import master.flame.danmaku.ui.widget.DanmakuView

import tv.danmaku.ijk.media.exo.demo.widget.media.TextureRenderView
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * webview挂在的播放器
 */
class WebMountPlayerView : LinearLayout {

    val TAG: String = "WebMountPlayerView"
    val FRESH_PROGRESS: Int = 0x1011

    /**
     * State codes stored in playerState and sent to the page by callBackStateChange: the prepared
     * listener sets 1, startPlay 2, onPause 3, completion 4 and the second consecutive error 5.
     */
    val PLAYER_STATE_LOADING = 1 //加载状态
    val PLAYER_STATE_PLAYING = 2 //播放状态
    val PLAYER_STATE_POUSE = 3 //暂停播放状态
    val PLAYER_STATE_COMPLETED = 4 //播放完毕状态
    val PLAYER_STATE_ERROR = 5 //播放出错状态

    /**
     * Placeholder size stored by standSizePlayer; changIjkPlayerSize starts its body height from
     * parentHight, not from its height argument.
     */
    private var parentWidth = 0
    private var parentHight = 0

    /**
     * Filled in by the prepared listener and zero until then, which makes the sizing code fall
     * back to the container size or MATCH_PARENT.
     */
    private var videoWidth = 0 //视频获取真实宽度，作等比缩放用
    private var videoHeight = 0 //视频获取真实高度，作等比缩放用

    /**
     * Identifies this player in the webJsAssist callbacks that pass it.
     */
    var tag: String = ""

    var isFullScreen = false  //用于判断当前是否为全屏

    var videoView: TextureRenderView? = null

    var player: IjkMediaPlayer? = null //播放器

    var webJsAssist: WebJsAssist? = null //操作js接口

    /**
     * Set by the error listener and cleared on prepare; while true, closing the ad does not
     * restart playback.
     */
    var isPlayError = false //是否播放出现过错误了

    var controller: BaseWebMountPlayerControllerView? = null

    var playUrl: String = "" //当前播放地址
    var isDanMuOpen: Boolean = true //是否开启弹幕，默认开

    /**
     * Duration as reported by the player on prepare, and position refreshed on every timer tick;
     * both are sent to the page in info and state callbacks.
     */
    var duraction: Long = 0L //当前视频时长
    var currentTime: Int = 0 //当前视频播放位置

    private var isLive: Boolean = false //用于判断是否为直播

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so timer
     * work posted here runs on that thread instead of the Timer thread.
     */
    private val mHandler = Handler()

    var danmaUtils: DanmuUtils? = null

    private var fullScreenBody: LinearLayout? = null
    private var smallScreen: LinearLayout? = null

    /**
     * autoPlay keeps the raw string for playerGetInfo, while isAutoPlay is derived from it by
     * setIsAutoPlay and stays false until that is called, even though autoPlay defaults to "1".
     */
    var autoPlay = "1" //是否自动播放，默认是自动播放
    var isAutoPlay = false

    /**
     * Both null means no progress ticker is running; startPlay creates one only in that case.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    var type: String = ""

    var webPlayerStateChangeListener: WebPlayerStateChangeListener? = null
    var playerState = PLAYER_STATE_LOADING

    var advertisement = ArrayList<WebPlayer.Advertisement>()

    /**
     * Epoch seconds when the current ad started showing; onPause sets it to 0 so the next tick's
     * elapsed time exceeds any duration and rotates the ad at once.
     */
    var advertiseTime: Long = -1L //当前广告开始展示的时间点 秒数
    /**
     * Index into advertisement, wrapped modulo its size by the timer.
     */
    var advertiseIndex = 0

    /**
     * Wraps the TextureView's SurfaceTexture and is kept so a reset player can be rebound to it
     * before setDataSource.
     */
    var surface: Surface? = null

    /**
     * Recorded just before landscape fullscreen is forced.
     */
    var smallIsPortrait = true //播放器是否处于纵向放置状态    true：纵向 false： 横向

    /**
     * True after completion; the close-ad handler then re-prepares the stream before starting,
     * because the finished player cannot simply resume.
     */
    var onCompletion = false //标识播放完毕
    /**
     * Tracks whether the last error already triggered the one automatic retry.
     */
    var errorTrack = false
    var automaticRotation = true //记录自动旋转 true: 开启 false : 关闭


    var webPlayer: WebPlayer? = null

    /**
     * Set only by playerStateChanged; nothing in this class sets it back to false.
     */
    var callBackStateChange = false //标记webview端是否需要监听播放器的播放状态

    constructor(context: Context) : super(context) {
        iniViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        iniViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        iniViews()
    }

    /**
     * Inflation must come first because every later findViewById depends on it; onOpenDanmu then
     * binds DanmuUtils to the inflated DanmakuView, and initIJKView adds the render view.
     */
    private fun iniViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_web_mount_play_view, this)
        onOpenDanmu()
        initIJKView()
        //广告点击事件
        findViewById<RelativeLayout>(R.id.linear_advertisement).setOnClickListener {
            // Opens the current ad's url in WebJSActivity; an empty list or an empty url makes the
            // tap do nothing beyond logging.
            if (!advertisement.isEmpty() && !TextUtils.isEmpty(advertisement[advertiseIndex].url)) {
                context.startActivity(
                    Intent(context, WebJSActivity::class.java)
                        .putExtra("url", advertisement[advertiseIndex].url)
                )
            }

            Log.d(TAG, "iv_advertisement")
        }
        //关闭广告
        findViewById<ImageView>(R.id.iv_close_advertisement).setOnClickListener {
            // Closing the ad hides the overlay and, when no error has occurred and a url is set,
            // resumes playback; after completion the player is stopped, reset, rebound to the
            // surface and prepared again, since reset drops the data source.
            findViewById<RelativeLayout>(R.id.relate_advertisement).visibility = View.GONE
            if (!isPlayError && !TextUtils.isEmpty(playUrl)) {
                if (onCompletion) {
                    player?.stop()
                    player?.reset()
                    if (surface != null) {
                        player?.setSurface(surface)
                    }

                    player?.setDataSource(playUrl)
                    player?.prepareAsync()
                }
                startPlay()
            }
        }

        findViewById<RelativeLayout>(R.id.relate_play_body).setOnClickListener {
            // Requires a controller to be installed, because it is dereferenced with !!.
            controller!!.onPlayViewTouch()
        }

        //拦截广告层的点击，不向下传递
        findViewById<RelativeLayout>(R.id.relate_advertisement).setOnClickListener {
        }
    }

    /**
     * 创建播放视图TextureRenderView
     */
    private fun initIJKView() {
        // If a render view already exists, playback is stopped, the old view removed and the
        // ticker cleared before a new view replaces it.
        if (videoView != null) {
            player!!.stop()
            findViewById<LinearLayout>(R.id.linear_play_body).removeAllViews()
            clearTimerTask()
        }
        videoView = TextureRenderView(context)

        if (videoView != null) {
            videoView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {
                    Log.i("surfaceTextureListener", "onSurfaceTextureSizeChanged")
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture?) {
                    Log.i("surfaceTextureListener", "onSurfaceTextureUpdated")
                }

                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
                    Log.i("surfaceTextureListener", "onSurfaceTextureDestroyed")
                    // Returning false tells TextureView not to release the SurfaceTexture itself.
                    return false
                }

                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {

                    // A Surface is created only when a player is already attached; the previous
                    // Surface is detached and released first so the player never keeps a released
                    // one.
                    if (player != null && surfaceTexture != null) {
                        releaseSurface()
                        surface = Surface(surfaceTexture)
                        player?.setSurface(surface)
                    }
                }
            }
        }

        // addView throws if the view still has a parent, so it is detached first.
        clearParent(videoView!!)
        findViewById<LinearLayout>(R.id.linear_play_body).addView(
            videoView!!,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // type is empty during construction, so the controller is created only when initController
        // runs after type is set.
        if (!TextUtils.isEmpty(type)) {
            initController()
        }

    }

    //释放Surface
    fun releaseSurface() {
        // The player is detached before release so it does not render into a released Surface.
        player?.setSurface(null);
        if (surface != null) {
            surface?.release()
            surface = null
        }
    }

    /**
     * Stops and resets the player and drops the surface; clearing the texture listener keeps a
     * later texture availability from reattaching a new Surface.
     */
    fun release() {
        player?.stop()
        releaseSurface()
        player?.reset()
        videoView?.surfaceTextureListener = null
    }

    /**
     * 播放url，如果与上次的链接不同，则重新设置播放；相同且自动播放时直接开始播放
     */
    fun onPlayUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        // A different url rebuilds the player through resetPlay; the same url only restarts when
        // auto-play is on, e.g. calling twice with "a.mp4" and isAutoPlay false leaves the second
        // call doing nothing.
        if (playUrl != url) {
            resetPlay(url)
        } else {
            if (playUrl == url && isAutoPlay) {
                startPlay()
            }
        }
    }

    /**
     * 重置播放器并设置播放地址，自动播放时开始播放
     */
    private fun resetPlay(url: String) {
        // reset clears both the source and the surface binding, so the surface is set again before
        // setDataSource; without auto-play the source is set but not prepared here.
        playUrl = url
        player?.stop()
        player?.reset()
        if (surface != null) {
            player?.setSurface(surface)
        }
        player?.setDataSource(playUrl)
        if (isAutoPlay) {
            player?.prepareAsync()
            startPlay()
        }
    }

    /**
     * 开始播放
     */
    fun startPlay() {
        // Besides starting the player, hides the cover and ad layer, marks the state as playing,
        // notifies the page if requested, and starts the ticker when none exists.
        player?.start()
        videoView?.setKeepScreenOn(true)
        onCompletion = false
        findViewById<ImageView>(R.id.iv_play_cover).visibility = View.GONE
        controller?.onPlayStateChange(true)
        playerState = PLAYER_STATE_PLAYING

        if (callBackStateChange) {
            Log.d(TAG, "callBackStateChange startplay")
            callBackStateChange()
        }

        // Checking both fields keeps repeated starts from stacking timers.
        if (timer == null && timerTask == null) {
            initTimerTask()
        }
        findViewById<RelativeLayout>(R.id.relate_advertisement).visibility = View.GONE
    }

    /**
     * 暂停播放
     */
    fun onPause() {
        player?.pause()
        videoView?.setKeepScreenOn(false)
        if (videoView != null) {
            // Copies the current frame into the cover image so the paused picture stays visible
            // while the cover sits on top.
            findViewById<ImageView>(R.id.iv_play_cover).setImageBitmap(videoView!!.bitmap)
        }
        findViewById<ImageView>(R.id.iv_play_cover).visibility = View.VISIBLE
        controller?.onPlayStateChange(false)
        playerState = PLAYER_STATE_POUSE

        if (callBackStateChange) {
            Log.d(TAG, "callBackStateChange onpause")
            callBackStateChange()
        }

        // With ads, pausing shows the ad layer on the current ad; because advertiseTime is 0, the
        // next tick advances, e.g. with 3 ads and index 0 it moves to ad 1 within a second and
        // records the time.
        if (!advertisement.isEmpty()) {
            advertiseTime = 0L
            findViewById<RelativeLayout>(R.id.relate_advertisement).visibility = View.VISIBLE
            initAdvertisementPlayer(advertisement[advertiseIndex].thumb)
        }
    }

    /**
     * 销毁时停止播放，清除计时任务并释放弹幕
     */
    fun onDestory() {
        // Clearing playUrl makes a later onPlayUrl with the same url go through resetPlay;
        // exceptions during teardown are only printed.
        try {
            playUrl = ""
            player?.stop()
            videoView?.setKeepScreenOn(false)
            clearTimerTask()
            findViewById<DanmakuView>(R.id.dkv_dan_mu).release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a new Timer on every call, so a running one must be cleared first, as the prepared
     * listener does; it ticks immediately and then every 1000 ms.
     */
    fun initTimerTask() {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer thread, so all player and view access is posted to
                // mHandler.
                mHandler.post {
                    if (player != null) {
                        currentTime = player!!.currentPosition.toInt()
                        controller?.onPlayCurrentProgress(currentTime)
                    }

                    if (!advertisement.isEmpty() &&
                        findViewById<RelativeLayout>(R.id.relate_advertisement).visibility == View.VISIBLE
                    ) {
                        // Ads without a positive duration show for 15 seconds; e.g. an ad started
                        // at second 100 is replaced at the first tick at or after second 115.
                        var advertisementDuration = 15
                        if (advertisement[advertiseIndex].duration > 0) {
                            advertisementDuration = advertisement[advertiseIndex].duration
                        }

                        if (System.currentTimeMillis() / 1000 - advertiseTime >= advertisementDuration) {
                            advertiseTime = System.currentTimeMillis() / 1000
                            // Rotation wraps, e.g. with 3 ads index 2 becomes 3 and then 0.
                            advertiseIndex++
                            advertiseIndex %= advertisement.size

                            initAdvertisementPlayer(advertisement[advertiseIndex].thumb)
                        }
                    }
                }
            }
        }

        timer?.schedule(timerTask, 0, 1000)

    }

    /**
     * Cancels and nulls both so startPlay's null check can create a fresh ticker; purge drops
     * cancelled tasks from the timer queue.
     */
    fun clearTimerTask() {
        timer?.purge()
        timerTask?.cancel()
        timer?.cancel()
        timerTask = null
        timer = null
    }

    /**
     * 更换为自定义的控制器，不同情况下可以实现不同的视图控制
     */
    fun initController() {
        // An existing controller is detached and reused, so changing type later does not replace
        // it; "1" builds UsualPlayerController, "3" WebPlayerCrossYearController, and any other
        // type leaves none and returns.
        if (controller != null) {
            findViewById<LinearLayout>(R.id.linear_controller).removeView(controller)
        }

        if (controller == null) {
            if (type == "1") {
                controller = UsualPlayerController(context)
            } else if (type == "3") {
                controller = WebPlayerCrossYearController(context)
            }
        }

        if (controller == null) {
            return
        }

        // The controller gets its back-reference to this view before it is attached.
        controller?.initPlayerView(this@WebMountPlayerView)

        clearParent(controller!!)
        findViewById<LinearLayout>(R.id.linear_controller).addView(
            controller,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        val layout = findViewById<LinearLayout>(R.id.linear_play_body)
        layout?.setOnClickListener(View.OnClickListener {
            Log.d(TAG, "onVideoBodyClick")
            controller?.onPlayViewTouch()
        })
    }

    /**
     * 设置播放器，并注册准备完成、播放完毕和播放出错的监听
     */
    fun addPlayer(player: IjkMediaPlayer?) {
        // Listeners are registered on the given instance; the surface is not bound here but on the
        // next texture availability or resetPlay, and null only clears the reference.
        this.player = player

        if (player != null) { //视频缓冲监听
            player.setOnPreparedListener {
                // Preparation records the video size and duration, clears the error and completion
                // flags, and reports state 1 to the page.
                isPlayError = false
                videoWidth = it.videoWidth
                videoHeight = it.videoHeight
                duraction = it.duration
                playerState = PLAYER_STATE_LOADING
                onCompletion = false
                if (callBackStateChange) {
                    Log.d(TAG, "callBackStateChange onprepared")
                    callBackStateChange()
                }
                // Posted to the render view's queue so sizing runs on the UI thread using the
                // layout params of whichever container matches the current screen mode.
                videoView?.post {
                    if (isFullScreen) {
                        val parentParams = fullScreenBody!!.layoutParams
                        changIjkPlayerSize(parentParams.width, parentParams.height)
                    } else {
                        val parentParams = smallScreen!!.layoutParams
                        changIjkPlayerSize(parentParams.width, parentParams.height)
                    }
                    findViewById<RelativeLayout>(R.id.relate_advertisement).visibility = View.GONE
                }

                controller?.onPreparedListener(it, playUrl)

                // The ticker is restarted so progress reporting begins fresh for the new media.
                clearTimerTask()
                initTimerTask()
            }
        }

        if (player != null) {
            //播放完毕
            player.setOnCompletionListener {
                (context as Activity).runOnUiThread {
                    videoView?.setKeepScreenOn(false)
                    controller?.onCompletionListener(it)
                    findViewById<ImageView>(R.id.iv_play_cover)?.post {
                        findViewById<ImageView>(R.id.iv_play_cover).visibility = View.VISIBLE
                    }

                    playerState = PLAYER_STATE_COMPLETED

                    if (callBackStateChange) {
                        Log.d(TAG, "callBackStateChange oncompletion")
                        callBackStateChange()
                    }
                    //播放完毕展示广告
                    if (!advertisement.isEmpty()) {
                        advertiseIndex = 0
                        findViewById<RelativeLayout>(R.id.relate_advertisement)?.post {
                            findViewById<RelativeLayout>(R.id.relate_advertisement).visibility = View.VISIBLE
                        }
                        initAdvertisementPlayer(advertisement[advertiseIndex].thumb)
                        advertiseTime = System.currentTimeMillis() / 1000
                    }

                    onCompletion = true
                    // Only urls ending in ".mp4" are rewound to 0, so the next start replays from
                    // the beginning; other urls are left at their end position.
                    if (!TextUtils.isEmpty(playUrl) && playUrl.endsWith(".mp4") && player != null) {
                        player.seekTo(0)
                    }
                }
            }
        }

        if (player != null) {
            player.setOnErrorListener { mp, what, extra ->
                isPlayError = true
                findViewById<RelativeLayout>(R.id.relate_advertisement)?.post {
                    findViewById<RelativeLayout>(R.id.relate_advertisement).visibility = View.GONE
                }
                // The first error sets errorTrack and retries the same url after 500 ms; if the
                // retry fails too, the flag is cleared, the controller is told and state 5 is
                // reported, so errors alternate between retry and report.
                if (!errorTrack) {
                    errorTrack = true
                    mHandler.postDelayed({
                        resetPlay(playUrl)
                    }, 500)

                } else {
                    errorTrack = false
                    controller?.onErrorListener(mp, what, extra)
                    playerState = PLAYER_STATE_ERROR
                    if (callBackStateChange) {
                        Log.d(TAG, "callBackStateChange error")
                        callBackStateChange()
                    }
                }
                false
            }
        }
    }

    /**
     * 初始化弹幕
     */
    fun initDanMu() {
        // Shows the danmaku view, binds a new DanmuUtils to it and pauses it at once; onOpenDanmu
        // resumes it.
        findViewById<DanmakuView>(R.id.dkv_dan_mu).visibility = View.VISIBLE
        danmaUtils = DanmuUtils()
        if (danmaUtils != null) {
            danmaUtils!!.initDanmu(context, findViewById<DanmakuView>(R.id.dkv_dan_mu))
        }
        danmaUtils?.onPause()
    }

    /**
     * 停止弹幕
     */
    fun onDanMuPause() {
        // Pending messages are cleared so nothing queued appears when danmaku is reopened.
        danmaUtils?.clearAllMsg()
        danmaUtils?.onPause()
        isDanMuOpen = false
        controller?.onDanmuOpenListener(isDanMuOpen)
    }

    /**
     * 新增弹幕
     */
    fun addNewDanMu(message: JsDanMu.Danmu) {
        // Messages are dropped while danmaku is closed or when their content is empty.
        if (isDanMuOpen) {
            if (!TextUtils.isEmpty(message.content)) {
                danmaUtils?.addDanmaku(true, message.content, message.color)
            }
        }
    }

    /**
     * 开始弹幕
     */
    fun onOpenDanmu() {
        // Lazily rebuilds DanmuUtils, e.g. after onDestoryDanMu set it to null.
        if (danmaUtils == null) {
            initDanMu()
        }
        danmaUtils?.onResume()
        isDanMuOpen = true
        controller?.onDanmuOpenListener(isDanMuOpen)
    }

    /**
     * 销毁弹幕
     */
    fun onDestoryDanMu() {
        // Drops the instance so the next open goes through initDanMu again.
        isDanMuOpen = false
        danmaUtils?.onDestroy()
        danmaUtils = null
        controller?.onDanmuOpenListener(isDanMuOpen)
    }

    /**
     * 选择拖拽到某个进度播放
     */
    fun seekTo(progress: Int) {
        // The progress value is passed unchanged to the player's seekTo.
        player?.seekTo((progress * 1).toLong())
    }

    fun isPlaying(): Boolean {
        return if (player == null) {
            false
        } else {
            // Reports false while no player is attached.
            player?.isPlaying!!
        }
    }

    fun pauseOrPlay() {
        if (isPlaying()) {
            onPause()
        } else {
            startPlay()
        }
    }

    fun closeOrOpenDanMu() {

        // A missing DanmuUtils always opens; otherwise isDanMuOpen decides between pause and open.
        if (danmaUtils == null) {
            onOpenDanmu()
        } else {
            if (isDanMuOpen) {
                onDanMuPause()
            } else {
                onOpenDanmu()
            }
        }
    }

    /**
     * 全屏切换
     */
    fun changeToFullScreen() {
        // Leaving fullscreen requests portrait, then switches to sensor when automaticRotation is
        // on, and tells the page with mode 2; entering sends mode 1.
        if (isFullScreen) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            if (automaticRotation) {
                (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            changePlayerToFullScreen(false)
            webJsAssist?.callPlayerScreenChanged(tag, 2)
        } else {
            // The current orientation is recorded before landscape is forced.
            smallIsPortrait = ViewTool.isPortraitScreen(context)
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            changePlayerToFullScreen(true)
            webJsAssist?.callPlayerScreenChanged(tag, 1)
        }
    }

    fun setPlayCover(cover: String) {
        // An empty cover url is ignored; otherwise the cover is shown and loaded with Glide.
        if (TextUtils.isEmpty(cover)) {
            return
        }
        findViewById<ImageView>(R.id.iv_play_cover).visibility = View.VISIBLE
        Glide.with(context).load(cover).into(findViewById<ImageView>(R.id.iv_play_cover))
    }

    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
    }

    fun videoIsLive(): Boolean {
        return isLive
    }

    /**
     * 设置是否自动播放
     */
    fun setIsAutoPlay(autoPlay: String) {
        this.autoPlay = autoPlay
        // Only the exact string "1" enables auto-play; "0", "" or "true" all disable it.
        this.isAutoPlay = this.autoPlay == "1"
    }

    /**
     * 设置是否隐藏进度条
     */
    fun setHideProgressbar(isShow: Int) {
        controller?.onHiddenProgressbar(isShow)
    }

    /**
     * 根据接口提供的对象，对播放器进行初始化，包括广告设置
     */
    fun initWebPlayerInfo(webPlayer: WebPlayer) {
        this.webPlayer = webPlayer
        advertisement.clear()
        advertiseIndex = 0
        // The ad list is replaced and rotation restarts at the first ad, whose image is loaded at once.
        if (webPlayer.ads != null) {
            advertisement.addAll(webPlayer.ads)
            if (!advertisement.isEmpty()) {
                initAdvertisementPlayer(advertisement[advertiseIndex].thumb)
            }
        }

    }

    /**
     * 占位播放器（用于处理webview的占位效果）
     */
    fun standSizePlayer(width: Int, height: Int) {
        // Stores the placeholder size and resizes only once the render view and the video
        // dimensions are known; before that, the prepared listener sizes the view.
        parentWidth = width
        parentHight = height
        if (videoView != null && videoHeight > 0 && videoWidth > 0) {
            changIjkPlayerSize(width, height)
        }
    }

    /**
     * 设置视频显示的大小，为等比例适应显示
     */
    fun changIjkPlayerSize(parentWidth: Int, parentHeight: Int) {
        try {
            Log.d(TAG, "parentWidth=" + parentWidth + "  parentHeight=" + parentHeight)
            // With a positive container, in portrait with a container wider than
            // MyApplication.width the body is clamped, e.g. width 1080 and container 1440x810 give
            // a body of 1080x607 (1080*810/1440).
            val params = videoView!!.layoutParams as LinearLayout.LayoutParams
            if (parentWidth > 0 && parentHeight > 0) {
                var bodyHeight = this@WebMountPlayerView.parentHight
                val bodyWidth: Int
                if ((context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    parentWidth > MyApplication.width
                ) {
                    bodyWidth = MyApplication.width
                    bodyHeight = MyApplication.width * parentHeight / parentWidth
                } else {
                    bodyWidth = parentWidth
                }

                // The video is fitted by height first and clamped by width, e.g. a 1920x1080 video
                // in a 607-high body gets 1079x607 (607*1920/1080), which fits within 1080.
                if (videoWidth > 0 && videoHeight > 0) {
                    params.height = bodyHeight
                    params.width = params.height * videoWidth / videoHeight

                    if (params.width > bodyWidth) {
                        params.width = bodyWidth
                        params.height = params.width * videoHeight / videoWidth
                    }
                } else {
                    params.width = bodyWidth
                    params.height = bodyHeight
                }
                videoView!!.layoutParams = params
            } else {
                // A non-positive container size, such as MATCH_PARENT's -1, sizes from
                // MyApplication.width: fullscreen uses it as the height, small screen as the
                // width, e.g. 1080 and a 1280x720 video give 1080x607.
                if (videoHeight > 0 && videoWidth > 0) {
                    if (isFullScreen) {
                        params.height = MyApplication.width
                        params.width = params.height * videoWidth / videoHeight
                    } else {
                        params.width = MyApplication.width
                        params.height = params.width * videoHeight / videoWidth
                    }
                } else {
                    // MATCH_PARENT is used when neither the parent nor the video size is
                    // known.
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                videoView!!.layoutParams = params
            }

            // The cover follows the computed video size, while the ad box is sized from the stored
            // placeholder height.
            resetCoverSize(params.width, params.height)
            resetAdvertisementSize(parentWidth, parentHight)
            Log.d(TAG, "ijkVideoViewWidth=" + params.width + "  ijkVideoViewHeight=" + params.height)
        } catch (e: Exception) {
            // Any failure, such as a missing render view or unexpected params type, is only logged
            // and leaves the layout unchanged.
            Log.e(TAG, e.message)
        }

    }

    /**
     * 调整广告视图大小
     */
    fun resetAdvertisementSize(parentWidth: Int, parentHeight: Int) {
        // The ad overlay fills the player, and the ad box inside is two thirds of the width at
        // 16:9, e.g. 1080 gives 720x405.
        var param = findViewById<RelativeLayout>(R.id.relate_advertisement).layoutParams as RelativeLayout.LayoutParams
        param.width = LayoutParams.MATCH_PARENT
        param.height = LayoutParams.MATCH_PARENT
        findViewById<RelativeLayout>(R.id.relate_advertisement).layoutParams = param

        var params = findViewById<RelativeLayout>(R.id.linear_advertisement).layoutParams as RelativeLayout.LayoutParams
        // Without a positive width, fullscreen uses MyApplication.height and small screen
        // MyApplication.width.
        var width = if (parentWidth <= 0) {
            if (isFullScreen) {
                MyApplication.height
            } else {
                MyApplication.width
            }
        } else {
            parentWidth
        }
        params.width = width * 2 / 3
        params.height = params.width * 9 / 16

        findViewById<RelativeLayout>(R.id.linear_advertisement).layoutParams = params
    }

    /**
     * 调整封面的大小
     */
    fun resetCoverSize(parentWidth: Int, parentHeight: Int) {
        // The cover takes the given size, and the danmaku strip is full width and 34 percent of
        // the height.
        var param = findViewById<ImageView>(R.id.iv_play_cover).layoutParams as RelativeLayout.LayoutParams
        param.width = parentWidth
        param.height = parentHeight
        findViewById<ImageView>(R.id.iv_play_cover).layoutParams = param
        var danmuParams = findViewById<DanmakuView>(R.id.dkv_dan_mu).layoutParams as RelativeLayout.LayoutParams
        danmuParams.width = LayoutParams.MATCH_PARENT
        // For example, fullscreen with MyApplication.width 1080 gives 367, a 607 height gives 206,
        // and with neither, the video ratio of the screen width is used; otherwise the height is
        // left as it was.
        if (isFullScreen) {
            danmuParams.height = MyApplication.width * 34 / 100
        } else {
            if (parentHeight > 0) {
                danmuParams.height = parentHeight * 34 / 100
            } else if (videoWidth > 0) {
                danmuParams.height = MyApplication.width * videoHeight / videoWidth * 34 / 100
            }
        }


        Log.d(TAG, "" + danmuParams.height)
        findViewById<DanmakuView>(R.id.dkv_dan_mu).layoutParams = danmuParams
    }

    /**
     * 将视图从其父布局中移除
     */
    fun clearParent(view: View) {
        // The parent is assumed to be a ViewGroup, which is the case for any view added with
        // addView.
        if (view.parent != null) {
            val parent = view.parent
            (parent as ViewGroup).removeView(view)
        }
    }

    /**
     * 设置全屏和小屏时承载播放器的布局
     */
    fun setPlayScreenBody(fullScreen: LinearLayout, small: LinearLayout) {

        fullScreenBody = fullScreen
        smallScreen = small
    }

    /**
     * 切换到普通播放模式
     */
    fun changePlayToSmall() {
        // Moves this view into the small container, hides the fullscreen one, resizes from that
        // container's layout params and tells the controller.
        clearParent(this)
        fullScreenBody?.visibility = View.INVISIBLE
        smallScreen?.visibility = View.VISIBLE
        smallScreen!!.addView(this)
        val parentParams = smallScreen!!.layoutParams
        changIjkPlayerSize(parentParams.width, parentParams.height)

        controller?.onFullScreenChange(false)
    }

    /**
     * 切换到全屏播放模式
     */
    fun changePlayerToFullScreen(isFullScreen: Boolean) {
        // The flag changes at once so later calls see the new mode, while the window flags and the
        // view move are posted and run after the current call returns.
        this.isFullScreen = isFullScreen
        post {
            if (isFullScreen) {
                (context as Activity).window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                changeToFull()
            } else {
                (context as Activity).window.clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                changePlayToSmall()
            }
        }
    }

    /**
     * Mirrors changePlayToSmall for the fullscreen container.
     */
    fun changeToFull() {
        clearParent(this)
        fullScreenBody?.visibility = View.VISIBLE
        smallScreen?.visibility = View.INVISIBLE
        fullScreenBody!!.addView(this)
        val parentParams = fullScreenBody!!.layoutParams
        changIjkPlayerSize(parentParams.width, parentParams.height)
        controller?.onFullScreenChange(true)
    }

    fun initControllerMenu(menu: PlayerMenu) {
        controller?.onMenuChange(menu)
    }

    /**
     * 半屏时播放器顶部左右图标设置
     */
    fun setHalfScreenTopItems(tag: String, leftImage: String, rightImage: String) {
        controller?.onHalfScreenTopItems(tag, leftImage, rightImage)
    }

    /**
     * 设置音量：0 静音，其他值恢复音量
     */
    fun setLrftAndRight(vol: Int) {
        // Zero mutes; any other value restores full volume on both channels, e.g. 50 sets 1f, not
        // half.
        if (vol == 0) {
            if (player != null) {
                player?.setVolume(0f, 0f)
            }
        } else {
            if (player != null) {
                player?.setVolume(1f, 1f)
            }
        }
    }

    /**
     * 加载广告图片
     */
    private fun initAdvertisementPlayer(path: String) {
        // Glide rejects loads for a destroyed Activity, so the load is skipped while the activity
        // is finishing or destroyed.
        val activity = context as Activity
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        try {
            (context as Activity).runOnUiThread {
                Glide.with(context).load(path).into(findViewById<ImageView>(R.id.iv_advertisement))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 屏幕切换
     */
    fun playerSetScreenMode(tag: String, screenMode: Int) {
        // Mode 1 enters fullscreen unless already there; any other mode exits only from fullscreen
        // and requests portrait only when the screen is currently landscape.
        if (screenMode == 1) {
            if (isFullScreen) return
            smallIsPortrait = ViewTool.isPortraitScreen(context)
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            changePlayerToFullScreen(true)
        } else {
            if (!isFullScreen) return
            if (ViewTool.isLandscrape(context)) {
                (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                if (automaticRotation) {
                    (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }
            changePlayerToFullScreen(false)
        }
    }

    /**
     * 自动旋转
     */
    fun initAutomaticRotation(autoRotate: Int, screenMode: Int) {
        // autoRotate 1 turns on sensor orientation; any other value only clears the flag and
        // leaves the current orientation request in place.
        if (autoRotate == 1) {
            automaticRotation = true
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            automaticRotation = false
        }
    }

    fun setScreenMode(screenMode: Int) {
        // 1 requests portrait and 2 landscape; other values do nothing.
        when (screenMode) {
            1 -> (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            2 -> (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

    }

    /**
     * 清晰度切换
     */
    fun definitionChange(resolutionSelect: String, defin: String) {
        // Each of these page callbacks passes this player's tag along with the selection.
        webJsAssist?.callbackResolutionSelect(resolutionSelect, tag, defin)
    }

    /**
     * 分屏设置
     */
    fun seatChange(subScreenSelect: String, seat: Seat) {
        webJsAssist?.callBackSubScreenSelect(subScreenSelect, tag, seat)
    }

    /**
     * 线路改变
     */
    fun linesChange(line: String?) {
        webJsAssist?.callBackLinesChange(line)
    }

    /**
     * 播放器信息初始化接口回调
     */
    fun playerGetInfo() {
        // Sends the page a snapshot of the current tag, type, url, duration, position and raw
        // autoPlay string.
        webJsAssist?.callBackPlayerGetInfo(tag, type, playUrl, duraction, currentTime, autoPlay)
    }

    /**
     * 播放器状态监听
     */
    fun playerStateChanged() {
        callBackStateChange = true
        Log.d(TAG, "playerStateChanged=true")
    }

    /**
     * 播放器状态变化的回调
     */
    fun callBackStateChange() {
        // Called from each state transition only while callBackStateChange is true.
        webJsAssist?.callPlayerStateChanged(tag, playUrl, duraction, currentTime, playerState)
    }

    /**
     * 左侧按钮点击
     */
    fun leftSelected() {
        webJsAssist?.callBackLeftImage()
    }

    /**
     * 右侧按钮点击
     */
    fun rightSelected() {
        webJsAssist?.callBackRightImage()
    }

    /**
     * 从全屏返回到半屏或顶部
     */
    fun returnToSmallPlayer() {
        // Reuses the fullscreen toggle, which exits because isFullScreen is true.
        if (isFullScreen) {
            changeToFullScreen()
        }
    }

    /**
     * 静音
     */
    fun no() {
        // Mutes without any matching unmute here; setLrftAndRight with a nonzero value restores
        // the volume.
        if (player != null) {
            player?.setVolume(0f, 0f)
        }
    }

}
