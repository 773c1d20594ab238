/*
 * Shows one module's services in a five-column grid and lets the user move them into a separate
 * "my apps" list while editing. initItemData must run first: it fills two lists from the module
 * bean, creates the adapter and sets the display cap, and setOnItemActionListener and
 * setOnEditChange both use that adapter. The grid shows itemData normally and itemEditData in edit
 * mode. Every add removes the item from itemEditData, tags it with this module's nodeName and
 * forwards it. setMyAppRemoveItem restores it to the module whose nodeName matches. Tapping the
 * header opens a full-list screen unless editing.
 */
package com.android.jsbcmasterapp.pubservices.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.PublicMoreServiceActivity;
import com.android.jsbcmasterapp.pubservices.R;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceAdapter;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.ArrayList;
import java.util.List;

import ren.solid.library.utils.ViewUtils;

/**
 * 模块的服务view
 */
public class ServiceItemView extends LinearLayout {
    private LinearLayout linearTop;
    private CTextView tvTitle;
    private CTextView tvPrompt;
    private RecyclerView xRecyclerView;
    private ServiceAdapter serviceAdapter;

    /**
     * Cap on items shown outside edit mode; replaced in initItemData by the bean's likeCount when
     * that is positive.
     */
    private int maxSize = 10;

    private int spanCount = 5;//每行显示5个
    private List<NewsListBean> itemData = new ArrayList<>();
    /**
     * Copy of the children that loses items as they are added to my apps; itemData keeps the full
     * set, and both lists share the same bean objects.
     */
    private List<NewsListBean> itemEditData = new ArrayList<>();
    private NewsListBean listBean;
    private boolean isEdit = false;


    public ServiceItemView(Context context) {
        super(context);
        initView(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(Res.getLayoutID("layout_service_view"), this);
        linearTop = (LinearLayout) findViewById(Res.getWidgetID("linear_top"));
        tvTitle = (CTextView) findViewById(Res.getWidgetID("tv_title"));
        tvPrompt = (CTextView) findViewById(Res.getWidgetID("tv_prompt"));
        xRecyclerView = (RecyclerView) findViewById(Res.getWidgetID("xrlv_items"));
    }

    public void initItemData(final NewsListBean bean) {
        this.listBean = bean;
        // addAll appends, so calling this method twice duplicates every child in both lists.
        itemData.addAll(bean.childList);
        itemEditData.addAll(listBean.childList);

        tvPrompt.setVisibility(INVISIBLE);
        tvTitle.setText(bean.nodeName);

        serviceAdapter = new ServiceAdapter(getContext(), false);
        serviceAdapter.isMyApp = false;
        // likeCount 0 or -1 gives 10, while likeCount 8 gives 8.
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

    /**
     * Wraps the caller's listener around the adapter's callbacks; it needs the adapter created by
     * initItemData.
     */
    public void setOnItemActionListener(final OnItemAddOrRemoveListener listener) {
        serviceAdapter.setListener(new OnItemAddOrRemoveListener() {
            @Override
            public void onItemAdd(BaseBean bean, int position, int type) {
                if (listener != null) {
                    itemEditData.remove(bean);//点击添加后，本地移除当前显示模块中这个条目
                    serviceAdapter.setDatas(itemEditData);
                    ((NewsListBean) bean).nodeName = listBean.nodeName;//给当前对象添加一个父节点，在当前页面，方便传回数据源
                    // The adapter position is dropped and 0 is always passed on.
                    listener.onItemAdd(bean, 0, type);
                    if (itemEditData.size() == 0) {//如果点击结束时候，当前模块所有的条目都被点完
                        setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onItemEditChanged() {
                // Only the first trigger before editing starts is forwarded.
                if (listener != null&&!isEdit) {
                    listener.onItemEditChanged();//告诉前端进入编辑状态
                }
            }

            @Override
            public void onItemRemove(BaseBean bean, int position, int type) {
                //移除item回调（目前不需要）
            }
        });
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds rows up: 12 items over 5 columns gives rowSize 2, mod 2, so 3 rows and a height of 3
     * × 97dp.
     */
    private void changeRecyclerViewHeight(int dataSize, int spanCount) {
        int rowSize = dataSize / spanCount;
        int mod = dataSize - spanCount * rowSize;
        if (mod > 0) rowSize += 1;
        xRecyclerView.getLayoutParams().height = ViewUtils.dp2px(getContext(), 97) * rowSize;
    }

    /**
     * Swaps between the full list and the edit list; in edit mode the cap becomes
     * Integer.MAX_VALUE so all remaining items show.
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
            setVisibility(VISIBLE);//全屏应用添加进我的应用后是gone，这个时候需要显示出来
        }
        // Outside edit mode the cap goes back to the value computed in initItemData.
        serviceAdapter.setMaxSize(isEdit ? Integer.MAX_VALUE : maxSize);
    }

    /**
     * For example, ids "7,15," removes items with globalId 7 or 15 but not 5. The adapter is not
     * refreshed here, so the change shows at the next setDatas call.
     */
    public void checkItemEditData(String ids) {
        // The loop iterates from the end so index-based removal does not shift unvisited elements.
        // Ids are matched whole: ids holds each globalId followed by a comma.
        for (int i = itemEditData.size() - 1; i >= 0; i--) {
            if (("," + ids).contains("," + itemEditData.get(i).globalId + ",")) {
                itemEditData.remove(i);
            }
        }
    }

    public boolean setMyAppRemoveItem(NewsListBean bean) {//我的服务，移除的对象bean，添加到当前对象中
        if (bean.nodeName.equals(listBean.nodeName)) {//如果当前条目的标题相等，则加入
            itemEditData.add(bean);//添加到编辑状态集合中
            // Only the change from empty to one item re-shows the view, matching the hide at zero
            // in onItemAdd; duplicates are not checked.
            if (itemEditData.size() == 1) {
                setVisibility(VISIBLE);
            }
            serviceAdapter.setDatas(itemEditData);
            return true;
        }
        return false;
    }

    private void showMoreService(NewsListBean bean) {
        // Header taps are ignored while editing.
        if (isEdit) return;
        Intent intent = new Intent(getContext(), PublicMoreServiceActivity.class);
        Bundle bundle = new Bundle();
        // The whole module bean travels to the next screen as a Serializable extra under the key
        // "bean".
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        // The transition call that follows casts the context to Activity, so this view must sit
        // inside an Activity.
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.anim_from_right, R.anim.anim_exit);
    }

}
