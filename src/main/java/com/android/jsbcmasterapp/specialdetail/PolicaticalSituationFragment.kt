/*
 * Shows the detail screen for one topic, identified by the "id" argument, with a header and two
 * pager tabs. getLayoutId builds the toolbar. onViewCreated then reads the id, binds views, wires
 * the listeners and starts the detail request, in that order, because the later steps use the
 * lateinit views. When the request returns, the TopicDetailBean fills the header, is kept for
 * sharing, and supplies the data for the pager adapter. Tab clicks, pager swipes and changeTitle
 * share one rule: position 0 is the related-news tab and position 1 is the introduction tab.
 */
package com.android.jsbcmasterapp.specialdetail

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.jsbcmasterapp.R
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseFragment
import com.android.jsbcmasterapp.listener.OnHttpRequestListener
import com.android.jsbcmasterapp.specialdetail.view.AppBarLayoutUtils
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.view.baseview.CTextView
import com.android.jsbcmasterapp.view.share.ShareDialog
import com.google.android.material.appbar.AppBarLayout

class PolicaticalSituationFragment : BaseFragment() {
    /**
     * A new dialog is built on every share tap, replacing the previous reference.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * If the bundle has no "id" string, toString on null gives the text "null", and that text
     * becomes the requested id.
     */
    private lateinit var id: String
    private lateinit var appBar: AppBarLayout
    private lateinit var ll_releate_new: LinearLayout
    private lateinit var ll_introduction: LinearLayout
    private lateinit var tv_releate_new: TextView
    private lateinit var tv_introduction: TextView
    private lateinit var view_releate_new: View
    private lateinit var view_introduction: View
    private lateinit var viewpager: ViewPager
    private lateinit var news_image: ItemGifColorFilterImageView
    lateinit var tv_title: TextView
    lateinit var tv_summary: TextView
    private lateinit var policatical_header_bg: ItemGifColorFilterImageView

    /**
     * Set only when the detail request returns a bean; while it is null, tapping share does
     * nothing.
     */
    private var detailBean: TopicDetailBean? = null

    /**
     * Besides returning the layout id, this call builds the toolbar each time it runs: a fixed
     * centered title and a right-hand icon that calls share.
     */
    override fun getLayoutId(): Int {
        standToolBarCenter()
        val title = CTextView(activity)
        title.text = "详情"
        title.setTextColor(Color.parseColor("#333333"))
        title.textSize = 17f
        addBarCenter(title)
        val share_icon = ImageView(activity)
        share_icon.setImageResource(R.mipmap.more)
        share_icon.setOnClickListener {
            share()
        }
        addBarRight(share_icon)
        return Res.getLayoutID("policatical_situation_fragment_layout")
    }

