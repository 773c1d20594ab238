/*
 * Plays one on-demand video through the shared JSBCMediaPlayerManager and shows its details.
 * initData calls loadVideo with the intent's id; loadVideo fetches the details from VideoDeailBiz,
 * and showVideo then builds a PlayerBean and hands it to the manager. The album dialog calls
 * loadVideo again with another id, which replaces the video on this same page. globalId holds the
 * latest requested id so that late answers for older ids are dropped, and program holds what was
 * last handed to the player so that onResume can restore it and an item with no address can stop
 * it.
 */
package com.android.jsbcmasterapp.videodetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.biz.VideoDeailBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.VideoUrlEncryptionUtil;
import com.android.jsbcmasterapp.videodetail.adapter.VideoAlbumAdapter;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.customviews.JSBCPlayerSkinView;

/**
 * Page of one video (extra "globalId_string"): plays it, shows its title and source, its summary
 * (VideoAlbumMoreVideoDialog with playRow 1) and, for a video of an album, the album's other
 * videos (the dialog's list), where a tap plays that video here.
 */
public class VideoDetailActivity extends BaseCompatActivity {
    /**
     * play type of JSBCMediaPlayerManager for on-demand items
     */
    private static final int PLAY_TYPE_ON_DEMAND = 1;

    private ViewGroup fl_player;
    private JSBCPlayerSkinView skinView;
    private TextView tv_title;
    private TextView tv_source;
    private View tv_brief;
    private View tv_album_more;
    public VideoDetailBean detailBean;
    private String globalId;
    /**
     * what the page last handed to the shared player
     */
    private PlayerBean program;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("video_detail_activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        fl_player = findViewById(Res.getWidgetID("fl_player"));
        tv_title = findViewById(Res.getWidgetID("tv_title"));
        tv_source = findViewById(Res.getWidgetID("tv_source"));
        tv_brief = findViewById(Res.getWidgetID("tv_brief"));
        tv_album_more = findViewById(Res.getWidgetID("tv_album_more"));
        // The skin is created in code and attached to fl_player; it is released in onDestroy.
        skinView = new JSBCPlayerSkinView(this);
        skinView.setViewParent(fl_player);
        skinView.initContext();
    }

    @Override
    protected void initListener() {
        tv_brief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons do nothing until the first detail answer has set detailBean.
                if (detailBean != null) {
                    new VideoAlbumMoreVideoDialog(VideoDetailActivity.this, 1).setSummary(detailBean.summary).show();
                }
            }
        });
        tv_album_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) {
                    return;
                }
                // Mode 0 gets the album title, channel and current id; picking an item reloads
                // this activity with that item's id instead of opening a new page.
                new VideoAlbumMoreVideoDialog(VideoDetailActivity.this, 0)
                        .setSummary(detailBean.title)
                        .setChannelId(detailBean.channelId)
                        .setGlobalId(globalId)
                        .setChangePerspectiveListener(new VideoAlbumAdapter.ChangePerspectiveListener() {
                            @Override
                            public void changePerspective(NewsListBean bean, int position) {
                                loadVideo(bean.getGlobalId());
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void initData() {
        loadVideo(getIntent().getStringExtra("globalId_string"));
    }

    /**
     * Loads the video id and plays it.
     */
    public void loadVideo(String id) {
        // A null or empty id is ignored, which keeps the current video and globalId.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // globalId is set before the request so that stale answers can be recognised. Example: tap
        // A, then B, and A's answer arrives last; then "A" differs from globalId "B", and A's
        // answer is dropped.
        globalId = id;
        VideoDeailBiz.getInstance().obtainVideoDetail(this, id, new OnHttpRequestListener<VideoDetailBean>() {
            @Override
            public void onResult(int code, String message, VideoDetailBean data) {
                if (isFinishing() || !id.equals(globalId)) {
                    return;
                }
                if (data == null) {
                    // A failed load keeps whatever video and details were shown before and only
                    // shows the message as a toast.
                    ToastUtils.showToast(VideoDetailActivity.this, message);
                    return;
                }
                showVideo(data);
            }
        });
    }

    private void showVideo(VideoDetailBean data) {
        detailBean = data;
        tv_title.setText(data.title);
        tv_source.setText(data.articleFrom);
        // The album button is shown only for isAlbum == 1 with a non-empty channelId, because the
        // album dialog is given that channelId.
        tv_album_more.setVisibility(data.isAlbum == 1 && !TextUtils.isEmpty(data.channelId) ? View.VISIBLE : View.GONE);
        // With no url, the details are still shown. The player is stopped only if this page had
        // handed it a programme, and program is cleared so that onResume will not replay it.
        if (TextUtils.isEmpty(data.url)) {
            if (program != null) {
                JSBCMediaPlayerManager.getInstance().stop();
                program = null;
            }
            return;
        }
        program = new PlayerBean();
        program.setId(data.globalId);
        program.setGlobalId(data.globalId);
        program.setTitle(data.title);
        program.setSummary(data.summary);
        program.setCoverImage(data.articleCover);
        program.setArticleType(data.articleType);
        program.setShareUrl(data.href);
        program.setShareImg(data.shareThumbnail);
        // The play address goes through the encryption helper with the item's encryptType; the
        // other fields fill the player's title, cover and share data.
        program.setPlayUrl(VideoUrlEncryptionUtil.encryptVideoUrlAfterUpdateSecKey(data.url, data.encryptType));
        play();
    }

    /**
     * Hands the page's programme to the shared player.
     */
    private void play() {
        JSBCMediaPlayerManager manager = JSBCMediaPlayerManager.getInstance();
        // Reads detailBean, so play must be called only after showVideo has assigned it, which
        // showVideo does first. PLAY_TYPE_ON_DEMAND marks the item as on-demand.
        manager.setChanelInfo(detailBean.channelId, detailBean.articleCover, detailBean.title, detailBean.articleType, PLAY_TYPE_ON_DEMAND, 0);
        manager.setLiveBack(false);
        manager.setProgram(program);
    }

    /**
     * Back in front of a page that played with its own picture (a TV channel), the skin takes the
     * shared player's picture again, and the page hands the player its own programme again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (JSBCMediaPlayerManager.getInstance().getPlayerSkinView() != skinView) {
            JSBCMediaPlayerManager.getInstance().setPlayerSkinView(skinView);
        }
        // The check compares object identity; program is null when the item had no address, and
        // then nothing is replayed.
        if (program != null && JSBCMediaPlayerManager.getInstance().getCurrentProgram() != program) {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whenever details have loaded, even if this item had no address and nothing was
        // handed to the player.
        if (detailBean != null) {
            JSBCMediaPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped only when details have loaded; skinView.release always runs,
        // before super.onDestroy.
        if (detailBean != null) {
            JSBCMediaPlayerManager.getInstance().stop();
        }
        skinView.release();
        super.onDestroy();
    }
}
