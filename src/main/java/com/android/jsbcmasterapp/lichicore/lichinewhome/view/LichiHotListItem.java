/*
 * Shows a vertical ticker of hot-list titles inside a ViewFlipper, with each title scrolled by a
 * MarqueeTextView. initData rebuilds the flipper with one child per article, then setTopRecommends
 * arms the visible title and advances topIndex. When the marquee finishes, or after 4 seconds if
 * the text is too short to scroll, startFlipping animates to the next child, and the end of that
 * animation calls setTopRecommends again, closing the cycle. Callbacks hold the flipper they were
 * created for and stop once initData has replaced it.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.Handler;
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

public class LichiHotListItem extends BaseLinearLayout {


    public Context context;
    public View ll_bg;
    public FrameLayout host_list_frame_layout;
    public ChildListBean childListBean;
    int currentPosition;
    /**
     * Index of the flipper child that setTopRecommends arms next; it wraps to 0 after the last
     * child.
     */
    public int topIndex = 0;
    private ViewFlipper viewFlipper_topRecommends;
    private View view_topRecommends;

    public LichiHotListItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiHotListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_hot_list_item"), this);
        ll_bg =  findViewById(Res.getWidgetID("ll_bg"));
        host_list_frame_layout = findViewById(Res.getWidgetID("host_list_frame_layout"));
        initListener();
    }

    private void initListener() {
    }

    public void initData(ArrayList<NewsListBean> topRecommends) {

        // Reset so a rebuilt list starts again at its first title.
        topIndex = 0;
        if (host_list_frame_layout != null)
            host_list_frame_layout.removeAllViews();
        // A fresh flipper is inflated each time, so callbacks that still hold the previous one can
        // see it is no longer current and stop.
        view_topRecommends = LayoutInflater.from(context).inflate(R.layout.flipp_layout, null);
        viewFlipper_topRecommends = view_topRecommends.findViewById(R.id.homepage_notice_recommend);
        host_list_frame_layout.addView(view_topRecommends);
        addTopRecommendsFilViewCup(topRecommends);
    }

    /**
     * Adds every title as a flipper child before starting the cycle, since setTopRecommends and
     * startFlipping look children up by topIndex.
     */
    private void addTopRecommendsFilViewCup(ArrayList<NewsListBean> topRecommends) {
        for (int i = 0; i < topRecommends.size(); i++) {
            addDailyLayout(topRecommends.get(i));
        }
        setTopRecommends(topRecommends);
    }


    /**
     * Inflates one ticker row for the bean; tapping its title routes to that article.
     */
    private void addDailyLayout(final NewsListBean bean) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.lichi_flipp_hot_item, null);
        MarqueeTextView top_article_textview = item_view.findViewById(R.id.top_article_textview);
        top_article_textview.setText(bean.title);
        top_article_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.Route(context, bean);
            }
        });
        viewFlipper_topRecommends.addView(item_view);
    }

    /**
     * With one article there is nothing to flip, so that case is left to setTopRecommends
     * restarting the same marquee.
     */
    public void startFlipping(final ArrayList<NewsListBean> topRecommends) {
        if (topRecommends.size() > 1) {
            final ViewFlipper flipper = viewFlipper_topRecommends;
            // topIndex already points to the next child here, because setTopRecommends advanced it
            // before arming its listeners.
            View layout = viewFlipper_topRecommends.getChildAt(topIndex);
            MarqueeTextView top_article_textview = layout.findViewById(R.id.top_article_textview);
            top_article_textview.requestLayout();
            // The title is set again from the list when the index is in range, so the row shows
            // that article's text before it slides in.
            if (topRecommends.size() > topIndex) {
                top_article_textview.setText(topRecommends.get(topIndex).title);
            }
            viewFlipper_topRecommends.stopFlipping();
            viewFlipper_topRecommends.setInAnimation(context, R.anim.in_bottomtop);
            viewFlipper_topRecommends.setOutAnimation(context, R.anim.out_bottomtop);
            viewFlipper_topRecommends.showNext();
            viewFlipper_topRecommends.startFlipping();
            // The in-animation listener is replaced on each call; when the slide-in ends, flipping
            // stops so the flipper does not advance on its own timer, and the next child is armed.
            viewFlipper_topRecommends.getInAnimation().setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flipper.stopFlipping();
                    if (flipper != viewFlipper_topRecommends) {
                        return;
                    }
                    setTopRecommends(topRecommends);
                }
            });
        }
    }


    /**
     * Starts the marquee on the child at topIndex, moves topIndex on, and attaches the two
     * listeners that later trigger startFlipping.
     */
    public void setTopRecommends(final ArrayList<NewsListBean> topRecommends) {
        final ViewFlipper flipper = viewFlipper_topRecommends;
        final View item = viewFlipper_topRecommends.getChildAt(topIndex);
        final MarqueeTextView top_article_textview = item.findViewById(R.id.top_article_textview);
        top_article_textview.startFor0();
        // Wraps over the child count, e.g. with 3 children the index goes 0, 1, 2, 0.
        if (topIndex < viewFlipper_topRecommends.getChildCount() - 1) {
            topIndex += 1;
        }else{
            topIndex = 0;
        }
        //TextView不会出发滚动的处理方法
        top_article_textview.setOnTextIsTooShortListener(new MarqueeTextView.OnTextIsTooShortListener() {
            @Override
            public void textIsTooShort() {
                // Text too short to scroll raises no marquee-complete event, so the next flip is
                // scheduled after a fixed 4000 ms instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flipper != viewFlipper_topRecommends) {
                            return;
                        }
                        startFlipping(topRecommends);
                    }
                },4000);
            }
        });
        //设置文字填充一圈后的操作
        top_article_textview.setOnMarqueeCompleteListener(new MarqueeTextView.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete() {
                // A single article restarts its own marquee, while several articles flip only if
                // this flipper is still the current one.
                if (topRecommends.size() == 1) {
                    top_article_textview.startFor0();
                } else if (flipper == viewFlipper_topRecommends) {
                    startFlipping(topRecommends);
                }
            }
        });
    }


    @Override
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        // Only the width is changed; the height comes from the layout.
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(NewsListBean bean) {
    }


    @Override
    public void setData(NewsListBean bean, int pos) {
        if (bean instanceof ChildListBean) {
            childListBean = (ChildListBean) bean;
            // Rebuilds only for a ChildListBean with articles; other input keeps the current
            // ticker.
            if (childListBean != null && childListBean.articles.size() > 0) {
                initData(childListBean.articles);
            }
        }
    }
}
