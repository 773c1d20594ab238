/*
 * Runs a live room page in a fixed order. onViewCreated finds the views, wires the buttons and
 * adds a LiveChatFragment, then requests the room info and joins the chat. The room info callback
 * stores videoLiveBean, which share, the description and the text-image feed wait for.
 * showRoomInfo then fills the header and, unless the room is a preview, starts the first line
 * through playLine. Chat and text-image messages arrive through the receive methods and reach the
 * fragment or dialog only if it exists. Subclasses change the layout and isProtraitLive, or extend
 * onViewCreated and showRoomInfo.
 */
package com.android.jsbcmasterapp.livehddetail.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.livehddetail.LiveHddetailBiz;
import com.android.jsbcmasterapp.livehddetail.fragment.LiveChatFragment;
import com.android.jsbcmasterapp.livehddetail.view.LiveDescDialog;
import com.android.jsbcmasterapp.livehddetail.view.LiveTextImgDialog;
import com.android.jsbcmasterapp.livehddetail.view.LiveVideoReplyDialog;
import com.android.jsbcmasterapp.livehddetail.view.VideoPlayView;
import com.android.jsbcmasterapp.model.livevideo.FlowInfoBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.share.ShareDialog;

/**
 * The live room of liveShowType 0 (and the base of the portrait and slow rooms): the stream of
 * the room's first line (lineInfos) over a 16:9 cover, the room state and viewers, the chat
 * (LiveChatFragment, joined over socket.io by enterChatRoom), an input that opens the reply dialog
 * and sends through sendMsg, the description (LiveDescDialog) and the text-and-image feed
 * (LiveTextImgDialog) of the room.
 */
public class LiveVideoDefaultAssit extends LiveVideoAssist {
    /**
     * Room identifiers used by the room info request, the chat join, the chat fragment, sharing
     * and the text-image dialog.
     */
    protected String globalId;
    protected String roomId;
    /**
     * Null until getRoomInfo returns; share, showDesc and showTextImg return early while it is
     * null.
     */
    public VideoLiveBean videoLiveBean;

    protected View video_layout;
    protected ImageView video_cover;
    /**
     * Created by the first playLine that finds an address, then reused for later lines; onPause,
     * onDestroy and onBackPressed check it for null.
     */
    protected VideoPlayView playView;
    protected TextView title_tv;
    protected TextView livetype_tv;
    protected TextView livepeople_tv;
    protected LiveTextImgDialog textImgDialog;
    private ShareDialog shareDialog;
    private LiveDescDialog descDialog;
    /** Index in lineInfos of the line playing. */
    protected int linePosition;

    public LiveVideoDefaultAssit(AppCompatActivity context, String globalId, String roomId) {
        super(context);
        this.globalId = globalId;
        this.roomId = roomId;
    }

    @Override
    public int getContentView() {
        return Res.getLayoutID("live_video_default_layout");
    }

    @Override
    public void onCreate() {
    }

