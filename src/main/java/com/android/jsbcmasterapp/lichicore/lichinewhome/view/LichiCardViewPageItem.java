/*
 * A picture banner that pages through articles in a ViewPager set to a very large middle index, so
 * the user can swipe in either direction. Each time a page is selected, a carousel impression for
 * the matching article is logged. When the common show-type settings enable it, a main-thread
 * Handler advances one page per interval. That loop starts in `setLoop`, resumes on window attach,
 * pauses while the pager is touched and stops on detach.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.ViewPagerAdapter;
import com.android.jsbcmasterapp.lichicore.LichiFlexManager;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiMutiplePictureBannerOverlayAdapter;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticCarouselsImpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <多图样式的布局类>
 *
 */
public class LichiCardViewPageItem extends BaseLinearLayout {
    public Context context;
    public ViewPagerSkip viewPager;
    /**
     * Page views created by `setDataSize`. Its size also drives the edge jumps in the idle-state
     * handler.
     */
    private List<View> gridList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    public LichiMutiplePictureBannerOverlayAdapter adapter;
    private boolean isFlex = false;
    private boolean isStart = false;
    /**
     * Auto-scroll interval in milliseconds, replaced from `autoInterval` in `initData`.
     */
    private int defaultTime = 3000;
    ChildListBean data;
    int currentPosition;
    /**
     * Message 1 advances one page and reposts itself, so the loop continues until the messages are
     * removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int item = viewPager.getCurrentItem();
                viewPager.setCurrentItem(++item);
                sendEmptyMessageDelayed(1, defaultTime);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only resumes a loop that `setLoop` has started; message 1 is removed first so two loops
        // cannot run.
        if (isStart) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, defaultTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public LichiCardViewPageItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiCardViewPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_multiple_picture_banner_item"), this);
        viewPager = findViewById(Res.getWidgetID("viewpager"));
        adapter = new LichiMutiplePictureBannerOverlayAdapter(context);

        // Binds each page view to `data.articles` at the same position and routes to that article
        // on click. Returning POSITION_NONE makes `notifyDataSetChanged` rebuild every page
        // instead of reusing stale ones.
        mAdapter = new ViewPagerAdapter() {
            @Override
            public void loadData(View parent, int position) {
                super.loadData(parent, position);
                final ImageView imageView = parent.findViewById(R.id.imageview);
                final TextView TextView = parent.findViewById(R.id.tv_title);
                NewsListBean bean = data.articles.get(position);
                NewsHolderUtil.showImage(context, imageView, bean.getThumbnailsJson(0), true);
                TextView.setText(bean.title);
                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setPosInList(position).Route(context, bean);

                    }
                });
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        initListener();

    }

    @Override
    public void setWidth(int width) {
        // Once set, `setWidthHeight` uses the given height instead of the fixed ratio.
        isFlex = true;
    }

    @Override
    public void setWidthHeight(int lw, int lh) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = lw;

        if (isFlex) {
            lp.height = lh;
        } else {
            // Uses a 325:183 aspect, so a width of 650 gives a height of 366.
            lp.height = lw * 183 / 325;
        }
        viewPager.setLayoutParams(lp);
    }




    @Override
    public void setDataSize(int size) {
        super.setDataSize(size);
        // Appends `size` newly inflated views to `gridList` and hands the list to `mAdapter`.
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_home_viewpager_item"), null);

            gridList.add(view);
        }

        mAdapter.add(gridList);
    }
    @Override
    public void setData(NewsListBean newsListBean) {
        initData(newsListBean,0);
    }

    @Override
    public void setData(NewsListBean newsListBean, int position) {
        initData(newsListBean,position);

    }

    public void initData(NewsListBean newsListBean,int position) {
        if (newsListBean instanceof ChildListBean) {
            data = (ChildListBean) newsListBean;
            // The last three arguments are passed through to the overlay adapter unchanged.
            adapter.setImgUrlsAndBindViewPager(viewPager, data.articles,3,83,75);
            viewPager.getAdapter().notifyDataSetChanged();
            //从列表中间开始，便于左右循环滑动
            viewPager.setCurrentItem(data.articles.size() * 10000);
        } else {
            if (newsListBean != null&& newsListBean.extraJsonBean !=null && newsListBean.extraJsonBean.list !=null &&newsListBean.extraJsonBean.list.size()>0) {
                // For non-ChildListBean input, `data` is built from the bean so that page
                // selection can still index `data.articles`.
                data = LichiFlexManager.toChildList(newsListBean);
                adapter.setImgUrlsAndBindViewPager(viewPager, newsListBean.extraJsonBean.list,3,83,75);
                viewPager.getAdapter().notifyDataSetChanged();
                viewPager.setCurrentItem(newsListBean.extraJsonBean.list.size() * 10000);

            }
        }
    if (lichiShowTypeCommonBean!=null&&lichiShowTypeCommonBean.isAutoScroll==1){  //1:控制是否自动滚动。
        // `autoInterval` is read as seconds, so "2.5" becomes 2500 ms.
        defaultTime = (int) (Float.parseFloat(lichiShowTypeCommonBean.autoInterval) * 1000);
        setLoop();
    }else {
        // With auto-scroll off, pending ticks are dropped, and clearing `isStart` stops attach and
        // touch-release from restarting it.
        handler.removeCallbacksAndMessages(null);
        isStart = false;
    }
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the raw pager position back to an article. For example, position 50003 with
                // 5 articles is logged as article 3, at position 3.
                upLoad(data.articles.get(position%data.articles.size()), position%data.articles.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When the pager settles on either end of `gridList`, it jumps without
                        // animation to the mirrored inner page. For example, with 6 views, page 0
                        // jumps to page 4 and page 5 jumps to page 1.
                        if (currentPosition == 0) {
                            viewPager.setCurrentItem(gridList.size() - 2, false);
                        } else if (currentPosition == gridList.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                }
            }
        });

    }
    /**
     * Stores `pos` on the bean before logging, so the impression's carousel position is the
     * wrapped index. Tab and channel fall back to "" when the page bean or its field is missing or
     * empty.
     */
    public void upLoad(NewsListBean homeCellBean, int pos) {
        homeCellBean.setPosInList(pos);
        JSBCStatisticCarouselsImpModel carouselsImpModel = new JSBCStatisticCarouselsImpModel();
        carouselsImpModel.curTab = JStatService.getPageBean() != null && !TextUtils.isEmpty(JStatService.getPageBean().curTab) ? JStatService.getPageBean().curTab : "";
        carouselsImpModel.curChannel = JStatService.getPageBean() != null && !TextUtils.isEmpty(JStatService.getPageBean().curChannel) ? JStatService.getPageBean().curChannel : "";
        carouselsImpModel.pageName = carouselsImpModel.curTab;
        carouselsImpModel.carouselName = "顶部轮播位";
        carouselsImpModel.collectionName = "";
        carouselsImpModel.collectionType = "";
        carouselsImpModel.topic = "";
        carouselsImpModel.articleType = homeCellBean.articleType;
        carouselsImpModel.title = homeCellBean.title;
        carouselsImpModel.docFrom = homeCellBean.articleFrom;
        carouselsImpModel.globalId = homeCellBean.globalId;
        carouselsImpModel.carouselPos = homeCellBean.getPosInList();
        carouselsImpModel.likes = homeCellBean.likeCount;
        carouselsImpModel.views = (int) homeCellBean.viewCount;
        carouselsImpModel.reporterChannel = homeCellBean.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, carouselsImpModel);
    }

    private void setLoop() {
        // Runs only on the first start; later calls while `isStart` is true neither reset the
        // interval nor reinstall the touch listener.
        if (!isStart) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, defaultTime);
            ViewPagerTouchEvent();
            isStart = true;
        }
    }
    /**
     * The listener stays on the pager after it is installed. Because it checks `isStart` on
     * release, touches stop rescheduling once `initData` turns auto-scroll off.
     */
    public void ViewPagerTouchEvent() {
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Auto-scroll pauses while a finger is down or moving and resumes 3000 ms after it
                // lifts or the touch is cancelled (the list took a vertical drag). Returning false
                // lets the ViewPager still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isStart) {
                            handler.sendEmptyMessageDelayed(1, 3000);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        handler.removeMessages(1);
                        break;
                }
                return false;
            }
        });
    }
}
