/*
 * Binds one full-screen short-video list item. It looks up its views, sizes them for the screen,
 * and wires the play, pause, seek, full-screen, like, comment and share controls, passing playback
 * to the shared ShortVideoPlayTools singleton. refreshUi only prepares the player with the item's
 * address and title. startVideo, called when the item is to play, hands this holder's widgets to
 * ShortVideoPlayTools, records impression and start statistics, and requests the video detail.
 * That detail arrives asynchronously into the video field and drives the title, counts and action
 * listeners, while each startVideo first flushes the class-wide viewing record that the previous
 * refreshData opened.
 */
package com.android.jsbcmasterapp.portraitshortvideo.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.biz.VideoDeailBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.portraitshortvideo.R;
import com.android.jsbcmasterapp.portraitshortvideo.utils.ShortVideoPlayTools;
import com.android.jsbcmasterapp.portraitshortvideo.utils.ShortVideoStatistic;
import com.android.jsbcmasterapp.portraitshortvideo.views.VideoCommentDialog;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.videodetail.VideoDetailBean;
import com.android.jsbcmasterapp.view.share.ShareDialog;
import com.android.jsbcmasterapp.view.slidingfinish.SlidingFinishRelativeLayout;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticContentDetailInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

import tv.danmaku.ijk.media.exo.demo.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Subclasses can change layout and behaviour by overriding the protected setRightlayoutPosition,
 * changeToFullScreen, setVideoContent, setReplyNum and setLikded, and the public videoSizeChanged
 * and setWaterMark, which do nothing here.
 */
public class PortraitShortVideoPlayHolder extends BaseViewHolder {
    public View top_cover;
    public View bottom_cover;

    public TextView title_tv;
    public TextView fullplay_tv;
    public IjkVideoView shortvideo_player;
    public ViewGroup video_layout;
    public SeekBar shortvideo_seekbar;
    public View seekbar_layout;
    public View fullplay_seekbar_layout;
    public ImageButton fullplay_play_btn;
    public TextView playtime_tv;
    public SeekBar fullplay_shortvideo_seekbar;
    public View coverview;
    public View loading_progressbar;
    public View toptitle_layout;
    public View close_btn;
    public View rightlayout;
    /**
     * At most one comment dialog is referenced per holder; comment() dismisses the old one before
     * building the next.
     */
    private VideoCommentDialog commentDialog;

    /**
     * Ancestor found by findParent; once set it is reused for every later touch and never cleared.
     */
    private ViewParent viewParent;
    /**
     * These fields are static, so there is one pending viewing record for the whole class,
     * not one per holder. refreshData opens it for the video that just loaded, and the next
     * collectBehaviour call from any holder reports and clears it.
     */
    private static String videoId;
    private static long startTime;
    private static int duration;
    private static VideoDetailBean watchedVideo;

    /**
     * Detail loaded by refreshData; null until the request returns, and set back to null when it
     * returns no data, which is why the click handlers check it.
     */
    protected VideoDetailBean video;
    public ImageView btn_play;

    public View like_tv;
    public View reply_tv;
    public ImageView share_btn;
    public TextView videocontent_tv;
    public ViewGroup video_content;
    public TextView drag_seek_progress;
    public View seekbar_expand_layout;
/**
 * Encrypted address built in refreshUi from the item's url and encryptType.
 */
private String videoUrl;
    /**
     * Last item bound by refreshUi.
     */
    NewsListBean newsListBean;