    /** Portrait rooms show the chat over the video, in white rows. */
    protected boolean isProtraitLive() {
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        video_layout = view.findViewById(Res.getWidgetID("video_layout"));
        video_cover = view.findViewById(Res.getWidgetID("video_cover"));
        title_tv = view.findViewById(Res.getWidgetID("title_tv"));
        livetype_tv = view.findViewById(Res.getWidgetID("livetype_tv"));
        livepeople_tv = view.findViewById(Res.getWidgetID("livepeople_tv"));
        // Portrait layouts keep their own video height. Otherwise a 1080 px screen gives 1080*9/16
        // = 607 px, with integer division.
        if (!isProtraitLive()) {
            // 16:9 video area across the screen width
            video_layout.getLayoutParams().height = MyApplication.width * 9 / 16;
        }
        view.findViewById(Res.getWidgetID("back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(Res.getWidgetID("share_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        view.findViewById(Res.getWidgetID("input_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog();
            }
        });
        // These two buttons are optional: a layout without them returns null here, so they are
        // wired only when present.
        View desc_btn = view.findViewById(Res.getWidgetID("desc_btn"));
        if (desc_btn != null) {
            desc_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDesc();
                }
            });
        }
        View textimg_btn = view.findViewById(Res.getWidgetID("textimg_btn"));
        if (textimg_btn != null) {
            textimg_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTextImg();
                }
            });
        }

        // The ids and the portrait flag are set before the transaction is committed; commit runs
        // asynchronously, so the fragment attaches later.
        liveChatFragment = new LiveChatFragment();
        liveChatFragment.roomId = roomId;
        liveChatFragment.globalId = globalId;
        liveChatFragment.isProtraitLive = isProtraitLive();
        FragmentManager fragmentManager = liveVideoDetailFragment.getChildFragmentManager();
        fragmentManager.beginTransaction().add(Res.getWidgetID("chat_content"), liveChatFragment).commit();

        // The room info request and chat join start only after the views and liveChatFragment are
        // set, because their callbacks write to them.
        iniKeyboardWatcher();
        getRoomInfo();
        enterChatRoom(roomId, globalId, true);
    }

    private void getRoomInfo() {
        LiveHddetailBiz.getInstance().getRoomInfo(context, roomId, globalId, new OnHttpRequestListener<VideoLiveBean>() {
            @Override
            public void onResult(int code, String msg, VideoLiveBean bean) {
                // failure calls back with (-1, null, null)
                if (bean == null || context.isFinishing()) {
                    // Also dropped when the activity is finishing, so a late reply does not touch
                    // the views of a closing page.
                    return;
                }
                // Stored before showRoomInfo, because playLine reads lineInfos and roomStatus from
                // this field.
                videoLiveBean = bean;
                showRoomInfo(bean);
            }
        });
    }

    /** The room as the server tells it: title, cover, state, viewers, chat background and stream. */
    protected void showRoomInfo(VideoLiveBean bean) {
        title_tv.setText(bean.title);
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            // The address is trimmed before loading; a null or empty imageUrl leaves the cover as
            // it was.
            NewsHolderUtil.showImage(context, video_cover, bean.imageUrl.trim(), false, false);
        }
        // 1 preview, 2 live, otherwise replay (as in LiveVideoGraphicAssit)
        livetype_tv.setText(1 == bean.roomStatus ? "预告" : 2 == bean.roomStatus ? "直播中" : "回看");
        livepeople_tv.setText(bean.viewCount + "人次观看");
        if (liveChatFragment != null) {
            liveChatFragment.chatBgImage = bean.chatBgImage;
        }
        if (bean.lineInfos != null && !bean.lineInfos.isEmpty() && 1 != bean.roomStatus) {
            playLine(0);
        }
    }

    /** Plays line position of lineInfos: the live stream while live (roomStatus 2), else the replay. */
    protected void playLine(int position) {
        // position must be a valid index of lineInfos and videoLiveBean must already be set;
        // otherwise the get below throws.
        linePosition = position;
        FlowInfoBean line = videoLiveBean.lineInfos.get(position);
        String url = getPlayUrl(videoLiveBean.roomStatus, line);
        // An empty address returns before touching the player, so any line already playing keeps
        // playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ViewGroup parent = (ViewGroup) video_layout;
        // A single player view fills video_layout; switching lines only sets a new URL and reopens
        // it.
        if (playView == null) {
            playView = new VideoPlayView(context);
            playView.setParentViewGroup(parent);
            parent.addView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playView.setUrl(url);
        playView.openVideo();
    }

    private void share() {
        if (videoLiveBean == null) {
            return;
        }
        // Built once from the room info at the first tap, so later shares reuse that text;
        // globalId is set again on each show.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context, false, videoLiveBean.shareTitle, videoLiveBean.shareSubTitle,
                    videoLiveBean.shareImg, videoLiveBean.shareHref);
        }
        shareDialog.globalId = globalId;
        shareDialog.show();
    }

    private void showDesc() {
        if (videoLiveBean == null) {
            return;
        }
        // one dialog: its layout holds the description fragment, which can be added only once
        if (descDialog == null) {
            descDialog = new LiveDescDialog(context).setTitle(videoLiveBean.title).setSummary(videoLiveBean.inroduction);
        }
        descDialog.show();
    }

    private void showTextImg() {
        if (videoLiveBean == null) {
            return;
        }
        if (textImgDialog == null) {
            textImgDialog = new LiveTextImgDialog(context).setTitle("图文直播").setGlobalId(globalId).setRoomId(roomId)
                    .setTextLiveDesc(videoLiveBean == null ? null : videoLiveBean.textLiveDesc);
        }
        textImgDialog.show();
    }

    public void showReplyDialog() {
        // The dialog and its send listener are created once; each send reads the EditText the
        // dialog passes in.
        if (replyDialog == null) {
            replyDialog = new LiveVideoReplyDialog(context, new LiveVideoReplyDialog.OnSendListener() {
                @Override
                public void onSend(EditText reply_edittext) {
                    // the message time is in seconds, as the room's other messages
                    sendMsg(reply_edittext, String.valueOf(System.currentTimeMillis() / 1000));
                }
            });
        }
        replyDialog.show();
    }

    @Override
    protected void receiveTextMsg(String source, String message, boolean isSelf) {
        // Reaches the chat only once liveChatFragment exists; only source and isSelf are passed
        // on.
        if (liveChatFragment != null) {
            liveChatFragment.addNewMsg(source, isSelf, false);
        }
    }

    @Override
    protected void receiveGraphicMsg(String source, String message) {
        // Text-image messages that arrive before the feed dialog was first opened are not passed
        // on here.
        if (textImgDialog != null) {
            textImgDialog.addNewMsg(source);
        }
    }

    @Override
    protected void receivePeopleNum(String number) {
        // Overwrites the view total that showRoomInfo put in the same TextView.
        livepeople_tv.setText(number + "人在线");
    }

    @Override
    public void sendFinish() {
        // Closes the reply dialog after a send completes, but only if it is open.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player only when it exists and is playing.
        if (playView != null && playView.isPlaying()) {
            playView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playView != null) {
            // The parent's cleanup runs first, then the player is stopped.
            playView.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // full screen: back only leaves full screen
        if (playView != null && playView.isFullScreen) {
            playView.changeScreen(false);
            return;
        }
        // Closes the activity with finishLtr before the parent's back handling runs.
        ActivityRedirectUtils.finishLtr((Activity) context);
        super.onBackPressed();
    }
}
