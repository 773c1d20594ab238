/*
 * Extends the default room with a viewpoint switcher and background music. After the parent shows
 * the room info, the musics list starts at track 0. Each completion callback starts the next
 * track, so the tracks loop in order. musicIndex is shared between the player callback and the
 * music dialog, which is given the playing track when it opens and on every track change. Music
 * pauses and resumes with the page and is released in onDestroy.
 */
package com.android.jsbcmasterapp.livehddetail.model;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.livehddetail.adapter.PerspectiveAdapter;
import com.android.jsbcmasterapp.livehddetail.view.LiveVideoMusicDialog;
import com.android.jsbcmasterapp.livehddetail.view.MusicPlayUtils;
import com.android.jsbcmasterapp.livehddetail.view.PerspectiveDialog;
import com.android.jsbcmasterapp.model.livevideo.FlowInfoBean;

/**
 * The slow live room (liveShowType 2): a long-running view (e.g. a landscape) that can be watched
 * from several viewpoints (the room's lineInfos, chosen in PerspectiveDialog) while the room's
 * music list (musics) plays one track after another (MusicPlayUtils); the music dialog shows the
 * list with the track playing.
 */
public class LiveVideoSlowAssist extends LiveVideoDefaultAssit {
    /**
     * -1 until a track starts; onResume resumes the player only from 0 up, so a room without music
     * does not resume it.
     */
    private int musicIndex = -1;
    private LiveVideoMusicDialog musicDialog;

    public LiveVideoSlowAssist(AppCompatActivity context, String globalId, String roomId) {
        super(context, globalId, roomId);
    }

    @Override
    public int getContentView() {
        return Res.getLayoutID("live_video_slow_layout");
    }

    @Override
    public void onViewCreated(View view) {
        // The parent runs first, so the room info request is already on its way when these two
        // buttons are wired; this layout must contain both.
        super.onViewCreated(view);
        view.findViewById(Res.getWidgetID("perspective_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPerspective();
            }
        });
        view.findViewById(Res.getWidgetID("music_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusic();
            }
        });
    }

    @Override
    protected void showRoomInfo(VideoLiveBean bean) {
        super.showRoomInfo(bean);
        // getRoomInfo set videoLiveBean before calling showRoomInfo, so playMusic can read the
        // list through it.
        if (bean.musics != null && !bean.musics.isEmpty()) {
            playMusic(0);
        }
    }

    private void playMusic(int index) {
        musicIndex = index;
        // Each call sets a fresh completion listener before playing. With 3 tracks, the end of
        // index 2 gives (2+1)%3 = 0, back to the first.
        MusicPlayUtils.getInstance().setCompletionListener(new MusicPlayUtils.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // the next track, back to the first after the last
                playMusic((musicIndex + 1) % videoLiveBean.musics.size());
            }
        }).play(videoLiveBean.musics.get(index).url);
        // The dialog follows the track only once it exists; showMusic sets the index again each
        // time it opens.
        if (musicDialog != null) {
            musicDialog.setSelectIndex(index);
        }
    }

    private void showPerspective() {
        if (videoLiveBean == null) {
            return;
        }
        // A new dialog on every tap, seeded with the playing line and the room status; choosing a
        // viewpoint calls playLine, which updates linePosition for the next open.
        new PerspectiveDialog(context, videoLiveBean.lineInfos).setPerspectivePosition(linePosition)
                .setPlayStauts(videoLiveBean.roomStatus)
                .setChangePerspectiveListener(new PerspectiveAdapter.ChangePerspectiveListener() {
                    @Override
                    public void changePerspective(FlowInfoBean bean, int position) {
                        playLine(position);
                    }
                }).show();
    }

    private void showMusic() {
        if (videoLiveBean == null) {
            return;
        }
        if (musicDialog == null) {
            musicDialog = new LiveVideoMusicDialog(context).setMusicList(videoLiveBean.musics);
        }
        musicDialog.setSelectIndex(musicIndex);
        musicDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused whether or not a track was started; onResume restarts it only when musicIndex
        // shows one was.
        MusicPlayUtils.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicIndex >= 0) {
            MusicPlayUtils.getInstance().resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the music player after the parent has stopped the video.
        MusicPlayUtils.getInstance().destory();
    }
}