    /**
     * Builds the dialog from the loaded bean's title, summary, thumbnail and link, then adds the
     * source and global id before showing it.
     */
    private fun share() {
        detailBean?.let {
            shareDialog = ShareDialog(
                activity, false, it.title,
                it.summary, it.shareThumbnail, it.href
            )
            // platforms 26 and 27 are not offered
            shareDialog?.filterPlatform = intArrayOf(26, 27)
            shareDialog?.docFrom = it.articleFrom
            shareDialog?.globalId = it.globalId
            shareDialog?.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle.
        arguments!!.run {
            id = getString("id").toString()
        }
        // Views must be bound before listeners and data, since both touch the lateinit fields.
        initView(view)
        initListener()
        initData()
    }

    private fun initView(view: View) {
        ll_releate_new = view.findViewById(Res.getWidgetID("ll_releate_new"))
        ll_introduction = getView(view, Res.getWidgetID("ll_introduction"))
        tv_releate_new = getView(view, Res.getWidgetID("tv_releate_new"))
        tv_introduction = getView(view, Res.getWidgetID("tv_introduction"))
        ll_releate_new = getView(view, Res.getWidgetID("ll_releate_new"))
        view_releate_new = getView(view, Res.getWidgetID("view_releate_new"))
        view_introduction = getView(view, Res.getWidgetID("view_introduction"))
        viewpager = getView(view, Res.getWidgetID("viewpager"))
        news_image = getView(view, Res.getWidgetID("news_image"))
        tv_title = getView(view, Res.getWidgetID("tv_title"))
        tv_summary = getView(view, Res.getWidgetID("tv_summary"))
        policatical_header_bg = getView(view, Res.getWidgetID("policatical_header_bg"))
        appBar = getView(view, Res.getWidgetID("appBar"))
        AppBarLayoutUtils.debounce(appBar)
        // Starts with the related-news tab highlighted, matching the pager's default page 0.
        changeTitle(Res.getWidgetID("tv_releate_new"))
    }

    /**
     * Loads the font asset on each call; if loading fails, the view keeps its current typeface,
     * and font padding is still turned off.
     */
    private fun setFont(cTextView: TextView) {
        try {
            val typeFace = Typeface.createFromAsset(activity!!.assets, "SourceHanSerifCN-Heavy.otf")
            cTextView.setTypeface(typeFace)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cTextView.setIncludeFontPadding(false)
    }

    /**
     * The tab headers and the pager stay in step in both directions: a click moves the pager, and
     * a swipe updates the headers.
     */
    private fun initListener() {
        ll_releate_new.setOnClickListener {
            changeTitle(Res.getWidgetID("tv_releate_new"))
            viewpager.setCurrentItem(0)
        }
        ll_introduction.setOnClickListener {
            changeTitle(Res.getWidgetID("tv_introduction"))
            viewpager.setCurrentItem(1)
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Any position other than 0 selects the introduction tab; with getCount at 2, that can
            // only be 1.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    changeTitle(Res.getWidgetID("tv_releate_new"))
                } else {
                    changeTitle(Res.getWidgetID("tv_introduction"))
                }
            }

        })
    }

    /**
     * The id is compared only with tv_releate_new's id, so any other id highlights the
     * introduction tab. For example, passing the id of tv_introduction turns that text the
     * selected color, shows its underline view and hides the other view with INVISIBLE, which
     * keeps its space in the layout.
     */
    fun changeTitle(id: Int) {
        if (id == Res.getWidgetID("tv_releate_new")) {
            tv_releate_new.setTextColor(Color.parseColor("#DA4242"))
            view_releate_new.visibility = View.VISIBLE
            tv_introduction.setTextColor(Color.parseColor("#545050"))
            view_introduction.visibility = View.INVISIBLE
        } else {
            tv_releate_new.setTextColor(Color.parseColor("#545050"))
            view_releate_new.visibility = View.INVISIBLE
            tv_introduction.setTextColor(Color.parseColor("#DA4242"))
            view_introduction.visibility = View.VISIBLE
        }
    }

    /**
     * Asynchronous request; all view updates happen in the callback, and the status and text
     * values are not used.
     */
    private fun initData() {
        SpecialetailBiz.getInstance()
            .topicDetail(activity, id, object : OnHttpRequestListener<TopicDetailBean>() {
                override fun onResult(status: Int, text: String?, bean: TopicDetailBean?) {
                    // With a null bean nothing changes: the header keeps its layout defaults, and
                    // the pager gets no adapter, so neither page is shown.
                    bean?.run {
                        detailBean = this
                        // The small image loads only when a URL is present; otherwise news_image
                        // keeps whatever it had.
                        if (!TextUtils.isEmpty(bean?.imageUrl)) {
                            NewsHolderUtil.showListSmallImage(
                                activity,
                                news_image,
                                bean.imageUrl,
                                false,
                                false
                            )
                        }
                        // 背景图不传放原来的
                        if (!TextUtils.isEmpty(bean?.articleCover)) {
                            NewsHolderUtil.showListBigImage(
                                activity,
                                policatical_header_bg,
                                bean.articleCover,
                                false,
                                false
                            )
                        } else {
                            policatical_header_bg.setActualImageResource(R.mipmap.policatical_situation_detail)
                        }
                        // Applies the custom font before setting the title text.
                        setFont(tv_title)
                        tv_title.text = bean.title
                        tv_summary.text = bean.summary
                        // The adapter is attached only after the data arrives, because its pages
                        // need channelId, globalId and htmlContent from the bean.
                        viewpager.adapter = MyFragmentAdapter(
                            childFragmentManager,
                            bean.channelId,
                            bean.globalId,
                            bean.htmlContent
                        )
                    }
                }
            })
    }

    /**
     * Two-page adapter: page 0 is the list and page 1 is the description. The !! on fm throws if
     * it is null.
     */
    class MyFragmentAdapter(fm: FragmentManager?, channelId: String?, globalId: String?, content: String) :
        FragmentStatePagerAdapter(fm!!) {
        var channelId: String? = null
        /**
         * Created once in init and returned for every request of page 1, so the same instance is
         * reused after the state adapter destroys it.
         */
        var liveDescFragment: PolicaticalSituationDescFragment
        var globalId: String? = null
        var content: String

        init {
            this.channelId = channelId
            this.globalId = globalId
            this.content = content
            liveDescFragment = PolicaticalSituationDescFragment()
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // A new list fragment is built each time the pager requests page 0.
                0 -> PolicaticalSituationListFragment(channelId, globalId)
                1 -> {
                    // The HTML content is handed over on every request, just before the fragment
                    // is returned.
                    liveDescFragment.setSummary(content)
                    liveDescFragment
                }
                else -> null
            }!!
        }

        /**
         * A fixed count, so the pager asks getItem only for positions 0 and 1.
         */
        override fun getCount(): Int {
            return 2
        }
    }
}
