/*
 * Builds the default public-service page: a list of category views, with a header that holds the
 * user's "my apps" grid, all filled from one HTTP load. The user's apps (myAppDatas) are rebuilt
 * in saved order from comma-separated ids kept under "my_app_key", and are written back as ids and
 * as JSON. Edit mode starts through startEdit from either adapter's listener, turns on long-press
 * dragging in the grid through itemTouchHelper, and ends only through the image_edit click handler
 * that startEdit installs, which restores the 20-item cap and saves.
 */
package com.android.jsbcmasterapp.pubservices;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceAdapter;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceItemAdapter;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;
import com.android.jsbcmasterapp.pubservices.views.ServiceItemView;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.ArrayList;
import java.util.Collections;

public class PublicServiceDefaultAssist extends PublicServiceAllAssist {


    /**
     * Package-private; PublicServiceFragment creates it for the "default" style and for any style
     * it does not recognise.
     */
    PublicServiceDefaultAssist(PublicServiceFragment context) {
        super(context);
    }

    public RelativeLayout topbar;

    public ImageView ic_item_coming;
    public ImageView image_edit;
    private LinearLayout linear_top;
    private ServiceAdapter myAppAdapter;
    private CTextView myAppPrompt;
    private CTextView myAppTitle;
    private ServiceItemAdapter serviceAdapter;
    private View topSearch;
    private RecyclerView xrMyApp;

    /**
     * Holds one view per category that has children, rebuilt on each load. Whether it is empty
     * decides if edit mode can start from the grid and if the no-data view shows.
     */
    public ArrayList<ServiceItemView> itemViews = new ArrayList<>();

