/*
 * Shows a 16:9 cover image for one program and plays its stream inline in a FullVideoView when the
 * item is tapped. initData chooses the article and stores it in data, loads the cover, and
 * installs a click listener. Before playing, that listener checks blockingtime against the
 * article's block rules. play(url, ...) attaches listeners to the video view: preparation acquires
 * a bright-screen wake lock, and completion, stop or error release it. mWakeLock is the state
 * these listeners share.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.tvlive.BlockTimeBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.FullVideoView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class WosuLookJiangsuTvProgramItem extends BaseLinearLayout {
    public Context context;
    /**
     * Non-null only between initWakeLock and releaseWakeLock, that is, while the lock is held.
     */
    public PowerManager.WakeLock mWakeLock; //电源锁
    private ImageView image_play_icon;
    public FullVideoView videoview;
    public LinearLayout cv_bg;
    public boolean flag;
    public RelativeLayout rl_news_image;
    ImageView news_image;
    /**
     * The article currently bound. The click listener and play() read it when they run, so the
     * most recent initData wins.
     */
    NewsListBean data;

    public WosuLookJiangsuTvProgramItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WosuLookJiangsuTvProgramItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("wosu_look_jiangsu_tv_program_item"), this);
        image_play_icon = (ImageView) findViewById(Res.getWidgetID("image_play_icon"));
        videoview = (FullVideoView) findViewById(Res.getWidgetID("videoview"));
        cv_bg = findViewById(Res.getWidgetID("cv_bg"));
        rl_news_image = findViewById(Res.getWidgetID("rl_news_image"));
        news_image = findViewById(Res.getWidgetID("news_image"));
        videoview.setIsShow(false);
        videoview.setParentViewGroup(rl_news_image);
        initListener();
    }

    private void initListener() {
    }

    public void setWidth(int width) {
        // setWidth derives a 16:9 height for the image container; setWidthHeight sets both sizes
        // of the outer background directly.
        setImagewidth(width);
    }

    public void setWidthHeight(int width, int height) {
        setRlWidth(width, height);
    }

    @Override
    public void setData(NewsListBean bean) {
        initData(bean, 0);
    }

    @Override
    public void setData(NewsListBean bean, int index) {
        initData(bean, index);
    }

    public void setClickToDetail(boolean flag) {
        this.flag = flag;
    }

    public void initData(final NewsListBean bean, final int index) {
        // Falls back to the bean itself when it is not a ChildListBean or index is past the end of
        // its articles.
        data = bean;
        if (bean instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) bean;
            if (childListBean.articles.size() > index) {
                data = childListBean.articles.get(index);
            }
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block rules are checked only when the list is non-empty. extraJsonBean.playing
                // is the program name matched by name-based rules.
                if (data.extraJsonBean != null
                        && data.extraJsonBean.blockTime != null
                        && data.extraJsonBean.blockTime.size() > 0
                        && blockingtime(data.extraJsonBean.playing, data.extraJsonBean.blockTime)) {
                    ToastUtils.showShort(context, "当前节目无法播放");
                    return;
                }
                // Without a stream URL a tap does nothing.
                if (data.extraJsonBean != null && !TextUtils.isEmpty(data.extraJsonBean.url)) {
                    play(data.extraJsonBean.url, index, true);
                }

            }
        });
        // Prefers the banner image and otherwise uses the first thumbnail JSON.
        String jsonArraySource = !TextUtils.isEmpty(data.bannerImage) ? data.bannerImage : data.getThumbnailsJson(0);
        NewsHolderUtil.showImage(context, news_image, jsonArraySource, false);
    }

    public void play() {
        if (data != null && data.extraJsonBean != null && !TextUtils.isEmpty(data.extraJsonBean.url)) {
            play(data.extraJsonBean.url, index, true);
        }
    }

    /**
     * Returns true on the first rule that matches. blockType 1 blocks when name is in
     * programNames; any other type blocks when the current time lies in the half-open window
     * [startTime, endTime), both parsed as "yyyy-MM-dd HH:mm:ss". A null or empty list gives
     * false.
     */
    public boolean blockingtime(String name, List<BlockTimeBean> datas) {
        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                BlockTimeBean bean = datas.get(i);
                if (bean.blockType == 1) {
                    if (bean.programNames != null && bean.programNames.size() > 0 && bean.programNames.contains(name)) {
                        return true;
                    }
                } else {
                    long systemTime = System.currentTimeMillis();
                    if (systemTime >= Utils.changeDate2Stamp(bean.startTime, "yyyy-MM-dd HH:mm:ss")
                            && systemTime < Utils.changeDate2Stamp(bean.endTime, "yyyy-MM-dd HH:mm:ss")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setRlWidth(int width, int height) {
        ViewGroup.LayoutParams lp = cv_bg.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cv_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_news_image.getLayoutParams();
        lp.width = width;
        // Keeps a 16:9 aspect ratio with truncation. For example, width 1080 gives 1080 * 9 / 16 =
        // 607.5, stored as 607.
        lp.height = (int) (lp.width * 9 * 1.0 / 16);
        rl_news_image.setLayoutParams(lp);

    }

    //获取电源锁，播放时保持屏幕常亮
    public void initWakeLock() {
        // Creates and acquires at most one lock. Further prepare callbacks while it is held do
        // nothing, so a single release balances it.
        if (mWakeLock == null) {
            PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }

    //释放设备电源锁
    public void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            // Clearing the field lets the next prepare create and acquire a new lock.
            mWakeLock = null;
        }
    }

    /**
     * All listeners are set on the chained setters before the final play call, so they are in
     * place when playback begins.
     */
    public void play(String url, int index, boolean autoPlay) {

        videoview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                initWakeLock();
            }
        }).setOnReportCompletionListener(new FullVideoView.OnReportCompletionListener() {
            @Override
            public void reportCompletion() {
            }
        }).setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                releaseWakeLock();
                // After completion the video view is hidden, which leaves the cover image under it
                // visible.
                videoview.setVisibility(GONE);
            }
        }).setStopListener(new FullVideoView.OnStopListener() {
            @Override
            public void stop() {
                releaseWakeLock();
            }
        }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                releaseWakeLock();
                videoview.setVisibility(GONE);
                return false;
            }
        }).play(url, index, autoPlay);

    }
}
