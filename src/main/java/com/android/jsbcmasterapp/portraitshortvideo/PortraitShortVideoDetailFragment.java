/*
 * Plays a single short video whose id comes from the fragment arguments, in a looping player with
 * two seek bars: one for the portrait view and one for the landscape full-play view. Like, comment
 * and share actions are offered for the same video. onViewCreated binds the views, installs the
 * player and control listeners, and then requests the video details. The reply fills the text
 * views, starts playback and only then attaches the action listeners. A handler message with what
 * 0 moves both seek bars and the time label once per second while the player runs. The isPlaying
 * flag, set once the player is prepared, gates the play and pause controls.
 */
package com.android.jsbcmasterapp.portraitshortvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.biz.VideoDeailBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.portraitshortvideo.views.VideoCommentDialog;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.videodetail.VideoDetailBean;
import com.android.jsbcmasterapp.view.Timeutil;
import com.android.jsbcmasterapp.view.share.ShareDialog;

import tv.danmaku.ijk.media.exo.demo.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PortraitShortVideoDetailFragment extends BaseFragment {
    public TextView title_tv;
    public View toptitle_layout;
    private View close_btn;
    public TextView fullplay_tv;
    public TextView like_tv;
    public TextView reply_tv;
    public ImageView share_btn;
    public TextView videocontent_tv;
    public View top_cover;
    public View bottom_cover;
    public ImageView btn_play;
    private IjkVideoView shortvideo_player;
    private TextView drag_seek_progress;
    private SeekBar shortvideo_seekbar;
    private View seekbar_layout;
    private View fullplay_seekbar_layout;
    private ImageButton fullplay_play_btn;
    private TextView playtime_tv;
    private SeekBar fullplay_shortvideo_seekbar;
    private View coverview;
    private View loading_progressbar;
    private VideoCommentDialog commentDialog;
    private VideoDetailBean video;
    private View rightlayout;
    private boolean isPlaying;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Res.getLayoutID("portraitshortvideo_detail"), null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The same id is used for the detail request and for the like request in likeAdd.
        id = bundle.getString("id");
        title_tv = (TextView) getView(view, Res.getWidgetID("title_tv"));
        toptitle_layout = getView(view, Res.getWidgetID("toptitle_layout"));
        close_btn = getView(view, Res.getWidgetID("close_btn"));
        fullplay_tv = (TextView) getView(view, Res.getWidgetID("fullplay_tv"));
        like_tv = (TextView) getView(view, Res.getWidgetID("like_tv"));
        reply_tv = (TextView) getView(view, Res.getWidgetID("reply_tv"));
        share_btn = (ImageView) getView(view, Res.getWidgetID("share_btn"));
        videocontent_tv = (TextView) getView(view, Res.getWidgetID("videocontent_tv"));
        top_cover = getView(view, Res.getWidgetID("top_cover"));
        bottom_cover = getView(view, Res.getWidgetID("bottom_cover"));
        btn_play = (ImageView) getView(view, Res.getWidgetID("btn_play"));
        shortvideo_player = (IjkVideoView) getView(view, Res.getWidgetID("shortvideo_player"));
        shortvideo_player.notChangeVideoLayout();
        shortvideo_player.setLooping(true);
        drag_seek_progress = (TextView) getView(view, Res.getWidgetID("drag_seek_progress"));
        shortvideo_seekbar = (SeekBar) getView(view, Res.getWidgetID("shortvideo_seekbar"));
        seekbar_layout = getView(view, Res.getWidgetID("seekbar_layout"));
        fullplay_seekbar_layout = getView(view, Res.getWidgetID("fullplay_seekbar_layout"));
        fullplay_play_btn = (ImageButton) getView(view, Res.getWidgetID("fullplay_play_btn"));
        playtime_tv = (TextView) getView(view, Res.getWidgetID("playtime_tv"));
        fullplay_shortvideo_seekbar = (SeekBar) getView(view, Res.getWidgetID("fullplay_shortvideo_seekbar"));
        coverview = getView(view, Res.getWidgetID("coverview"));
        loading_progressbar = getView(view, Res.getWidgetID("loading_progressbar"));
        rightlayout = getView(view, Res.getWidgetID("rightlayout"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightlayout.getLayoutParams();
        // The right-side action column starts at 330/667 of the screen height; for example, with a
        // height of 1334 the top margin is 660.
        layoutParams.topMargin = MyApplication.height * 330 / 667;
        top_cover.getLayoutParams().height = Utils.dip2px(getActivity(), 100);
        // The top cover is 100 dp tall and the bottom cover takes half the screen height.
        bottom_cover.getLayoutParams().height = MyApplication.height / 2;

        // Listeners are installed before refreshData, so the prepared and info listeners are in
        // place before the reply sets the path and starts the player.
        setPlayerListener();
        refreshData();
    }


    private void setPlayerListener() {
        // Any touch on the wider seekbar_layout is passed straight to the seek bar, which enlarges
        // the area the user can drag on.
        seekbar_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return shortvideo_seekbar.onTouchEvent(event);
            }
        });
        // In portrait, a tap pauses a prepared video, stops the progress ticks and toggles the
        // play button. In landscape, a tap only shows or hides the top title bar and the full-play
        // seek bar together.
        coverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewTool.isPortraitScreen(getActivity())) {
                    if (isPlaying) {
                        shortvideo_player.pause();
                        handler.removeMessages(0);
                    }
                    if (btn_play.isShown()) {
                        btn_play.setVisibility(View.GONE);
                    } else {
                        btn_play.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fullplay_seekbar_layout.isShown()) {
                        toptitle_layout.setVisibility(View.GONE);
                        fullplay_seekbar_layout.setVisibility(View.GONE);
                    } else {
                        toptitle_layout.setVisibility(View.VISIBLE);
                        fullplay_seekbar_layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always hides itself, but playback and the tick loop resume only after
                // the player has been prepared.
                btn_play.setVisibility(View.GONE);
                if (isPlaying) {
                    shortvideo_player.start();
                    handler.sendEmptyMessage(0);
                }
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        getView(view, Res.getWidgetID("back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        // Switches to the landscape full-play layout. The player width becomes the screen height,
        // because the screen is about to rotate, and the height keeps the video's ratio: with a
        // screen height of 1920 and a 1280x720 video, the height is 1920*720/1280 = 1080.
        fullplay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekbar_layout.setVisibility(View.GONE);
                fullplay_seekbar_layout.setVisibility(View.VISIBLE);
                close_btn.setVisibility(View.GONE);
                toptitle_layout.setVisibility(View.VISIBLE);
                fullplay_tv.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = shortvideo_player.getLayoutParams();
                layoutParams.width = MyApplication.height;
                layoutParams.height = layoutParams.width * shortvideo_player.mVideoHeight / shortvideo_player.mVideoWidth;
                rightlayout.setVisibility(View.INVISIBLE);
                videocontent_tv.setVisibility(View.INVISIBLE);
                ViewTool.changeScreen(getActivity(), true);
            }
        });
        shortvideo_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player. The handler's own setProgress calls also
                // arrive here with fromUser false, so without this check every tick would seek.
                if (fromUser) {
                    shortvideo_player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        fullplay_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the player is prepared this button does nothing. Afterwards it toggles
                // pause and start, swaps the icon to match, and stops or restarts the tick loop.
                if (isPlaying) {
                    if (shortvideo_player.isPlaying()) {
                        shortvideo_player.pause();
                        fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_play);
                        handler.removeMessages(0);
                    } else {
                        shortvideo_player.start();
                        fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_pause);
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
        fullplay_shortvideo_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same fromUser guard as the portrait bar, so progress updates from the handler do
                // not feed back into seeks.
                if (fromUser) {
                    shortvideo_player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shortvideo_player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                loading_progressbar.setVisibility(View.GONE);
                // Both seek bars use the duration as their max, so their progress values are
                // positions on the player's own time scale and can be passed straight to seekTo.
                shortvideo_seekbar.setMax((int) mp.getDuration());
                fullplay_shortvideo_seekbar.setMax(shortvideo_seekbar.getMax());
                fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_pause);
                // Starts the once-per-second tick loop, and marks the player as prepared so the
                // play controls start to respond.
                handler.sendEmptyMessage(0);
                isPlaying = true;
                ViewGroup.LayoutParams layoutParams = shortvideo_player.getLayoutParams();
                layoutParams.width = MyApplication.width;
                // The height is scaled to the screen width by the video's ratio, using integer
                // division: with a width of 1080 and a 1920x1080 video, 1080*1080/1920 gives 607.
                layoutParams.height = layoutParams.width * mp.getVideoHeight() / mp.getVideoWidth();

                // The full-play button is offered only for videos wider than they are tall.
                if (mp.getVideoWidth() > mp.getVideoHeight()) {
                    fullplay_tv.setVisibility(View.VISIBLE);
                } else {
                    fullplay_tv.setVisibility(View.GONE);
                }
                shortvideo_player.setLayoutParams(layoutParams);
            }
        });
        shortvideo_player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // The loading spinner is shown while the player buffers and hidden when buffering
                // ends; returning false leaves the info event unconsumed.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        loading_progressbar.setVisibility(View.VISIBLE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        loading_progressbar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                System.out.println("*********onInfo:" + what);
                return false;
            }
        });

    }

    private void refreshData() {
        VideoDeailBiz.getInstance().obtainVideoDetail(getActivity(), id, new OnHttpRequestListener<VideoDetailBean>() {
            @Override
            public void onResult(int resultCode, final String message, final VideoDetailBean vd) {
                // The video field is assigned even when the reply is null. The like, comment and
                // share buttons get listeners only on a non-null reply, so they stay inactive
                // until a detail loads.
                video = vd;
                if (vd != null) {
                    title_tv.setText(vd.title);
                    // The url is passed through VideoUrlEncryptionUtil together with the bean's
                    // encryptType before playback. start is called at once, and the prepared
                    // listener finishes the UI setup.
                    shortvideo_player.setVideoPath(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(vd.url, vd.encryptType));
                    shortvideo_player.start();
                    videocontent_tv.setText(vd.title);
                    // Shows the comment count, or a fixed label when the count is zero or less.
                    reply_tv.setText(vd.commentCount > 0 ? String.valueOf(vd.commentCount) : "评论");
                    setLikded();
                    like_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likeAdd(video);
                        }
                    });
                    reply_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment();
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
     * Reads the video field: isLiked equal to 1 selects the liked icon, and a like count of zero
     * or less shows a fixed label instead of the number.
     */
    private void setLikded() {
        like_tv.setText(video.likeCount > 0 ? String.valueOf(video.likeCount) : "点赞");
        Utils.setDrawable(getActivity(), 1, like_tv, Res.getDrawableID(video.isLiked == 1 ? "icon_portrait_videodetail_liked" : "icon_portrait_videodetail_like"));
    }

    private void likeAdd(final VideoDetailBean video) {
        // Only a video not yet liked sends the request. On a 200 result the count and flag are
        // updated locally and redrawn without reloading the detail. Otherwise any server message
        // is shown, and an already liked video only gets a toast.
        if (video.isLiked == 0) {
            HomBiz.getInstance().prise(getActivity(), id, null, 0, false, new OnHttpRequestListener<BaseBean>() {
                @Override
                public void onResult(int resultCode, String message, BaseBean response) {
                    if (200 == resultCode) {
                        video.likeCount++;
                        video.isLiked = 1;
                        setLikded();
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(getActivity(), message, Gravity.CENTER);
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort(getActivity(), Res.getString("hase_prised"), Gravity.CENTER);
        }
    }

    private void comment() {
        // Closes any earlier comment dialog before creating a new one, so the field holds just the
        // dialog that is showing.
        closeDialog(commentDialog);
        commentDialog = new VideoCommentDialog(getActivity(), video.getGlobalId());
        commentDialog.show();
    }

    private void share() {
        // The dialog is built from the loaded detail's title, summary, thumbnail and link, so
        // share needs a non-null video.
        ShareDialog shareDialog = new ShareDialog(getActivity(), false, video.title, video.summary, video.shareThumbnail, video.href);
        shareDialog.filterPlatform = new int[]{27, 26};
        shareDialog.globalId = video.getGlobalId();
        shareDialog.show();
    }

    /**
     * The tick re-posts itself one second later only while the player is actually playing. The
     * loop therefore ends on its own after a pause, and must be restarted with
     * sendEmptyMessage(0).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (shortvideo_player.isPlaying()) {
                    shortvideo_seekbar.setProgress(shortvideo_player.getCurrentPosition());
                    fullplay_shortvideo_seekbar.setProgress(shortvideo_player.getCurrentPosition());
                    playtime_tv.setText(Timeutil.stringForTime(shortvideo_player.getCurrentPosition()) + "/" + Timeutil.stringForTime(shortvideo_player.getDuration()));
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * Always reports the back event as handled.
     */
    public boolean dispatchBackEvent() {
        return true;
    }

    @Override
    public void onBackPress() {
        // In portrait this closes the activity with a top-to-bottom transition. In landscape it
        // undoes fullplay_tv: the portrait controls come back, the player width returns to the
        // screen width with the same ratio calculation, and the screen switches back.
        if (ViewTool.isPortraitScreen(getActivity())) {
            ActivityRedirectUtils.finishTtb(getActivity());
        } else {
            seekbar_layout.setVisibility(View.VISIBLE);
            fullplay_seekbar_layout.setVisibility(View.GONE);
            close_btn.setVisibility(View.VISIBLE);
            toptitle_layout.setVisibility(View.GONE);
            fullplay_tv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = shortvideo_player.getLayoutParams();
            layoutParams.width = MyApplication.width;
            layoutParams.height = layoutParams.width * shortvideo_player.mVideoHeight / shortvideo_player.mVideoWidth;
            rightlayout.setVisibility(View.VISIBLE);
            videocontent_tv.setVisibility(View.VISIBLE);
            ViewTool.changeScreen(getActivity(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before playback stops, so no queued message touches the player
        // or views after destruction.
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (shortvideo_player != null) shortvideo_player.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment pauses the video, shows btn_play as the way to resume, sets the
        // full-play icon to play and stops the tick loop.
        if (shortvideo_player != null) shortvideo_player.pause();
        btn_play.setVisibility(View.VISIBLE);
        fullplay_play_btn.setImageResource(R.drawable.icon_fullplay_play);
        handler.removeMessages(0);
    }
}
