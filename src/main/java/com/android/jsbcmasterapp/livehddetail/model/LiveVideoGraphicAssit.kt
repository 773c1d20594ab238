/*
 * Runs an image-and-text live room screen: it binds a collapsing toolbar header, loads room info,
 * and shows a paged list of graphic messages, some of which hold video players. onViewCreated
 * finds the views, then calls getHeaderData, initListener, enterChatRoom and getData(false) in
 * that order, so every view field must be assigned before any listener or callback touches it.
 * getData keeps mlist as the state shared by refresh and load-more, using the last item's
 * orderIndex as the paging cursor and orderType as the sort. The adapter hands its current
 * VideoPlayView back through playViewListener, so that onPause, closeVideo and onBackPressed can
 * leave full screen or stop it.
 */
package com.android.jsbcmasterapp.livehddetail.model

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.listener.OnHttpRequestListener
import com.android.jsbcmasterapp.livehddetail.LiveHddetailBiz
import com.android.jsbcmasterapp.livehddetail.adapter.NewGraphicFragmentAdspter
import com.android.jsbcmasterapp.livehddetail.view.VideoPlayView
import com.android.jsbcmasterapp.model.home.HomBiz
import com.android.jsbcmasterapp.model.livevideo.GraphicBean
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils
import com.android.jsbcmasterapp.utils.ColorFilterImageView
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.utils.Utils
import com.android.jsbcmasterapp.utils.ViewTool
import com.android.jsbcmasterapp.view.baseview.CTextView
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout
import com.android.jsbcmasterapp.view.share.ShareDialog
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView

/**
 * globalId and roomId go with every room-info, message-page and chat-room call made here, and
 * globalId is also set on the share dialog.
 */
class LiveVideoGraphicAssit(context: AppCompatActivity?, var globalId: String, var roomId: String) : LiveVideoAssist(context) {
    lateinit var share_btn: ColorFilterImageView

    lateinit var tv_name: TextView

    lateinit var tv_circle: TextView

    lateinit var livetype_tv: TextView

    lateinit var livepeople_tv: TextView

    lateinit var title_tv: TextView

    lateinit var toolbar: Toolbar

    lateinit var news_img: ItemGifColorFilterImageView

    lateinit var barlayout: AppBarLayout

    lateinit var collapsing_toolbar_layout: CollapsingToolbarLayout

    lateinit var userimage: ImageView

    lateinit var livedesc_text: CTextView

    lateinit var showmore_desc: LinearLayout

    lateinit var showmore_desc_arrow: ImageView

    lateinit var btn_sort: ImageView

    lateinit var livedesc_layout: ShapeRelativelayout

    lateinit var graphic_recyclerView: XRecyclerView

