/*
 * Builds the TV channel page inside WatchTVDetailFragment. onViewCreated wires a horizontal day
 * strip and a programme list, then requests the channel detail with EPG_DAYS days of guide.
 * setData fills both lists and picks which day is shown. It then plays the channel live, or stores
 * that play in liveWaiting and waitingProgramme until setUserVisibleHint reports the tab as shown.
 * Both play methods lead to the singleton JSBCMediaPlayerManager and move the shared player view
 * into tv_player. The lifecycle methods pause, resume, replay or detach that shared player.
 */
package com.android.jsbcmasterapp.tvdetail.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelUrlBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.modules.tvlive.adapter.TvLiveContentAdapter;
import com.android.jsbcmasterapp.modules.tvlive.adapter.TvLiveTimeAdapter;
import com.android.jsbcmasterapp.utils.AppointmentUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;

import java.util.List;

/**
 * Default TV channel page: the video player on top, the channel name and the programme playing,
 * then the programme guide by day (TvLiveTimeAdapter) and the day's programmes
 * (TvLiveContentAdapter). Opening the page plays the channel live; a row plays live or as replay;
 * a programme not started yet can be booked (AppointmentUtils).
 */
public class WatchTVDetailDefaultAssist extends WatchTvDetailAssist {
    /**
     * days of programme guide asked for
     */
    private static final int EPG_DAYS = 7;
    /**
     * play type of JSBCMediaPlayerManager for a live channel
     */
    private static final int PLAY_TYPE_LIVE_CHANNEL = 0;

    private ViewGroup tv_player;
    private TextView tv_channel_name;
    private TextView tv_program_name;
    private RecyclerView rv_time;
    private ListView rv_content;
    private TvLiveTimeAdapter tvLiveTimeAdapter;
    private TvLiveContentAdapter tvLiveContentAdapter;
    public ChannelDetailBean channelDetailBean;
    private List<EPGBean> list;
    public String currentDate;
    /**
     * whether the page was playing when it was paused, to resume it
     */
    private boolean playingWhenPaused;
    /**
     * whether the live programme waits for the page's tab to be selected (loaded while hidden)
     */
    private boolean liveWaiting;
    /**
     * The programme to name when deferred live play starts. It may be null.
     */
    private EPGDetailBean waitingProgramme;
    /**
     * what the page last handed to the shared player
     */
    private PlayerBean program;

    public WatchTVDetailDefaultAssist(AppCompatActivity context, String id, String globalId) {
        super(context, id, globalId);
    }

    @Override
    public int getContentView() {
        return Res.getLayoutID("watch_tv_detail");
    }

