/*
 * Renders one list card with an image on top and title, source and footer text beneath, and can
 * play the article's video inline in a FullVideoView over the image. setData unwraps a
 * ChildListBean to the article at the given position, fills the views and stores that article in
 * the data field. The like, share and play-icon click handlers wired in init all read that field,
 * so they act on whatever was bound last. Playback holds a screen-bright wake lock from the
 * prepared callback until completion, stop or error. Likes go through HomBiz, shares through
 * ShareDialog, and play and stop events are reported to the behaviour statistics service.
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
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.newsdetail.model.NewsDetailBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;
import com.android.jsbcmasterapp.view.share.ShareDialog;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticLiveInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LichiTopVideoBottomTextItem extends BaseLinearLayout {
    public Context context;
    public FullVideoView videoview;
    public ImageView image_play_icon;
    public TextView tv_time;
    public LinearLayout cv_bg;
    public ItemColorFilterImageView image_prise;
    public RelativeLayout rl_news_image;
    ImageView news_image;
    TextView tv_title;
    TextView tv_source;
    TextView tv_newstype;
    public ItemColorFilterImageView image_share;
    NewsListBean data;
    private RelativeLayout rlVideo;
    private ShareDialog shareDialog;
    /**
     * Platform codes handed to every ShareDialog this item opens. The array is static, so all
     * instances share one array and changing an element affects them all.
     */
    public static final int[] filterSharePlatform = { 2, 3, 26, 31,4,27 };
    /**
     * Non-null only while a video holds the screen on. initWakeLock and releaseWakeLock use null
     * as the held/not-held flag.
     */
    public PowerManager.WakeLock mWakeLock;


    public LichiTopVideoBottomTextItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiTopVideoBottomTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this, so the child views are cached before any setter runs. Listeners
     * are attached last, after every child view has been looked up.
     */
    public void init(){
        LayoutInflater.from(context).inflate(Res.getLayoutID(
                "lichi_top_video_bottom_text_item"), this);
        videoview = ((FullVideoView) findViewById(Res.getWidgetID("videoview")));
        image_play_icon = ((ImageView) findViewById(Res.getWidgetID("image_play_icon")));
        tv_time = ((TextView) findViewById(Res.getWidgetID("tv_time")));
        cv_bg = ((LinearLayout) findViewById(Res.getWidgetID("cv_bg")));
        image_prise = ((ItemColorFilterImageView) findViewById(Res.getWidgetID("image_prise")));
        rl_news_image = ((RelativeLayout) findViewById(Res.getWidgetID("rl_news_image")));
        news_image = ((ImageView) findViewById(Res.getWidgetID("news_image")));
        tv_title = ((TextView) findViewById(Res.getWidgetID("tv_title")));
        tv_source = ((TextView) findViewById(Res.getWidgetID("tv_source")));
        tv_newstype = ((TextView) findViewById(Res.getWidgetID("tv_newstype")));
        image_share = ((ItemColorFilterImageView) findViewById(Res.getWidgetID("image_share")));
        rlVideo = findViewById(Res.getWidgetID("rl_video"));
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
     * Binds one article. For a ChildListBean, pos selects a child article when in range: with 3
     * articles, pos 2 picks the third. If pos is out of range, the wrapper itself stays bound.
     * Everything after the unwrap reads this.data, never the parameter.
     */
    public void initData(NewsListBean data,int pos) {
        this.data=data;
        if(data instanceof ChildListBean){
            ChildListBean childListBean=(ChildListBean)data;
            if(childListBean.articles.size()>pos){
                this.data=childListBean.articles.get(pos);
            }
        }

        setRoute(context, this.data);
        tv_title.setText(this.data.title);
        tv_source.setVisibility(!TextUtils.isEmpty(this.data.articleFrom) ? View.VISIBLE : View.GONE);
        tv_source.setText(this.data.articleFrom);
        tv_newstype.setVisibility(!TextUtils.isEmpty(this.data.footer) ? View.VISIBLE : View.GONE);
        tv_newstype.setText(this.data.footer);
        // Only the two video article types get the video background, play icon and time label. Any
        // other type gets background resource 0 and hidden controls.
        boolean isVideo = ArticleType.Video == this.data.articleType || ArticleType.LITCHINEWSSHORTVIDEO == this.data.articleType;
        rlVideo.setBackgroundResource(isVideo ? R.drawable.lichi_bgshape_top_video_bottom_text_item : 0);
        image_play_icon.setVisibility( isVideo?  VISIBLE : GONE );
        tv_time.setVisibility( isVideo?  VISIBLE : GONE );
        // This runs after the isVideo toggle and overrides it. The time label shows exactly when a
        // positive duration exists, so duration 0 hides it even for a video.
        if( this.data.extraJsonBean==null || this.data.extraJsonBean.duration<=0) {
            tv_time.setVisibility(View.GONE);
        } else{
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText( Utils.generateTimeFinal(this.data.extraJsonBean.duration, false));
        }

        // Prefers the banner image and falls back to the first thumbnail only when bannerImage is
        // null or empty.
        NewsHolderUtil.showImage(context, news_image, !TextUtils.isEmpty(this.data.bannerImage) ? this.data.bannerImage :  this.data.getThumbnailsJson(0), false);

        // Resets the like icon from the stored flag on every bind, so a reused item doesn't keep
        // the previous article's icon.
        image_prise.setImageResource(this.data.isPrised ? R.mipmap.lichi_item_prise : R.mipmap.lichi_item_un_prise);
    }

    public void setRlWidth(int width, int height){
        ViewGroup.LayoutParams params = cv_bg.getLayoutParams();
        params.width = width;
        params.height = height;
        cv_bg.setLayoutParams(params);
    }

    /**
     * Height keeps a 345:194 ratio, truncated by the int cast. Width 1080 gives 1080*194/345 =
     * 607.3, stored as 607.
     */
    public void setImagewidth(int width){
        ViewGroup.LayoutParams params = rl_news_image.getLayoutParams();
        params.width = width;
        params.height = (int)(params.width * 194 * 1.0 / 345);
        rl_news_image.setLayoutParams(params);
    }

    private void initListener() {
        image_prise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                prise();
            }
        });
        image_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                shareDialog();
            }
        });
        // Tapping the play icon first reports a play interaction, then plays. The report is sent
        // even when play returns early because the video URL is missing.
        image_play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放
                upload(data,"视频播放");
                play(data,index);
            }
        });

    }

    /**
     * Copies the article's recommend params, type, title, id, list position and counters into a
     * list-interaction statistics record. It adds the current channel and tab from the statistics
     * page state, then submits the record. viewCount is narrowed to int by the cast.
     */
    public void upload(NewsListBean data,String interactionName){
        JSBCStatisticLiveInteractModel model = new JSBCStatisticLiveInteractModel(JSBCUserBehavior.ListInteract);
        model.recommend = data.recparams;
        model.articleType = data.articleType;
        model.title = data.title;
        model.globalId = data.globalId;
        model.pos = data.getPosInList();
        model.likes = data.likeCount;
        model.views = (int) data.viewCount;
        model.comments = data.commentCount;
        model.curChannel = JStatService.getPageBean().curChannel;
        model.curTab = JStatService.getPageBean().curTab;
        model.interactionName = interactionName;
        model.reporterChannel = data.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, model);
    }

    /**
     * Acquires a screen-bright wake lock only when none is held, so repeated prepare callbacks
     * leave a single acquisition to release.
     */
    public void initWakeLock(){
        if(mWakeLock == null){
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }

    /**
     * Releases and clears the lock. A second call, such as a stop after completion, does nothing
     * because the field is already null.
     */
    public void releaseWakeLock(){
        if(mWakeLock!=null){
            mWakeLock.release();
            mWakeLock=null;
        }
    }

    /**
     * Returns without playing if there is no extraJsonBean URL. Otherwise it wires the player
     * callbacks so completion, stop and error each release the wake lock. It then plays the URL
     * after passing it through VideoUrlEncryptionUtil with the article's encryptType.
     */
    private void play(NewsListBean cell,int pos) {
        if(cell==null || cell.extraJsonBean==null || TextUtils.isEmpty(cell.extraJsonBean.url))return;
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
                // The player view is hidden on completion and on error, but not on stop.
                videoview.setVisibility(View.GONE);
            }
        }).setStopListener(new FullVideoView.OnStopListener() {
            @Override
            public void stop() {
                // Reads the data field rather than cell, so the stop report names whichever
                // article is bound when the stop arrives.
                upload(data,"播放停止");
                releaseWakeLock();
            }
        }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                releaseWakeLock();
                videoview.setVisibility(View.GONE);
                // Returns false, so the error is not reported as handled.
                return false;
            }
        }).play( VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(cell.extraJsonBean.url,cell.extraJsonBean.encryptType) ,pos);
    }

    /**
     * Builds a fresh ShareDialog on every call. If no article is bound and no dialog exists yet,
     * it shows a toast and substitutes an empty NewsDetailBean, so the field reads below have an
     * object. The share image is the first thumbnail when that list is non-empty, otherwise
     * articleCover.
     */
    public void shareDialog(){
        if(shareDialog==null && data == null) {
            data = new NewsDetailBean();
            ToastUtils.showToast(context,"无网络");
        }
        shareDialog = new ShareDialog(context,false, data.title, data.summary,
                data.thumbnailsJson != null && data.thumbnailsJson.size() > 0 ? data.thumbnailsJson.get(0) : data.articleCover,
                data.href);
        shareDialog.filterPlatform = filterSharePlatform;
        shareDialog.IsFavourited = data.isFavourite;
        shareDialog.docFrom = data.articleFrom;
        shareDialog.globalId = data.getGlobalId();
        shareDialog.show();
    }

    /**
     * Sends a like for the bound article's globalId and toasts every result. The icon switches to
     * the liked image only on code 200. data.isPrised is not changed here, so the next bind shows
     * the stored flag again.
     */
    private void prise() {
        if(data == null) return;

        HomBiz.getInstance().prise(context, data.globalId, "", 0, false, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String msg, BaseBean obj) {
                ToastUtils.showToast(context, msg);
                if (code == 200) {
                    image_prise.setImageResource( Res.getMipMapID("lichi_item_prise"));
                }
            }
        });
    }
}
