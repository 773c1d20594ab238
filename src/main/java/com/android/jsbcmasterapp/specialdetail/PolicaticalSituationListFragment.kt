/*
 * Shows a paged list of news items for one topic, with ids read back from the arguments in
 * onViewCreated. initView wires the XRecyclerView to a NewsAdapter, and initData loads the first
 * page. On each later load-more, the order index of the last loaded item is sent as a cursor to
 * obtainTopicMoreNews. The callback merges the result into mlist, which the adapter shares by
 * reference, and switches the empty view on or off from mlist's size.
 */
package com.android.jsbcmasterapp.specialdetail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.adapter.NewsAdapter
import com.android.jsbcmasterapp.base.BaseFragment
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.model.home.HomBiz
import com.android.jsbcmasterapp.utils.NewsHolderUtil
import com.android.jsbcmasterapp.utils.ViewTool
import com.jcodecraeer.xrecyclerview.XRecyclerView

/**
 * channelId and globalId are passed as given to obtainTopicMoreNews on every request. They are
 * kept in the arguments too, which the system hands back when it re-creates the fragment through
 * the no-argument constructor (after rotation or a process restore).
 */
class PolicaticalSituationListFragment(var channelId: String? = null,var globalId:String? = null) : BaseFragment() {

    /**
     * Runs during construction, so the ids passed to the constructor are already in the arguments
     * before onViewCreated reads them back.
     */
    init {
        arguments = Bundle().apply {
            putString("channelId", channelId)
            putString("globalId", globalId)
        }
    }

    private lateinit var policatical_list_recyclerview:XRecyclerView
    lateinit var ll_no_data:LinearLayout
    private lateinit var adapNewsAdapter: NewsAdapter
    private var orderIndex:Long = 0


    private var mlist: ArrayList<NewsListBean> = ArrayList()

    override fun getLayoutId(): Int {
        if (linear_bar != null) {
            linear_bar.setVisibility(View.GONE)
        }
       return Res.getLayoutID("policatical_situation_list_layout")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelId = arguments?.getString("channelId")
        globalId = arguments?.getString("globalId")
        initView(view)
        initData(false)
    }

    private fun initData(isMore: Boolean) {
        // A first-page load sends cursor 0. A load-more sends the last item's cursor: the order
        // index of entry 0 of its multi-news array when positive, else the item's own orderIndex,
        // e.g. 0 there and orderIndex 1200 sends "1200".
        orderIndex = 0
        if (mlist.isNotEmpty() && isMore) {
            orderIndex =  if(mlist[mlist.size -1].getMultiNewsListBeanArrOrderIndex(0) > 0L){
                mlist[mlist.size -1].getMultiNewsListBeanArrOrderIndex(0)
            }else{
                mlist[mlist.size -1].orderIndex
            }
        }
        HomBiz.getInstance().obtainTopicMoreNews(activity, globalId, channelId, orderIndex.toString()) { code, errorDesc, list ->
            policatical_list_recyclerview.refreshOrLoadMoreComplate(isMore)
            val beanList = NewsHolderUtil.setRefreshData(isMore, mlist, list)
            // A null or empty batch leaves mlist untouched, so a failed or empty refresh keeps the
            // items already shown.
            if (beanList != null && beanList.isNotEmpty()) {
                if (!isMore) {
                    mlist.clear()
                }
                mlist.addAll(beanList)
            }
            if (mlist.size != 0) {
                ll_no_data.visibility = View.GONE
            } else {
                ll_no_data.visibility = View.VISIBLE
            }
            // The adapter receives mlist itself, so later changes to mlist are seen once
            // notifyDataSetChanged runs.
            adapNewsAdapter.list = mlist
            adapNewsAdapter.notifyDataSetChanged()
        }

    }

    private fun initView(view: View) {
        ll_no_data = getView(view,Res.getWidgetID("ll_no_data")) as LinearLayout
        policatical_list_recyclerview  = getView(view,Res.getWidgetID("policatical_list_recyclerview")) as XRecyclerView
        // With pull-to-refresh disabled, pages come from the initial load and from load-more.
        policatical_list_recyclerview.setPullRefreshEnabled(false)
        ViewTool.setListviewStyleVertical(activity, policatical_list_recyclerview)
        adapNewsAdapter = NewsAdapter(activity)
        policatical_list_recyclerview.adapter = adapNewsAdapter
        policatical_list_recyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                initData(false)
            }

            override fun onLoadMore() {
                initData(true)
            }
        })
    }
}
