/*
 * Shows a recommendation block: a horizontal channel strip above a ViewPager that has one page per
 * channel, each page holding a RecyclerView laid out by that channel's node type. setData builds
 * every page up front and hands them to a fresh pager adapter. Page changes and channel taps keep
 * the strip highlight, the pager position and chooseIndex in step. While bannerAutoPlay is 1, a
 * Handler advances the pager every defaultTime ms, and touch, attach and detach events cancel or
 * restart that loop. The show-all text routes to the node of the currently chosen channel.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.ViewPagerAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiRecommendChannelAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiRecommendHotAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiRecommendOtherProgramAdapter;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LichiShowTypeRecommendItem extends FrameLayout {


    public RecyclerView lichi_recycler_recommend;
    public ViewPager ll_lichi_recommend_banner;
    private TextView tv_show_all;
    private LinearLayoutManager layoutManager;
    /**
     * The hot and other-program adapter fields hold only the most recently created instance. Each
     * page keeps its own adapter through its RecyclerView.
     */
    private LichiRecommendChannelAdapter lichiRecommendChannelAdapter;
    private LichiRecommendHotAdapter lichiRecommendHotAdapter;
    private LichiRecommendOtherProgramAdapter lichiRecommendOtherProgramAdapter;


    public Context context;

    public LichiShowTypeRecommendItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeRecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 轮播
     */

    private void setLoop() {
        // Clearing every pending message first keeps a single advance chain running. Without it,
        // each setData call would start another chain and the pager would step faster.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, defaultTime);
        // The touch listener is installed only here, so touch pausing takes effect once setData
        // has started auto-play.
        ViewPagerTouchEvent();
    }

    /**
     * Index of the page the user is on. The show-all click reads it, and setData resets it to 0.
     */
    private int chooseIndex;


    public void ViewPagerTouchEvent() {
        ll_lichi_recommend_banner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing or dragging cancels the pending advance, so the pager does not
                        // jump while the finger is down. Rotation is not rescheduled until
                        // release.
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // With auto-play on, rotation resumes 3000 ms after release, the same value
                        // as defaultTime.
                        if (bannerAutoPlay == 1) {
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, 3000);
                        }
                        break;
                }
                // Returning false lets the ViewPager still receive the event and perform the
                // swipe.
                return false;
            }
        });
    }

    /**
     * 自动轮播
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is acted on. Each handled message schedules the next one, which
            // forms the rotation chain.
            if (msg.what == 1) {
                int index = ll_lichi_recommend_banner.getCurrentItem();

                // On the last page it wraps to 0, so with four channels the sequence runs 0, 1, 2,
                // 3, 0.
                if (index == childlist.size() - 1) {
                    ll_lichi_recommend_banner.setCurrentItem(0);
                } else {
                    ll_lichi_recommend_banner.setCurrentItem(index + 1);

                }
                handler.sendEmptyMessageDelayed(1, defaultTime);
            }

            super.handleMessage(msg);
        }

    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach removed every message, so re-attaching has to restart rotation when auto-play is
        // on.
        if (bannerAutoPlay == 1) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, defaultTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping all messages on detach stops the handler from moving a pager that is no longer
        // attached to a window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * A value of 1 turns automatic rotation on; any other value leaves it off.
     */
    public int bannerAutoPlay;
    /**
     * Entries must be ChildListBean instances with a non-null navInfo. setData, the show-all click
     * and the banner holder cast them and read navInfo without checks.
     */
    public List<NewsListBean> childlist;

    @SuppressWarnings("unused")
    private boolean isStart = false;
    /**
     * Delay in ms between automatic page advances.
     */
    private int defaultTime = 3000;


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_recommend_item"), this);
        tv_show_all = (TextView) findViewById(Res.getWidgetID("tv_show_all"));
        lichi_recycler_recommend = (RecyclerView) findViewById(Res.getWidgetID("lichi_recycler_recommend"));
        ll_lichi_recommend_banner = (ViewPager) findViewById(Res.getWidgetID("ll_lichi_recommend_banner"));
        layoutManager = new LinearLayoutManager(context);
        // A horizontal orientation makes the channel strip scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lichi_recycler_recommend.setLayoutManager(layoutManager);
        lichiRecommendChannelAdapter = new LichiRecommendChannelAdapter(context);
        lichiRecommendChannelAdapter.setOnClickItemListener(new LichiRecommendChannelAdapter.OnClickItemListener() {
            @Override
            public void clickItem(int position) {
                // Moving the pager fires onPageSelected, which updates the highlight and
                // chooseIndex. With auto-play on, the pending step is pushed back by a full 3000
                // ms.
                ll_lichi_recommend_banner.setCurrentItem(position);
                if (bannerAutoPlay == 1) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            }
        });
        lichi_recycler_recommend.setAdapter(lichiRecommendChannelAdapter);
        initListener();
    }


    private void initListener() {
        tv_show_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when Utils.isNotFastClick() returns true.
                if (Utils.isNotFastClick()) {
                    // Reads chooseIndex, so the route targets the page currently selected.
                    ChildListBean bean = (ChildListBean) childlist.get(chooseIndex);
                    NewsListBean nbean = TypeUtils.getBean(ArticleType.Node, false);
                    nbean.articleType = ArticleType.Node;
                    nbean.extraJsonBean = new ExtraJsonBean();
                    // Each target field prefers the nodeExtend value when nodeExtend exists and
                    // that value is nonzero, and otherwise falls back to navInfo. For example,
                    // TargetNodeId 0 with navInfo.id 12 yields the id "12".
                    if (bean.navInfo.nodeExtend != null && 0 != bean.navInfo.nodeExtend.TargetNodeId) {
                        nbean.extraJsonBean.id = String.valueOf(bean.navInfo.nodeExtend.TargetNodeId);
                    } else {
                        nbean.extraJsonBean.id = String.valueOf(bean.navInfo.id);
                    }
                    if (bean.navInfo.nodeExtend != null && 0 != bean.navInfo.nodeExtend.TargetRatio) {
                        nbean.extraJsonBean.ratio = bean.navInfo.nodeExtend.TargetRatio;
                    } else {
                        nbean.extraJsonBean.ratio = bean.navInfo.ratio;
                    }

                    nbean.extraJsonBean.articleType = -1;
                    if (bean.navInfo.nodeExtend != null && 0 != bean.navInfo.nodeExtend.TargetNodeType) {
                        nbean.extraJsonBean.nodeType = bean.navInfo.nodeExtend.TargetNodeType;
                    } else {
                        nbean.extraJsonBean.nodeType = bean.navInfo.nodeType;
                    }
                    nbean.title = bean.navInfo.nodeName;
                    // Navigation is handed to the bean's Route, with the built node bean as the
                    // argument.
                    nbean.Route(context, nbean);


                }
            }
        });
        ll_lichi_recommend_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Schedules a new measure and layout pass of the pager for the newly selected
                // page.
                ll_lichi_recommend_banner.requestLayout();
                // Keeps the strip in step: it scrolls the selected channel into view, records
                // chooseIndex for show-all, and redraws the strip with the new highlight index.
                lichi_recycler_recommend.scrollToPosition(position);
                chooseIndex = position;
                lichiRecommendChannelAdapter.chooseIndex = position;
                lichiRecommendChannelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(final List<NewsListBean> childlist, int bannerAutoPlay) {
        this.bannerAutoPlay = bannerAutoPlay;
        // Selection restarts at the first channel, matching page 0 of the fresh adapter set below.
        chooseIndex = 0;
        this.childlist = childlist;

        // Clearing gridList prevents the previous call's pages from being stacked onto the new
        // ones.
        gridList.clear();
        articles.clear();
        // The pager height uses the type-4 ratio, 125/375 of the screen width.
        setSize(ll_lichi_recommend_banner, 4);
        lichiRecommendChannelAdapter.chooseIndex = chooseIndex;
        lichiRecommendChannelAdapter.setData(childlist);
        lichi_recycler_recommend.scrollToPosition(0);
        // A new adapter per call discards the pages from any previous setData.
        mAdapter = new ViewPagerAdapter();
        ll_lichi_recommend_banner.setAdapter(mAdapter);
        for (int i = 0; i < childlist.size(); i++) {
            ChildListBean bean = (ChildListBean) childlist.get(i);
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_recommend_viewpager_item"), null);
            RecyclerView lichi_recommend_viewpager_item = (RecyclerView) view.findViewById(R.id.lichi_recommend_viewpager_item);

            // Node type 308 gets a vertical list filled from each article's extraJsonBean.list.
            // Articles are walked in order, and the labelled break stops the walk as soon as two
            // entries are collected. Articles lacking extraJsonBean or list are skipped.
            if (bean.navInfo.nodeType == 308) {
                List<NewsListBean> articles = new ArrayList<>();
                ViewTool.setListviewStyleVertical(context, lichi_recommend_viewpager_item);
                lichiRecommendHotAdapter = new LichiRecommendHotAdapter(context);
                lichi_recommend_viewpager_item.setAdapter(lichiRecommendHotAdapter);
                if (bean.articles != null && bean.articles.size() > 0) {
                    here:
                    for (int j = 0; j < bean.articles.size(); j++) {
                        NewsListBean nbean = bean.articles.get(j);

                        if (nbean.extraJsonBean != null) {
                            if (nbean.extraJsonBean.list != null) {
                                for (int k = 0; k < nbean.extraJsonBean.list.size(); k++) {
                                    NewsListBean newsListBean = nbean.extraJsonBean.list.get(k);
                                    articles.add(newsListBean);
                                    if (articles.size() == 2) {
                                        break here;
                                    }
                                }
                            }
                        }
                    }
                }

                lichiRecommendHotAdapter.setData(articles);
            } else if (bean.navInfo.nodeType == 2 || bean.navInfo.nodeType == 309) {
                // Node types 2 and 309 get a two-column grid with spacing decoration and 7.5 dp
                // side margins. The cast requires the page's RecyclerView to have LinearLayout
                // layout params.
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                lichi_recommend_viewpager_item.setLayoutManager(manager);
                lichi_recommend_viewpager_item.addItemDecoration(new LichiSpacesItemDecoration(Utils.dip2px(context, 7.5f), 0, Utils.dip2px(context, 7.5f), Utils.dip2px(context, 15)));
                lichiRecommendOtherProgramAdapter = new LichiRecommendOtherProgramAdapter(context);
                lichi_recommend_viewpager_item.setAdapter(lichiRecommendOtherProgramAdapter);
                lichiRecommendOtherProgramAdapter.nodeType = bean.navInfo.nodeType;
                lichiRecommendOtherProgramAdapter.setData(bean.articles);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lichi_recommend_viewpager_item.getLayoutParams();
                lp.leftMargin = Utils.dip2px(context, 7.5f);
                lp.rightMargin = Utils.dip2px(context, 7.5f);
                lichi_recommend_viewpager_item.setLayoutParams(lp);
            } else if (bean.navInfo.nodeType == 4 || bean.navInfo.nodeType == 307) {
                // Node types 4 and 307 get a horizontal list. setSize then gives it the 125/375
                // ratio for type 4 and the 102/375 ratio for 307.
                ViewTool.setListviewStyleHorizontal(context, lichi_recommend_viewpager_item);
                lichiRecommendOtherProgramAdapter = new LichiRecommendOtherProgramAdapter(context);
                lichi_recommend_viewpager_item.setAdapter(lichiRecommendOtherProgramAdapter);
                lichiRecommendOtherProgramAdapter.nodeType = bean.navInfo.nodeType;
                lichiRecommendOtherProgramAdapter.setData(bean.articles);
                setSize(lichi_recommend_viewpager_item, bean.navInfo.nodeType);
            }
            // Pages for any other node type are still added, with their RecyclerView left
            // unconfigured, so page indices keep matching childlist indices.
            gridList.add(view);
        }
        mAdapter.add(gridList);
        // Using the channel count as the offscreen limit keeps every page alive while swiping.
        ll_lichi_recommend_banner.setOffscreenPageLimit(childlist.size());
        if (bannerAutoPlay == 1) {
            setLoop();
        } else {
            // Without auto-play, every pending advance is cleared, so a block that was rotating
            // before stops.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private ViewPagerAdapter mAdapter;
    private List<View> gridList = new ArrayList<>();
    List<NewsListBean> articles = new ArrayList<>();

    public void setSize(View view, int type) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Height is MyApplication.width times 125/375 for type 4, and 102/375 for any other type.
        // With a width of 1080 that gives 360, or 293 after truncating 293.76.
        lp.height = (int) (MyApplication.width * (type == 4 ? 125 : 102) * 1.0f / 375);
        view.setLayoutParams(lp);
    }


    /**
     * A banner-library adapter whose constructor makes its list the outer childlist. Each page is
     * inflated full-size, and its RecyclerView is configured by the channel's node type.
     */
    class MyBannerAdapter extends BannerAdapter {
        public MyBannerAdapter(List childlist, Context context) {
            super(childlist);
            LichiShowTypeRecommendItem.this.childlist = childlist;
        }

        @Override
        public int getRealPosition(int position) {
            return super.getRealPosition(position);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_recommend_viewpager_item"), null);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int pageSize) {
            // Binds the page by position from the outer childlist, and skips binding when that
            // list is null.
            if (childlist != null) {
                ((BannerViewHolder) holder).refreshUI(childlist.get(position), position);
            }
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            RecyclerView lichi_recommend_viewpager_item;


            public BannerViewHolder(View itemView) {
                super(itemView);
                lichi_recommend_viewpager_item = (RecyclerView) itemView.findViewById(R.id.lichi_recommend_viewpager_item);
            }


            public void refreshUI(NewsListBean data, int position) {
                ChildListBean bean = (ChildListBean) data;
                // Node type 1 gets the vertical hot list fed with bean.articles directly, and type
                // 2 gets the grid. Types 4 and 307 get the horizontal list without a setSize
                // height. Any other type leaves the list unconfigured.
                if (bean.navInfo.nodeType == 1) {
                    ViewTool.setListviewStyleVertical(context, lichi_recommend_viewpager_item);
                    lichiRecommendHotAdapter = new LichiRecommendHotAdapter(context);
                    lichi_recommend_viewpager_item.setAdapter(lichiRecommendHotAdapter);
                    lichiRecommendHotAdapter.setData(bean.articles);
                } else if (bean.navInfo.nodeType == 2) {
                    GridLayoutManager manager = new GridLayoutManager(context, 2);
                    lichi_recommend_viewpager_item.setLayoutManager(manager);
                    lichi_recommend_viewpager_item.addItemDecoration(new LichiSpacesItemDecoration(Utils.dip2px(context, 7.5f), 0, Utils.dip2px(context, 7.5f), Utils.dip2px(context, 15)));
                    lichiRecommendOtherProgramAdapter = new LichiRecommendOtherProgramAdapter(context);
                    lichi_recommend_viewpager_item.setAdapter(lichiRecommendOtherProgramAdapter);
                    lichiRecommendOtherProgramAdapter.nodeType = bean.navInfo.nodeType;
                    lichiRecommendOtherProgramAdapter.setData(bean.articles);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lichi_recommend_viewpager_item.getLayoutParams();
                    lp.leftMargin = Utils.dip2px(context, 7.5f);
                    lp.rightMargin = Utils.dip2px(context, 7.5f);
                    lichi_recommend_viewpager_item.setLayoutParams(lp);
                } else if (bean.navInfo.nodeType == 4 || bean.navInfo.nodeType == 307) {

                    ViewTool.setListviewStyleHorizontal(context, lichi_recommend_viewpager_item);
                    lichiRecommendOtherProgramAdapter = new LichiRecommendOtherProgramAdapter(context);
                    lichi_recommend_viewpager_item.setAdapter(lichiRecommendOtherProgramAdapter);
                    lichiRecommendOtherProgramAdapter.nodeType = bean.navInfo.nodeType;
                    lichiRecommendOtherProgramAdapter.setData(bean.articles);


                }

            }
        }
    }

}
