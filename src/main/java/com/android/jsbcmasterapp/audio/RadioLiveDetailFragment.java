/*
 * Shows a radio channel's program guide as a horizontal strip of dates (rv_time) above a list of
 * the programs for the selected date (rv_content). setData needs the adapters that onViewCreated
 * creates, so it must run after the view exists. setData picks today's entry, or the last one, and
 * loads that day's programs through changeEpg; inside the radio detail screen it also starts live
 * playback. Tapping a date calls changeEpg again. Tapping a program starts live or catch-up
 * playback through RadioPlayManager and opens the player screen, and the reservation control adds
 * or cancels an appointment.
 */
package com.android.jsbcmasterapp.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.radio.model.RadioViewUtils;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGInfoBean;
import com.android.jsbcmasterapp.modules.tvlive.adapter.TvLiveContentAdapter;
import com.android.jsbcmasterapp.modules.tvlive.adapter.TvLiveTimeAdapter;
import com.android.jsbcmasterapp.utils.AppointmentUtils;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.Calendar;
import java.util.List;

public class RadioLiveDetailFragment extends BaseFragment {

    private RecyclerView rv_time;
    private ListView rv_content;
    public String currentDate;
    public TvLiveTimeAdapter tvLiveTimeAdapter;
    private TvLiveContentAdapter tvLiveContentAdapter;
    private List<EPGBean> list;
    /**
     * Index into list of the date shown first: today's entry if one matches, otherwise the last
     * entry; playNow also passes it to playLive.
     */
    int defaultIndex;
    public EPGInfoBean epg;
    /**
     * Date index whose program is currently playing; setData takes it from the EPG data and onPlay
     * moves it to the date the user played from.
     */
    private int nowPlayDateIndex;
    /**
     * Position last played from the content list; stays -1 until onPlay runs.
     */
    public int current_index = -1;
    private ChannelDetailBean channelDetailBean;
    /**
     * Now-playing program index of the default date, as returned by changeEpg, used as the start
     * position for playLive.
     */
    int currentPlayIndex;
    public int articletype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Res.getLayoutID("radio_detail_live"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_time = (RecyclerView) view.findViewById(Res.getWidgetID("rv_time"));
        ViewTool.setListviewStyleHorizontal(getActivity(), rv_time);
        rv_content = (ListView) view.findViewById(Res.getWidgetID("rv_content"));
        tvLiveTimeAdapter = new TvLiveTimeAdapter(getActivity(), null);
        rv_time.setAdapter(tvLiveTimeAdapter);
        // Selecting a date in the strip reloads the program list for that date.
        tvLiveTimeAdapter.setOnUpdateRightItemListener(new TvLiveTimeAdapter.UpdateRightItemListener() {
            @Override
            public void UpdateRightItem(int position) {
                changeEpg(position);
            }
        });
        tvLiveContentAdapter = new TvLiveContentAdapter(getActivity(), null, new TvLiveContentAdapter.OnPlayListener() {
            @Override
            public void onPlay(int position, EPGDetailBean detailBean, boolean isLive) {
                // The tapped date becomes the playing date, in the adapter and in
                // nowPlayDateIndex, so later changeEpg calls keep the playing date highlighted.
                tvLiveContentAdapter.currentDateIndex = tvLiveContentAdapter.selectDateIndex;
                nowPlayDateIndex = tvLiveContentAdapter.selectDateIndex;
                // isLive chooses plain live play by date and program index; otherwise playLiveBack
                // also receives the program bean for catch-up.
                if (isLive) {
                    RadioPlayManager.getInstance().playLive(channelDetailBean, tvLiveTimeAdapter.selectedPosition, position);
                } else {
                    RadioPlayManager.getInstance().playLiveBack(channelDetailBean, detailBean, tvLiveTimeAdapter.selectedPosition, position);
                }
                RadioViewUtils.getInstance().addPlayView(getActivity());
                Intent _intent = new Intent();
                _intent.setClassName(getActivity().getPackageName(), "com.android.jsbcmasterapp.audio.RadioPlayerActivity");
                startActivity(_intent);
                redirectTransition();
                current_index = position;
            }
        }, new TvLiveContentAdapter.AppointMentListener() {
            @Override
            public void appointment(EPGDetailBean epgDetailBean, int position, int type) {
                // articletype is copied onto the bean before it is stored; type 0 adds an
                // appointment and any other value cancels it.
                epgDetailBean.articletype = articletype;
                if (type == 0)
                    addAppointment(epgDetailBean, position);
                else
                    cancalAppointment(epgDetailBean, position);
            }
        });
        tvLiveContentAdapter.isRadioLive = true;
        rv_content.setAdapter(tvLiveContentAdapter);
    }

    private void cancalAppointment(EPGDetailBean epgDetailBean, int position) {
        AppointmentUtils.getInstance().cancalAppointment(getActivity(), epgDetailBean, position);
        // The list is refreshed after every cancel, while an add refreshes it only when
        // addAppointment returns true.
        tvLiveContentAdapter.notifyDataSetChanged();
    }

