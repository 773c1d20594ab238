/*
 * A controller overlay that sits on top of a WebMountPlayerView, sends taps on its buttons to that
 * player, and updates its own views when the player reports back. The player reports progress,
 * preparation, play state, completion, full-screen changes and menus. The overlay can also cast
 * the current stream to a UPnP renderer through cling. forScreen picks a device, toAirPlay binds
 * MediaControlBiz and MediaEventBiz to tv_state_handler and starts a position-polling task that
 * takes over the seek bar, and exitTv stops and unsubscribes them. Casting needs oldUrl, which is
 * only set once onPreparedListener has run; currVolume is changed both by the volume buttons and
 * by renderer events.
 */
package com.android.jsbcmasterapp.view.webvideo

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jsbcmasterapp.R
import com.android.jsbcmasterapp.view.webvideo.adapter.ArticulationAdapter
import com.android.jsbcmasterapp.view.webvideo.adapter.SeatAdapter
import com.android.jsbcmasterapp.view.webvideo.interfaces.CrossYearControllerListener
import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu
import com.android.jsbcmasterapp.view.webvideo.model.Seat
import com.iss.upnptest.moduls.avtransport.bll.MediaControlBiz
import com.iss.upnptest.moduls.avtransport.bll.MediaEventBiz
import com.iss.upnptest.moduls.avtransport.bll.RealtimeUpdatePositionInfo
import com.iss.upnptest.moduls.avtransport.entity.AVTransportInfo
import com.iss.upnptest.moduls.avtransport.entity.RenderingControlInfo
import com.iss.upnptest.utils.ToastUtil

import java.util.Locale

import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.meta.Device

import tv.danmaku.ijk.media.player.IMediaPlayer

class UsualPlayerController : BaseWebMountPlayerControllerView, CrossYearControllerListener {

    companion object {
        /**
         * Message code for auto-hiding the bottom controller bar. A body tap that shows the bar
         * sends it with a 5000 ms delay, and a tap that hides the bar removes it.
         */
        val HIDDEN_CONTROLL = 257
    }

    /**
     * The last position, in ms, that the user dragged to. onPlayCurrentProgress ignores reported
     * times below it, so the bar does not jump back before the seek takes effect; it is reset to 0
     * on prepare and on completion.
     */
    var seekProgress = 0

