/*
 * Binds an anchor's video post into a list row, either on-demand or live, depending on the bean's
 * articleType. refreshUi fills the header, action text, title and first-image cover, and starts a
 * looping Lottie indicator. Its click handler branches on the same type: it opens the video detail
 * screen directly, or it first runs a configuration init through reflection and then opens the
 * live screen.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.jsbccore.R
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean
import com.android.jsbcmasterapp.model.ArticleType
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import java.lang.reflect.Method

class VojsAnchorVideoDemandViewHolder(context: Context?, item: View?) : BaseAnchorNumberViewHolder(context, item) {
        //点播或者直播，动画状态
        var playState: LottieAnimationView? = null
        var tv_title: TextView? = null
        var video_cover: ItemGifColorFilterImageView? = null
        var ll_play_state: LinearLayout? = null
        override fun refreshUi(position: Int, baseBean: BaseBean?) {
            val bean = baseBean as AllFouseBean
            vojs_host_action?.setText(if (bean.articleType == ArticleType.Video) "发布了视频点播" else "发布了视频直播")
            setHeaderData(bean)

            // 类型 40 为点播，不显示直播状态
            ll_play_state?.setVisibility(if (bean.articleType == ArticleType.Video) View.GONE else View.VISIBLE)
            // The animation is set and restarted on every bind, so a recycled row always runs the
            // loop, even while ll_play_state is hidden for on-demand posts.
            playState?.setAnimation("lottie/album_playing_anim/album_playing.json")
            playState?.loop(true)
            playState?.playAnimation()
            tv_title?.setText(bean.content)
            // When there are no images, an empty string is passed as the cover URL.
            NewsHolderUtil.showBannerImage(context, video_cover, if (bean.images != null && bean.images.size > 0) bean.images.get(0).imageUrl else "", false, false, "")
            item.setOnClickListener {
                val intent = Intent()
                intent.putExtra("globalId_string", bean.articleGlobalId)
                // Only ArticleType.Video opens the detail screen; every other type takes the live
                // branch.
                if (bean.articleType == ArticleType.Video) {
                    intent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.videodetail.VideoDetailActivity")
                    context.startActivity(intent)
                } else {
                    // Initialize GDCloudConfig via reflection
                    var singleton = Class.forName("com.android.jsbcmasterapp.guangdianyun.model.GDCloudConfig");
                    var cloudConfigObj: Any = singleton.newInstance();
                    var method: Method = singleton.getDeclaredMethod("init");
                    method.setAccessible(true);
                    method.invoke(cloudConfigObj);

                    // This screen opens through ActivityRedirectUtils rather than
                    // context.startActivity. It sends the id under "globalId", not the detail
                    // screen's "globalId_string".
                    ActivityRedirectUtils.startActivity(context, Intent().setClassName(context.getPackageName(), "com.android.jsbcmasterapp.guangdianyun.GDCloudMainActivity").putExtra("title", bean.title).putExtra("globalId", bean.articleGlobalId))
                }
            }
        }

        init {
            // play_state and ll_play_state are found by resource name, while the title and cover
            // use generated R ids.
            playState = getView(item, Res.getWidgetID("play_state")) as LottieAnimationView?
            tv_title = getView(item, R.id.tv_title) as TextView?
            video_cover = getView(item, R.id.video_cover) as ItemGifColorFilterImageView?

            ll_play_state = getView(item, Res.getWidgetID("ll_play_state")) as LinearLayout?
        }
    }
