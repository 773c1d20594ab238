/*
 * Builds and drives the colour-styled public-service screen: a "my apps" grid at the top, a left
 * category list, and a main list with one ServiceColorItemView per category. initData fetches the
 * categories. initServiceData builds the item views and fills allServiceList. initMyAppData then
 * restores the user's picks from the id string saved under "my_app_key". myAppDatas is the state
 * shared by the grid, every item view and storage; the grid adapter always gets a copy. Edit mode,
 * entered from image_edit or from an item view, allows adding, removing and drag-reordering;
 * leaving it saves ids and JSON through Utils.saveData.
 */
package com.android.jsbcmasterapp.pubservices;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.pubservices.adapters.LeftListviewAdapter;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceColorAdapter;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceColorItemAdapter;
import com.android.jsbcmasterapp.pubservices.interfaces.OnItemAddOrRemoveListener;
import com.android.jsbcmasterapp.pubservices.views.ServiceColorItemView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.utils.DevConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//彩色
public class PublicServiceColorAssist extends PublicServiceAllAssist {

    //item
    public ArrayList<ServiceColorItemView> itemViews = new ArrayList<>();

    private RelativeLayout rl_top;
    private LinearLayout ll_public_service;
    private ImageView image_server_bg;
    private ImageView image_back;
    private ImageView image_shrinkage;
    private TextView tv_click_edit;
    private LinearLayout ll_edit_introduce;//进入编辑模式之后的提示语布局
    public ListView left_listview; //导航列表
    private LeftListviewAdapter leftListviewAdapter;
    public LinearLayout ll_no_edit_data;//编辑模式之后提示语布局
    public ImageView image_edit;
    public RelativeLayout rl_edit;

    //导航
    public ArrayList<NewsListBean> childrenNav;

    //我的应用
    private RecyclerView xrMyApp;
    /**
     * Adapter for the "my apps" grid; outside edit mode it shows at most ten picks plus an add
     * tile, and in edit mode it shows all picks and becomes the drag target.
     */
    private ServiceColorAdapter myAppAdapter;
    /**
     * Adapter of the main list; its data is the itemViews list, so each row is a whole category
     * view.
     */
    private ServiceColorItemAdapter serviceAdapter;
    /**
     * Mirrors whether the screen is in edit mode; it is flipped by image_edit and forced true by
     * editChanged.
     */
    public boolean isEdit;
    /**
     * Collapse state of the grid; the adapter receives the inverse, so false means the adapter is
     * told to shrink.
     */
    public boolean isShrinkage;

