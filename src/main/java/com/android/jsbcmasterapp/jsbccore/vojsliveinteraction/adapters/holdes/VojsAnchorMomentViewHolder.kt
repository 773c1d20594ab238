/*
 * Binds one anchor "moment" post into a list row. The shared header comes from the base holder,
 * and the body then shows a single video cover, a nine-image grid, or nothing, depending on
 * whether the bean has a video URL and images. refreshUi recomputes the cover box size from the
 * screen width on every bind and sizes the video container before it loads the cover. The init
 * block looks up the child views by resource name once per holder.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.application.MyApplication
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.LiveInteractionNineView
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostVideoPlayerSkinView
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.VOJSBCBaseView
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.view.baseview.CImageView
import ren.solid.library.utils.ViewUtils

class VojsAnchorMomentViewHolder(context: Context?, item: View?) : BaseAnchorNumberViewHolder(context, item) {
        //标题
        var tv_title: TextView? = null
        //多图
        var post_images: LiveInteractionNineView? = null
        //横图或者视频view
        var relate_video: RelativeLayout? = null
        //封面图
        var video_image: ItemGifColorFilterImageView? = null
        //播放按钮
        var civ_play_img: CImageView? = null
        //video_play
        var post_videoview: PostVideoPlayerSkinView? = null
        //大小
        var maxVideoWidth = 0
        var maxVideoHeight = 0
        override fun refreshUi(position: Int, baseBean: BaseBean?) {
            // Both sizes are reset here on every bind, so a height taken from one post's image
            // ratio never carries over to the next post bound to this holder. The default is half
            // the screen width after removing 60dp, at a 9:16 portrait ratio. For example, a
            // 1080px screen at density 3 gives (1080 - 180) / 2 = 450 wide and 450 * 16 / 9 = 800
            // high.
            maxVideoWidth = (MyApplication.width - ViewUtils.dp2px(context, 60)) / 2
            maxVideoHeight = maxVideoWidth * 16 / 9
            vojs_host_action?.setText("发布了朋友圈")

            val bean = baseBean as AllFouseBean
            setHeaderData(bean)
            tv_title?.setText(bean.content)
            item.setOnClickListener { (bean.setPosInList(position)).Route(context, bean) }
            // A video URL takes priority over images: the grid is hidden, and the first image, if
            // there is one, becomes the cover.
            if (!TextUtils.isEmpty(bean.videoUrl)) {
                post_images?.setVisibility(View.GONE)
                relate_video?.setVisibility(View.VISIBLE)
                if (bean.images != null && bean.images.size > 0) {
                    if (bean.images.get(0).imageWidth != 0 && bean.images.get(0).imageHeight != 0) {
                        // Keeps the first image's aspect ratio at the fixed width. A 1920x1080
                        // image gives 1080 * 450 / 1920 = 253 in integer math. If either dimension
                        // is zero, the 16:9 default stays.
                        maxVideoHeight = bean.images.get(0).imageHeight * maxVideoWidth / bean.images.get(0).imageWidth
                    }
                    VOJSBCBaseView.setViewSize(relate_video, maxVideoWidth, maxVideoHeight, 0, 0)
                    NewsHolderUtil.showBannerImage(context, video_image, bean.images.get(0).imageUrl, true, false, "")
                } else {
                    // Passing w and h as 0 sends resetViewSize into its first branch, which
                    // applies the default size unchanged.
                    resetViewSize(relate_video!!, maxVideoWidth, maxVideoHeight, 0, 0)
                    // No url: cancels a cover load still running for this view and clears it.
                    NewsHolderUtil.showBannerImage(context, video_image, null, false, false, "")
                }
            } else if (bean.images != null && bean.images.size > 0) {
                if (bean.images != null && bean.images.size > 0) {
                    post_images?.setImages(bean.images)

                    post_images?.setVisibility(View.VISIBLE)
                    relate_video?.setVisibility(View.GONE)
                }
            } else {
                post_images?.setVisibility(View.GONE)
                relate_video?.setVisibility(View.GONE)
            }
        }

        /**
         * Writes the new size into the view's existing layout params and assigns them back, so the
         * change takes effect. When both w and h are zero or negative, width and height are used
         * as given. Otherwise w and h are the source dimensions and choose the branch.
         */
        fun resetViewSize(view: View, width: Int, height: Int, w: Int, h: Int) {
            val layoutParams = view.layoutParams
            if (w <= 0 && h <= 0) {

                layoutParams.width = width
                layoutParams.height = height
            } else {
                // Landscape doubles the width and caps the height at twice the given height. For
                // example, 450x800 with a 1920x1080 source gives a width of 900 and a height of
                // min(1600, 900 * 1080 / 1920 = 506) = 506.
                if (w >= h) { //横图
                    layoutParams.width = width * 2
                    layoutParams.height = Math.min(height * 2, layoutParams.width * h / w)
                } else { //竖图
                    // Portrait ignores the width argument, uses the holder's maxVideoWidth, and
                    // keeps the source ratio with no height cap.
                    layoutParams.width = maxVideoWidth
                    layoutParams.height = layoutParams.width * h / w
                }
            }
            view.layoutParams = layoutParams
        }

        init {
            tv_title = getView(item, Res.getWidgetID("tv_title")) as TextView?
            post_images = getView(item, Res.getWidgetID("post_images")) as LiveInteractionNineView?
            relate_video = getView(item, Res.getWidgetID("relate_video")) as RelativeLayout?

            video_image = getView(item, Res.getWidgetID("video_image")) as ItemGifColorFilterImageView?
            civ_play_img = getView(item, Res.getWidgetID("civ_play_img")) as CImageView?

            post_videoview = getView(item, Res.getWidgetID("post_videoview")) as PostVideoPlayerSkinView?
        }
    }
