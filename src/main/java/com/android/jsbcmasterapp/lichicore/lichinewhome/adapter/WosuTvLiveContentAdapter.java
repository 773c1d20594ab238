/*
 * Binds one channel's programme schedule (EPGDetailBean rows) to a list view. Each row is put into
 * one of four states by comparing its timeStamp and endTimeStamp with the current time: the
 * selected programme now playing, live now, already aired (replay) or not yet started (bookable).
 * The state decides which badges show. Public fields set by the caller steer this, mainly
 * currentPlayIndex, currentDateIndex, selectDateIndex, livePlayingIndex, epgLength, isShowEpg,
 * isRadioLive and urlList. Taps go to OnPlayListener as live or replay, and to AppointMentListener
 * with status 0 or 1. For the selected and aired rows, getUrl writes the stream address into the
 * bean.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.model.tvlive.ChannelUrlBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.db.AppointmentDBDao;
import com.bumptech.glide.Glide;

import java.util.List;

public class WosuTvLiveContentAdapter extends MyBaseAdapter {
    /**
     * These view fields are overwritten on each getView call, so they point at the row bound last.
     * The click handlers capture bean and position instead.
     */
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_appointment_success, tv_live_playing, tv_watch_tv;
    private LinearLayout tv_appointment;
    private RelativeLayout rl_playing, rl_unbroadcast, tv_watch_tv_state;
    private ImageView image_playing;
    private View view_top;
    private LottieAnimationView image_watch_playing;
    /**
     * The public list can be replaced by the caller; getCount treats null as empty.
     */
    public List<EPGDetailBean> right_list;

    /**
     * 当前播放集
     */
    public int currentPlayIndex = -1;
    /**
     * The playing row is highlighted only when this equals selectDateIndex, which means the day
     * being shown is the day being played.
     */
    public int currentDateIndex;

    private final OnPlayListener onPlayListener;
    public AppointMentListener appointMentListener;
    /**
     * 当前哪一个时间正在播放，从0开始，不用于总节目的index
     */
    public int livePlayingIndex;
    /**
     * Lines read by getUrl; when this is null or empty, bean.url is left unchanged.
     */
    public List<ChannelUrlBean> urlList;
    public int selectDateIndex;
    /**
     * When selectDateIndex equals this value, taps on rows after livePlayingIndex go straight to
     * replay.
     */
    public int epgLength;
    /**
     * 节目单是否显示
     */
    public boolean isShowEpg;

    /**
     * 文章类型
     */
    public int articletype;
    /**
     * When true, getUrl does nothing and the watch button shows the radio_playback text.
     */
    public boolean isRadioLive;
    public WosuTvLiveContentAdapter(Context context, List<EPGDetailBean> right_list, OnPlayListener onPlayListener, AppointMentListener appointMentListener) {
        super(context);
        this.right_list = right_list;
        this.onPlayListener = onPlayListener;
        this.appointMentListener = appointMentListener;
        appointmentDBDao = new AppointmentDBDao();
    }

    @Override
    public int getCount() {
        return right_list == null ? 0 : right_list.size();
    }

    @Override
    public View getView(final int position, View cvt, ViewGroup parent) {
        View convertView = cvt;
        // A recycled row keeps its old visibility, typeface and colour, so every branch below sets
        // each badge explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_tv_live_content_adapter_item"), null);
        }
        final EPGDetailBean bean = right_list.get(position);
        // Copies the adapter's articletype into each bean as it is bound.
        bean.articletype = articletype;
        rl_unbroadcast = getView(convertView, Res.getWidgetID("rl_unbroadcast"));
        image_watch_playing = get(convertView, Res.getWidgetID("image_watch_playing"));

        tv_watch_tv = get(convertView, Res.getWidgetID("tv_watch_tv"));
        tv_appointment_success = get(convertView, Res.getWidgetID("tv_appointment_success"));
        tv_live_playing = get(convertView, Res.getWidgetID("tv_live_playing"));
        tv_appointment = get(convertView, Res.getWidgetID("tv_appointment"));
        tv_time = get(convertView, Res.getWidgetID("tv_time"));
        rl_playing = get(convertView, Res.getWidgetID("rl_playing"));
        image_playing = get(convertView, Res.getWidgetID("image_playing"));
        view_top = get(convertView, Res.getWidgetID("view_top"));
        tv_title = get(convertView, Res.getWidgetID("tv_title"));
        tv_watch_tv_state = get(convertView, Res.getWidgetID("tv_watch_tv_state"));
        tv_watch_tv.setText(Res.getStringID(isRadioLive ? "radio_playback" : "video_playback"));
        tv_watch_tv_state.setBackgroundResource(Res.getDrawableID("lichi_watch_back_radius_shape"));
        rl_unbroadcast.setBackgroundResource(Res.getDrawableID("lichi_watch_back_radius_shape"));
        tv_appointment.setBackgroundResource(Res.getDrawableID("tv_live_time_no_choose"));
        tv_live_playing.setVisibility(View.GONE);
        tv_title.setText(bean.ProgramName);
        //截取时间
        long gtime = Utils.changeDate2Stamp(bean.StartTime, "yyyy-MM-dd HH:mm:ss");
        String timestr = String.valueOf(gtime);

        // The start time is shown as "HH:mm" only.
        timestr = Utils.changeTimestamp2Date(timestr, "HH:mm");
        tv_time.setText(timestr);
        // The replay window uses the bean's millisecond timeStamp and endTimeStamp, not the parsed
        // StartTime string.
        long startTime = bean.timeStamp;
        long currentTime = System.currentTimeMillis();
        boolean isCurrentPlay = false;
        boolean enabled = true;
        // Highlights the row only for the selected position on the playing date. For radio, it
        // also requires JsonUtils.checkStringIsNull to accept the RadioPlayManager URL.
        if (currentDateIndex == selectDateIndex && position == currentPlayIndex) {
            if (!isRadioLive || JsonUtils.checkStringIsNull(RadioPlayManager.getInstance().getUrl()))
                isCurrentPlay = true;

        }
        if (isCurrentPlay) {
            long starttime1 = System.currentTimeMillis();
            // Requests a live URL only when this row is livePlayingIndex and the current time lies
            // strictly inside its window; otherwise it builds a replay URL.
            getUrl(bean, livePlayingIndex == position && bean.timeStamp < starttime1 && bean.endTimeStamp > starttime1, startTime, bean.endTimeStamp);
            rl_playing.setVisibility(View.VISIBLE);
            tv_watch_tv_state.setVisibility(View.GONE);
            tv_appointment.setVisibility(View.GONE);
            tv_live_playing.setVisibility(View.GONE);
            tv_appointment_success.setVisibility(View.GONE);
            rl_unbroadcast.setVisibility(View.GONE);
            Glide.with(context).load(Res.getMipMapID("playing")).into(image_playing);
            tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            image_watch_playing.setVisibility(View.VISIBLE);
            image_watch_playing.setAnimation("red.json");
            image_watch_playing.playAnimation();
            image_watch_playing.loop(true);
        } else {
            image_watch_playing.clearAnimation();
            image_watch_playing.clearAnimation();
            image_watch_playing.setVisibility(View.GONE);
            rl_unbroadcast.setVisibility(View.GONE);
            tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rl_playing.setVisibility(View.GONE);
            //判断当前正在播放的还是已经播放过的
            long endTime = System.currentTimeMillis();
            // Now strictly inside the window shows the live badge. A start before now means the
            // programme has aired, so it gets a replay URL and a watch badge when isShowEpg is
            // set. Everything else is upcoming.
            if (bean.timeStamp < endTime && bean.endTimeStamp > endTime) {
                tv_appointment.setVisibility(View.GONE);
                tv_watch_tv_state.setVisibility(View.GONE);
                tv_live_playing.setVisibility(View.VISIBLE);
                tv_appointment_success.setVisibility(View.GONE);
            } else if (bean.timeStamp < endTime) {
                getUrl(bean, false, startTime, bean.endTimeStamp);
                tv_appointment.setVisibility(View.GONE);
                tv_live_playing.setVisibility(View.GONE);
                tv_watch_tv_state.setVisibility(isShowEpg ? View.VISIBLE : View.GONE);
                tv_appointment_success.setVisibility(View.GONE);
                rl_unbroadcast.setVisibility(View.GONE);
            } else {
                tv_watch_tv_state.setVisibility(View.GONE);
                tv_live_playing.setVisibility(View.GONE);
                rl_unbroadcast.setVisibility(isShowEpg ? View.VISIBLE : View.GONE);
                // For upcoming rows, a stored nid shows the booked badge instead of the book
                // button.
                if (!TextUtils.isEmpty(appointmentDBDao.queryNidByEpgId(bean.ID))) {
                    tv_appointment.setVisibility(View.GONE);
                    tv_appointment_success.setVisibility(View.VISIBLE);
                } else {
                    tv_appointment.setVisibility(View.VISIBLE);
                    tv_appointment_success.setVisibility(View.GONE);
                }
                // programs that have not started yet are not clickable
                enabled = false;
            }
            tv_title.setTextColor(context.getResources().getColor(Res.getColorID("gray_title")));
            tv_time.setTextColor(context.getResources().getColor(Res.getColorID("gray_title")));
        }
        // Only upcoming rows are disabled; the live, aired and selected rows stay clickable.
        convertView.setEnabled(enabled);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the schedule is hidden.
                if (!isShowEpg) {
                    return;
                }
                // Records the tapped row so the next bind highlights it.
                currentPlayIndex = position;
                // For video, rows after the live one on the date whose index equals epgLength go
                // straight to replay without a time check. Other rows play live if the current
                // time is inside their window, and replay otherwise.
                if (!isRadioLive && livePlayingIndex < position && selectDateIndex == epgLength) {
                    //回看
                    onPlayListener.onPlay(position, bean, false);
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (bean.timeStamp < currentTime && bean.endTimeStamp > currentTime) {
                        //直播
                        onPlayListener.onPlay(position, bean, true);
                    } else if (isShowEpg) {
                        //回看
                        onPlayListener.onPlay(position, bean, false);
                    }
                }

            }
        });

        // Status 0 asks to book. If no listener is set, the tap does nothing.
        tv_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appointMentListener != null)
                    appointMentListener.appointment(bean, position, 0);
            }
        });
        // Status 1 comes from the booked badge. If no listener is set, the tap does nothing.
        tv_appointment_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appointMentListener != null)
                    appointMentListener.appointment(bean, position, 1);
            }
        });
        return convertView;
    }


    /**
     * isLive is true for a live stream and false for a replay.
     */
    public interface OnPlayListener {
        void onPlay(int position, EPGDetailBean bean, boolean isLive);
    }

    public interface AppointMentListener {
        void appointment(EPGDetailBean bean, int position, int appointmentStatus);
    }

    /**
     * 根据默认的hls线路设置直播或回看地址
     */
    private void getUrl(EPGDetailBean bean, boolean isLive, long startTime, long endTime) {
        // Radio rows never get a URL from here.
        if (isRadioLive) {
            return;
        }
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // The loop does not break, so if several lines are default hls lines, the last one wins.
        if (isLive) {
            for (int i = 0; i < urlList.size(); i++) {
                if (urlList.get(i).type.equals("hls") && urlList.get(i).isDefaultLine == 1) {
                    bean.url = urlList.get(i).url;
                }
            }
        } else {
            //回看URL=replayUrl+("?"或"&")+"starttime="+时间戳/1000+"&endtime="+时间戳/1000+"&find=2"
            for (int i = 0; i < urlList.size(); i++) {
                if (urlList.get(i).type.equals("hls") && urlList.get(i).isDefaultLine == 1) {
                    // Times are sent in seconds. For example, replayUrl "a.m3u8" with a window
                    // from 3600000 to 7200000 ms becomes
                    // "a.m3u8?starttime=3600&endtime=7200&find=2". If replayUrl already contains
                    // "?", the parameters are joined with "&" instead.
                    bean.url = urlList.get(i).replayUrl + (urlList.get(i).replayUrl.contains("?") ? "&" : "?") + "starttime=" + startTime / 1000 + "&endtime=" + endTime / 1000 + "&find=2";
                }
            }
        }
    }

    /**
     * Created in the constructor and queried for each upcoming row to decide between the book
     * button and the booked badge.
     */
    private final AppointmentDBDao appointmentDBDao;
}