    PublicServiceColorAssist(PublicServiceFragment context) {
        super(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the layout, binds widgets, and configures both adapters, then starts the load;
        // initData runs last, so the lists are attached before any result arrives.
        final View view = inflater.inflate(Res.getLayoutID("fragment_new_public_color_service"), container, false);

        initViews(view);

        rl_top = view.findViewById(Res.getWidgetID("rl_top"));
        ll_public_service = view.findViewById(Res.getWidgetID("ll_public_service"));
        image_server_bg = view.findViewById(Res.getWidgetID("image_server_bg"));

        image_back = view.findViewById(Res.getWidgetID("image_back"));
        image_shrinkage = view.findViewById(Res.getWidgetID("image_shrinkage"));
        tv_click_edit = view.findViewById(Res.getWidgetID("tv_click_edit"));
        ll_edit_introduce = view.findViewById(Res.getWidgetID("ll_edit_introduce"));

        left_listview = view.findViewById(Res.getWidgetID("left_listview"));
        leftListviewAdapter = new LeftListviewAdapter(context.getActivity());
        left_listview.setAdapter(leftListviewAdapter);

        ll_no_edit_data = view.findViewById(Res.getWidgetID("ll_no_edit_data"));

        image_edit = view.findViewById(Res.getWidgetID("image_edit"));
        // Under the DevConfig.isFilter setting, the edit button gets the gray add background
        // instead of its default.
        if (DevConfig.isFilter) {
            image_edit.setBackgroundResource(R.drawable.bg_service_gray_add);
        }
        rl_edit = view.findViewById(Res.getWidgetID("rl_edit"));
        linear_search = view.findViewById(Res.getWidgetID("linear_search"));
        xrMyApp = view.findViewById(Res.getWidgetID("xrlv_items"));

        // Grid-adapter limits start in view mode: maxSize 20 here, raised to Integer.MAX_VALUE by
        // startEdit and restored to 20 when editing ends.
        myAppAdapter = new ServiceColorAdapter(context.getActivity(), false);
        myAppAdapter.isMyApp = true;
        myAppAdapter.maxSize = 20;

        // Embedded in the fragment, and not in the Dalanjing variant, the top block is offset:
        // with isShowTop the margin is 45 dp and the banner 192 dp high; otherwise 20 dp and 111
        // dp. The banner width is the application's screen width. When hosted by an activity, a
        // back button finishing that activity is shown instead.
        if (!this.isFromActivity && !isDalanjing) {
            ll_public_service.setVisibility(this.isShowTop ? View.INVISIBLE : View.GONE);

            //图片背景距离顶部
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Utils.dip2px(context.getActivity(), 15),
                    Utils.dip2px(context.getActivity(), this.isShowTop ? 45 : 20),
                    Utils.dip2px(context.getActivity(), 15), 0);
            rl_top.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams image_server_bg_layoutParams = image_server_bg.getLayoutParams();
            image_server_bg_layoutParams.width = MyApplication.width;
            image_server_bg_layoutParams.height = Utils.dip2px(context.getActivity(), this.isShowTop ? 192 : 111);
        } else {
            image_back.setVisibility(View.VISIBLE);
            image_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.getActivity().finish();
                }
            });
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context.getActivity(), 5);
        xrMyApp.setLayoutManager(gridLayoutManager);
        xrMyApp.setAdapter(myAppAdapter);
        // Appends the trailing add tile; startEdit removes it and leaving edit mode puts it back.
        myAppAdapter.addItemEdit();
        myAppAdapter.setListener(new OnItemAddOrRemoveListener() {
            @Override
            public void onItemAdd(BaseBean item, int cateId, int actionType) {
            }

            @Override
            public void onItemRemove(BaseBean item, int cateId, int actionType) {
                removeOnMyApp(item);
            }

            @Override
            public void onItemEditChanged() {
                // No item views means categories have not loaded yet, so edit mode is not entered.
                if (itemViews.isEmpty()) {
                    return;
                }
                editChanged();
            }
        });

        tv_click_edit.setText(Html.fromHtml("<font color='#B5B5B5'>点击右上角“</font><font color='#3D96FE'>+</font>”号添加常用服务"));

        initListener();

        initColorListener();

        setRecyclerViewType();
        setAdapter();

        // Dividers for a five-column layout, matching the five-column grid above.
        itemDecoration = new GridDividerItemDecoration(context.getContext(), 5);
        initData();

        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The main list has one extra row ahead of the categories, so left position p
                // scrolls to row p+1; the scroll listener in initColorListener undoes this offset.
                leftListviewAdapter.setPosition(position);
                recyclerView.smoothScrollToPosition(position + 1);
            }
        });

        return view;
    }

    /**
     * Enters edit mode from an item view or the grid: it shows the edit hint, hides the empty hint
     * and the collapse button, and switches the icon to "finish". Unlike the image_edit toggle, it
     * never leaves edit mode, and startEdit ignores a second call.
     */
    public void editChanged() {
        isEdit = true;
        ll_edit_introduce.setVisibility(View.VISIBLE);
        ll_no_edit_data.setVisibility(View.GONE);
        image_shrinkage.setVisibility(View.GONE);
        image_edit.setImageResource(R.mipmap.image_service_finish);

        startEdit();
    }


    /**
     * Drops one pick from myAppDatas and refreshes the grid. The loop stops at the first category
     * view that reports it handled the bean. Beans with status -1 are left alone here; they are
     * stripped when edit mode ends.
     */
    private void removeOnMyApp(BaseBean item) {
        NewsListBean bean = (NewsListBean) item;

        if (bean.status == -1) {
            return;
        }
        myAppDatas.remove(bean);
        if (myAppDatas.size() == 0) {
            ll_no_edit_data.setVisibility(View.VISIBLE);
        }
        myAppAdapter.setDatas(myAppDatas);

        for (ServiceColorItemView itemView : itemViews) {
            if (itemView.setMyAppRemoveItem(bean)) {
                break;
            }
        }
    }


    private void initColorListener() {

        // When scrolling stops, the left list highlights the first visible row minus one, clamped
        // at zero. For example, first visible row 3 highlights category 2, and row 0 highlights 0.
        // When the last visible row equals childrenNav.size(), the highlight is left unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //如果停止滑动
                if (newState == 0 && childrenNav != null) {
                    Log.d("滑动停止", snappingLinearLayoutManager.findLastCompletelyVisibleItemPosition() + "  " + childrenNav.size());
                    if (snappingLinearLayoutManager == null || snappingLinearLayoutManager.findLastVisibleItemPosition() == childrenNav.size()) {
                    } else {
                        leftListviewAdapter.setPosition(snappingLinearLayoutManager.findFirstVisibleItemPosition() > 0 ? snappingLinearLayoutManager.findFirstVisibleItemPosition() - 1 : snappingLinearLayoutManager.findFirstVisibleItemPosition());
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        image_shrinkage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows isShrinkage, while the adapter gets the inverse value.
                isShrinkage = !isShrinkage;
                image_shrinkage.setImageResource(Res.getMipMapID(isShrinkage ? "service_shrinkage_top" : "service_shrinkage_bottom"));
                myAppAdapter.setShrinkage(!isShrinkage);

            }
        });

        image_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles edit mode. Leaving it removes every status -1 entry with the iterator,
                // which avoids a concurrent-modification error. It then shows the empty hint only
                // if nothing is left, restores view-mode limits and saves.
                isEdit = !isEdit;

                ll_edit_introduce.setVisibility(isEdit ? View.VISIBLE : View.GONE);

                if (isEdit) {
                    ll_no_edit_data.setVisibility(View.GONE);
                } else {
                    if (myAppDatas.size() > 0) {
                        Iterator<NewsListBean> it = myAppDatas.iterator();
                        while (it.hasNext()) {
                            NewsListBean item = it.next();
                            if (item.status == -1) {
                                it.remove();
                            }
                        }
                    }
                    ll_no_edit_data.setVisibility(myAppDatas.size() == 0 ? View.VISIBLE : View.GONE);
                }


                image_edit.setImageResource(Res.getMipMapID(isEdit ? "image_service_finish" : "image_service_add"));

                if (isEdit) {
                    image_shrinkage.setVisibility(View.GONE);
                    startEdit();
                } else {
                    //保存处理
                    changeServiceEdit(false);
                    // The adapter must be out of edit mode before setMyAppAdapterData, because
                    // that method branches on myAppAdapter.isEdit() to choose between the capped
                    // and the full list.
                    myAppAdapter.setMaxSize(20);
                    myAppAdapter.setEdit(false);
                    serviceAdapter.setEdit(false);
                    itemTouchHelper.attachToRecyclerView(null);
                    setMyAppAdapterData();

                    // The add tile is appended in a post, after the grid has processed the data
                    // set just given to it.
                    xrMyApp.post(new Runnable() {
                        @Override
                        public void run() {
                            myAppAdapter.addItemEdit();
                        }
                    });

                    saveMyApp();
                }

            }
        });
    }

    /**
     * 开始编辑
     */
    private void startEdit() {

        // Guarded by the adapter's own flag, so repeated calls from editChanged do nothing once
        // editing has started. It lifts the size cap, drops the add tile, switches both adapters
        // and all category views into edit mode, and attaches drag support to the grid. The attach
        // is repeated after layout.
        if (!myAppAdapter.isEdit()) {
            //进入编辑模式，收起按钮
            myAppAdapter.setShrinkage(false);
            myAppAdapter.setMaxSize(Integer.MAX_VALUE);
            myAppAdapter.setEdit(!myAppAdapter.isEdit());
            myAppAdapter.removeAddItem();
            serviceAdapter.setEdit(!serviceAdapter.isEdit());
            changeServiceEdit(true);
            itemTouchHelper.attachToRecyclerView(xrMyApp);
            setMyAppAdapterData();
            xrMyApp.post(new Runnable() {
                @Override
                public void run() {
                    itemTouchHelper.attachToRecyclerView(xrMyApp);
                }
            });
        }

    }


    /**
     * Drag-only helper for the grid: a grid manager allows all four directions, a linear one only
     * vertical, and swiping is off. Dragging starts on long press while the helper is attached,
     * which is only during edit mode.
     */
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlag = 0;
            int swipeFlag = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
            // A move applies only when both positions lie inside edit_datas_size, so rows past the
            // picks cannot be swapped. Adjacent swaps carry the item step by step: moving 1 to 3
            // swaps (1,2) then (2,3), and the items between shift back one place. The reordered
            // list becomes myAppDatas and is saved at once. The method returns true even when
            // nothing moved.
            int fromPosition = holder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            if (myAppAdapter.edit_datas_size > fromPosition && myAppAdapter.edit_datas_size > toPosition) {

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(myAppAdapter.edit_datas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(myAppAdapter.edit_datas, i, i - 1);
                    }
                }
                myAppAdapter.notifyItemMoved(fromPosition, toPosition);
                myAppDatas = (ArrayList<NewsListBean>) myAppAdapter.edit_datas;
                saveMyApp();
            }
            return true;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Grays the row picked up for dragging; clearView resets it to transparent when the
            // drag ends.
            if (viewHolder != null && viewHolder.itemView != null) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#e8e8e8"));
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });

    /**
     * Gives the grid a copy of myAppDatas, so the adapter never holds the shared list. In view
     * mode, more than five picks shows the collapse button. More than ten are cut to the first
     * ten: 12 picks show items 0 to 9. The collapse state is applied only when there are over
     * five, and the add tile is appended. In edit mode, every pick is shown.
     */
    private void setMyAppAdapterData() {
        List<NewsListBean> myApps = new ArrayList<>(myAppDatas);
        if (!myAppAdapter.isEdit()) {
            image_shrinkage.setVisibility(myApps.size() > 5 ? View.VISIBLE : View.GONE);

            if (myApps.size() > 5) {
                myAppAdapter.setDatas(myApps.size() > 10 ? myApps.subList(0, 10) : myApps);
                myAppAdapter.setShrinkage(!isShrinkage);
            } else {
                myAppAdapter.setDatas(myApps);
            }
            myAppAdapter.addItemEdit();
        } else {
            myAppAdapter.setDatas(myApps);
        }
    }

    /**
     * 保存我的应用
     */
    private void saveMyApp() {
        // Both keys are cleared first, so an empty or null list leaves nothing stored and returns
        // early. Otherwise the id string gets a trailing comma per item. For example, ids 7 and 3
        // give "7,3,". Entries with articleType -1 are left out of that string, while the JSON key
        // stores the whole list.
        Utils.saveData(context.getActivity(), "my_app_key", "");
        Utils.saveData(context.getActivity(), "my_appjson_key", "");
        String app = "";
        if (myAppDatas != null && !myAppDatas.isEmpty()) {
            for (NewsListBean data : myAppDatas) {
                if (data.articleType != -1) {
                    app += data.globalId + ",";
                }
            }
        } else {
            return;
        }
        Utils.saveData(context.getActivity(), "my_app_key", app);
        Utils.saveData(context.getActivity(), "my_appjson_key", HomBiz.gson.toJson(myAppDatas));

    }

    /**
     * Gives every category view the current picks and the edit flag, so their add and remove
     * markers match the grid.
     */
    private void changeServiceEdit(boolean isEdit) {
        for (ServiceColorItemView itemView : itemViews) {
            itemView.setMyappData(myAppDatas);
            itemView.setOnEditChange(isEdit);
        }
    }

    /**
     * Main-list adapter with no size cap; it is not the "my apps" list.
     */
    private void setAdapter() {
        serviceAdapter = new ServiceColorItemAdapter(context.getActivity(), true);
        serviceAdapter.isMyApp = false;
        serviceAdapter.mainBody = true;
        serviceAdapter.maxSize = Integer.MAX_VALUE;
        recyclerView.setAdapter(serviceAdapter);
    }


    @Override
    public void initData() {

        HomBiz.getInstance().obtainPublicServiceNews(this.context.getActivity(), this.id, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int returnCode, String message, NavChildBean object) {
                // An empty or missing result shows the no-data view only when no category views
                // exist yet, so content from an earlier load stays visible.
                if (object == null || object.childrenNav == null || object.childrenNav.isEmpty()) {
                    if (ll_no_data != null) {
                        if (itemViews.isEmpty()) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }
                } else {
                    initServiceData(object);
                }
            }
        });
    }

    //初始化服务tab标签,商品，便民服务等
    private void initServiceData(NavChildBean navChildBean) {
        // Only categories with at least one child go into childrenNav, which feeds the left list.
        // Their order therefore matches the item views built below, which apply the same filter.
        if (childrenNav == null) {
            childrenNav = new ArrayList<>();
        }
        for (int i = 0; i < navChildBean.childrenNav.size(); i++) {
            if (navChildBean.childrenNav.get(i).childList != null && navChildBean.childrenNav.get(i).childList.size() > 0) {
                childrenNav.add(navChildBean.childrenNav.get(i));
            }
        }
        leftListviewAdapter.setData(childrenNav);

        // The banner uses the picture of the first raw category, even one with no children, and
        // falls back to the bundled top background.
        if (!TextUtils.isEmpty(navChildBean.childrenNav.get(0).nodePic)) {
            NewsHolderUtil.showImage(context.getActivity(), image_server_bg, navChildBean.childrenNav.get(0).nodePic);
        } else {
            image_server_bg.setImageResource(R.mipmap.public_service_top_bg);
        }

        // The search screen gets the same list object, so the clear and refill below are what it
        // sees.
        PublicSearchServiceActivity.allDatas = allServiceList;
        this.navChildBean = navChildBean;

        //重新初始化
        allServiceList.clear();
        itemViews.clear();

        for (NewsListBean listBean : navChildBean.childrenNav) {
            if (listBean.childList == null || listBean.childList.isEmpty()) {
                continue;
            }
            ServiceColorItemView itemView = new ServiceColorItemView(context.getContext());
            itemView.initItemData(listBean);
            itemViews.add(itemView);
            itemView.setMyappData(this.myAppDatas);

            if (listBean.childList != null && !listBean.childList.isEmpty()) {
                for (int i = 0; i < listBean.childList.size(); i++) {
                    // Each child is stamped with its category's name before it joins
                    // allServiceList.
                    listBean.childList.get(i).nodeName = listBean.nodeName;
                }
            }

            allServiceList.addAll(listBean.childList);
            itemView.setOnItemActionListener(new OnItemAddOrRemoveListener() {
                @Override
                public void onItemAdd(BaseBean item, int cateId, int actionType) {
                    // Adding stops at ten picks with a toast. The add tile is removed before the
                    // new item, and setMyAppAdapterData decides whether it comes back.
                    if (myAppDatas.size() >= 10) {
                        ToastUtils.toast(context.getActivity(), "最多添加10个应用");

                        return;
                    }
                    myAppAdapter.removeAddItem();
                    myAppDatas.add((NewsListBean) item);
                    ll_no_edit_data.setVisibility(View.GONE);

                    setMyAppAdapterData();
                }

                @Override
                public void onItemRemove(BaseBean item, int cateId, int actionType) {
                }

                @Override
                public void onItemEditChanged() {
                    editChanged();
                }
            });
        }

        serviceAdapter.setDatas(itemViews);
        initMyAppData();
    }

    /**
     * Rebuilds myAppDatas from the saved id string. Matching services are gathered from
     * allServiceList in catalog order, then reordered to follow the saved ids. For example, "7,3,"
     * with catalog order [3,7] gives [7,3]. A stored id with no matching service drops out, and
     * the refreshed JSON is written back.
     */
    private void initMyAppData() {
        PublicSearchServiceActivity.allDatas = allServiceList;
        myAppIds = Utils.obtainData(this.context.getContext(), "my_app_key", "");
        myAppDatas.clear();
        if (!TextUtils.isEmpty(myAppIds)) {
            //进行item checked处理
            checkItemViewEditData(myAppIds);

            for (NewsListBean data : allServiceList) {
                String globalId = data.globalId + "";
                if (myAppIds.contains(globalId)) {
                    myAppDatas.add(data);
                }
            }

            List<NewsListBean> app = new ArrayList<>();
            //顺序
            String[] myApps = myAppIds.split(",");
            for (int i = 0; i < myApps.length; i++) {
                for (int j = 0; j < myAppDatas.size(); j++) {
                    // Only exact id matches survive this pass, and an item found in more than one
                    // category is added once for each copy.
                    if (myApps[i].equals(myAppDatas.get(j).globalId)) {
                        app.add(myAppDatas.get(j));
                    }
                }
            }

            myAppDatas = (ArrayList<NewsListBean>) app;

            ll_no_edit_data.setVisibility(View.GONE);
        } else {
            ll_no_edit_data.setVisibility(View.VISIBLE);
        }
        Utils.saveData(context.getActivity(), "my_appjson_key", HomBiz.gson.toJson(myAppDatas));

        setMyAppAdapterData();
    }

    /**
     * Lets each category view mark which of its items are already picks.
     */
    private void checkItemViewEditData(String myAppIds) {
        if (TextUtils.isEmpty(myAppIds)) {
            return;
        }

        for (ServiceColorItemView serviceColorItemView : itemViews) {
            serviceColorItemView.checkItemEditData(myAppIds);
        }
    }

}
