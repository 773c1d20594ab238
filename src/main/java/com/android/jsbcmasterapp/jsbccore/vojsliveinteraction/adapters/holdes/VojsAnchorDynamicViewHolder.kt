/*
 * Renders one audio-type feed row. It sets the action caption from the article type, fills the
 * shared header through setHeaderData, then sets the content title, the source line and the first
 * image, and wires a click that routes by type. Three cases drive every branch: ArticleType.Audio,
 * the literal 2117, and anything else. The adapter also sends unmatched types here as its
 * fallback.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean
import com.android.jsbcmasterapp.model.ArticleType
import com.android.jsbcmasterapp.model.BaseBean
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil


/**
 * 主播动态
 */
class VojsAnchorDynamicViewHolder(context: Context?, item: View?) : BaseAnchorNumberViewHolder(context, item) {

    var tv_title: TextView? = null
    var tv_source: TextView? = null
    var vojslive_img: ItemGifColorFilterImageView? = null

    init {
        tv_title = getView(item, Res.getWidgetID("tv_title")) as TextView?
        tv_source = getView(item, Res.getWidgetID("tv_source")) as TextView?
        vojslive_img = getView(item, Res.getWidgetID("vojslive_img")) as ItemGifColorFilterImageView?
    }

    override fun refreshUi(position: Int, baseBean: BaseBean?) {
        val allFouseBean = baseBean as AllFouseBean

        // The caption, title line limit, source text and click target all branch on the same three
        // cases, so a new case has to be added in each place.
        vojs_host_action?.text = if (allFouseBean.articleType == ArticleType.Audio) "更新了节目音频" else if (allFouseBean.articleType == 2117) "发布了节目专辑" else "发布了音频专辑"
        setHeaderData(allFouseBean)
        tv_title?.text = allFouseBean.content
        // Audio entries allow two title lines; the other two cases allow one.
        tv_title?.maxLines = if (allFouseBean.articleType == ArticleType.Audio) 2 else 1
        //如果是节目更新，就显示专辑名称;如果是发布节目或音频，就显示标签
        tv_source?.text = if (allFouseBean.articleType == ArticleType.Audio) "所属专辑：" + allFouseBean.contentSubTitle else allFouseBean.contentSubTitle

        // Only the first image is used; with null or empty images the URL stays an empty string
        // and is still passed to the loader.
        var img_url: String? = ""
        if (allFouseBean.images != null && allFouseBean.images.size > 0) {
            img_url = allFouseBean.images.get(0).imageUrl
        }
        NewsHolderUtil.showListBigImage(context, vojslive_img, img_url, true, false)

        item.setOnClickListener {
            if (allFouseBean.articleType == ArticleType.Audio) {//单曲，去播放页面
                val intent = Intent()
                // Overwrites globalId on the bean itself before it goes into the intent, so the
                // play screen reads articleGlobalId; the bean in the adapter's list is changed
                // too.
                allFouseBean.globalId = allFouseBean.articleGlobalId
                intent.putExtra("albumItemBean", allFouseBean)
                // The activity is named by a string in this app's package, so a renamed class
                // fails only when the row is clicked.
                intent.setClassName(context.packageName, "com.vojs.enjoy.listen.album.AlbumPlayActivity")
                context.startActivity(intent)
            } else if (allFouseBean.articleType == 2117) {//节目专辑
                val bundle = Bundle();
                // The 2117 case and the default case both pass publisherId under the key globalId
                // and differ only in the target fragment.
                bundle.putSerializable("globalId", allFouseBean.publisherId)
                FragmentSearchDisplayActivity.start(context, "com.vojs.enjoy.listen.album.EnjoyListenProgramDetailFragment", bundle, true)
            } else {//语音专辑
                val bundle = Bundle();
                bundle.putSerializable("globalId", allFouseBean.publisherId)
                FragmentSearchDisplayActivity.start(context, "com.vojs.enjoy.listen.album.EnjoyListenAlbumDetailFragment", bundle, true)
            }
        }
    }
}
