/*
 * A LinearLayout base class for player controller views that gives empty bodies for every
 * WebMountPlayerControllerInterface callback. A subclass overrides only the events it cares about.
 * Each constructor calls the iniViews hook, so subclasses build their child views there.
 * initPlayerView keeps the player view in webMountPlayerView for later use.
 */
package com.android.jsbcmasterapp.view.webvideo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu

import tv.danmaku.ijk.media.player.IMediaPlayer

open class BaseWebMountPlayerControllerView : LinearLayout,
    WebMountPlayerControllerInterface {


    /*
    * 播放控制器主动选择，可选
    * */
    var webMountPlayerView: WebMountPlayerView? = null


    constructor(context: Context) : super(context) {
        iniViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        iniViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        iniViews()
    }

    /**
     * This runs inside the constructor body of this class, before any subclass constructor body or
     * property initializer. Fields that a subclass initializes in their declarations are therefore
     * still unset here.
     */
    open fun iniViews() {

    }

    /**
     * Overrides should call super, or webMountPlayerView stays null.
     */
    open fun initPlayerView(
        webMountPlayerView: WebMountPlayerView
    ) {
        this.webMountPlayerView = webMountPlayerView
    }


    /**
     * The callbacks below do nothing by default, so a subclass that skips one simply ignores that
     * event.
     */
    override fun onSeekChangeListener() {
    }

    override fun onPlayStateChange(isPlaying: Boolean) {
    }

    override fun onErrorListener(player: IMediaPlayer?, what: Int?, extra: Int?) {
    }

    override fun onCompletionListener(player: IMediaPlayer) {
    }

    override fun onPlayCurrentProgress(currentTime: Int) {
    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
    }

    override fun onPreparedListener(player: IMediaPlayer, url: String) {
    }

    override fun onDanmuOpenListener(isOpen: Boolean) {
    }


    /*
    * 半屏状态顶部控制点击
    * */
    override fun onHalfScreenTopItems(tag: String, leftImage: String, rightImage: String) {
    }

    override fun onHiddenProgressbar(show: Int) {
    }

    override fun onPlayViewTouch() {
    }

    override fun onMenuChange(menu: PlayerMenu) {
    }
}
