/*
 * Runs a vertical headline ticker, one marquee title row per article. setData takes a
 * ChildListBean's articles and calls initData, which puts a fresh ViewFlipper into the frame
 * layout, adds the rows, and starts the marquee on row topIndex through setTopRecommends. When
 * that marquee finishes, or the title is too short to scroll, a delayed runnable on the shared
 * handler calls startFlipping. startFlipping animates to the next row, and when its in-animation
 * ends it calls setTopRecommends again, so the cycle repeats. topIndex is the shared cursor for
 * this loop.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.MarqueeTextView;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

public class WosuHorseListItem extends BaseLinearLayout {
    public Context context;
    public ChildListBean childListBean;
    public View ll_bg;
    public FrameLayout host_list_frame_layout;

    /**
     * 顶部导读
     */


    private View view_topRecommends;
    private ViewFlipper viewFlipper_topRecommends;
    /**
     * Index of the flipper child whose marquee setTopRecommends starts next. initData resets it to
     * 0, and setTopRecommends advances it with wrap-around.
     */
    public int topIndex = 0;
    int currentPosition;
    /**
     * Only used to post delayed runnables. setData empties its queue before rebuilding, so
     * runnables posted for an earlier article list cannot flip or restart rows of the new one.
     */
    private final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    public WosuHorseListItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WosuHorseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflates with this view as parent, so the layout's views become children of this item
        // and findViewById can reach them.
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_hot_list_item"), this);
        ll_bg = findViewById(Res.getWidgetID("ll_bg"));
        host_list_frame_layout = (FrameLayout) findViewById(Res.getWidgetID("host_list_frame_layout"));
        initListener();
    }

    private void initListener() {

    }

    /**
     * 初始化翻页列表
     *
     * @param datas
     */
    public void initData(final ArrayList<NewsListBean> datas) {
        // Rows are rebuilt below, so the cursor must point at the first one again.
        topIndex = 0;
        if (host_list_frame_layout != null) host_list_frame_layout.removeAllViews();
        view_topRecommends = LayoutInflater.from(context).inflate(R.layout.flipp_layout, null);
        viewFlipper_topRecommends = view_topRecommends.findViewById(R.id.homepage_notice_recommend);

        // Resets the freshly inflated flipper to an empty, stopped state before rows are added, so
        // child i ends up matching datas.get(i).
        viewFlipper_topRecommends.stopFlipping();
        viewFlipper_topRecommends.setDisplayedChild(0);
        viewFlipper_topRecommends.removeAllViews();
        host_list_frame_layout.addView(view_topRecommends);

        addTopRecommendsFilViewCup(datas);
    }

    /**
     * 动态获取item
     *
     * @param datas
     */
    private void addTopRecommendsFilViewCup(ArrayList<NewsListBean> datas) {
        // Adds rows in list order, so child i of the flipper shows the title of datas.get(i).
        for (int i = 0; i < datas.size(); i++) {
            addDailyLayout(datas.get(i));
        }
        // Starts the marquee on row 0 right away and moves topIndex to 1, or keeps it at 0 when
        // there is a single row.
        setTopRecommends(datas);
    }


    /**
     * 填充翻页数据
     *
     * @param bean
     */
    private void addDailyLayout(final NewsListBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.wosu_flipp_hot_item, null);
        final MarqueeTextView tv_title = (MarqueeTextView) view.findViewById(R.id.top_article_textview);
        tv_title.setText(bean.title);
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.Route(context, bean);
            }
        });
        viewFlipper_topRecommends.addView(view);
    }

    /**
     * 翻页
     *
     * @param datas
     */
    public void startFlipping(final ArrayList<NewsListBean> datas) {
        // A single article has nothing to flip to; its marquee is restarted from the completion
        // listener in setTopRecommends instead.
        if (datas.size() > 1) {
            // topIndex was already advanced by setTopRecommends, so this is the row about to slide
            // in. For example, with three articles, after row 0's marquee topIndex is 1, and row
            // 1's text is set to datas.get(1).title before showNext.
            final MarqueeTextView tv_title = (MarqueeTextView) viewFlipper_topRecommends.getChildAt(topIndex).findViewById(R.id.top_article_textview);
            tv_title.requestLayout();
            if (datas.size() > topIndex) {
                tv_title.setText(datas.get(topIndex).title);
            }
            // Flipping is started here but stopped again when the in-animation ends. As a result,
            // each advance comes from the marquee listeners calling this method, not from the
            // flipper's own timer.
            viewFlipper_topRecommends.stopFlipping();
            //动画
            viewFlipper_topRecommends.setInAnimation(context, R.anim.in_bottomtop);
            viewFlipper_topRecommends.setOutAnimation(context, R.anim.out_bottomtop);
            viewFlipper_topRecommends.showNext();
            viewFlipper_topRecommends.startFlipping();

            viewFlipper_topRecommends.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewFlipper_topRecommends.stopFlipping();
                    // Starts the marquee on the row that just slid in and moves the cursor on,
                    // which restarts the cycle.
                    setTopRecommends(datas);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * 跑马灯
     */
    public void setTopRecommends(final ArrayList<NewsListBean> datas) {
        // Captured before topIndex is advanced below, so the listeners act on the row whose
        // marquee is starting now.
        final View item = viewFlipper_topRecommends.getChildAt(topIndex);
        final MarqueeTextView tv_title = (MarqueeTextView) item.findViewById(R.id.top_article_textview);
        tv_title.startFor0();
        // Wraps the cursor. With three children it goes 0, 1, 2, 0.
        if (topIndex < viewFlipper_topRecommends.getChildCount() - 1) {
            topIndex = topIndex + 1;
        } else {
            topIndex = 0;
        }
        tv_title.setOnTextIsTooShortListener(new MarqueeTextView.OnTextIsTooShortListener() {
            @Override
            public void textIsTooShort() {
                // A title too short to scroll stays visible for 4 seconds and then flips. With one
                // article nothing more is scheduled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (datas.size() > 1) {
                            startFlipping(datas);
                        }
                    }
                }, 4000);

            }
        });
        tv_title.setOnMarqueeCompleteListener(new MarqueeTextView.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete() {

                // One article: rerun the same row's marquee after 3 seconds. Several articles:
                // flip to the next row after 3 seconds.
                if (datas.size() == 1) {
                    final MarqueeTextView tv_title1 = item.findViewById(R.id.top_article_textview);
                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    tv_title1.startFor0();
                                }
                            }, 3000);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFlipping(datas);
                        }
                    }, 3000);
                }
            }
        });

    }

    public void setWidth(int width) {
        // Changes only the width of the background view; its height keeps its layout value.
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);
    }

    public void setData(NewsListBean bean) {

    }

    public void setData(NewsListBean bean, int index) {
        // Only a ChildListBean with at least one article rebuilds the ticker. Other beans or empty
        // lists leave the current rows and pending runnables as they are.
        if (bean instanceof ChildListBean) {
            childListBean = ((ChildListBean) bean);
            if (childListBean != null && childListBean.articles.size() > 0) {
                handler.removeCallbacks(null);
                handler.removeCallbacksAndMessages(null);
                initData(childListBean.articles);
            }
        }
    }

}