    @Override
    public void onViewCreated(View view) {
        tv_player = view.findViewById(Res.getWidgetID("tv_player"));
        tv_channel_name = view.findViewById(Res.getWidgetID("tv_channel_name"));
        tv_program_name = view.findViewById(Res.getWidgetID("tv_program_name"));
        rv_time = view.findViewById(Res.getWidgetID("rv_time"));
        rv_content = view.findViewById(Res.getWidgetID("rv_content"));
        ViewTool.setListviewStyleHorizontal(context, rv_time);
        // Both adapters start with no data and are filled by setData and changeEpg.
        tvLiveTimeAdapter = new TvLiveTimeAdapter(context, null);
        rv_time.setAdapter(tvLiveTimeAdapter);
        tvLiveTimeAdapter.setOnUpdateRightItemListener(new TvLiveTimeAdapter.UpdateRightItemListener() {
            @Override
            public void UpdateRightItem(int position) {
                // Tapping a day only swaps the programme list; it does not start playback.
                changeEpg(position);
            }
        });
        tvLiveContentAdapter = new TvLiveContentAdapter(context, null, new TvLiveContentAdapter.OnPlayListener() {
            @Override
            public void onPlay(int position, EPGDetailBean detailBean, boolean isLive) {
                // The tapped row becomes the play highlight on the day being shown:
                // currentDateIndex follows selectDateIndex so the highlight stays on that day.
                tvLiveContentAdapter.currentDateIndex = tvLiveContentAdapter.selectDateIndex;
                tvLiveContentAdapter.currentPlayIndex = position;
                tvLiveContentAdapter.notifyDataSetChanged();
                // Uses the programme's own url first; live rows without one fall back to
                // liveUrl(). A replay row without a url gives null, and play then only updates the
                // programme name.
                String url = !TextUtils.isEmpty(detailBean.url) ? detailBean.url : isLive ? liveUrl() : null;
                play(detailBean, url, isLive);
            }
        }, new TvLiveContentAdapter.AppointMentListener() {
            @Override
            public void appointment(EPGDetailBean epgDetailBean, int position, int type) {
                // The page's article type and channel id are stamped on the programme before
                // booking it.
                epgDetailBean.articletype = articletype;
                epgDetailBean.channelId = id;
                // type 0 books the programme and any other type cancels the booking. After a
                // booking, the list is redrawn only when addAppointment returns true.
                if (type == 0) {
                    if (AppointmentUtils.getInstance().addAppointment(context, currentDate, epgDetailBean, channelDetailBean.epg))
                        tvLiveContentAdapter.notifyDataSetChanged();
                } else {
                    AppointmentUtils.getInstance().cancalAppointment(context, epgDetailBean, position);
                    tvLiveContentAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_content.setAdapter(tvLiveContentAdapter);
        obtainChannel();
    }

    private void obtainChannel() {
        // The arguments are the channel id, an empty string, EPG_DAYS (7) days of guide, the
        // article type and the listener.
        HomBiz.getInstance().getChannelDetail(context, id, "", EPG_DAYS, articletype, new OnHttpRequestListener<ChannelDetailBean>() {
            @Override
            public void onResult(int code, String message, ChannelDetailBean data) {
                // The reply can arrive after the activity is finishing or the fragment's view is
                // gone. Returning here keeps setData from touching views that are no longer shown.
                if (context.isFinishing() || fragment == null || fragment.getView() == null) {
                    return;
                }
                // On a non-200 code or missing data, the server message is toasted and the page
                // stays empty.
                if (code != 200 || data == null) {
                    ToastUtils.showToast(context, message);
                    return;
                }
                setData(data);
            }
        });
    }

    /**
     * Shows the channel's guide on today (or on the day of the programme globalId) and plays the
     * channel live.
     */
    public void setData(ChannelDetailBean bean) {
        channelDetailBean = bean;
        // Uses the guide's channel name when it is present and non-empty, otherwise the detail
        // title.
        tv_channel_name.setText(bean.epg != null && !TextUtils.isEmpty(bean.epg.channelName) ? bean.epg.channelName : bean.title);
        if (bean.liveInfo != null && bean.liveInfo.data != null && !bean.liveInfo.data.isEmpty()) {
            // liveUrl later searches the play lines of the first live entry.
            tvLiveContentAdapter.urlList = bean.liveInfo.data.get(0).playInfos;
        }
        list = bean.epg == null ? null : bean.epg.EPG;
        EPGDetailBean playing = null;
        if (list != null && !list.isEmpty()) {
            // today_index is used when it lies inside the guide, otherwise the last day is. For
            // example, with 7 days and today_index -1, dateIndex is 6.
            int dateIndex = bean.today_index >= 0 && bean.today_index < list.size() ? bean.today_index : list.size() - 1;
            int targetDate = dateOf(globalId);
            tvLiveTimeAdapter.list = list;
            tvLiveContentAdapter.currentDateIndex = dateIndex;
            // If globalId is found on day 2, the strip selects day 2 and lists its programmes.
            // currentDateIndex still points to today, where the live highlight belongs.
            tvLiveTimeAdapter.selectedPosition = targetDate >= 0 ? targetDate : dateIndex;
            tvLiveTimeAdapter.notifyDataSetChanged();
            changeEpg(tvLiveTimeAdapter.selectedPosition);
            EPGBean today = list.get(dateIndex);
            // The live programme is taken only when today_index is not negative and
            // nowPlayEpgIndex is below the day's size. Otherwise playing stays null and the
            // programme name is left blank.
            if (bean.today_index >= 0 && today.Data != null && today.nowPlayEpgIndex < today.Data.size()) {
                playing = today.Data.get(today.nowPlayEpgIndex);
            }
        }
        // While the tab is hidden, live play is only recorded, so the hidden page does not take
        // the shared player; setUserVisibleHint(true) starts it later.
        if (isVisibleToUser) {
            play(playing, liveUrl(), true);
        } else {
            liveWaiting = true;
            waitingProgramme = playing;
        }
    }

    /**
     * Index of the day holding programme programId, -1 when none does.
     */
    private int dateOf(String programId) {
        // An empty id, or no guide yet, gives -1.
        if (TextUtils.isEmpty(programId) || list == null) {
            return -1;
        }
        // Days are searched in order and the first match wins.
        for (int i = 0; i < list.size(); i++) {
            List<EPGDetailBean> data = list.get(i).Data;
            if (data == null) continue;
            for (EPGDetailBean epg : data) {
                if (programId.equals(epg.ID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void changeEpg(int position) {
        // Positions outside the guide are ignored, and so is every call made before setData has
        // set list.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        final EPGBean epgBean = list.get(position);
        currentDate = epgBean.Date;
        tvLiveContentAdapter.selectDateIndex = position;
        tvLiveContentAdapter.livePlayingIndex = epgBean.nowPlayEpgIndex;
        // The play highlight is reset to the live programme only when the day shown is both the
        // day being played and today. A replay highlighted on another day is kept.
        if (tvLiveContentAdapter.currentDateIndex == position && channelDetailBean.today_index == position) {
            tvLiveContentAdapter.currentPlayIndex = epgBean.nowPlayEpgIndex;
        }
        tvLiveContentAdapter.right_list = epgBean.Data;
        tvLiveContentAdapter.notifyDataSetChanged();
        // Only for today, the list scrolls to the live programme. The scroll is posted so it
        // applies after the ListView has taken the new rows.
        if (position == channelDetailBean.today_index) {
            rv_content.post(new Runnable() {
                @Override
                public void run() {
                    rv_content.setSelection(epgBean.nowPlayEpgIndex);
                }
            });
        }
    }

    /**
     * The live address: the default hls line of the channel, else its default address.
     */
    private String liveUrl() {
        String url = null;
        List<ChannelUrlBean> lines = tvLiveContentAdapter.urlList;
        if (lines != null) {
            // Every line is checked, so if several hls lines are marked default, the last one
            // wins.
            for (ChannelUrlBean line : lines) {
                if ("hls".equals(line.type) && line.isDefaultLine == 1) {
                    url = line.url;
                }
            }
        }
        // Falls back to liveInfo.defaultUrl when no line matches or the matched url is empty. The
        // result can still be null.
        if (TextUtils.isEmpty(url) && channelDetailBean != null && channelDetailBean.liveInfo != null) {
            url = channelDetailBean.liveInfo.defaultUrl;
        }
        return url;
    }

    /**
     * Plays url (live, or the replay of programme epg) in the page's player.
     */
    private void play(EPGDetailBean epg, String url, boolean isLive) {
        // Nothing happens before the channel details arrive. After that, the programme name is set
        // even when there is no url to play.
        if (channelDetailBean == null) {
            return;
        }
        tv_program_name.setText(epg == null ? "" : epg.ProgramName);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PlayerBean program = new PlayerBean();
        program.setId(id);
        program.setGlobalId(channelDetailBean.globalId);
        program.setTitle(epg != null && !TextUtils.isEmpty(epg.ProgramName) ? epg.ProgramName : channelDetailBean.title);
        program.setCoverImage(channelDetailBean.channelImg);
        program.setArticleType(articletype);
        program.setShareUrl(channelDetailBean.shareUrl);
        program.setShareImg(channelDetailBean.shareImg);
        // Live sets only the play url and replay sets only the replay url. play(PlayerBean) reads
        // the empty play url as replay mode.
        if (isLive) {
            program.setPlayUrl(url);
        } else {
            program.setReplayUrl(url);
        }
        play(program);
    }

    /**
     * Hands program (live when it has a live address) to the shared player, with the picture in
     * this page; a skin of a page underneath no longer takes it.
     */
    private void play(PlayerBean program) {
        // Kept so that onResume can compare it, by identity, with the manager's current program.
        this.program = program;
        JSBCMediaPlayerManager manager = JSBCMediaPlayerManager.getInstance();
        manager.setChanelInfo(id, channelDetailBean.channelImg, channelDetailBean.title, articletype, PLAY_TYPE_LIVE_CHANNEL, 0);
        // Replay mode is chosen exactly when the bean has no live play url.
        manager.setLiveBack(TextUtils.isEmpty(program.getPlayUrl()));
        manager.setPlayerSkinView(null);
        manager.setProgram(program);
        View playerView = JSBCMediaPlayer.getInstance().getPlayerView();
        // The player view is one shared view. It is moved here only when it is somewhere else or
        // attached nowhere. It is removed from its old parent first, because a view with a parent
        // cannot be added to another ViewGroup.
        if (playerView != null && playerView.getParent() != tv_player) {
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            tv_player.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onResume() {
        // Any other PlayerBean in the manager means another page played since; comparison is by
        // identity, not by content.
        if (isVisibleToUser && program != null && JSBCMediaPlayerManager.getInstance().getCurrentProgram() != program) {
            // another page played since: this page plays its own programme again
            playingWhenPaused = false;
            play(program);
        } else if (playingWhenPaused && isVisibleToUser) {
            playingWhenPaused = false;
            JSBCMediaPlayerManager.getInstance().start();
        }
    }

    @Override
    public void onPause() {
        // Pauses only while playing and records that, so onResume never starts a player the user
        // had paused.
        if (JSBCMediaPlayerManager.getInstance().isPlaying()) {
            playingWhenPaused = true;
            JSBCMediaPlayerManager.getInstance().pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time a page loaded while hidden becomes visible, it starts the stored live
        // play instead of resuming. liveUrl() is read at that moment.
        if (isVisibleToUser && liveWaiting) {
            liveWaiting = false;
            play(waitingProgramme, liveUrl(), true);
        } else if (isVisibleToUser) {
            onResume();
        } else {
            // Hiding the tab pauses the player the same way leaving the page does.
            onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity, not just the page.
        context.finish();
    }

    @Override
    public void onDestroy() {
        // Stops playback only when channel details arrived, since before that this page cannot
        // have played. The player view is detached only if it still sits in this page.
        if (channelDetailBean != null) {
            JSBCMediaPlayerManager.getInstance().stop();
        }
        View playerView = JSBCMediaPlayer.getInstance().getPlayerView();
        if (tv_player != null && playerView != null && playerView.getParent() == tv_player) {
            tv_player.removeView(playerView);
        }
    }
}
