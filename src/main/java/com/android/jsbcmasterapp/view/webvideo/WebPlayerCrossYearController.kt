/*
 * A player control overlay that forwards taps on its half-screen and full-screen button rows to
 * webMountPlayerView and mirrors player callbacks back into icons, labels and the seek bar.
 * onMenuChange loads the resolution, seat and line choices from a PlayerMenu into articula, seats
 * and lines, which decide whether each picker panel may open. The adapters report a pick through
 * the CrossYearControllerListener callbacks, which close the panel, relabel both rows and pass the
 * choice on using the menu kept from the last onMenuChange. seekProgress is shared by the seek bar
 * listener and the progress callback so that playback ticks do not pull the thumb back behind a
 * dragged position. Tapping the video toggles the bottom bar and top images, and mHandler hides
 * them again after a delay.
 */
package com.android.jsbcmasterapp.view.webvideo

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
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
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.view.webvideo.adapter.ArticulationAdapter
import com.android.jsbcmasterapp.view.webvideo.adapter.LinesAdapter
import com.android.jsbcmasterapp.view.webvideo.adapter.SeatAdapter
import com.android.jsbcmasterapp.view.webvideo.interfaces.CrossYearControllerListener
import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu
import com.android.jsbcmasterapp.view.webvideo.model.Seat
import com.bumptech.glide.Glide

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Desc 自定义 播放器 控制界面
 */
class WebPlayerCrossYearController : BaseWebMountPlayerControllerView, CrossYearControllerListener {
    lateinit var articulationAdapter: ArticulationAdapter
    lateinit var linesAdapter: LinesAdapter
    lateinit var seatAdapter: SeatAdapter
    /**
     * Mirrors the last onFullScreenChange value; showTopImage reads it so the top images are only
     * made visible in half screen.
     */
    var isFullScreen = false
    var menu: PlayerMenu? = null
    /**
     * Last position the user dragged to. onPlayCurrentProgress moves the bar only to times at or
     * past it, and it is reset to 0 when a source is prepared and when playback completes.
     */
    var seekProgress = 0
    /**
     * These three start empty, so each picker button only shows a toast until onMenuChange fills
     * them.
     */
    var articula = arrayOf<String>()
    var lines = arrayOf<String>()
    var seats = arrayListOf<Seat>()
    /**
     * Kept as a field so onMenuChange can change spanCount to match the number of seats.
     */
    lateinit var seatmanage: GridLayoutManager

    /**
     * Image URLs for the two top corner buttons; an empty string means that button stays hidden.
     */
    var leftImage = ""
    var rightImage = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * A Handler built without a Looper binds to the thread that creates this view. Returning false
     * passes the message on to the Handler's own handleMessage, which a plain Handler leaves
     * empty.
     */
    val mHandler = Handler() {
        if (it.what == HIDDEN_CONTROLL) {
            findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility = GONE
            findViewById<ImageView>(R.id.iv_top_right).visibility = GONE
            findViewById<ImageView>(R.id.iv_top_left).visibility = GONE
        }
        return@Handler false
    }

    companion object {
        /**
         * Message code for the delayed auto-hide that onPlayViewTouch posts, and removes again
         * when the user hides the bar by hand.
         */
        val HIDDEN_CONTROLL = 0x101
    }

