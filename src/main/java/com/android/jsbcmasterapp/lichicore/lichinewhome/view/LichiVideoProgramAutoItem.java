/*
 * Renders a program card with a title, summary, banner image and a separate cover image, and can
 * play a list video inline over the banner. setData unwraps a ChildListBean, records the position
 * in index and stores the article. A click on the whole card opens the article, while a click on
 * the banner plays inline when listVideoUrl is set and opens the article otherwise. The public
 * no-argument play starts playback of the bound article without any click. A screen-bright wake
 * lock is held from the prepared callback until completion, stop or error.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LichiVideoProgramAutoItem extends BaseLinearLayout {
    public Context context;
    public RelativeLayout cv_bg;
    public RelativeLayout rl_news_image;
    ImageView news_image,image_cover;
    private ImageView image_play_icon;
    public FullVideoView videoview;
    private TextView tv_summary;
    NewsListBean data;
    private TextView tv_title;
    public PowerManager.WakeLock mWakeLock;

    public LichiVideoProgramAutoItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiVideoProgramAutoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init(){
        LayoutInflater.from(context).inflate(Res.getLayoutID(
                "lichi_program_video_auto_item"), this);
        tv_title = ((TextView) findViewById(Res.getWidgetID("tv_title")));
        tv_summary = ((TextView) findViewById(Res.getWidgetID("tv_summary")));
        image_play_icon = ((ImageView) findViewById(Res.getWidgetID("image_play_icon")));
        videoview = ((FullVideoView) findViewById(Res.getWidgetID("videoview")));
        cv_bg = ((RelativeLayout) findViewById(Res.getWidgetID("cv_bg")));
        rl_news_image = ((RelativeLayout) findViewById(Res.getWidgetID("rl_news_image")));
        news_image = ((ImageView) findViewById(Res.getWidgetID("news_image")));
        image_cover = ((ImageView) findViewById(Res.getWidgetID("image_cover")));
        videoview.setIsShow(false);
        videoview.setShowProgeess(false);
        videoview.setShowBottomView(true);
        videoview.setParentViewGroup(rl_news_image);
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setImagewidth(width);
    }

    @Override
    public void setWidthHeight(int width, int height) {
        this.setRlWidth(width,height);
    }

    @Override
    public void setData(NewsListBean data){
        initData(data,0);
    }

    @Override
    public void setData(NewsListBean data,int pos) {
        initData(data,pos);
    }

    /**
     * Stores pos in index before unwrapping. Later play calls therefore use this position even
     * when pos was out of range and the wrapper stayed bound.
     */
    public void initData(final NewsListBean data,int pos) {
        this.data=data;
        index=pos;
        if(data instanceof ChildListBean){
            ChildListBean childListBean=(ChildListBean)data;
            if(childListBean.articles.size()>pos){
                this.data=childListBean.articles.get(pos);
            }
        }

        // The listener reads the field, so for a ChildListBean the route receives the
        // unwrapped article, not the wrapper.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the card click only shows a toast and never routes.
                if(!NetTools.getInstance().hasNet(context)){
                    ToastUtils.showShort(context, "无网络");
                    return;
                }
                goRoute(context,LichiVideoProgramAutoItem.this.data);
            }
        });

        tv_title.setText(this.data.title);
        tv_summary.setText(this.data.summary);
        // Banner and cover load separately with different last flags (false for the banner, true
        // for the cover). Neither has a fallback when its URL is empty.
        NewsHolderUtil.showImage(context, news_image, this.data.bannerImage, false);
        NewsHolderUtil.showImage(context, image_cover, this.data.verticalImage2, true);
    }

    public void setRlWidth(int width, int height){
        ViewGroup.LayoutParams params = cv_bg.getLayoutParams();
        params.width = width;
        params.height = height;
        cv_bg.setLayoutParams(params);
    }

    public void setImagewidth(int width){
        ViewGroup.LayoutParams params = rl_news_image.getLayoutParams();
        params.width = width;
        // Keeps 16:9 with truncation: width 1080 gives 607.5, stored as 607.
        params.height = (int)(params.width * 9 * 1.0 / 16);
        rl_news_image.setLayoutParams(params);
    }

    private void initListener() {
        news_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!NetTools.getInstance().hasNet(context)){
                    ToastUtils.showShort(context, "无网络");
                    return;
                }

                // Plays inline only for a non-empty listVideoUrl; otherwise the tap opens the
                // article like a card click. setData must have bound data before this runs.
                if(!TextUtils.isEmpty(data.listVideoUrl))
                    play(data,index);
                else goRoute(context,data);
            }
        });
    }

    public void initWakeLock(){
        if(mWakeLock == null){
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }

    public void releaseWakeLock(){
        if(mWakeLock!=null){
            mWakeLock.release();
            mWakeLock=null;
        }
    }

    /**
     * Unlike the click paths, a missing network returns silently with no toast. With no bound data
     * or an empty listVideoUrl, nothing happens.
     */
    public void play(){
        if(!NetTools.getInstance().hasNet(context)){
            return;
        }
        if(data!=null&&!TextUtils.isEmpty(data.listVideoUrl))
            play(data,index);
    }

    /**
     * Sets index before validating, so index changes even when the call returns early. encryptType
     * falls back to 0 when extraJsonBean is null, so a listVideoUrl alone is enough to play.
     */
    public void play(final NewsListBean cell, int pos){
        index=pos;

        if( cell==null || TextUtils.isEmpty(cell.listVideoUrl) )return;

        // A tap on the playing video opens the article passed as cell, captured at play time
        // rather than read from the field.
        videoview.setVideoOnClickListener(new FullVideoView.VideoOnClickListener() {
            @Override
            public void videoOnClick() {
                goRoute(context,cell);
            }
        }).setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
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
                // On completion the lock is released and startPlay is called on the PlayerUtils
                // instance. Unlike the error path, the video view is not hidden here.
                PlayerUtils.getInstance().startPlay();
            }
        }).setStopListener(new FullVideoView.OnStopListener() {
            @Override
            public void stop() {
                releaseWakeLock();
            }
        }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                releaseWakeLock();
                videoview.setVisibility(View.GONE);
                return false;
            }
        }).play( VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(cell.listVideoUrl,cell.extraJsonBean!=null ? cell.extraJsonBean.encryptType : 0) ,pos,true);
    }
}
