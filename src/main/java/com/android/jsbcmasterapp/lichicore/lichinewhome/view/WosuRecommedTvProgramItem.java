/*
 * Shows one TV program card: a 16:9 thumbnail with a play button that starts inline playback in a
 * FullVideoView. initData picks the article to show and stores it in data. For a ChildListBean it
 * picks the child article at the given index when that index is in range. The play-button listener
 * and play() later read data. Before playing, blockingtime checks the article's block list by
 * program name or by time window, and shows a toast instead of playing when blocked. Player
 * callbacks hide the live flag and hold a screen wake lock while video runs, then restore the flag
 * and release the lock when playback ends, stops or fails.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.tvlive.BlockTimeBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class WosuRecommedTvProgramItem extends BaseLinearLayout {
    public Context context;
    public PowerManager.WakeLock mWakeLock;
    private ImageView image_play_icon;
    public FullVideoView videoview;
    ImageView news_image;
    public TextView woso_tv_live_flag;
    public RelativeLayout rl_news_image;
    public LinearLayout cv_bg;
    /**
     * Gates the whole-card click set in initData; while false (the default), tapping the card does
     * nothing.
     */
    public  boolean flag;
    public WosuRecommedTvProgramItem(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WosuRecommedTvProgramItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("wosu_recommed_tv_program_item"), this);
        image_play_icon = findViewById(Res.getWidgetID("image_play_icon"));
        videoview = findViewById(Res.getWidgetID("videoview"));
        cv_bg = findViewById(Res.getWidgetID("cv_bg"));
        rl_news_image = findViewById(Res.getWidgetID("rl_news_image"));
        news_image = findViewById(Res.getWidgetID("news_image"));
        videoview.setIsShow(false);
        videoview.setParentViewGroup(rl_news_image);
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setImagewidth(width);
    }

    @Override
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

    /**
     * 设置整个item是否可以点击
     * @param flag
     */
    public void setClickToDetail(boolean flag){
         this.flag = flag;
    }
    /**
     * The article actually shown and played; differs from the bean passed to initData when that
     * bean is a ChildListBean with a child at the index.
     */
    NewsListBean data;

    public void initData(final NewsListBean bean, int index) {
        data = bean;
        this.index = index;
        if (bean instanceof ChildListBean) {
            ChildListBean mData = (ChildListBean) bean;
            // An out-of-range index keeps the container bean itself as data.
            if (mData.articles.size() > index) {
                data = mData.articles.get(index);
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    // Routes with the bean as passed in, not the resolved child article held in
                    // data.
                    goRoute(context,bean);
                }

            }
        });

        // The play button is hidden when there is no extra data or when liveShowType is 3.
        image_play_icon.setVisibility((data.extraJsonBean == null || data.extraJsonBean.liveShowType == 3) ? GONE : VISIBLE);
        NewsHolderUtil.showImage(context, news_image, data.getThumbnailsJson(0), false);
    }

    /**
     * 设置item宽高
     * @param mWidthAll
     * @param mHeight
     */
    public void setRlWidth(int mWidthAll, int mHeight) {
        ViewGroup.LayoutParams layoutParams = cv_bg.getLayoutParams();
        layoutParams.width = mWidthAll;
        layoutParams.height = mHeight;
        cv_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
        layoutParams.width = width;
        // Keeps a 16:9 frame: a width of 320 gives a height of 320 * 9 / 16 = 180.
        layoutParams.height = (int) (layoutParams.width * 9 * 1.0 / 16.0);
        rl_news_image.setLayoutParams(layoutParams);
    }

    private void initListener() {
        image_play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without extra data the block check is skipped, and play() then returns early
                // because it needs extraJsonBean.url.
                if (data.extraJsonBean != null) {
                    //是否在禁播时段
                    if (data.extraJsonBean.blockTime != null && data.extraJsonBean.blockTime.size() > 0) {
                        if (blockingtime(data.extraJsonBean.playing, data.extraJsonBean.blockTime)) {
                            ToastUtils.showShort(context, "当前节目无法播放");

                            return;
                        }
                    }
                }
                play(data, index);
            }
        });
    }

    /**
     * false:没有在禁播时段
     * true:在禁播时段
     *
     * @param playing
     * @param blockTime
     * @return
     */
    public boolean blockingtime(String playing, List<BlockTimeBean> blockTime) {
        // A missing or empty block list never blocks.
        if (blockTime == null || blockTime.size() == 0) {
            return false;
        }
        // Entries are checked in order and the first matching one returns true, so a single match
        // blocks playback.
        for (int i = 0; i < blockTime.size(); i++) {
            BlockTimeBean blockTimeBean = blockTime.get(i);
            //禁播类型为1:根据节目名称
            if (blockTimeBean.blockType == 1) {
                if (blockTimeBean.programNames != null && blockTimeBean.programNames.size() > 0) {
                    if (blockTimeBean.programNames.contains(playing)) {
                        //报错当前是禁播时段
                        return true;
                    }
                }
            } else {
                //其他禁播类型:根据时间段
                long timestampOffset = System.currentTimeMillis();
                long startTime = Utils.changeDate2Stamp(blockTimeBean.startTime, "yyyy-MM-dd HH:mm:ss");
                long endTime = Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss");
                // The window includes its start and excludes its end: for 20:00:00 to 21:00:00, a
                // current time of exactly 21:00:00 is not blocked.
                if (timestampOffset >= startTime && timestampOffset < endTime) {
                    //报错当前是禁播时段
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化WakeLock防止休眠导致播放音视频中断
     */
    public void initWakeLock() {
        // Creates and acquires a lock only when none is held, so repeated onPrepared calls don't
        // stack acquisitions; releaseWakeLock nulls the field so the next playback can acquire
        // again.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    public void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * 播放视频
     */
    public void play() {
        play(data, index);
    }

    public void play(NewsListBean bean, int index) {
        this.index = index;
        // The index is stored even when this returns early for lack of a stream url.
        if (bean == null || bean.extraJsonBean == null || TextUtils.isEmpty(bean.extraJsonBean.url)) {
            return;
        }
        //隐藏直播文字
        setLiveTextFlag(false);
        // The live flag stays hidden while video plays and comes back on completion, stop or
        // error, and each of those three ends also releases the wake lock.
        videoview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                setLiveTextFlag(false);
                initWakeLock();
            }
        }).setOnReportCompletionListener(new FullVideoView.OnReportCompletionListener() {
            @Override
            public void reportCompletion() {
            }
        }).setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override

            public void onCompletion(IMediaPlayer iMediaPlayer) {
                setLiveTextFlag(true);
                releaseWakeLock();
                // Completion and error hide the video view so the thumbnail shows again; the stop
                // callback leaves visibility unchanged.
                videoview.setVisibility(View.GONE);
            }
        }).setStopListener(new FullVideoView.OnStopListener() {
            @Override
            public void stop() {
                setLiveTextFlag(true);
                releaseWakeLock();
            }
        }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                releaseWakeLock();
                setLiveTextFlag(true);
                videoview.setVisibility(View.GONE);
                return false;
            }
        }).play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(bean.extraJsonBean.url, bean.extraJsonBean.encryptType), index, true);

    }


    public void setLiveTextFlag(boolean isShow) {
        // Does nothing while woso_tv_live_flag is null.
        if (woso_tv_live_flag != null) {
            woso_tv_live_flag.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("dddddd",String.valueOf(index));
        // Items at index 0 skip unregistering the receiver.
        if(index!=0) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        super.onDetachedFromWindow();
    }
    public static final String aotuPlay="com.android.jsbcmasterapp.auto";
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    int index = intent.getIntExtra("index", 0);
                    // A missing extra reads as 0, and index 0 never plays, so only an item at a
                    // positive index whose own index equals the broadcast value starts playback.
                    if (index > 0&&WosuRecommedTvProgramItem.this.index==index) {
                        play(data,index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    @Override
    protected void onAttachedToWindow() {
        Log.d("ddddddaaa",String.valueOf(index));
       int index=this.index;
        super.onAttachedToWindow();

    }

}