    /**
     * Must run before onMenuChange or onFullScreenChange, because those use the lateinit adapters
     * and seatmanage, which are only assigned here. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun iniViews() {
        super.iniViews()
        LayoutInflater.from(context).inflate(R.layout.layout_cross_year_controller, this)

        var manager01 = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rlv_center_info).layoutManager = manager01
        articulationAdapter = ArticulationAdapter(context)
        articulationAdapter.crossYearControllerListener = this
        findViewById<RecyclerView>(R.id.rlv_center_info).adapter = articulationAdapter

        // Starts at four columns; onMenuChange narrows it to 1–3 when there are fewer seats.
        seatmanage = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rlv_center_jiwei).layoutManager = seatmanage
        seatAdapter = SeatAdapter(context!!)
        seatAdapter.crossYearControllerListener = this
        findViewById<RecyclerView>(R.id.rlv_center_jiwei).adapter = seatAdapter

        linesAdapter = LinesAdapter(context)
        linesAdapter.crossYearControllerListener = this
        var manager02 = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rlv_center_line).layoutManager = manager02
        findViewById<RecyclerView>(R.id.rlv_center_line).adapter = linesAdapter
        initEvent()
    }

    /**
     * Wires both rows of controls. Each action has a half-screen button and a full-screen button
     * that call the same method, so the behaviour does not depend on which row is showing.
     */
    fun initEvent() {
        findViewById<ImageView>(R.id.iv_cy_full_play).setOnClickListener {
            webMountPlayerView?.pauseOrPlay()
        }
        findViewById<ImageView>(R.id.iv_half_play).setOnClickListener {
            webMountPlayerView?.pauseOrPlay()
        }

        findViewById<ImageView>(R.id.iv_cy_half_danmu).setOnClickListener {
            webMountPlayerView?.closeOrOpenDanMu()
        }

        findViewById<ImageView>(R.id.iv_cy_full_danmu).setOnClickListener {
            webMountPlayerView?.closeOrOpenDanMu()
        }

        findViewById<ImageView>(R.id.iv_cy_full_screen).setOnClickListener {
            webMountPlayerView?.changeToFullScreen()
        }

        findViewById<TextView>(R.id.tv_cy_line).setOnClickListener {
            changeLines()
        }
        findViewById<TextView>(R.id.tv_cy_full_line).setOnClickListener {
            changeLines()
        }

        findViewById<TextView>(R.id.tv_cy_definition).setOnClickListener {
            changeDefinition()
        }

        findViewById<TextView>(R.id.tv_cy_half_definition).setOnClickListener {
            changeDefinition()

        }

        findViewById<TextView>(R.id.tv_cy_helf_seat).setOnClickListener {
            changeSeat()
        }

        findViewById<TextView>(R.id.tv_cy_seat).setOnClickListener {
            changeSeat()
        }


        //退出全屏
        findViewById<ImageView>(R.id.iv_cy_back).setOnClickListener {
            // Leaving full screen uses the same changeToFullScreen call as the full-screen button.
            webMountPlayerView?.changeToFullScreen()
        }

        findViewById<ImageView>(R.id.iv_top_right).setOnClickListener {
            webMountPlayerView?.rightSelected()
        }

        findViewById<ImageView>(R.id.iv_top_left).setOnClickListener {
            webMountPlayerView?.leftSelected()
        }


        findViewById<SeekBar>(R.id.sb_cy_progress).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Holds the position at touch start and then user-made positions. Position changes set
            // from playback are ignored here, so onStopTrackingTouch always seeks to the last spot
            // the finger reached.
            var progress = 0
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    this.progress = progress
                    // Setting seekProgress here makes onPlayCurrentProgress ignore reported times
                    // below the drag point while the seek is still pending.
                    seekProgress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progress = seekBar.progress
            }