    lateinit var articulationAdapter: ArticulationAdapter
    /**
     * Resolution names from the last menu. While this is empty, the definition button shows a
     * toast instead of opening the list.
     */
    var articula = arrayOf<String>()
    lateinit var seatAdapter: SeatAdapter
    lateinit var seatmanage: GridLayoutManager
    /**
     * A copy of menu.subScreen; its size chooses the grid's span count in onMenuChange.
     */
    var seats = ArrayList<Seat>()
    /**
     * Handles only HIDDEN_CONTROLL, by hiding the bottom bar. Returning false lets the Handler's
     * own handleMessage run afterwards.
     */
    val mHandler = Handler {
        when (it.what) {
            HIDDEN_CONTROLL -> {
                findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility = View.GONE
            }
        }
        false
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflates the controls into this view, then sets up a vertical resolution list and a 4-column
     * seat grid. Both adapters report choices back through this class's onDefinitionChange and
     * onSeatChange. initEvent runs last because its findViewById calls need the inflated layout.
     */
    override fun iniViews() {
        super.iniViews()
        LayoutInflater.from(context).inflate(R.layout.layout_web_usual_controller, this)
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rlv_center_info).layoutManager = manager
        articulationAdapter = ArticulationAdapter(context)
        articulationAdapter.crossYearControllerListener = this
        findViewById<RecyclerView>(R.id.rlv_center_info).adapter = articulationAdapter
        seatmanage = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rlv_center_jiwei).layoutManager = seatmanage
        seatAdapter = SeatAdapter(context)
        seatAdapter.crossYearControllerListener = this
        findViewById<RecyclerView>(R.id.rlv_center_jiwei).adapter = seatAdapter
        initEvent()
    }

    fun initEvent() {


        findViewById<ImageView>(R.id.iv_half_play).setOnClickListener {
            webMountPlayerView?.pauseOrPlay()
        }
        findViewById<ImageView>(R.id.iv_cy_half_danmu).setOnClickListener {
            webMountPlayerView?.closeOrOpenDanMu()
        }
        findViewById<ImageView>(R.id.iv_cy_full_screen).setOnClickListener {
            webMountPlayerView?.changeToFullScreen()
        }
        // Opening the resolution panel always hides the seat panel, so at most one centre panel
        // shows; closing it hides both.
        findViewById<TextView>(R.id.tv_cy_definition).setOnClickListener {
            if (articula.size == 0) {
                Toast.makeText(context, "暂无清晰度选择", Toast.LENGTH_SHORT).show()
            } else {
                if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility == GONE) {
                    findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility =
                        VISIBLE
                    findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility =
                        GONE
                } else {
                    findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility =
                        GONE
                    findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility =
                        GONE
                }
            }

        }
        // Uses the same full-screen toggle as the full-screen button, so pressing back in full
        // screen returns to normal size.
        findViewById<ImageView>(R.id.iv_cy_back).setOnClickListener {
            webMountPlayerView?.changeToFullScreen()
        }

        // A body tap closes any open centre panel and toggles the bottom bar. Removing the pending
        // hide message when the bar is hidden stops an older timer from hiding a newly reshown bar
        // before its own 5 s are up.
        findViewById<RelativeLayout>(R.id.relate_cross_year_body).setOnClickListener {
            if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility == VISIBLE) {
                findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility =
                    GONE
            }
            if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility == VISIBLE) {
                findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility =
                    GONE
            }
            if (findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility == VISIBLE) {
                findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility = GONE
                mHandler.removeMessages(HIDDEN_CONTROLL)
            } else {
                findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility = VISIBLE
                mHandler.sendEmptyMessageDelayed(HIDDEN_CONTROLL, 5000)
            }

        }
        // Only user drags are recorded; progress set by onPlayCurrentProgress arrives with
        // fromUser false. The seek happens once, on release, and the time label updates at once
        // instead of waiting for the player.
        findViewById<SeekBar>(R.id.sb_cy_progress).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    this.progress = progress
                    seekProgress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Keeps the most recent dragged value across drags; onStopTrackingTouch passes it to
            // seekTo.
            var progress = 0

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                webMountPlayerView?.seekTo(progress)
                findViewById<TextView>(R.id.tv_progress).text = generateTime(seekProgress.toLong())
            }


        })
        findViewById<ImageView>(R.id.image_screen_air).setOnClickListener {
            forScreen()
        }
        // Raises the volume by one and clamps at 100. For example, 100 becomes 101, is set back to
        // 100 and only shows the maximum toast, with no setVolume call. controlBiz is null until
        // casting starts, so outside casting only the local count changes.
        findViewById<ImageView>(R.id.image_volume_add).setOnClickListener {
            currVolume += 1
            if (currVolume > 100) {
                currVolume = 100
                Toast.makeText(context, "已经是最大音量了", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "当前音量：" + currVolume, Toast.LENGTH_SHORT).show()
                controlBiz?.setVolume(currVolume)
            }
        }
        // Mirrors the volume-up handler, with the clamp at 0.
        findViewById<ImageView>(R.id.image_volume_reduction).setOnClickListener {
            currVolume -= 1
            if (currVolume < 0) {
                currVolume = 0
                Toast.makeText(context, "已经是最小音量了", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "当前音量：" + currVolume, Toast.LENGTH_SHORT).show()
                controlBiz?.setVolume(currVolume)
            }

        }

        // Stops casting, then resumes local playback.
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            exitTv()
            webMountPlayerView?.startPlay()
        }

    }

    override fun initPlayerView(webMountPlayerView: WebMountPlayerView) {
        super.initPlayerView(webMountPlayerView)
    }

    /**
     * For example, if the user dragged to 60000, reports of 55000 leave the bar and label
     * untouched; updates resume once the player reaches 60000.
     */
    override fun onPlayCurrentProgress(currentTime: Int) {
        super.onPlayCurrentProgress(currentTime)
        if (currentTime >= seekProgress) {
            findViewById<SeekBar>(R.id.sb_cy_progress).progress = currentTime
            findViewById<TextView>(R.id.tv_progress).text = generateTime(currentTime.toLong())
        }
    }

    var oldUrl: String = ""
    /**
     * Records the stream URL for later casting and clears the seek gate. player.duration is in ms,
     * so the seek bar's range matches the ms values that seekTo and generateTime use.
     */
    override fun onPreparedListener(player: IMediaPlayer, url: String) {
        super.onPreparedListener(player, url)
        oldUrl = url
        seekProgress = 0
        findViewById<SeekBar>(R.id.sb_cy_progress).max = player.duration.toInt()
        findViewById<TextView>(R.id.tv_duration).text = generateTime(player.duration)

    }

    override fun onDanmuOpenListener(isOpen: Boolean) {
        super.onDanmuOpenListener(isOpen)
        findViewById<ImageView>(R.id.iv_cy_half_danmu).setImageResource(if (isOpen) R.drawable.ic_cross_year_dm_on else R.drawable.ic_cross_year_dm_off)
    }

    override fun onPlayStateChange(isPlaying: Boolean) {
        super.onPlayStateChange(isPlaying)
        findViewById<ImageView>(R.id.iv_half_play).setImageResource(if (isPlaying) R.drawable.ic_cross_year_pause else R.drawable.ic_cross_year_play)
    }

    /**
     * Assumes a player view is attached. It leaves full screen first, clears the seek gate and
     * shows the play icon.
     */
    override fun onCompletionListener(player: IMediaPlayer) {
        super.onCompletionListener(player)
        //全屏的时候先恢复正常屏幕
        if (webMountPlayerView!!.isFullScreen) {
            webMountPlayerView?.changeToFullScreen()
        }
        seekProgress = 0

        onPlayStateChange(false)

    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
        super.onFullScreenChange(isFullScreen)
        findViewById<ImageView>(R.id.iv_cy_full_screen).setImageResource(if (isFullScreen) R.drawable.zoomout else R.drawable.zoomin)

    }


    var menu: PlayerMenu? = null

    /**
     * Stores the menu for the later selection callbacks. One to three seats use that many columns,
     * and anything else uses 4: for example, 2 seats give 2 columns and 5 seats give 4.
     */
    override fun onMenuChange(menu: PlayerMenu) {
        super.onMenuChange(menu)
        this.menu = menu
        articula = menu.resolution
        articulationAdapter.initData(menu.resolution)
        if (menu.subScreen != null) {
            seats.clear()
            seats.addAll(menu.subScreen)
            if (seats.size > 0 && seats.size <= 3) {
                seatmanage.spanCount = seats.size
            } else {
                seatmanage.spanCount = 4
            }

            seatAdapter.initData(menu.subScreen)
        }
    }

    /**
     * Needs onMenuChange to have run first; it passes the menu's resolutionSelect together with
     * the chosen definition.
     */
    override fun onDefinitionChange(definition: String?) {
        webMountPlayerView?.definitionChange(menu!!.resolutionSelect, definition!!)
    }

    override fun onSeatChange(seat: Seat?) {
        webMountPlayerView?.seatChange(menu!!.subScreenSelect, seat!!)
    }

    override fun onLinesChange(line: String?) {
        webMountPlayerView?.linesChange(line)
    }

    /**
     * Turns milliseconds into a clock string, adding hours only when non-zero. For example,
     * 3725000 gives 3725 s, which is 1 h 2 min 5 s, shown as "01:02:05"; 65000 gives "01:05".
     */
    private fun generateTime(position: Long): String {
        val totalSeconds = (position / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) String.format(
            Locale.US,
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        ) else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }


    /**
     * True while a cast session is active.
     */
    var for_screen: Boolean = false
    var mId: Long = 0

    var eventBiz: MediaEventBiz? = null
    var controlBiz: MediaControlBiz? = null

    var realtimeUpdate: RealtimeUpdatePositionInfo? = null
    /**
     * Index of the device last chosen in the dialog, passed back as its preselection; -1 means
     * none.
     */
    var air_position = -1
    var currentMute: Boolean = false
    var tv_time: Long = 0

    /**
     * Opens the device picker. When a device is chosen, it remembers the index, refuses to cast if
     * no stream URL is known yet, and otherwise starts casting and shows the device's friendly
     * name in place of the cast button.
     */
    private fun forScreen() {
        val d: AirPlayerDialog = AirPlayerDialog(context as Activity)
        with(d) {
            position = air_position
            chooseEquipmentListener = AirPlayerDialog.OnChooseEquipmentListener listener@{ display, position ->
                if (display != null) {
                    air_position = position
                    if (TextUtils.isEmpty(oldUrl)) {
                        ToastUtil.showLongToast(this@UsualPlayerController.context, "流地址为空")
                        return@listener
                    }
                    // Casting starts only once cling has fully retrieved the device; otherwise a
                    // failure toast is shown.
                    if (display.device.isFullyHydrated) {
                        toAirPlay(display.device)
                        for_screen = true
                        if (display.device != null) {
                            this@UsualPlayerController.findViewById<ImageView>(R.id.image_screen_air).visibility =
                                View.GONE
                            this@UsualPlayerController.findViewById<TextView>(R.id.tv_air_name).text =
                                display.device.details.friendlyName

                            // In full screen, the bottom bar is hidden as soon as casting begins.
                            if (webMountPlayerView!!.isFullScreen && for_screen) {
                                this@UsualPlayerController.findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility =
                                    View.GONE
                            }
                        }

                    } else {
                        ToastUtil.showLongToast(this@UsualPlayerController.context, "投屏失败")
                    }
                }
            }
            show()
        }
    }

    /**
     * Resets the session id and mute flag, and creates the control and event objects bound to
     * tv_state_handler. It then starts the polling task that drives the seek bar and time labels,
     * subscribes to rendering and transport events, and finally sends oldUrl to the renderer.
     */
    private fun toAirPlay(device: Device<*, *, *>) {
        mId = 0

        currentMute = false
        controlBiz = MediaControlBiz(device, tv_state_handler, mId)
        eventBiz = MediaEventBiz(device, tv_state_handler)
        //更新实时时间
        realtimeUpdate = RealtimeUpdatePositionInfo(
            controlBiz, findViewById(R.id.sb_cy_progress), findViewById<TextView>(R.id.tv_progress),
            findViewById<TextView>(R.id.tv_duration)
        )
        // Ignores the position argument. It instead parses the progress label's text with
        // ModelUtil.fromTimeString, which gives seconds, and stores the value in ms in tv_time.
        realtimeUpdate?.currentProgressListener =
            RealtimeUpdatePositionInfo.CurrentProgressListener { position -> tv_time = ModelUtil.fromTimeString(findViewById<TextView>(R.id.tv_progress).text.toString()) * 1000 }
        realtimeUpdate?.execute()
        //监听实时音量和播放状态
        eventBiz?.addRenderingEvent()
        eventBiz?.addAVTransportEvent()
        //设置播放地址
        controlBiz?.setPlayUri(context, null, oldUrl)

    }

    var currVolume = 1;
    /**
     * Dispatches renderer messages by code. 20 asks for the volume, 12 stores arg2 as the volume,
     * 100 applies RenderingControlInfo changes, 101 applies AVTransportInfo changes, 15 marks
     * playing, and 14 and 16 mark not playing.
     */
    val tv_state_handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            20 -> controlBiz?.getVolume()
            12 -> currVolume = msg.arg2
            100 -> {
                val info = msg.obj as RenderingControlInfo
                val valueIsChange = info.valueIsChange
                // Each field is applied only when its change flag is set; because of the !!, a
                // missing key in valueIsChange throws.
                if (valueIsChange["Mute"]!!) {
                    currentMute = info.isMute
                }
                if (valueIsChange["Volume"]!!) {
                    currVolume = info.volume
                }
            }
            101 -> {
                val info = msg.obj as AVTransportInfo
                val valueIsChange = info.valueIsChange
                if (valueIsChange["CurrentMediaDuration"]!!) {
                    findViewById<TextView>(R.id.tv_duration).text = info.currentMediaDuration
                }
                if (valueIsChange["TransportState"]!!) {
                    // Any transport state other than PLAYING counts as not playing.
                    if ("PLAYING" == info.transportState) {
                        updatePlayingState(true)
                    } else {
                        updatePlayingState(false)
                    }
                }
            }
            15 -> updatePlayingState(true)
            14, 16 -> updatePlayingState(false)

            else -> {
            }
        }
        false
    })


    /**
     * Shows the bottom bar again and stops the renderer, but only when its AVTransport service
     * offers SetAVTransportURI. It then stops and cancels the polling task, unsubscribes from
     * events, restores the cast button and hides the cast panel.
     */
    private fun exitTv() {
        findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility =
            View.VISIBLE
        if (controlBiz != null && controlBiz!!.serviceAVT != null) {
            if (controlBiz!!.serviceAVT.getAction("SetAVTransportURI") != null) {
                controlBiz?.stop()
            }
        }
        realtimeUpdate?.setPlaying(false)
        realtimeUpdate?.cancel(true)
        //清除Event
        eventBiz?.removeRenderingEvent()
        eventBiz?.removeAVTransportEvent()
        findViewById<ImageView>(R.id.image_screen_air).visibility = View.VISIBLE
        for_screen = false
        findViewById<RelativeLayout>(R.id.rl_for_screen).visibility = View.GONE
    }

    /**
     * Pauses or resumes position polling and swaps the cast panel's play/pause icon.
     */
    protected fun updatePlayingState(isPlaying: Boolean) {
        realtimeUpdate?.setPlaying(isPlaying)
        if (isPlaying) {
            findViewById<ImageView>(R.id.play_btn_air).setImageResource(R.drawable.ic_s_video_pause)
        } else {
            findViewById<ImageView>(R.id.play_btn_air).setImageResource(R.drawable.ic_s_video_big_play)

        }
    }
}