    var newGraphicFragmentAdspter: NewGraphicFragmentAdspter? = null
    private var mlist: MutableList<GraphicBean>? = null
    var videoLiveBean: VideoLiveBean? = null
    /**
     * The cursor for getGraphicInfo is set to 0 on every refresh, and on load-more to the
     * orderIndex of the last held item.
     */
    private var orderIndex: Long = 0//图文消息记录截止点
    /**
     * btn_sort flips this between 0 and 1, and it is also passed to every page request and to
     * addNewMsg.
     */
    private var orderType = 0//排序方式
    /**
     * When this is true, the description shows up to 100 lines; when false it is cut to 3.
     */
    var isShowMoreDesc = false
    override fun onViewCreated(view: View?) {
        // Each !! throws at once if the layout lacks that widget id, so a missing view fails here
        // rather than in a later callback.
        share_btn = view?.findViewById<ColorFilterImageView>(Res.getWidgetID("share_btn"))!!
        tv_circle = view?.findViewById<TextView>(Res.getWidgetID("tv_circle"))!!
        livetype_tv = view?.findViewById<TextView>(Res.getWidgetID("livetype_tv"))!!
        livepeople_tv = view?.findViewById<TextView>(Res.getWidgetID("livepeople_tv"))!!
        title_tv = view?.findViewById<TextView>(Res.getWidgetID("title_tv"))!!
        toolbar = view?.findViewById<Toolbar>(Res.getWidgetID("toolbar"))!!
        toolbar.setNavigationOnClickListener { onBackPressed() }
        news_img = view?.findViewById<ItemGifColorFilterImageView>(Res.getWidgetID("news_img"))!!
        barlayout = view?.findViewById<AppBarLayout>(Res.getWidgetID("barlayout"))!!
        collapsing_toolbar_layout = view?.findViewById<CollapsingToolbarLayout>(Res.getWidgetID("collapsing_toolbar_layout"))!!
        graphic_recyclerView = view?.findViewById<XRecyclerView>(Res.getWidgetID("graphic_recyclerView"))!!
        ViewTool.setListviewStyleVertical(context, graphic_recyclerView)
        // The header is inflated with no parent and added to the list, so the author row, sort
        // button and description scroll with the messages, and their fields come from headview,
        // not from view.
        val headview = View.inflate(context, Res.getLayoutID("imgtext_live_header"), null)
        graphic_recyclerView.addHeaderView(headview)
        tv_name = headview.findViewById<View>(Res.getWidgetID("tv_name")) as TextView
        userimage = headview.findViewById<View>(Res.getWidgetID("userimage")) as ImageView
        btn_sort = headview.findViewById<View>(Res.getWidgetID("btn_sort")) as ImageView
        livedesc_text = headview.findViewById<View>(Res.getWidgetID("livedesc_text")) as CTextView
        showmore_desc = headview.findViewById<View>(Res.getWidgetID("showmore_desc")) as LinearLayout
        showmore_desc_arrow = headview.findViewById<View>(Res.getWidgetID("showmore_desc_arrow")) as ImageView
        livedesc_layout = headview.findViewById<View>(Res.getWidgetID("livedesc_layout")) as ShapeRelativelayout
        livedesc_layout.setBgStyle(Color.parseColor("#F8F8F8"), Utils.dip2px(context, 5f).toFloat(), 0, 0) // Kotlin does not widen the Int to the Float radius
        newGraphicFragmentAdspter = NewGraphicFragmentAdspter(context)
        newGraphicFragmentAdspter?.playViewListener = playViewListener
        graphic_recyclerView.adapter = newGraphicFragmentAdspter
        graphic_recyclerView.setPullRefreshEnabled(false)
        // onLoadMore continues from the last loaded item, and onRefresh reloads from cursor 0.
        graphic_recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                getData(false)
            }

