/*
 * Builds an auto-advancing card carousel for the home header: setData takes a ChildListBean, binds
 * its articles to the ViewPager through SimpleOverlayAdapter, and sizes the dot indicator to
 * match. Each page selection reports an impression through upLoad, updates the dots and may shift
 * the card margins. When the show-type settings enable auto-scroll, setLoop starts a Handler
 * message chain that moves one page every defaultTime milliseconds. Touches pause that chain, and
 * window attach and detach stop or restart it. The shared flag isStart keeps the chain and touch
 * listener from being installed twice.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.SimpleOverlayAdapter;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticCarouselsImpModel;

import java.util.ArrayList;
import java.util.List;

public class LichiHeaderViewPageItem extends BaseLinearLayout {

    public ViewPagerCardSkip viewPager;
    /**
     * Holds five empty placeholder beans added in init; only its size is read, by the margin check
     * in onPageSelected.
     */
    public List<NewsListBean> list = new ArrayList<NewsListBean>();
    public SimpleOverlayAdapter adapter;
    public Context context;
    public ChildListBean childListBean;
    public RelativeLayout rl_bg;
    public ViewPagerBaseDot view_pager_dot;
    /**
     * Last page index passed to onPageSelected, which is the large virtual index and not the
     * article index.
     */
    int currentPosition;
    /**
     * Tab name recorded by the first upLoad call; later reports go through only while the current
     * tab still matches it.
     */
    private String mCurTab;

    public LichiHeaderViewPageItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiHeaderViewPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Lets neighbouring cards draw outside this layout's bounds, so they can peek in beside
        // the centred card.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_card_viewpage_item"), this);
        viewPager = findViewById(Res.getWidgetID("viewpager"));
        rl_bg = findViewById(Res.getWidgetID("rl_bg"));
        view_pager_dot = findViewById(Res.getWidgetID("view_pager_dot"));
        adapter = new SimpleOverlayAdapter(context);
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        initListener();
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Maps the virtual page index onto the article list, e.g. position 40002 with 4
                // articles reports article 2 at carousel slot 2.
                upLoad(childListBean.articles.get(position % childListBean.articles.size()), position % childListBean.articles.size());
                // Applies 7dp left and 30dp right margins on every page that is not a multiple of
                // the placeholder count (5), e.g. 40002 % 5 = 2; these margins are never set back
                // here.
                if (position % list.size() != 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_bg.getLayoutParams();
                    layoutParams.setMargins(Utils.dip2px(context, 7), 0, Utils.dip2px(context, 30), 0);
                    rl_bg.setLayoutParams(layoutParams);
                }
                if (childListBean != null && childListBean.articles.size() > 0)
                    view_pager_dot.chooseedCurrentPage(position % childListBean.articles.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Sends one carousel impression: it reads the current tab and channel from JStatService,
     * stamps the bean with its slot, copies the article fields into a statistics model and hands
     * it to BehaviourUtil.
     */
    public void upLoad(NewsListBean bean, int pos) {


        String curTab = "";
        if (JStatService.getPageBean() != null && !TextUtils.isEmpty(JStatService.getPageBean().curTab)) {
            curTab = JStatService.getPageBean().curTab;
        }

        // Drops reports once the page's tab differs from the first recorded one; if the first
        // recorded tab was empty, mCurTab stays empty and the next call is accepted and recorded.
        if (!TextUtils.isEmpty(mCurTab) && !mCurTab.equals(curTab)) {
            return;
        }
        mCurTab = curTab;

        // The slot is written into the bean first and then read back for carouselPos, so the bean
        // keeps its last reported slot.
        bean.setPosInList(pos);

        JSBCStatisticCarouselsImpModel model = new JSBCStatisticCarouselsImpModel();

        model.curTab = curTab;
        model.curChannel = JStatService.getPageBean() != null && !TextUtils.isEmpty(JStatService.getPageBean().curChannel) ? JStatService.getPageBean().curChannel : "";
        model.pageName = model.curTab;
        model.carouselName = "顶部轮播位";
        model.collectionName = "";
        model.collectionType = "";
        model.topic = "";
        model.articleType = bean.articleType;
        model.title = bean.title;
        model.docFrom = bean.articleFrom;
        model.globalId = bean.globalId;
        model.carouselPos = bean.getPosInList();
        model.likes = bean.likeCount;
        // viewCount is truncated to int for the model.
        model.views = (int) bean.viewCount;
        model.reporterChannel = bean.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, model);
    }


    @Override
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_bg.getLayoutParams();
        // Card width is the item width minus 30dp, and height keeps a 210:345 ratio (200:345 on
        // tablets), e.g. if 30dp is 90px, width 1080 gives 990 wide and 990 * 210 / 345 = 602
        // tall.
        layoutParams.width = width - Utils.dip2px(context, 30);
        layoutParams.height = (int) ((layoutParams.width) * (Utils.isPad(context) ? 200 : 210) * 1.0 / 345);
        rl_bg.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(NewsListBean bean) {
    }


    @Override
    public void setData(NewsListBean bean, int pos) {
        // Only ChildListBean input is used; any other bean, or an empty article list, leaves the
        // pager as it was.
        if (bean instanceof ChildListBean) {
            childListBean = (ChildListBean) bean;
            if (childListBean != null && childListBean.articles.size() > 0) {
                view_pager_dot.setOvalLayout(childListBean.articles.size());
                adapter.setImgUrlsAndBindViewPager(viewPager, childListBean.articles, 2, 100f, 70f);
                viewPager.setAdapter(adapter);
                // Starts on a multiple of the article count, so position % size begins at article
                // 0, e.g. 4 articles start at page 40000.
                viewPager.setCurrentItem(childListBean.articles.size() * 10000);
                //自动播放
                if (lichiShowTypeCommonBean != null && lichiShowTypeCommonBean.isAutoScroll == 1) {
                    // autoInterval is seconds as text, e.g. "2.5" becomes 2500 ms; text that is
                    // not a number makes parseFloat throw NumberFormatException.
                    defaultTime = (int) (Float.parseFloat(lichiShowTypeCommonBean.autoInterval) * 1000);
                    setLoop();
                } else {
                    // Turning auto-scroll off stops the chain, drops the touch listener and clears
                    // isStart, so a later setLoop can install both again.
                    handler.removeCallbacksAndMessages(null);
                    viewPager.setOnTouchListener(null);
                    isStart = false;
                }
            }
        }
    }

    /**
     * True while the auto-scroll chain and its touch listener are installed.
     */
    private boolean isStart = false;
    /**
     * Delay in milliseconds between automatic page moves; it stays 3000 unless auto-scroll
     * settings supply an interval.
     */
    private int defaultTime = 3000;

    /**
     * 设置轮播
     */
    private void setLoop() {
        // Runs once until auto-scroll is turned off, so only one message chain and one touch listener are installed.
        if (!isStart) {
            // 1 清空所有消息
            handler.removeCallbacksAndMessages(null);
            // 2 defaultTime 毫秒后再次发消息
            handler.sendEmptyMessageDelayed(1, defaultTime);
            ViewPagerTouchEvent();//轮播图监听触摸事件
            isStart = true;
        }
    }

    /**
     * Message 1 moves one page forward and re-posts itself, which forms the endless loop that
     * setLoop, the touch listener and onAttachedToWindow start.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 下一页动画
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem + 1);
                // 继续发消息循环
                handler.sendEmptyMessageDelayed(1, defaultTime);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain on reattach because onDetachedFromWindow removed all messages but
        // left isStart true.
        if (isStart) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, defaultTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while the view is off screen so the Handler does not keep paging a
        // detached pager.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * viewpager触摸事件
     */
    public void ViewPagerTouchEvent() {
        // Removing message 1 on down and move keeps the pager from jumping while the user drags,
        // and up or cancel resumes it.
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Resumes with a fixed 3000 ms delay, not defaultTime.
                        handler.sendEmptyMessageDelayed(1, 3000);
                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager still receive and handle the touch.
                return false;
            }

        });
    }
}