    public ImageView iv_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(Res.getLayoutID("fragment_new_public_service"), container, false);
        initViews(view);
        // Inflated with no parent because it is attached later as the list's header view.
        topSearch = LayoutInflater.from(context.getContext()).inflate(Res.getLayoutID("layout_new_service_top"), null);
        topbar = view.findViewById(Res.getWidgetID("topbar"));
        iv_back = view.findViewById(Res.getWidgetID("iv_back"));
        image_edit = topSearch.findViewById(Res.getWidgetID("image_edit"));
        ic_item_coming = topSearch.findViewById(Res.getWidgetID("ic_item_coming"));
        // Opened from an activity or with isDalanjing, a back button finishes the host activity.
        // The top padding is 35dp unless only isFromActivity is set, in which case it is 0.
        if (isFromActivity || isDalanjing) {
            topbar.setPadding(0, isDalanjing ? Utils.dip2px(context.getActivity(), 35) : 0, 0, 0);
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.getActivity().finish();
                }
            });
        } else {
            topbar.setPadding(0, Utils.dip2px(context.getActivity(), 35), 0, 0);
        }

        // Both adapters and the header widgets must exist before initData, because the HTTP
        // callback writes into serviceAdapter and myAppAdapter.
        setRecyclerViewType();
        setAdapter();
        initTopView();
        //设置内容
        initListener();
        recyclerView.addHeaderView(topSearch);
        initData();
        return view;
    }

    private void setAdapter() {
        // The main category list runs with no size cap, unlike the grid.
        serviceAdapter = new ServiceItemAdapter(context.getActivity(), true);
        serviceAdapter.isMyApp = false;
        serviceAdapter.mainBody = true;
        serviceAdapter.maxSize = Integer.MAX_VALUE;
        recyclerView.setAdapter(serviceAdapter);
    }

    private void initTopView() {
        image_user = topSearch.findViewById(Res.getWidgetID("image_user"));
        if (image_user != null) {
            image_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce: a tap opens the page only if more than 300 ms have passed since
                    // the last tap. lastClickTime is updated even for ignored taps, so steady
                    // rapid tapping stays ignored.
                    if ((System.currentTimeMillis() - lastClickTime) > 300) {
                        Intent intent = new Intent(context.getContext(), PublicAllServiceActivity.class);
                        context.getActivity().startActivity(intent);
                        context.getActivity().overridePendingTransition(R.anim.anim_from_right, R.anim.anim_exit);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        }
        linear_top = topSearch.findViewById(Res.getWidgetID("linear_top"));
        linear_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible image_edit means edit mode is on, so the header tap does nothing while
                // editing.
                if (image_edit.getVisibility() == View.VISIBLE) {
                    return;
                }
                Intent intent = new Intent(context.getActivity(), PublicMoreServiceActivity.class);
                Bundle bundle = new Bundle();
                NewsListBean bean = new NewsListBean();
                // The current app list travels to the next screen as the childList of a serialised
                // NewsListBean.
                bean.childList = myAppDatas;
                bundle.putSerializable("bean",bean);
                intent.putExtras(bundle);
                context.getActivity().startActivity(intent);
                context.getActivity().overridePendingTransition(R.anim.anim_from_right, R.anim.anim_exit);

            }
        });
        myAppTitle = topSearch.findViewById(Res.getWidgetID("tv_title"));
        myAppPrompt = topSearch.findViewById(Res.getWidgetID("tv_prompt"));
        xrMyApp = topSearch.findViewById(Res.getWidgetID("xrlv_items"));
        linear_search = topSearch.findViewById(Res.getWidgetID("linear_search"));
        myAppAdapter = new ServiceAdapter(context.getActivity(), false);
        myAppAdapter.isMyApp = true;
        // Outside edit mode the grid is capped at 20; startEdit lifts the cap and the finish
        // handler restores it.
        myAppAdapter.maxSize = 20;
        myAppTitle.setText("我的应用");
        myAppPrompt.setText("(按住拖动调整排序)");
        GridLayoutManager mgr = new GridLayoutManager(context.getActivity(), 5);
        xrMyApp.setLayoutManager(mgr);
        xrMyApp.setAdapter(myAppAdapter);
        myAppAdapter.addItemEdit();
        // Grid callbacks: a removed app goes to removeOnMyApp, and an edit request starts edit
        // mode only once categories have loaded.
        myAppAdapter.setListener(new OnItemAddOrRemoveListener() {
            @Override
            public void onItemAdd(BaseBean bean, int position, int oldPosition) {

            }

            @Override
            public void onItemRemove(BaseBean bean, int position, int oldPosition) {
                removeOnMyApp(bean);
            }

            @Override
            public void onItemEditChanged() {
                if (!itemViews.isEmpty()) {
                    startEdit();
                }
            }
        });
    }

    private void saveMyApp() {
        // Both keys are cleared first, so an empty or null list leaves empty strings saved.
        Utils.saveData(context.getActivity(), "my_app_key", "");
        Utils.saveData(context.getActivity(), "my_appjson_key", "");

        if (myAppDatas != null && !myAppDatas.isEmpty()) {
            String saveIds = "";
            for (NewsListBean bean : myAppDatas) {
                // Ids are joined with a trailing comma and entries with articleType -1 are
                // skipped, so ids 7 and 12 give "7,12,". The JSON written below still includes
                // every entry.
                if(bean.articleType!=-1) saveIds += bean.globalId + ",";
            }
            Utils.saveData(context.getActivity(), "my_app_key", saveIds);
            Utils.saveData(context.getActivity(), "my_appjson_key", HomBiz.gson.toJson(myAppDatas));
        }
    }

    private void startEdit() {
        // The guard makes repeat calls do nothing while the grid is already editing. Each entry
        // lifts the cap, flips both adapters into edit mode and refills the grid uncapped.
        if (!myAppAdapter.isEdit()) {
            myAppAdapter.setMaxSize(Integer.MAX_VALUE);
            myAppAdapter.setEdit(!myAppAdapter.isEdit());
            myAppAdapter.removeAddItem();
            serviceAdapter.setEdit(!serviceAdapter.isEdit());
            initEditFinish();
            changeServiceEdit(true);
            // Attaching the helper enables drag reordering only in the grid, and only until the
            // finish handler detaches it.
            itemTouchHelper.attachToRecyclerView(xrMyApp);
            image_edit.setVisibility(View.VISIBLE);
            ic_item_coming.setVisibility(View.GONE);
            setMyAppAdapterData();
        }
    }

    private void setMyAppAdapterData() {
        // The adapter receives a fresh list, not myAppDatas itself. Outside edit mode, 20 or more
        // entries are cut to the first 19; for example, 25 entries show indices 0 to 18, and then
        // addItemEdit is called.
        ArrayList<NewsListBean> myAppDatasCopy = new ArrayList<>(myAppDatas);
        if (!myAppAdapter.isEdit()) {
            if (myAppDatasCopy.size() >= 20) {
                myAppAdapter.setDatas(myAppDatasCopy.subList(0, 19));
            } else {
                myAppAdapter.setDatas(myAppDatasCopy);
            }
            myAppAdapter.addItemEdit();
        } else {
            myAppAdapter.setDatas(myAppDatasCopy);
        }
    }

    /**
     * Pushes the edit flag to every category view.
     */
    private void changeServiceEdit(boolean isEdit) {
        for (ServiceItemView itemView : itemViews) {
            itemView.setOnEditChange(isEdit);
        }
    }

    private void initEditFinish() {
        // Set each time edit starts. The handler reverses startEdit step by step, refills the
        // capped grid, and saves the final order.
        image_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeServiceEdit(false);
                myAppAdapter.setMaxSize(20);
                myAppAdapter.setEdit(false);
                serviceAdapter.setEdit(false);
                itemTouchHelper.attachToRecyclerView(null);
                image_user.setVisibility(View.VISIBLE);
                image_edit.setVisibility(View.GONE);
                ic_item_coming.setVisibility(View.VISIBLE);
                setMyAppAdapterData();
                // Posted, so addItemEdit runs only after the current UI message, which includes
                // the refill just above.
                xrMyApp.post(new Runnable() {
                    @Override
                    public void run() {
                        myAppAdapter.addItemEdit();
                    }
                });
                saveMyApp();
            }
        });
    }

    /**
     * 从我的应用中删除
     * */
    private void removeOnMyApp(BaseBean bean) {
        // Removes the first equal entry, then refreshes the grid with the updated list.
        myAppDatas.remove((NewsListBean) bean);
        myAppAdapter.setDatas(myAppDatas);
        // Category views are told in order, and the loop stops at the first view that returns
        // true.
        for (ServiceItemView itemView : itemViews) {
            boolean isFulled = itemView.setMyAppRemoveItem((NewsListBean) bean);
            if (isFulled) {
                break;
            }
        }
    }

    @Override
    public void initData() {
        // The callback rebuilds only when childrenNav is non-empty. Otherwise the no-data view
        // shows only if nothing was loaded before, so a failed reload keeps earlier content.
        HomBiz.getInstance().obtainPublicServiceNews(context.getActivity(), id, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String msg, NavChildBean bean) {
                if (bean != null && bean.childrenNav != null && !bean.childrenNav.isEmpty()) {
                    initServiceData(bean);
                } else {
                    if(itemViews.isEmpty()){
                        ll_no_data.setVisibility(View.VISIBLE);
                    }else{
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 设置所有服务
     */
    private void initServiceData(NavChildBean bean) {
        navChildBean = bean;
        // Cleared first so that repeated loads do not duplicate services or views.
        allServiceList.clear();
        itemViews.clear();

        for (NewsListBean b : bean.childrenNav) {
            // A category with no children gets no view and adds nothing to allServiceList.
            if (b.childList == null || b.childList.isEmpty()) {
                continue;
            }
            ServiceItemView itemView = new ServiceItemView(context.getContext());
            itemView.initItemData(b);
            itemViews.add(itemView);
            if (b.childList != null && !b.childList.isEmpty()) {
                for (int i = 0; i < b.childList.size(); i++) {
                    NewsListBean child = b.childList.get(i);
                    // Each service is tagged with its category's nodeName before it joins the
                    // flattened list.
                    child.nodeName = b.nodeName;
                }
            }
            allServiceList.addAll(b.childList);
            itemView.setOnItemActionListener(new OnItemAddOrRemoveListener() {
                @Override
                public void onItemAdd(BaseBean bean, int position, int oldPosition) {
                    // Any addItemEdit entry is dropped before the append. setMyAppAdapterData adds
                    // it back when not editing.
                    myAppAdapter.removeAddItem();
                    myAppDatas.add((NewsListBean) bean);
                    setMyAppAdapterData();
                }

                @Override
                public void onItemRemove(BaseBean bean, int position, int oldPosition) {

                }

                @Override
                public void onItemEditChanged() {
                    startEdit();
                }
            });
        }
        serviceAdapter.setDatas(itemViews);
        initMyAppData();
    }

    private void initMyAppData() {
        // Shares the flattened list with the search screen through its static field.
        PublicSearchServiceActivity.allDatas = allServiceList;
        myAppIds = Utils.obtainData(context.getContext(), "my_app_key", "");
        myAppDatas.clear();
        if (!TextUtils.isEmpty(myAppIds)) {
            checkItemViewEditData(myAppIds);
            for (NewsListBean b : allServiceList) {
                if (myAppIds.contains("" + b.globalId)) {
                    myAppDatas.add(b);
                }
            }
            //按保存的id顺序重新排列我的应用
            ArrayList<NewsListBean> tempList = new ArrayList<>();
            // Puts the matches back in saved order by scanning the saved ids one at a time. For
            // example, saved "12,7," with services ordered 7, 12 gives 12, 7. A match whose
            // globalId equals no split id is dropped here, and split ignores the trailing empty
            // piece.
            String[] ids = myAppIds.split(",");
            for(int i=0;i<ids.length;i++) {
                for (int j = 0; j <  myAppDatas.size(); j++) {
                    if(ids[i].equals( myAppDatas.get(j).globalId)){
                        tempList.add( myAppDatas.get(j));
                    }
                }
            }
            myAppDatas = tempList;
        }
        // Rewritten on every load. With no saved ids this stores the JSON of an empty list.
        Utils.saveData(context.getActivity(), "my_appjson_key", HomBiz.gson.toJson(myAppDatas));
        setMyAppAdapterData();
    }

    private void checkItemViewEditData(String myAppIds) {
        if (TextUtils.isEmpty(myAppIds)) return;
        for (ServiceItemView itemView : itemViews) {
            itemView.checkItemEditData(myAppIds);
        }
    }


    /**
     * Drag only, because the swipe flags are 0. A grid may move in four directions, a linear list
     * only up and down, and any other layout manager not at all.
     */
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int flag = 0;
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, flag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPos = source.getAdapterPosition();
            int toPos = target.getAdapterPosition();
            // Adjacent swaps shift the items in between. For example, moving 1 to 4 swaps (1,2),
            // (2,3) and (3,4), so the dragged item lands at 4 and items 2 to 4 move back by one.
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(myAppAdapter.datas, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(myAppAdapter.datas, i, i - 1);
                }
            }
            myAppAdapter.notifyItemMoved(fromPos, toPos);
            // myAppDatas becomes the adapter's own datas list, and the order is saved on every
            // move step, so reordering persists even if editing is never finished.
            myAppDatas = (ArrayList) myAppAdapter.datas;
            saveMyApp();
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // A grey background marks the dragged item. The callback also runs with a null holder
            // when dragging ends, hence the check, and clearView resets the item to transparent.
            if (viewHolder != null && viewHolder.itemView != null) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#e8e8e8"));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    });
}
