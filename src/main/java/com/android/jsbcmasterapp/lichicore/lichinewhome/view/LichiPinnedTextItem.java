/*
 * Shows one title at a time from a ChildListBean's articles list in a MarqueeTextView beside
 * view_cicle; a tap routes to the article being shown. setData cancels queued work and calls
 * setText, which shows the article at index and posts startRunnable. The too-short and
 * marquee-complete callbacks post showTextRunnable, whose showText advances index, fades the next
 * title in and posts startRunnable again. index, childListBean and newsListBean are the state
 * these callbacks and the click handler share.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.MarqueeTextView;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;

import demo.android.com.devlib.utils.TextFontUtils;

/**
 * 动态信息自定义控件
 */
public class LichiPinnedTextItem extends BaseLinearLayout {
    private View view_cicle;
    private LinearLayout ll_bg;
    public NewsListBean bean;
    public ChildListBean childListBean;
    public MarqueeTextView tv_pinned_text;
    public Context context;
    private final String[] arryNames = new String[]{"生成的没带饭代码传了，是的，大马路上", "王小明", "赵小红", "陈大海", "孙丽丽", "吴静", "王小明", "赵小红"
            , "陈大海", "孙丽丽"};
    private int fromIndex;
    /**
     * StringBuilder对象
     */
    StringBuilder sbBuilder;
    /**
     * Persists across setData calls; setText resets it to 0 when it is past the end of the new
     * list.
     */
    public int index = 0;

    private NewsListBean newsListBean;

    /**
     * Posted 1000 ms after setText and 500 ms after each fade-in; held in a field so setData can
     * cancel it.
     */
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            tv_pinned_text.startFor0();
        }
    };

    /**
     * Posted 3000 ms after the too-short callback or 1500 ms after the marquee-complete callback.
     */
    private final Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showText();
        }
    };

    public LichiPinnedTextItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiPinnedTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_pinned_text_item"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        tv_pinned_text = (MarqueeTextView) findViewById(Res.getWidgetID("tv_pinned_text"));
        view_cicle = findViewById(Res.getWidgetID("view_cicle"));
        // view_cicle's background must be a GradientDrawable for this cast. Its fill is set here,
        // and so is its 1 px stroke, whose color comes from AppSettingConfig.getsTabJSONTextColor
        // called with the same hex string.
        GradientDrawable drawable = (GradientDrawable) view_cicle.getBackground();
        drawable.setColor(Color.parseColor("#FF6161"));
        drawable.setStroke(1, AppSettingConfig.getsTabJSONTextColor("#FF6161"));
        TextFontUtils.setFonts(context, tv_pinned_text, "lz_pingfang_heavy.ttf");
    }


    /**
     * Does nothing; only the indexed setData loads content.
     */
    @Override
    public void setData(NewsListBean data) {

    }


    @Override
    public void setWidth(int width) {
        setRlWidth(width);
    }

    /**
     * The index argument is ignored in favour of the field. Stopping the view and removing both
     * runnables before rebinding keeps callbacks posted for the previous list from advancing the
     * new one. Input that is not a ChildListBean, or has no articles, leaves the old text stopped.
     */
    @Override
    public void setData(NewsListBean data, int index) {
        tv_pinned_text.stop();
        tv_pinned_text.removeCallbacks(startRunnable);
        tv_pinned_text.removeCallbacks(showTextRunnable);
        if (data instanceof ChildListBean) {
            this.childListBean = (ChildListBean) data;
            if (childListBean != null) {
                if (childListBean.articles != null && childListBean.articles.size() > 0) {
                    setText();
                }
            }
        }
    }


    private void setText() {
        // Clamps a stale index: index 5 with a 2-article list restarts at 0.
        if (childListBean.articles.size() <= index) index = 0;
        newsListBean = childListBean.articles.get(index);
        tv_pinned_text.setText(newsListBean.title);
        tv_pinned_text.postDelayed(startRunnable, 1000);
        tv_pinned_text.setOnTextIsTooShortListener(new MarqueeTextView.OnTextIsTooShortListener() {
            @Override
            public void textIsTooShort() {
                // A lone article schedules no advance from this callback, so it is not rotated
                // from here.
                if (childListBean.articles != null && childListBean.articles.size() > 1) {
                    tv_pinned_text.postDelayed(showTextRunnable, 3000);
                }
            }
        });
        //跳详情
        tv_pinned_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field at click time, so the tap follows whichever title showText last
                // displayed.
                newsListBean.Route(context, newsListBean);
            }
        });
        //滚动完成后再重新开始滚动
        tv_pinned_text.setOnMarqueeCompleteListener(new MarqueeTextView.OnMarqueeCompleteListener() {//滚动完成，设置新的标题开始滚动
            @Override
            public void onMarqueeComplete() {
                tv_pinned_text.postDelayed(showTextRunnable, 1500);
            }
        });
    }

    public void showText() {
        tv_pinned_text = (MarqueeTextView) findViewById(Res.getWidgetID("tv_pinned_text"));
        tv_pinned_text.requestLayout();
        // Circular advance: with 4 articles, 3 wraps to 0 and any other value steps up by one;
        // with one article it stays 0 and the same title fades in again.
        if (index < (childListBean.articles.size() - 1)) {
            index++;
        } else {
            index = 0;
        }
        // On an empty list the wrap above has already set index to 0; returning here posts nothing
        // more, so the loop stops.
        if (childListBean.articles.isEmpty()) {
            return;
        }
        newsListBean = childListBean.articles.get(index);
        tv_pinned_text.setText(childListBean.articles.get(index).title);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        tv_pinned_text.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation endAnimation) {
                // Restarts scrolling 500 ms after the 1000 ms fade-in ends, which hands control
                // back to the listeners registered in setText.
                tv_pinned_text.postDelayed(startRunnable, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Only ll_bg's width changes; its height stays as laid out.
     */
    public void setRlWidth(int rlwidth) {
        ViewGroup.LayoutParams params = ll_bg.getLayoutParams();
        params.width = rlwidth;
        ll_bg.setLayoutParams(params);
    }

    private void initListener() {

    }

    public void setImagewidth(int imagewidth) {
    }
}
