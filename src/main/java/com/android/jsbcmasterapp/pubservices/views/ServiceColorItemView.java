/*
 * Shows one module's services in a four-column grid and moves entries between that grid and a
 * separate "my apps" list while editing. initItemData must run first: it fills two lists from the
 * module bean, creates the adapter and sets the display cap, and setOnItemActionListener and
 * setOnEditChange both use that adapter. The grid shows itemData normally and itemEditData in edit
 * mode. Adding an item tags it with this module's nodeName and forwards it. The item leaves
 * itemEditData only when myAppDatas is set and holds fewer than 10 entries after entries with
 * status -1 are purged. setMyAppRemoveItem brings items back to the module whose nodeName matches.
 */
package com.android.jsbcmasterapp.pubservices.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.GridDividerItemDecoration;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceColorAdapter;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ren.solid.library.utils.ViewUtils;

/**
 * 模块的服务view
 */
public class ServiceColorItemView extends LinearLayout {
    private LinearLayout linearTop;
    private CTextView tvTitle;
    private CTextView tvPrompt;
    private RecyclerView xRecyclerView;
    private ServiceColorAdapter serviceAdapter;

    /**
     * Cap on items shown outside edit mode; replaced in initItemData by the bean's likeCount when
     * that is positive.
     */
    private int maxSize = 10;

    private int spanCount = 4;
    private List<NewsListBean> itemData = new ArrayList<>();
    /**
     * Starts as a copy of the children, shrinks as items go to my apps and grows through
     * setMyAppRemoveItem; itemData keeps the full original set, and both lists hold the same bean
     * objects.
     */
    private List<NewsListBean> itemEditData = new ArrayList<>();
    private NewsListBean listBean;
    /**
     * Stored by reference, so the status -1 purge in onItemAdd removes entries from the caller's
     * own list.
     */
    public ArrayList<NewsListBean> myAppDatas;
    private boolean isEdit = false;
    private GridDividerItemDecoration itemDecoration;

    public ServiceColorItemView(Context context) {
        super(context);
        initView(context);
    }

