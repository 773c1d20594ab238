/*
 * Builds a list item that shows an article's cover, title, source and footer, and can play the
 * article's video inline in a FullVideoView that sits in the image container. init inflates the
 * layout and wires the listeners once. initData binds each article and stores it in the data
 * field, which the click handlers, share, like and statistics uploads all read when they fire.
 * Playback goes through play, whose player callbacks upload media statistics and hold a
 * screen-bright wake lock from prepare until completion, stop or error. setWidth sizes the card
 * and the video area from one width.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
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
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.view.FullVideoView;
import com.android.jsbcmasterapp.view.share.ShareDialog;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticContentDetailInteractModel;
import com.jstv.mystat.model.JSBCStatisticLiveInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 纯列表文章类型（中间带视频播放类型）  上面视频下面文字
 */
public class LichiShowTypeTopVideoBottomTextItem extends BaseLinearLayout {
    ImageView news_image;
    TextView tv_title;
    TextView tv_source;
    TextView tv_newstype;
    public ImageView image_play_icon;
    public TextView tv_time;
    public RelativeLayout rl_news_image;
    public ItemColorFilterImageView image_share;

    public FullVideoView videoview;
    public ItemColorFilterImageView image_prise;
    public LinearLayout cv_bg;


    /**
     * Held only while a video plays; null means no lock is held, so initWakeLock and
     * releaseWakeLock can be called repeatedly without a double acquire or release.
     */
    public PowerManager.WakeLock mWakeLock;
    private RelativeLayout rlVideo;
    private ShareDialog shareDialog;
    /**
     * Article bound by the latest initData call; every listener reads this field when clicked, so
     * it acts on the current binding, and the field stays null until the first bind.
     */
    NewsListBean data;
    //分享渠道过滤
    public static final int[] filterSharePlatform = new int[]{2, 3, 26, 31, 4, 27};
    public Context context;
    public LichiShowTypeTopVideoBottomTextItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeTopVideoBottomTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_top_video_no_yoga_bottom_text_item"), this);
        videoview = (FullVideoView) findViewById(Res.getWidgetID("videoview"));
        image_play_icon = findViewById(Res.getWidgetID("image_play_icon"));
        tv_time = findViewById(Res.getWidgetID("tv_time"));
        cv_bg = findViewById(Res.getWidgetID("cv_bg"));
        image_prise = findViewById(Res.getWidgetID("image_prise"));
        rl_news_image = findViewById(Res.getWidgetID("rl_news_image"));
        news_image = findViewById(Res.getWidgetID("news_image"));
        tv_title = findViewById(Res.getWidgetID("tv_title"));
        tv_source = findViewById(Res.getWidgetID("tv_source"));
        tv_newstype = findViewById(Res.getWidgetID("tv_newstype"));
        image_share = findViewById(Res.getWidgetID("image_share"));
        rlVideo = findViewById(Res.getWidgetID("rl_video"));
        // Tells the player that its parent is rl_news_image, the same view whose click starts
        // playback, before any listener can fire.
        videoview.setIsShow(false);
        videoview.setParentViewGroup(rl_news_image);
        initListener();

    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data, 0);
    }

    @Override
    public void setData(NewsListBean data, int index) {
        initData(data, index);
    }

    /**
     * Stores the passed bean first. When it is a ChildListBean with more than index articles, the
     * article at index replaces it; otherwise the container bean itself is shown. With three
     * articles, index 2 picks the third and index 3 keeps the container.
     */
    public void initData(NewsListBean bean, int index){
        this.data = bean;
        if (bean instanceof ChildListBean) {
            if (((ChildListBean) bean).articles.size() > index) {
                data = ((ChildListBean) bean).articles.get(index);
            }
        }
        // A click on the whole item stops any playback and routes with the bean as passed in, not
        // the child article chosen above.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoview.playFinish();
                goRoute(context, bean);
            }
        });
        tv_title.setText(data.title);
        tv_source.setVisibility(TextUtils.isEmpty(data.articleFrom) ? GONE : VISIBLE);
        tv_source.setText(data.articleFrom);
        tv_newstype.setVisibility(TextUtils.isEmpty(data.footer) ? GONE : VISIBLE);
        tv_newstype.setText(data.footer);
        // Both video article types get the video background, the play icon and the time view;
        // other types clear the background with resource 0.
        boolean isVideo = ArticleType.Video == data.articleType || ArticleType.LITCHINEWSSHORTVIDEO == data.articleType;
        rlVideo.setBackgroundResource(isVideo ? R.drawable.lichi_bgshape_top_video_bottom_text_item : 0);
        image_play_icon.setVisibility(isVideo ? VISIBLE : GONE);
        // This visibility is overridden just below: the time shows only for a video whose extra
        // data has a positive duration.
        tv_time.setVisibility(isVideo ? VISIBLE : GONE);
        //显示时长
        if (isVideo && data.extraJsonBean != null && data.extraJsonBean.duration > 0) {
            tv_time.setVisibility(VISIBLE);
            tv_time.setText(Utils.generateTimeFinal(data.extraJsonBean.duration, false));
        } else {
            tv_time.setVisibility(GONE);
        }

        // The banner image is preferred; an empty banner falls back to the first thumbnail from
        // getThumbnailsJson(0).
        NewsHolderUtil.showCircleImage(context, news_image, TextUtils.isEmpty(data.bannerImage) ? data.getThumbnailsJson(0) : data.bannerImage, 1);
        // The like icon follows the bean's isPrised flag at bind time.
        image_prise.setImageResource(data.isPrised ? R.mipmap.lichi_item_prise : R.mipmap.lichi_item_un_prise);
    }


    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = cv_bg.getLayoutParams();
        layoutParams.width = width;
        cv_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
        layoutParams.width = width;
        // The video area keeps a 345:194 ratio, truncated: width 345 gives height 194 and width
        // 690 gives 388.
        layoutParams.height = (int) (layoutParams.width * 194d / 345);
        rl_news_image.setLayoutParams(layoutParams);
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
                shareUpLoad();
                shareDialog();
            }
        });
        image_play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play(data, index);
            }
        });
        rl_news_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only articles of type Video with a non-empty extra URL play inline, after a
                // "视频播放" list interaction is uploaded. Short videos and all other articles stop
                // playback and route to the bound article.
                if (((data != null) && (data.extraJsonBean != null) && (!TextUtils.isEmpty(data.extraJsonBean.url)) && (data.articleType == ArticleType.Video) ))
                {
                    upload(data, "视频播放");
                    play(data, index);
                }else{
                    videoview.playFinish();
                    goRoute(context, data);
                }
            }
        });
    }



    /**
     * Reports a list interaction named by interactionName, combining the article's counters and
     * recommendation params with the current channel and tab from JStatService.
     */
    public void upload(NewsListBean data, String interactionName) {
        JSBCStatisticLiveInteractModel interactModel = new JSBCStatisticLiveInteractModel(JSBCUserBehavior.ListInteract);
        interactModel.recommend = data.recparams;
        interactModel.articleType = data.articleType;
        interactModel.title = data.title;
        interactModel.globalId = data.globalId;
        interactModel.pos = data.getPosInList();
        interactModel.likes = data.likeCount;
        interactModel.views = (int) data.viewCount;
        interactModel.comments = data.commentCount;
        interactModel.curChannel = JStatService.getPageBean().curChannel;
        interactModel.curTab = JStatService.getPageBean().curTab;
        interactModel.interactionName = interactionName;
        interactModel.reporterChannel = data.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, interactModel);
    }

    /**
     * Reports a detail share event before the share dialog opens. It does nothing when no article
     * is bound, and an empty source or title is sent as an empty string.
     */
    private void shareUpLoad() {
        if (data == null) {
            return;
        }
        JSBCStatisticContentDetailInteractModel interactModel = new JSBCStatisticContentDetailInteractModel(JSBCUserBehavior.DetailShare);
        interactModel.recommend = data.recparams;
        interactModel.docFrom = TextUtils.isEmpty(data.articleFrom) ? "" : data.articleFrom;
        interactModel.articleType = data.articleType;
        interactModel.curChannel = JStatService.getPageBean().curChannel;
        interactModel.curTab = JStatService.getPageBean().curTab;
        interactModel.globalId = data.globalId;
        interactModel.title = TextUtils.isEmpty(data.title) ? "" : data.title;
        interactModel.likes = data.likeCount;
        interactModel.views = (int) data.viewCount;
        interactModel.comments = data.commentCount;
        interactModel.reporterChannel = data.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, interactModel);
    }


    /**
     * wakelock
     */
    public void initWakeLock() {
        // Acquires only when no lock is held, so a second prepare does not stack acquisitions.
        if (mWakeLock == null) {
            PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
            mWakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (mWakeLock != null) {
            // Clearing the reference after release lets the next playback acquire a new lock.
            mWakeLock.release();
            mWakeLock = null;
        }
    }
    /**
     * Does nothing unless the article has extra data with a non-empty URL. Otherwise it attaches
     * the callbacks through the view's chained setters, then plays the URL after passing it
     * through VideoUrlEncryptionUtil with the article's encryptType.
     */
    private void play(final NewsListBean newsListBean, int position) {
        if ((newsListBean != null) && (newsListBean.extraJsonBean != null) && (!TextUtils.isEmpty(newsListBean.extraJsonBean.url))) {
            videoview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(IMediaPlayer mp) {

                    //上传数据1、开始播放上传一次
                    mediaActionUploadInteract(JSBCUserBehavior.DetailMedia, "", 1, "否");
                    //wakelock
                    initWakeLock();
                }
            }).setOnReportCompletionListener(new FullVideoView.OnReportCompletionListener() {
                @Override
                public void reportCompletion() {
                }
            }).setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    //上传数据3，播放完成上传一次
                    mediaActionUploadInteract(JSBCUserBehavior.DetailMedia, "", 3, "是");
                    // Completion is the normal end: after the completion upload, the lock is
                    // released and the video view is hidden.
                    releaseWakeLock();
                    videoview.setVisibility(View.GONE);
                }
            }).setStopListener(new FullVideoView.OnStopListener() {
                @Override
                public void stop() {
                    // Stopping uploads a "播放停止" list interaction rather than a media event, then
                    // drops the lock.
                    upload(data,"播放停止");
                    releaseWakeLock();
                }
            }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    releaseWakeLock();
                    videoview.setVisibility(View.GONE);
                    // Returns false, telling the player the error was not handled, after the lock
                    // is released and the view is hidden.
                    return false;
                }
            }).play(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(
                    newsListBean.extraJsonBean.url, newsListBean.extraJsonBean.encryptType), position);
        }
    }

    //视频相关数据上传
    private void mediaActionUploadInteract(JSBCUserBehavior behavior, String SharePlatform, int MediaAction, String MediaFinish) {
        // Skipped when no article is bound. It is called with action 1 and finish flag 否 on
        // prepare, and with action 3 and flag 是 on completion.
        if (data == null) {
            return;
        }
        JSBCStatisticContentDetailInteractModel model = new JSBCStatisticContentDetailInteractModel(behavior);
        model.curTab = JStatService.getPageBean().curTab;
        model.curChannel = JStatService.getPageBean().curChannel;
        model.articleType = data.articleType;
        model.globalId = data.globalId;
        model.title = data.title;
        model.likes = data.likeCount;
        model.views = (int) data.viewCount;
        model.comments = data.commentCount;
        model.mediaType = 1;
        model.mediaAction = MediaAction;
        model.mediaFinish = MediaFinish;
        // Times come from the shared player only when one exists; otherwise both keep the model's
        // defaults.
        if (PlayerUtils.getInstance().getPlayer() != null) {
            // The position is divided by 1000, so 65432 becomes 65; mediaDuration below is only
            // cast, not divided.
            model.playDuration =(int) (PlayerUtils.getInstance().getPlayer()
                    .getCurrentPosition() / 1000);
            model.mediaDuration = (int) PlayerUtils.getInstance().getPlayer().getDuration();
        }
        model.docFrom = TextUtils.isEmpty(data.articleFrom) ? ""
                : data.articleFrom;
        model.sharePlatform = SharePlatform;
        model.contentFinish = "";

        model.shareUrl = data.href;
        BehaviourUtil.collectBehaviour(context, model);
        Log.d("媒体操作",String.valueOf(model.playDuration));
    }


    //分享
    public void shareDialog() {
        // With no bound article and no earlier dialog, an empty NewsDetailBean is bound and a
        // no-network toast is shown. A new dialog is built on every call.
        if (shareDialog == null && data == null) {
            data = new NewsDetailBean();
            ToastUtils.showToast(context, Res.getString("no_network_connection"));
        }
        // The share image is the first thumbnail when any exist, else the article cover.
        shareDialog = new ShareDialog(context, false
                , data.title, data.summary, (data.thumbnailsJson != null && data.thumbnailsJson.size() > 0) ? (data.thumbnailsJson.get(0)) : data.articleCover, data.href);
        shareDialog.filterPlatform = filterSharePlatform;
        shareDialog.IsFavourited = data.isFavourite;
        shareDialog.docFrom = data.articleFrom;
        shareDialog.globalId = data.getGlobalId();
        shareDialog.show();
    }

    //点赞
    private void prise() {
        if (data == null) {
            return;
        }
        // Sends a like for the article's globalId. The server message is always toasted, and only
        // status 200 switches the icon to the liked image.
        HomBiz.getInstance().prise(context, data.globalId, "", 0, false, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int status, String msg, BaseBean result) {
                ToastUtils.showToast(context, msg);
                if (status == 200) {
                    image_prise.setImageResource(Res.getMipMapID("lichi_item_prise"));
                }
            }
        });
    }
}
