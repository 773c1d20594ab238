/*
 * Declares the callbacks a player controller view implements to follow playback. They cover play
 * and pause state, seeking, errors, completion, progress, preparation with its URL, full-screen
 * changes, danmu toggling, half-screen top items, progress bar hiding, touches and menu changes.
 */
package com.android.jsbcmasterapp.view.webvideo

import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu

import tv.danmaku.ijk.media.player.IMediaPlayer

interface WebMountPlayerControllerInterface {
    /**
     * 播放暂停状态
     * @param isPlaying
     */
    fun onPlayStateChange(isPlaying: Boolean)

    /**
     * 拖动进度变化
     */
    fun onSeekChangeListener()
    /**
     * The player and both codes may be null, so implementations must check them.
     */
    fun onErrorListener(player: IMediaPlayer?, what: Int?, extra: Int?)
    /**
     * Unlike onErrorListener, these callbacks receive a non-null player.
     */
    fun onCompletionListener(player: IMediaPlayer)
    fun onPlayCurrentProgress(currentTime: Int)
    fun onFullScreenChange(isFullScreen: Boolean)
    fun onPreparedListener(player: IMediaPlayer, url: String)
    fun onDanmuOpenListener(isOpen: Boolean)
    fun onHalfScreenTopItems(tag: String, leftImage: String, rightImage: String)
    fun onHiddenProgressbar(show: Int)
    fun onPlayViewTouch()

    /*
     * 選集
     * */
    fun onMenuChange(menu: PlayerMenu)
}
