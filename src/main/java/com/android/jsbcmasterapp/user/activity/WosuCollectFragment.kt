/*
 * Shows the user's collected items, or history when the "type" argument is 2, in a two-column grid
 * with load-more paging. onViewCreated runs initViews, which reads type and sets up the grid, then
 * hooks the loading listener and loads the first page. refreshData checks the network and derives
 * an orderIndex cursor from the last item, then calls obtainCollectList. Its callback ends the
 * spinner and, for first-page loads only, logs a success or failure statistic. It then fills
 * newsList, which the adapter shares, and toggles between the empty view and the list.
 */
package com.android.jsbcmasterapp.user.activity

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.adapter.NewsAdapter
import com.android.jsbcmasterapp.base.BaseFragment
import com.android.jsbcmasterapp.base.BaseViewHolder
import com.android.jsbcmasterapp.model.NewsListBean
import com.android.jsbcmasterapp.user.UserBiz
import com.android.jsbcmasterapp.user.WosuFourGridBgPictureItem
import com.android.jsbcmasterapp.user.adapter.LitchiCollectViewHolder
import com.android.jsbcmasterapp.utils.BehaviourUtil
import com.android.jsbcmasterapp.utils.NetTools
import com.android.jsbcmasterapp.utils.ToastUtils
import com.android.jsbcmasterapp.utils.Utils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jstv.mystat.model.JSBCStatisticFunctionClickModel

class WosuCollectFragment : BaseFragment() {
    // UI Components
    private var ll_no_collection: LinearLayout? = null
    private var xRecyclerView: XRecyclerView? = null
    
    // Data
    private val newsList = ArrayList<NewsListBean>()
    /**
     * Cursor sent with each request; 0 asks for the first page.
     */
    private var orderIndex = 0L

    
    // 懒加载Adapter
    private val adapter by lazy {
        // Every position reports the same view type, so all rows are LitchiCollectViewHolder
        // wrapping a WosuFourGridBgPictureItem. Being lazy, the adapter is first built in
        // initViews, when requireActivity succeeds.
        object : NewsAdapter(requireActivity()) {
            override fun onCreateViewHolder(
                viewGroup: ViewGroup,
                viewType: Int
            ): BaseViewHolder {
                return LitchiCollectViewHolder(
                    requireContext(), WosuFourGridBgPictureItem(
                        requireContext()
                    )
                )
            }

            override fun getItemViewType(position: Int): Int {
                return 0x59E3
            }

        }
    }
    var type: Int? = 0

    override fun getLayoutId(): Int {
        // The title set here is replaced in initViews according to type.
        addLeftBackCenterTitle()
        tv_title.setText(Res.getString("user_my_collect"))
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        return Res.getLayoutID("wosu_collect_layout")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initListeners()
        initData()
    }


    private fun initViews(view: View) {
        // Throws if the fragment has no arguments. A missing "type" key reads as 0, which gets the
        // collection title.
        type = arguments!!.getInt("type")
        if(type == 2){
            tv_title.setText(Res.getString("history_title"))
        }else{
            tv_title.setText(Res.getString("user_collection"))
        }

        // 空状态视图
        ll_no_collection = getView(view, Res.getWidgetID("ll_no_collection")) as LinearLayout?
        
        // RecyclerView配置
        xRecyclerView = getView(view, Res.getWidgetID("xRecyclerView")) as XRecyclerView?
        xRecyclerView?.apply {
            // 添加间距装饰器
            if (itemDecorationCount == 0) {
                // Adds the spacing decoration only if none is attached yet, so margins are not
                // applied twice.
                addItemDecoration(MyItemDecoration())
            }
            
            // Two spans here must match spanCount in MyItemDecoration, or the left/right margins
            // land on the wrong columns.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@WosuCollectFragment.adapter
        }
    }

    private fun initListeners() {
        // 下拉刷新和加载更多
        xRecyclerView?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                refreshData(false)
            }