            override fun onLoadMore() {
                getData(true)
            }
        })
        // Room info and the first page are requested one after the other without waiting, and
        // their callbacks write to different views, so either may finish first.
        getHeaderData()
        initListener()
        enterChatRoom(roomId, globalId, true)
        getData(false)
    }

    private fun share() {
        // The dialog is built at the first click from videoLiveBean as it is then, and built
        // again after room info arrives.
        if (shareDialog == null) {
            shareDialog = ShareDialog(context, false, videoLiveBean?.shareTitle, videoLiveBean?.shareSubTitle, videoLiveBean?.shareImg, videoLiveBean?.shareHref)
        }
        shareDialog?.filterPlatform = intArrayOf(26, 27)
        shareDialog?.globalId = globalId
        shareDialog?.show()
    }

    var shareDialog: ShareDialog? = null
    fun initListener() {
        share_btn.setOnClickListener { share() }
        showmore_desc.setOnClickListener {
            isShowMoreDesc = !isShowMoreDesc
            showmore_desc_arrow.setBackgroundResource(Res.getDrawableID(if (isShowMoreDesc) "icon_arrowup_livedesc" else "icon_arrowdown_livedesc"))
            livedesc_text.maxLines = if (isShowMoreDesc) 100 else 3
        }
        btn_sort.setOnClickListener {
            orderType = if (orderType == 0) {
                1
            } else 0
            btn_sort.setBackgroundResource(Res.getDrawableID(if (orderType == 0) "icon_live_imgtext_sort_down" else "icon_live_imgtext_sort_up"))
            // Changing the order reloads from the start, replacing the list instead of appending
            // in the new order.
            getData(false)
        }
        barlayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The states are 0 for fully expanded, 1 for fully collapsed and 2 for in between;
            // starting at 3 matches none, so the first callback at either edge always sets the
            // icon.
            private var mCurrentState = 3
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // i runs from 0 when expanded down to -totalScrollRange when collapsed, so the
                // alpha goes from 0 to 1; for example, i = -150 with a range of 300 gives 0.5, and
                // -0x1 is 0xFFFFFFFF, opaque white.
                val alpha = Math.abs(i * 1.0f) / appBarLayout.totalScrollRange
                collapsing_toolbar_layout.setContentScrimColor(Utils.changeAlpha(-0x1, alpha))
                if (i == 0) {
                    // The navigation icon is changed only on entering a new edge state, not on
                    // every scroll event.
                    if (mCurrentState != 0) {
                        toolbar.setNavigationIcon(Res.getMipMapID("btn_back_white"))
                    }
                    mCurrentState = 0
                } else if (Math.abs(i) >= appBarLayout.totalScrollRange) {
                    if (mCurrentState != 1) {
                        toolbar.setNavigationIcon(Res.getMipMapID("icon_detail_back"))
                    }
                    mCurrentState = 1
                } else {
                    mCurrentState = 2
                }
            }
        })
    }

    private fun getHeaderData() {
        LiveHddetailBiz.getInstance().getRoomInfo(
            context,
            roomId,
            globalId,
            // OnHttpRequestListener is an abstract class: an object, not a lambda
            object : OnHttpRequestListener<VideoLiveBean>() {
                override fun onResult(code: Int, msg: String?, bean: VideoLiveBean) {
            videoLiveBean = bean
            // The cached dialog is dropped here so that the next share click builds it from this
            // bean.
            shareDialog = null
            livedesc_text.text = bean.textLiveDesc
            livepeople_tv.text = bean.viewCount.toString() + "人次观看"
            // This only ever makes the layout visible; an empty description leaves whatever
            // visibility the layout file gives it.
            if (!TextUtils.isEmpty(bean.textLiveDesc)) {
                livedesc_layout.visibility = View.VISIBLE
            }
            setRoomState(bean.roomStatus)
            title_tv.text = bean.title
            NewsHolderUtil.showImage(
                context, news_img, bean.imageUrl.trim(), false, false
            )
                }
            })
    }

    override fun onPause() {
        super.onPause()
        if (playView != null) {
            // Both selection indexes are reset to -1 before closeVideo calls notifyDataSetChanged,
            // so the rows rebind with those values.
            newGraphicFragmentAdspter!!.first_select = -1
            newGraphicFragmentAdspter!!.second_select = -1
            closeVideo()
        }
    }

    /**
     * Only the most recently reported player is kept, and it is the one that pause, close and back
     * act on.
     */
    val playViewListener: NewGraphicFragmentAdspter.OnPlayViewListener = object : NewGraphicFragmentAdspter.OnPlayViewListener {
        override fun playview(pv: VideoPlayView?, position: Int) {
            playView = pv
        }
    }

    var playView: VideoPlayView? = null

    /**
     * Full screen is left before stopping, and the adapter refresh and the null reset run even
     * when no player was set.
     */
    fun closeVideo() {
        if (playView != null) {
            if (playView!!.isFullScreen) {
                playView!!.changeScreen(false)
            }
            playView!!.stop()
        }
        newGraphicFragmentAdspter!!.notifyDataSetChanged()
        playView = null
    }

    /**
     * 1 maps to 预告, 2 to 直播中, and any other value, such as 0 or 3, to 回看; each case also recolors
     * the status dot.
     */
    private fun setRoomState(roomStatus: Int) {
        when (roomStatus) {
            1 -> {
                livetype_tv.text = "预告"
                setRoommStateColor("#16BC4E")
            }
            2 -> {
                livetype_tv.text = "直播中"
                setRoommStateColor("#FE1111")
            }
            else -> {
                livetype_tv.text = "回看"
                setRoommStateColor("#F48825")
            }
        }
    }

    fun setRoommStateColor(viewcolor: String?) {
        // The cast needs tv_circle's background to be a GradientDrawable, or it throws
        // ClassCastException; the fill and the 1-pixel stroke get the same color.
        var gd = tv_circle.background as GradientDrawable
        gd.setColor(Color.parseColor(viewcolor))
        gd.setStroke(1, Color.parseColor(viewcolor))
    }

    override fun getContentView(): Int {
        return Res.getLayoutID("live_vidoe_graphic_layout")
    }

    private fun getData(isLoadMore: Boolean) {
        // For example, if mlist holds items whose last orderIndex is 42, load-more requests from
        // 42 and appends the result, while a refresh sends 0 and replaces mlist.
        if (isLoadMore) {
            orderIndex = if (mlist != null) {
                if (mlist!!.size > 0) {
                    mlist!![mlist!!.size - 1].orderIndex
                } else {
                    0
                }
            } else {
                0
            }
        } else {
            orderIndex = 0
        }
        HomBiz.getInstance().getGraphicInfo(context, roomId, globalId, orderIndex, orderType) { code, msg, realAlllist ->
            if (isLoadMore) {
                graphic_recyclerView.loadMoreComplete()
            } else {
                graphic_recyclerView.refreshComplete()
            }
            if (isLoadMore) {
                if (mlist == null) {
                    mlist = ArrayList()
                }
                if (mlist != null && realAlllist != null) {
                    mlist!!.addAll(realAlllist)
                }
            } else {
                // mlist now refers to the returned list itself, so later load-more pages are
                // appended into that same list.
                mlist = realAlllist
                if (realAlllist != null && realAlllist.isNotEmpty()) {
                    // Only a refresh with results updates the author avatar and name, taking them
                    // from the first item; load-more leaves them as they are.
                    val firstbean: GraphicBean = realAlllist[0]
                    Glide.with(context as FragmentActivity)
                        .load(firstbean.headUrl)
                        .error(Res.getMipMapID("headpic_default"))
                        .placeholder(Res.getMipMapID("headpic_default"))
                        .into(userimage)
                    tv_name.text = firstbean.nickName + "实时发布"
                }
            }
            // The sort button is shown only while at least one message is held, and it is hidden
            // when mlist is null or empty.
            if (mlist != null) {
                if (mlist!!.size > 0) {
                    btn_sort.visibility = View.VISIBLE
                } else {
                    btn_sort.visibility = View.GONE
                }
            } else {
                btn_sort.visibility = View.GONE
            }
            // A refresh always replaces the adapter data, so an empty refresh clears the old rows.
            // An empty load-more result leaves the shown rows unchanged.
            if (!isLoadMore || (realAlllist != null && realAlllist.size > 0)) {
                newGraphicFragmentAdspter?.setData(mlist)
            }
        }
    }

    /**
     * While the player is full screen, a back press only leaves full screen; the next press
     * finishes the activity through finishLtr and then the base handling.
     */
    override fun onBackPressed() {
        if (playView != null) {
            if (playView!!.isFullScreen) {
                playView!!.changeScreen(false)
                return
            }
        }
        ActivityRedirectUtils.finishLtr(context as Activity)
        super.onBackPressed()
    }

    override fun onCreate() {}

    /**
     * 收到图文消息, 直接加入列表
     */
    override fun receiveGraphicMsg(title: String?, msgText: String?) {
        // The new message goes to the adapter along with the current orderType, not through
        // getData, so no page is fetched again.
        newGraphicFragmentAdspter?.addNewMsg(title, orderType)
    }
}