            // If the user touches without moving, progress still holds the start position, so the
            // seek goes to where the bar already was.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //seekTo 设置播放进度
                webMountPlayerView?.seekTo(progress)
            }
        })
    }

    /**
     * Shows a toast when there are no seats; otherwise it toggles the seat panel and closes the
     * other two, so at most one picker panel is open. changeDefinition and changeLines follow the
     * same pattern for their own panels.
     */
    private fun changeSeat() {
        if (seats.isEmpty()) {
            Toast.makeText(context, "暂无机位选择", Toast.LENGTH_SHORT).show()
            return
        }
        if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility == GONE) {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility =
                VISIBLE
        } else {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility =
                GONE
        }
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility = GONE
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility = GONE
    }

    private fun changeDefinition() {
        if (articula.isEmpty()) {
            Toast.makeText(context, "暂无清晰度选择", Toast.LENGTH_SHORT).show()
            return
        }

        if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility == GONE) {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility =
                VISIBLE


        } else {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility =
                GONE
        }
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility = GONE
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility = GONE
    }

    private fun changeLines() {
        if (lines.isEmpty()) {
            Toast.makeText(context, "线路", Toast.LENGTH_SHORT).show()
            return
        }
        if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility == GONE) {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility =
                VISIBLE
        } else {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility = GONE
        }
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility = GONE
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility = GONE


    }

    /**
     * Only defers to the base class; kept as an override point.
     */
    override fun initPlayerView(webMountPlayerView: WebMountPlayerView) {
        super.initPlayerView(webMountPlayerView)
    }

    /**
     * Example: after a drag to 120, a reported time of 100 leaves the bar at 120, while 120 or 121
     * moves it. Once playback passes the drag point, every later tick applies.
     */
    override fun onPlayCurrentProgress(currentTime: Int) {
        super.onPlayCurrentProgress(currentTime)
        if (currentTime >= seekProgress) {
            findViewById<SeekBar>(R.id.sb_cy_progress).progress = currentTime
        }
    }

    override fun onPreparedListener(player: IMediaPlayer, url: String) {
        super.onPreparedListener(player, url)
        // Clears any pending drag point so that progress from the new source is not blocked by a
        // position dragged on the old one.
        seekProgress = 0
        // The bar's range is the player's duration truncated to Int, so seek positions and
        // progress ticks are in the same units as player.duration.
        findViewById<SeekBar>(R.id.sb_cy_progress).max = player.duration.toInt()
    }

    override fun onDanmuOpenListener(isOpen: Boolean) {
        super.onDanmuOpenListener(isOpen)
        // Both rows' danmaku icons are updated together, so the row that is not showing is already
        // correct after a screen-mode switch.
        findViewById<ImageView>(R.id.iv_cy_half_danmu).setImageResource(if (isOpen) R.drawable.ic_cross_year_dm_on else R.drawable.ic_cross_year_dm_off)
        findViewById<ImageView>(R.id.iv_cy_full_danmu).setImageResource(if (isOpen) R.drawable.ic_cross_year_dm_on else R.drawable.ic_cross_year_dm_off)
    }

    override fun onPlayStateChange(isPlaying: Boolean) {
        super.onPlayStateChange(isPlaying)
        // Same pairing for the play icon: pause is shown while playing and play is shown while
        // stopped.
        findViewById<ImageView>(R.id.iv_half_play).setImageResource(if (isPlaying) R.drawable.ic_cross_year_pause else R.drawable.ic_cross_year_play)
        findViewById<ImageView>(R.id.iv_cy_full_play).setImageResource(if (isPlaying) R.drawable.ic_cross_year_pause else R.drawable.ic_cross_year_play)
    }

    override fun onCompletionListener(player: IMediaPlayer) {
        super.onCompletionListener(player)
        if (webMountPlayerView!!.isFullScreen) {
        }
        // Clears the drag point and sets the play icon by reusing onPlayStateChange(false), since
        // playback has stopped.
        seekProgress = 0
        onPlayStateChange(false)
    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
        // Stored before the row visibilities change because showTopImage, called in the
        // half-screen branch, checks this field.
        this.isFullScreen = isFullScreen
        super.onFullScreenChange(isFullScreen)
        // Full screen swaps in the full row and title bar and always hides the top images. Half
        // screen restores the half row and lets showTopImage bring back any image that has a URL.
        if (isFullScreen) {
            findViewById<LinearLayout>(R.id.linear_full_controller).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.linear_half_controller).visibility = GONE
            findViewById<LinearLayout>(R.id.linear_cy_top_title).visibility = VISIBLE
            findViewById<ImageView>(R.id.iv_top_left).visibility = GONE
            findViewById<ImageView>(R.id.iv_top_right).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.linear_half_controller).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.linear_full_controller).visibility = GONE
            findViewById<LinearLayout>(R.id.linear_cy_top_title).visibility = GONE
            showTopImage()
        }
        seatAdapter.notifyDataSetChanged()
    }

    /**
     * The select indices are used directly as array indices. Whenever a list is non-empty, its
     * index must be inside that list, or reading the label throws.
     */
    override fun onMenuChange(menu: PlayerMenu) {
        super.onMenuChange(menu)
        this.menu = menu
        //清晰度

        articula = menu.resolution
        if (menu.resolution != null && articula.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_cy_definition).text = articula[menu.resolutionSelectIndex]
            findViewById<TextView>(R.id.tv_cy_half_definition).text = articula[menu.resolutionSelectIndex]
        }

        if (articula.isEmpty()) {
            findViewById<TextView>(R.id.tv_cy_definition).visibility = android.view.View.GONE
            findViewById<TextView>(R.id.tv_cy_half_definition).visibility =
                android.view.View.GONE
        } else {
            findViewById<TextView>(R.id.tv_cy_definition).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.tv_cy_half_definition).visibility =
                android.view.View.VISIBLE
        }
        Log.d("====articula.size", "${menu.resolution.size} ")
        // The selected index is set before initData so the adapter marks the current choice when
        // it binds the new list.
        articulationAdapter.selected = menu.resolutionSelectIndex
        articulationAdapter.initData(articula)

        //机位
        seats.clear()
        seatAdapter.selected = menu.subScreenSelectIndex
        seats.addAll(menu.subScreen)

        if (seats.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_cy_helf_seat).text = seats[menu.subScreenSelectIndex].title
            findViewById<TextView>(R.id.tv_cy_seat).text = seats[menu.subScreenSelectIndex].title
        }



        if (seats.isEmpty()) {
            findViewById<TextView>(R.id.tv_cy_helf_seat).visibility = android.view.View.GONE
            findViewById<TextView>(R.id.tv_cy_seat).visibility = android.view.View.GONE
        } else {
            findViewById<TextView>(R.id.tv_cy_helf_seat).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.tv_cy_seat).visibility = android.view.View.VISIBLE
        }

        // Example: 2 seats give 2 columns, 3 give 3, and 5 or 0 give the default 4, so a short
        // list fills the row.
        if (seats.size in 1..3) {
            seatmanage.spanCount = seats.size
        } else {
            seatmanage.spanCount = 4
        }
        Log.d("====subScreen.size", "${menu.subScreen.size} ")
        seatAdapter.initData(menu.subScreen)

        //线路
        lines = menu.line
        if (menu.line != null && lines.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_cy_line).text = lines[menu.lineSelectIndex]
            findViewById<TextView>(R.id.tv_cy_full_line).text = lines[menu.lineSelectIndex]
        }

        if (lines.isEmpty()) {
            findViewById<TextView>(R.id.tv_cy_line).visibility = android.view.View.GONE
            findViewById<TextView>(R.id.tv_cy_full_line).visibility = android.view.View.GONE
        } else {
            findViewById<TextView>(R.id.tv_cy_line).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.tv_cy_full_line).visibility = android.view.View.VISIBLE
        }
        Log.d("====line.size", "${menu.line.size} ")
        linesAdapter.selected = menu.lineSelectIndex
        var peitmlist = menu.line;
        linesAdapter.initData(peitmlist)
        // A value of 1 hides the seek bar and any other value shows it, the same rule
        // onHiddenProgressbar applies.
        if (menu.hideProgressbar == 1) {
            findViewById<SeekBar>(R.id.sb_cy_progress).visibility = View.GONE
        } else {
            findViewById<SeekBar>(R.id.sb_cy_progress).visibility = View.VISIBLE
        }
    }

    /**
     * Called by ArticulationAdapter through the listener. It needs onMenuChange to have run so
     * that menu is set, and it needs a non-null definition; otherwise the !! throws.
     */
    override fun onDefinitionChange(definition: String?) {

        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility = GONE
        findViewById<TextView>(R.id.tv_cy_definition).text = definition
        findViewById<TextView>(R.id.tv_cy_half_definition).text = definition
        webMountPlayerView?.definitionChange(menu!!.resolutionSelect, definition!!)

    }

    /**
     * Called by SeatAdapter. It closes the seat panel, relabels both seat buttons and forwards the
     * pick with menu.subScreenSelect, so menu and seat must both be non-null.
     */
    override fun onSeatChange(seat: Seat?) {

        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility = GONE

        findViewById<TextView>(R.id.tv_cy_seat).text = seat!!.title
        findViewById<TextView>(R.id.tv_cy_helf_seat).text = seat.title
        webMountPlayerView?.seatChange(menu!!.subScreenSelect, seat)


    }

    /**
     * Called by LinesAdapter. It closes the line panel, relabels both line buttons and forwards
     * the chosen line unchanged.
     */
    override fun onLinesChange(line: String?) {

        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility = GONE
        findViewById<TextView>(R.id.tv_cy_line).text = line
        findViewById<TextView>(R.id.tv_cy_full_line).text = line
        webMountPlayerView?.linesChange(line)

    }

    /**
     * Both URLs are stored before showTopImage runs, because it decides each button's visibility
     * from these fields.
     */
    override fun onHalfScreenTopItems(tag: String, leftImage: String, rightImage: String) {
        super.onHalfScreenTopItems(tag, leftImage, rightImage)
        this.leftImage = leftImage
        this.rightImage = rightImage
        showTopImage()
    }

    override fun onHiddenProgressbar(show: Int) {
        super.onHiddenProgressbar(show)
        if (show == 1) {
            findViewById<SeekBar>(R.id.sb_cy_progress).visibility = View.GONE
        } else {
            findViewById<SeekBar>(R.id.sb_cy_progress).visibility = View.VISIBLE
        }
    }

    /**
     * Each image is still loaded and sized in full screen; only turning it visible waits for half
     * screen. Any exception, for example layoutParams that are not RelativeLayout.LayoutParams, is
     * logged and swallowed. If it happens on the left image, the right image is not processed.
     */
    fun showTopImage() {

        try {
            if (leftImage.isEmpty()) {
                findViewById<ImageView>(R.id.iv_top_left).visibility = View.GONE
            } else {
                if (!isFullScreen) {
                    findViewById<ImageView>(R.id.iv_top_left).visibility = View.VISIBLE
                }

                Glide.with(context).load(leftImage).into(findViewById<ImageView>(R.id.iv_top_left))
                var lp1 = findViewById<ImageView>(R.id.iv_top_left).layoutParams as RelativeLayout.LayoutParams
                // Integer maths scales 40 units of a 375-wide design to the screen width. Example:
                // a width of 1080 gives 43200 / 375 = 115 px (115.2 truncated), and the height is
                // set equal to make the button square.
                lp1.width = MyApplication.width * 40/375
                lp1.height = lp1.width
                findViewById<ImageView>(R.id.iv_top_left).layoutParams = lp1
            }
            if (rightImage.isEmpty()) {
                findViewById<ImageView>(R.id.iv_top_right).visibility = View.GONE
            } else {
                if (!isFullScreen) {
                    findViewById<ImageView>(R.id.iv_top_right).visibility = View.VISIBLE
                }
                Glide.with(context).load(rightImage).into(findViewById<ImageView>(R.id.iv_top_right))

                var lp2 = findViewById<ImageView>(R.id.iv_top_right).layoutParams as RelativeLayout.LayoutParams
                lp2.width = MyApplication.width * 40/375
                lp2.height = lp2.width
                findViewById<ImageView>(R.id.iv_top_right).layoutParams = lp2

            }
        } catch (e: Exception) {
            Log.d("======", e.message.orEmpty())
        }


    }

    /**
     * 播放器点击事件
     * 单击视频  控制底部组件显示／隐藏
     */
    override fun onPlayViewTouch() {
        // Any open picker panel is closed first. The bottom bar is then toggled: hiding it cancels
        // the pending auto-hide, and showing it posts a new one for 5000 ms.
        super.onPlayViewTouch()
        if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility == VISIBLE) {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_info).visibility =
                GONE
        }
        if (findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility == VISIBLE) {
            findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_jiwei).visibility =
                GONE
        }
        findViewById<NoParentTouchEventLinearLayout>(R.id.linear_center_line).visibility = GONE

        if (findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility == VISIBLE) {
            findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility = GONE
            findViewById<ImageView>(R.id.iv_top_left).visibility = GONE
            findViewById<ImageView>(R.id.iv_top_right).visibility = GONE
            mHandler.removeMessages(HIDDEN_CONTROLL)
        } else {
            findViewById<LinearLayout>(R.id.linear_cy_bottom_controller).visibility = VISIBLE
            // Top images come back only in half screen and only when their URL is non-empty,
            // matching showTopImage's rules.
            if (!webMountPlayerView!!.isFullScreen && !leftImage.isEmpty())
                findViewById<ImageView>(R.id.iv_top_left).visibility = VISIBLE
            if (!webMountPlayerView!!.isFullScreen && !rightImage.isEmpty())
                findViewById<ImageView>(R.id.iv_top_right).visibility = VISIBLE




            mHandler.sendEmptyMessageDelayed(HIDDEN_CONTROLL, 5000)
        }
    }
}