            override fun onLoadMore() {
                refreshData(true)
            }
        })
    }

    private fun initData() {
        // 首次加载数据
        refreshData(false)
    }

    private fun refreshData(isLoadingMore: Boolean = false) {
        // Without network, no request is made. A failure is logged with no error text, the spinner
        // stops and the current list stays.
        if (!NetTools.getInstance().hasNet(activity)) {
            functionClick(false,"")
            ToastUtils.showShort(activity, Res.getString("no_net"), Gravity.CENTER)
            refreshComplete(isLoadingMore)
            return
        }

        // 处理加载更多逻辑
        orderIndex = if (isLoadingMore && newsList.isNotEmpty()) {
            // Same cursor rule as a load-more: entry 0 of the last item's multi array if positive,
            // else the item's orderIndex. A first-page load or an empty list sends 0.
            if (newsList.last().getMultiNewsListBeanArrOrderIndex(0) > 0) {
                newsList.last().getMultiNewsListBeanArrOrderIndex(0)
            } else {
                newsList.last().orderIndex
            }
        } else {
            0L
        }
        // 调用数据获取接口
        UserBiz.getInstance().obtainCollectList(activity, type!!, orderIndex, object : com.android.jsbcmasterapp.listener.OnHttpRequestListener<ArrayList<NewsListBean>>() {
          override fun onResult(retCode: Int, errorDesc: String?, collectList: ArrayList<NewsListBean>?) {
            refreshComplete(isLoadingMore)
            // Only first-page loads are logged, with success meaning retCode 200. A null errorDesc
            // on failure is logged as an empty string.
            if(!isLoadingMore)functionClick(retCode == 200, if(retCode == 200)"" else (errorDesc ?: ""))
            if (collectList != null && collectList.isNotEmpty()) {
                // 清空旧数据或追加新数据
                if (!isLoadingMore) {
                    newsList.clear()
                }
                newsList.addAll(collectList)

                // 更新Adapter并通知数据变化
                adapter.list = newsList
                adapter.notifyDataSetChanged()
                // newsList is non-empty at this point, so the empty view is hidden and the list
                // shown.
                ll_no_collection?.visibility = if (newsList.isEmpty()) View.VISIBLE else View.GONE
                xRecyclerView?.visibility = if (newsList.isEmpty()) View.GONE else View.VISIBLE
            } else {
                // An empty load-more changes nothing. An empty first page only switches
                // visibility, and newsList and the adapter keep their old contents.
                if (!isLoadingMore) {
                    ll_no_collection?.visibility = View.VISIBLE
                    xRecyclerView?.visibility = View.GONE
                }
            }
          }
        })
    }
    /**
     * 功能点击埋点
     */
    private fun functionClick(result: Boolean, errorDesc: String) {
        val jsbcFunction = JSBCStatisticFunctionClickModel()
        jsbcFunction.fucName = Res.getString("user_my_collect")
        jsbcFunction.result = Res.getString(if (result) "text_success" else "text_failed")
        // Successful and no-network events carry no retInfo.
        if (errorDesc.isNotEmpty()) {
            jsbcFunction.retInfo = errorDesc
        }
        BehaviourUtil.collectBehaviour(activity, jsbcFunction)
    }
    /**
     * 刷新完成处理
     */
    private fun refreshComplete(isLoadingMore: Boolean) {
        // Must match the mode that started the load, or XRecyclerView's other spinner keeps
        // running.
        if (isLoadingMore) {
            xRecyclerView?.loadMoreComplete()
        } else {
            xRecyclerView?.refreshComplete()
        }
    }

    /**
     * 设置item间的间距
     */
    inner class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Shifting down by one makes layout position 1 index 0, in the left column, and
            // position 2 index 1, in the right column. Position 0 gives -1, and -1 % 2 is -1 in
            // Kotlin, so it takes the right-column branch.
            val itemPosition = parent.getChildLayoutPosition(view) - 1
            val spanCount = 2
            val horizontalSpace = Utils.dip2px(requireContext(), 7.5f)

            // 设置顶部间距
            outRect.top = 0
            // Outer edges get 15dp and the inner gap is 7.5dp + 7.5dp = 15dp, so both columns get
            // equal spacing.
            outRect.bottom = Utils.dip2px(requireContext(), 15f)

            // 根据位置设置左右间距
            if (itemPosition % spanCount == 0) {  // 左列
                outRect.left = Utils.dip2px(requireContext(), 15f)
                outRect.right = horizontalSpace
            } else {                       // 右列
                outRect.left = horizontalSpace
                outRect.right = Utils.dip2px(requireContext(), 15f)
            }
        }
    }
}