    private void addAppointment(EPGDetailBean epgDetailBean, int position) {
        epgDetailBean.isRadio = true;
        // getNowPlay() is dereferenced directly, so an item must already be playing when an
        // appointment is added.
        epgDetailBean.extraId = RadioPlayManager.getInstance().getNowPlay().extraId;
        boolean result = AppointmentUtils.getInstance().addAppointment(getActivity(), currentDate, epgDetailBean, epg);
        if (result)
            tvLiveContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setData(ChannelDetailBean channelDetailBean) {
        this.channelDetailBean = channelDetailBean;
        // A null bean still clears the stored channel, then returns without touching the views.
        if (channelDetailBean == null)
            return;
        epg = channelDetailBean.epg;
        // channelDetailBean.epg is read without a null check, so a non-null bean must carry an
        // epg.
        nowPlayDateIndex = channelDetailBean.epg.nowPlayDateIndex;
        list = channelDetailBean.epg.EPG;
        // A missing or empty date list leaves both adapters showing their previous data.
        if (list == null || list.isEmpty()) return;
        defaultIndex = list.size() - 1;
        Calendar calendar = Calendar.getInstance();
        // Today's date is joined as year, month and day with hyphens, month and day passed through
        // Utils.addZero, and compared by string equality with each EPGBean.Date; the first match
        // wins.
        String today = calendar.get(Calendar.YEAR) + "-" + Utils.addZero((calendar.get(Calendar.MONTH) + 1))
                + "-" + Utils.addZero((calendar.get(Calendar.DAY_OF_MONTH)));
        for (int i = 0; i < list.size(); i++) {
            EPGBean epgBean = list.get(i);
            if (today.equals(epgBean.Date)) {
                defaultIndex = i;
                break;
            }
        }
        currentDate = list.get(defaultIndex).Date;
        tvLiveTimeAdapter.list = list;
        tvLiveTimeAdapter.selectedPosition = defaultIndex;
        // Stream URLs come only from the first liveInfo entry, when there is one.
        if (channelDetailBean.liveInfo != null && channelDetailBean.liveInfo.data != null && channelDetailBean.liveInfo.data.size() > 0) {
            tvLiveContentAdapter.urlList = channelDetailBean.liveInfo.data.get(0).playInfos;
        }
        tvLiveTimeAdapter.notifyDataSetChanged();
        currentPlayIndex = changeEpg(defaultIndex);
        // Scrolls so today's date sits up to two places from the start: today_index-2 if valid,
        // else -1, else today_index itself. For example, today_index 5 in a 7-entry list scrolls
        // to 3, today_index 1 scrolls to 0, and -1 skips scrolling.
        if (channelDetailBean.today_index != -1 && channelDetailBean.today_index - 2 < list.size() && channelDetailBean.today_index - 2 >= 0)
            rv_time.scrollToPosition(channelDetailBean.today_index - 2);
        else if (channelDetailBean.today_index != -1 && channelDetailBean.today_index - 1 < list.size() && channelDetailBean.today_index - 1 >= 0)
            rv_time.scrollToPosition(channelDetailBean.today_index - 1);
        else if (channelDetailBean.today_index != -1 && channelDetailBean.today_index < list.size())
            rv_time.scrollToPosition(channelDetailBean.today_index);
        // Loading data starts playback automatically only in RadioDetailActivity; playNow does the
        // same on demand when the host is the main activity.
        if (InstanceOfUtils.isInstanceOf(getActivity(), "com.android.jsbcmasterapp.audio.RadioDetailActivity")) {
            RadioPlayManager.getInstance().playLive(channelDetailBean, defaultIndex, currentPlayIndex);
            RadioViewUtils.getInstance().addPlayView(getActivity());
        }
    }

    public void playNow() {
        if (InstanceOfUtils.isInstanceOfMain(getActivity())) {
            RadioPlayManager.getInstance().playLive(channelDetailBean, defaultIndex, currentPlayIndex);
            RadioViewUtils.getInstance().addPlayView(getActivity());
        }
    }

    /**
     * Points the content adapter at the programs of the date at position, which must be a valid
     * index, and returns that date's nowPlayEpgIndex. The live and current play highlights both
     * start at that index, and currentDateIndex stays on the playing date.
     */
    private int changeEpg(int position) {
        int currentIndex = 0;
        if (list == null || list.size() == 0) {
            return 0;
        }
        final EPGBean epgBean = list.get(position);
        final List<EPGDetailBean> epgDetails = epgBean.Data;
        tvLiveContentAdapter.selectDateIndex = position;
        tvLiveContentAdapter.currentDateIndex = nowPlayDateIndex;
        tvLiveContentAdapter.livePlayingIndex = currentIndex = epgBean.nowPlayEpgIndex;
        tvLiveContentAdapter.currentPlayIndex = currentIndex;
        tvLiveContentAdapter.right_list = epgDetails;
        tvLiveContentAdapter.notifyDataSetChanged();
        // The list jumps to the playing program only when the shown date is the playing date; the
        // jump is posted so that it runs after the data refresh instead of right away.
        if (tvLiveContentAdapter.selectDateIndex == tvLiveContentAdapter.currentDateIndex) {
            rv_content.post(new Runnable() {
                @Override
                public void run() {
                    rv_content.setSelection(epgBean.nowPlayEpgIndex);
                }
            });
        }
        return currentIndex;
    }

    /**
     * Does nothing until the adapter exists and the play service is available; otherwise it copies
     * the service's current program index into the list highlight.
     */
    public void refreshPlayProgress() {
        if (tvLiveContentAdapter != null && RadioPlayManager.getInstance().getPlayService() != null) {
            tvLiveContentAdapter.currentPlayIndex = RadioPlayManager.getInstance().getPlayService().getCurrenPlayIndex();
            tvLiveContentAdapter.notifyDataSetChanged();
        }
    }
}