    public ServiceColorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceColorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(Res.getLayoutID("layout_color_service_view"), this);
        linearTop = (LinearLayout) findViewById(Res.getWidgetID("linear_top"));
        tvTitle = (CTextView) findViewById(Res.getWidgetID("tv_title"));
        tvPrompt = (CTextView) findViewById(Res.getWidgetID("tv_prompt"));
        xRecyclerView = (RecyclerView) findViewById(Res.getWidgetID("xrlv_items"));
        itemDecoration=new GridDividerItemDecoration(getContext(),4);
    }

    public void initItemData(final NewsListBean bean) {
        this.listBean = bean;
        // addAll appends, so calling this twice shows every child twice.
        itemData.addAll(bean.childList);
        itemEditData.addAll(listBean.childList);
        tvPrompt.setVisibility(View.INVISIBLE);
        tvTitle.setText(bean.nodeName);

        serviceAdapter = new ServiceColorAdapter(getContext(), false);
        serviceAdapter.isMyApp = false;
        // likeCount 0 or -3 gives a cap of 10, while likeCount 6 gives 6.
        this.maxSize = bean.likeCount <= 0 ? 10 : bean.likeCount;//当前模块应该显示最大几个数
        serviceAdapter.maxSize = maxSize;
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        xRecyclerView.setAdapter(serviceAdapter);
        serviceAdapter.setDatas(itemData);
        linearTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreService(bean);
            }
        });
    }
    public void setMyappData(ArrayList<NewsListBean> myAppDatas) {
        this.myAppDatas = myAppDatas;
    }
    /**
     * Wraps the caller's listener around the adapter's callbacks, so it must run after
     * initItemData has created the adapter.
     */
    public void setOnItemActionListener(final OnItemAddOrRemoveListener listener) {
        serviceAdapter.setListener(new OnItemAddOrRemoveListener() {
            @Override
            public void onItemAdd(BaseBean bean, int position, int type) {
                if (listener != null) {
                    if(myAppDatas!=null && myAppDatas.size()>0){
                        // Entries with status -1 are dropped first, so they do not count toward
                        // the limit of 10 checked below.
                        for (Iterator<NewsListBean> iterator = myAppDatas.iterator(); iterator.hasNext();) {
                            int status = iterator.next().status;
                            if(status==-1){
                                iterator.remove();
                            }
                        }
                    }
                    // With 9 entries left after the purge, the item leaves the grid; with 10 it
                    // stays in the grid but is still forwarded below.
                    if(myAppDatas!=null && myAppDatas.size() < 10){
                        itemEditData.remove(bean);
                        serviceAdapter.setDatas(itemEditData);
                    }
                    ((NewsListBean) bean).nodeName = listBean.nodeName;//给当前对象添加一个父节点，在当前页面，方便传回数据源

                    // The adapter position is not passed on; callers always receive 0.
                    listener.onItemAdd(bean, 0, type);
                    // The module hides itself once every edit item has been moved out.
                    if (itemEditData.size() == 0) {
                        setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onItemEditChanged() {
                // Forwarded only while not yet editing, so further triggers during an edit session
                // are not sent again.
                if (listener != null&&!isEdit) {
                    listener.onItemEditChanged();
                }
            }

            @Override
            public void onItemRemove(BaseBean bean, int position, int type) {

            }
        });
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds rows up: 10 items over 4 columns gives rowSize 2, mod 2, so 3 rows and a height of 3
     * × 97dp.
     */
    private void changeRecyclerViewHeight(int dataSize, int spanCount) {
        int rowSize = dataSize / spanCount;
        int mod = dataSize - spanCount * rowSize;
        if (mod > 0) rowSize += 1;
        xRecyclerView.getLayoutParams().height = ViewUtils.dp2px(getContext(), 97) * rowSize;
    }

    /**
     * Switches which list the adapter shows; edit mode lifts the cap to Integer.MAX_VALUE so every
     * remaining item is visible.
     */
    public void setOnEditChange(boolean isEdit) {
        this.isEdit = isEdit;
        serviceAdapter.setEdit(isEdit);
        if (isEdit) {
            serviceAdapter.setDatas(itemEditData);
            if (itemEditData.size() == 0) {
                setVisibility(GONE);
            }
        } else {
            serviceAdapter.setDatas(itemData);
            // Leaving edit mode always re-shows the view, even if onItemAdd hid it.
            setVisibility(VISIBLE);
        }
        serviceAdapter.setMaxSize(isEdit ? Integer.MAX_VALUE : maxSize);
    }

    /**
     * Expects ids to end each globalId with a comma: "3,12," becomes ",3,12,", which matches
     * ",12," but not ",2,". It walks backwards so removals do not shift unvisited indexes, and it
     * does not refresh the adapter.
     */
    public void checkItemEditData(String ids) {
        for (int i = itemEditData.size() - 1; i >= 0; i--) {
            if (("," + ids).contains("," + itemEditData.get(i).globalId + ",")) {
                itemEditData.remove(i);
            }
        }
    }

    public boolean setMyAppRemoveItem(NewsListBean bean) {//我的服务，移除的对象bean，添加到当前对象中
        if (bean.nodeName.equals(listBean.nodeName)) {//如果当前条目的标题相等，则加入
            itemEditData.add(bean);//添加到编辑状态集合中
            // The view is re-shown only when the list goes from empty to one item, since it was
            // hidden only on reaching zero; the same bean added twice is kept twice.
            if (itemEditData.size() == 1) {
                setVisibility(VISIBLE);
            }
            serviceAdapter.setDatas(itemEditData);
            return true;
        }
        return false;
    }

    private void showMoreService(NewsListBean bean) {
    }

}