    /**
     * Each view is found by a widget ID resolved by name through Res, so those names must exist in
     * the item layout; fullplay_tv is the only one later checked for null.
     */
    public PortraitShortVideoPlayHolder(final Context context, View itemView) {
        super(context, itemView);

        video_layout = (ViewGroup) getView(item, Res.getWidgetID("video_layout"));
        video_content = (ViewGroup) getView(item, Res.getWidgetID("video_content"));
        title_tv = (TextView) getView(itemView, Res.getWidgetID("title_tv"));
        toptitle_layout = getView(itemView, Res.getWidgetID("toptitle_layout"));
        close_btn = getView(itemView, Res.getWidgetID("close_btn"));
        fullplay_tv = (TextView) getView(itemView, Res.getWidgetID("fullplay_tv"));
        like_tv = getView(itemView, Res.getWidgetID("like_tv"));
        reply_tv = getView(itemView, Res.getWidgetID("reply_tv"));
        share_btn = (ImageView) getView(itemView, Res.getWidgetID("share_btn"));
        videocontent_tv = (TextView) getView(itemView, Res.getWidgetID("videocontent_tv"));
        top_cover = getView(itemView, Res.getWidgetID("top_cover"));
        bottom_cover = getView(itemView, Res.getWidgetID("bottom_cover"));
        btn_play = (ImageView) getView(itemView, Res.getWidgetID("btn_play"));
        shortvideo_player = (IjkVideoView) getView(itemView, Res.getWidgetID("shortvideo_player"));
        // The player is configured once per holder and reused for every item later bound to it,
        // with looping switched on.
        shortvideo_player.setStartOnPrepared(1)
                .setInitPlayerType(3)
                .setLooping(true);
        shortvideo_player.notChangeVideoLayout();
        drag_seek_progress = (TextView) getView(itemView, Res.getWidgetID("drag_seek_progress"));
        seekbar_expand_layout = getView(itemView, Res.getWidgetID("seekbar_expand_layout"));
        shortvideo_seekbar = (SeekBar) getView(itemView, Res.getWidgetID("shortvideo_seekbar"));
        seekbar_layout = getView(itemView, Res.getWidgetID("seekbar_layout"));
        fullplay_seekbar_layout = getView(itemView, Res.getWidgetID("fullplay_seekbar_layout"));
        fullplay_play_btn = (ImageButton) getView(itemView, Res.getWidgetID("fullplay_play_btn"));
        playtime_tv = (TextView) getView(itemView, Res.getWidgetID("playtime_tv"));
        fullplay_shortvideo_seekbar = (SeekBar) getView(itemView, Res.getWidgetID("fullplay_shortvideo_seekbar"));
        coverview = getView(itemView, Res.getWidgetID("coverview"));
        loading_progressbar = getView(itemView, Res.getWidgetID("loading_progressbar"));
        rightlayout = getView(itemView, Res.getWidgetID("rightlayout"));

        setRightlayoutPosition();

        // Top cover is a fixed 100 dp; bottom cover is half of MyApplication.height, so a 1920 px
        // screen gives 960 px.
        top_cover.getLayoutParams().height = Utils.dip2px(context, 100.0F);
        bottom_cover.getLayoutParams().height = MyApplication.height / 2;
        ((LinearLayout.LayoutParams) seekbar_layout.getLayoutParams()).bottomMargin = Utils.dip2px(context, 30.0F);
        ((RelativeLayout.LayoutParams) fullplay_seekbar_layout.getLayoutParams()).bottomMargin = Utils.dip2px(context, 30.0F);

        // Without the expand layout, touches anywhere on seekbar_layout are forwarded to the seek
        // bar so the whole strip acts as its touch area; findParent first stops the sliding
        // ancestor from taking the gesture.
        if (seekbar_expand_layout == null) {
            seekbar_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    findParent(PortraitShortVideoPlayHolder.this.itemView.getParent());
                    return shortvideo_seekbar.onTouchEvent(event);
                }
            });
        }
        // Returns false so the seek bar still handles the touch itself; the listener only claims
        // the gesture from the sliding ancestor.
        shortvideo_seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findParent(PortraitShortVideoPlayHolder.this.itemView.getParent());
                return false;
            }
        });

        if (fullplay_tv != null) {
            fullplay_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeToFullScreen();
                }
            });
        }

        // playing is read before toggling, so in portrait the play button appears after a pause
        // and hides after a resume, and in landscape the title and seek bar do the same.
        // Statistics get action 1 for start and 2 for pause, with current and total duration from
        // ShortVideoPlayTools.
        coverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean playing = shortvideo_player.isPlaying();
                if (playing) {
                    ShortVideoPlayTools.getInstance().pause();
                    ShortVideoStatistic.mediaActionUploadInteract(context, JSBCUserBehavior.DetailMedia, 2, video, ShortVideoPlayTools.getInstance().getPlayDuration(), ShortVideoPlayTools.getInstance().getTotalDuration(), "否");
                } else {
                    ShortVideoPlayTools.getInstance().start();
                    ShortVideoStatistic.mediaActionUploadInteract(context, JSBCUserBehavior.DetailMedia, 1, video, ShortVideoPlayTools.getInstance().getPlayDuration(), ShortVideoPlayTools.getInstance().getTotalDuration(), "否");
                }
                if (ViewTool.isPortraitScreen(context)) {
                    btn_play.setVisibility(playing ? View.VISIBLE : View.GONE);
                } else {
                    toptitle_layout.setVisibility(playing ? View.VISIBLE : View.GONE);
                    fullplay_seekbar_layout.setVisibility(playing ? View.VISIBLE : View.GONE);
                }
            }
        });

        // back_btn is used without a null check, so the layout must contain it.
        getView(itemView, Res.getWidgetID("back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortVideoPlayTools.getInstance().changeToNormalScreen(context);
            }
        });

        // Hides the portrait play button and resumes playback; unlike the cover tap, no statistic
        // is sent here.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_play.setVisibility(View.GONE);
                ShortVideoPlayTools.getInstance().start();
            }
        });

        // The icon is set to the next action: play after pausing, pause after starting.
        fullplay_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shortvideo_player.isPlaying()) {
                    ShortVideoPlayTools.getInstance().pause();
                    fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_play);
                } else {
                    ShortVideoPlayTools.getInstance().start();
                    fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_pause);
                }
            }
        });

        // Both seek bars share one listener, so its saved progress belongs to whichever bar was
        // dragged last.
        shortvideo_seekbar.setOnSeekBarChangeListener(seekBarChangeListener);
        fullplay_shortvideo_seekbar.setOnSeekBarChangeListener(seekBarChangeListener);

        shortvideo_player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
            }
        });
        // Every size change is forwarded to the overridable videoSizeChanged.
        shortvideo_player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                videoSizeChanged();
            }
        });

        // On completion a statistic with action 3 is sent, then ShortVideoPlayTools replays the
        // video.
        shortvideo_player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                ShortVideoStatistic.mediaActionUploadInteract(context, JSBCUserBehavior.DetailMedia, 3, video, ShortVideoPlayTools.getInstance().getPlayDuration(), ShortVideoPlayTools.getInstance().getTotalDuration(), "是");
                ShortVideoPlayTools.getInstance().replay();
            }
        });
    }

    /**
     * Scales the right column's top margin with screen height in integer arithmetic, multiplying
     * before dividing; a 1334 px tall screen gives 330 * 1334 / 667 = 660 px.
     */
    protected void setRightlayoutPosition() {
        ((RelativeLayout.LayoutParams) rightlayout.getLayoutParams()).topMargin = 330 * MyApplication.height / 667;
    }

    /**
     * Walks up from the given parent to the first SlidingFinishRelativeLayout, caches it and asks
     * it not to intercept the current gesture. Once cached, the walk is skipped. If the chain
     * reaches null without a match nothing is cached, so the next touch walks again.
     */
    protected void findParent(ViewParent viewParent) {
        if (this.viewParent != null) {
            this.viewParent.requestDisallowInterceptTouchEvent(true);
            return;
        }
        if (viewParent == null) {
            return;
        }
        if (viewParent instanceof SlidingFinishRelativeLayout) {
            this.viewParent = viewParent;
            viewParent.requestDisallowInterceptTouchEvent(true);
            return;
        }
        findParent(viewParent.getParent());
    }

    /**
     * Runs on each video size change and does nothing in this class.
     */
    public void videoSizeChanged() {

    }

    /**
     * ShortVideoPlayTools performs the switch, given the player, its containers and the landscape
     * title and seek bar layouts.
     */
    protected void changeToFullScreen() {
        ShortVideoPlayTools.getInstance().changeToFullScreen(context, shortvideo_player, video_layout, video_content, toptitle_layout, fullplay_seekbar_layout);
    }

    /**
     * Prepares but does not start the item: with a url present it sizes the view from the item's
     * resolution and loads the encrypted address. An existing media player is reset and reused;
     * otherwise the path is set fresh and the player seeks to the start. Both titles are set even
     * without a url.
     */
    @Override
    public void refreshUi(int position, BaseBean data) {
        NewsListBean newsListBean = (NewsListBean) data;
        this.newsListBean = newsListBean;
        if (newsListBean.extraJsonBean != null && !TextUtils.isEmpty(newsListBean.extraJsonBean.url)) {
            ShortVideoPlayTools.getInstance().initVideoViewSize(shortvideo_player, newsListBean.extraJsonBean.resolutionWidth, newsListBean.extraJsonBean.resolutionHeight, false);
            //视频网络地址
           videoUrl =VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(newsListBean.extraJsonBean.url,newsListBean.extraJsonBean.encryptType);
            if (shortvideo_player.getmMediaPlayer() != null) {
                resetVideoPath(videoUrl);
            } else {
                shortvideo_player.setVideoPath(videoUrl);
                shortvideo_player.seekTo(0);
            }
        }
        title_tv.setText(newsListBean.title);
        videocontent_tv.setText(newsListBean.title);
    }

    /**
     * Called after each successful detail load; does nothing in this class.
     */
    public void setWaterMark() {

    }

    /**
     * Needs video to be non-null; refreshData calls it only after a non-null result.
     */
    protected void setVideoContent() {
        videocontent_tv.setText(video.title);
    }

    /**
     * @param path 根据网络链接，释放掉原来资源对象。重新创建资源对象
     */
    public void resetVideoPath(String path) {
        // reset returns the player to its idle state, where setDataSource is accepted, and
        // prepareAsync then prepares without blocking. Any exception is printed and swallowed,
        // leaving the player in whatever state the failing call left it.
        try {
            shortvideo_player.getmMediaPlayer().reset();
            shortvideo_player.getmMediaPlayer().setDataSource(path);
            shortvideo_player.getmMediaPlayer().prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: collectBehaviour first reports the previous video's viewing record, and
     * refreshData at the end opens a new one once the detail arrives. The setters point the shared
     * ShortVideoPlayTools at this holder's widgets, so it is rebound each time a different item
     * starts.
     */
    public void startVideo(NewsListBean newsListBean, int position) {
        collectBehaviour(context);
        ShortVideoStatistic.uploadImp(context, newsListBean);
        btn_play.setVisibility(View.GONE);
        // Without a url the player is not rebound, but the start statistic and detail request
        // still go out.
        if (newsListBean.extraJsonBean != null && !TextUtils.isEmpty(newsListBean.extraJsonBean.url)) {
            ShortVideoPlayTools.getInstance().setVideoView(shortvideo_player)
                    .setBtnPlay(btn_play)
                    .setPosition(position)
                    .setDragSeekProgressTv(drag_seek_progress)
                    .setFullplayShortvideoSeekbar(fullplay_shortvideo_seekbar)
                    .setFullplayTv(fullplay_tv)
                    .setShortvideoSeekbar(shortvideo_seekbar)
                    .setPlaytimeTv(playtime_tv)
                    .setVideoPath(newsListBean.extraJsonBean.url, false);
            ShortVideoPlayTools.getInstance().initVideoViewSize(shortvideo_player, newsListBean.extraJsonBean.resolutionWidth, newsListBean.extraJsonBean.resolutionHeight, false);
            fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_pause);
        }
        // Action 1 marks a start; the list item is passed because the video field may still hold
        // the previous detail until refreshData returns.
        ShortVideoStatistic.mediaActionUploadInteract(context, JSBCUserBehavior.DetailMedia, 1, newsListBean, ShortVideoPlayTools.getInstance().getPlayDuration(), ShortVideoPlayTools.getInstance().getTotalDuration(), "否");
        refreshData(newsListBean.globalId);
    }

    /**
     * Reports only when videoId is set. Elapsed seconds are (now - startTime) / 1000 with integer
     * division, so 12,900 ms gives 12. A close-page model with counts, source and channel is also
     * sent when the detail bean was kept. All four static fields are then cleared, so a second
     * call without a new load sends nothing.
     */
    public void collectBehaviour(Context context) {
        if (!TextUtils.isEmpty(videoId)) {
            VideoDetailBean video = watchedVideo;
            BehaviourUtil.collectBehaviour(context, videoId, ArticleType.PORTRAIT_VIDEO, (System.currentTimeMillis() - startTime) / 1000, "", 3, 0, 0, duration);

            if (video != null) {
                JSBCStatisticContentDetailInteractModel model = new JSBCStatisticContentDetailInteractModel(JSBCUserBehavior.ClosePage);
                model.recommend = video.recparams;
                model.behaviorDuration = duration;
                model.docFrom = video.articleFrom;
                model.articleType = video.articleType;
                model.curChannel = JStatService.getPageBean().curChannel;
                model.curTab = JStatService.getPageBean().curTab;
                model.globalId = video.globalId;
                model.title = video.title;
                model.likes = video.likeCount;
                model.views = (int) video.viewCount;
                model.reporterChannel = video.ReporterChannel;
                // isOriginal == 1 gives a fixed label; any other value uses the current channel.
                model.topic = video.isOriginal == 1 ? "原创" : JStatService.getPageBean().curChannel;
                BehaviourUtil.collectBehaviour(context, model);
            }
            videoId = null;
            startTime = 0;
            duration = 0;
            watchedVideo = null;
        }
    }

    /**
     * Converts progress to milliseconds as progress times (int)(duration / 100), treating progress
     * as a percentage: 40 on a 65,000 ms video gives 40 * 650 = 26,000 ms. progress and fromUser
     * are kept between callbacks so onStopTrackingTouch can seek to the last position.
     */
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        int progress;
        boolean fromUser;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
            this.fromUser = fromUser;
            if (fromUser) {
                if (!drag_seek_progress.isShown()) {
                    drag_seek_progress.setVisibility(View.VISIBLE);
                }
                // While the user drags, the label shows target time and total time separated by a
                // dash; programmatic progress updates leave it untouched.
                drag_seek_progress.setText(JZUtils.stringForTime(progress * (int) (shortvideo_player.getDuration() / 100.0f)) + "—" + JZUtils.stringForTime(shortvideo_player.getDuration()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Hides the label and seeks to the last saved progress.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            drag_seek_progress.setVisibility(View.GONE);
            ShortVideoPlayTools.getInstance().seek(progress * (int) (shortvideo_player.getDuration() / 100.0f));
        }
    };

    /**
     * The request is asynchronous; video is overwritten with the result even when null. On
     * non-null data it opens the static viewing record, refreshes title, counts and hooks, and
     * sets the like, reply and share listeners, so these buttons have no listeners until the first
     * successful load.
     */
    private void refreshData(String gid) {
        VideoDeailBiz.getInstance().obtainVideoDetail(context, gid, new OnHttpRequestListener<VideoDetailBean>() {
            @Override
            public void onResult(int status, String msg, VideoDetailBean data) {
                video = data;
                if (data != null) {
                    videoId = data.globalId;
                    watchedVideo = data;
                    startTime = System.currentTimeMillis();
                    duration = data.duration;
                    title_tv.setText(data.title);
                    setWaterMark();
                    setVideoContent();
                    setReplyNum();
                    setLikded();
                    like_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (video != null) {
                                likeAdd(video);
                            }
                        }
                    });
                    reply_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (video != null) {
                                comment();
                            }
                        }
                    });
                    share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            share();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the count when above zero, otherwise a fixed placeholder text.
     */
    protected void setReplyNum() {
        ((TextView) reply_tv).setText(video.commentCount > 0 ? String.valueOf(video.commentCount) : "评论");
    }

    /**
     * 点赞
     */
    protected void setLikded() {
        ((TextView) like_tv).setText(video.likeCount > 0 ? String.valueOf(video.likeCount) : "点赞");
        // isLiked == 1 picks the liked icon; any other value shows the unliked one.
        Utils.setDrawable(context, 1, ((TextView) like_tv), Res.getDrawableID(video.isLiked == 1 ? "icon_portrait_videodetail_liked" : "icon_portrait_videodetail_like"));
    }

    /**
     * A like request is sent only when isLiked is 0. On status 200 the count and flag are updated
     * locally and redrawn; otherwise the server message is toasted if there is one. Any other
     * isLiked value just shows the like_success string.
     */
    private void likeAdd(final VideoDetailBean video) {
        if (video.isLiked == 0) {
            HomBiz.getInstance().prise(context, video.globalId, null, 0, false, new OnHttpRequestListener<BaseBean>() {
                @Override
                public void onResult(int status, String msg, BaseBean data) {
                    if (200 == status) {
                        video.likeCount++;
                        video.isLiked = 1;
                        ShortVideoStatistic.uploadPrise(context, video, JSBCUserBehavior.DetailPraise);
                        setLikded();
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(context, msg, Gravity.CENTER);
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort(context, Res.getString("like_success"), Gravity.CENTER);
        }
    }

    /**
     * Requires video to be non-null, which the reply click handler checks before calling.
     */
    private void comment() {
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        commentDialog = new VideoCommentDialog(context, video.getGlobalId());
        commentDialog.show();
    }

    /**
     * Builds the dialog from the detail's title, summary, thumbnail and link. Every selected item
     * is reported to statistics; only item 30 with a listener set goes to shareListener, whose
     * result is returned to the dialog, and every other case returns false.
     */
    private void share() {
        if (video != null) {
            ShareDialog shareDialog = new ShareDialog(context, false, video.title, video.summary, video.shareThumbnail, video.href);
            //不需要的平台
            shareDialog.filterPlatform = new int[]{27, 26};
            shareDialog.globalId = video.getGlobalId();
            shareDialog.poster = video.extraImage;
            shareDialog.publishDate = video.publishTime;
            shareDialog.setShareItemSelectListener(new ShareDialog.OnShareItemSelectListener() {
                @Override
                public boolean onShareItemSelect(ShareDialog dialog, int item) {
                    ShortVideoStatistic.uploadShare(context, video, item);
                    if (shareListener != null && 30 == item) {
                        return shareListener.onShare(video);
                    }
                    return false;
                }
            });
            shareDialog.show();
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public PortraitShortVideoPlayHolder setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public interface OnShareListener {
        public boolean onShare(NewsListBean video);
    }

    /**
     * Optional; when null, item 30 gets the same false result as any other item.
     */
    public OnShareListener shareListener;
}
