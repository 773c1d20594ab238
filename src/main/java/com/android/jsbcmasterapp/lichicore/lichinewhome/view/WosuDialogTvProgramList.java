/*
 * Shows a bottom dialog listing a TV channel's schedule: a vertical RecyclerView of dates beside a
 * ListView of the selected date's programs. initData loads the channel detail through HomBiz,
 * fills list with the dates and right_list with one date's programs, and sets the content
 * adapter's date and play indices. Tapping a date swaps right_list and blockTimeList and then
 * calls changeEpg. Tapping a program goes through getCurrentPlay, which asks blockingtime whether
 * a block period covers that program and hands the url to OnPlayTvUrlListener before the dialog
 * dismisses. The appointment button adds or cancels a reminder through AppointmentUtils, and
 * OnPortFinishListener hears about every load that finishes.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.WosuTvLiveContentAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.WosuTvLiveTimeAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.tvlive.BlockTimeBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelPlayBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.utils.AppointmentUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class WosuDialogTvProgramList extends Dialog {

    public Context context;
    public ChannelDetailBean channelDetailBean;

    /**
     * The dates, one EPGBean each. The time adapter holds this same instance, so it is only
     * cleared and refilled in place, never reassigned.
     */
    public List<EPGBean> list = new ArrayList<>();
    /**
     * The programs of the date being viewed. The content adapter holds this instance, and
     * changeEpg hands it over again.
     */
    private List<EPGDetailBean> right_list = new ArrayList<>();
    private RecyclerView rv_time;
    private ListView rv_content;
    public WosuTvLiveTimeAdapter tvLiveTimeAdapter;
    private WosuTvLiveContentAdapter tvLiveContentAdapter;
    private OnPlayTvUrlListener listener;
    public int articletype;
    private int currentPos = 0;
    /**
     * Block periods of the chosen date. The list is taken from the response by reference and
     * replaced, never copied. When a response has none for today, the earlier value stays.
     */
    private List<BlockTimeBean> blockTimeList = new ArrayList<>();
    /**
     * True until the first response that carries dates. While it is true, the server's playing
     * date and playing row are taken over. Later refreshes keep the indices the user's taps
     * produced.
     */
    public boolean isFrist = true;
    public TextView tvProgram;
    public int index;
    /**
     * When this is non-empty, blockingtime tests a timestamp derived from it instead of the
     * schedule rows. getCurrentPlay clears it before each play.
     */
    private String dragPlayDelay;
    private OnPortFinishListener onPortFinishListener;
    public ChannelDetailBean channelDetailData;
    public int nowPlayDateIndex;
    /**
     * The Date of the last entry in list, whatever today_index is. addAppointment uses it as the
     * reminder's date.
     */
    public String currentDate;


    public WosuDialogTvProgramList(Context context, TextView tvProgram) {
        super(context, R.style.MyDialogStyleBottomNoDim);
        this.context = context;
        this.tvProgram = tvProgram;
        View view = LayoutInflater.from(context).inflate(Res.getLayoutID("dialog_tv_program_list"), null);
        rv_time = view.findViewById(Res.getWidgetID("rv_time"));
        rv_content = view.findViewById(Res.getWidgetID("rv_content"));
        ViewTool.setListviewStyleVertical(context, rv_time);
        // The time adapter shares list, so notifying it after list changes is enough to redraw the
        // dates.
        tvLiveTimeAdapter = new WosuTvLiveTimeAdapter(context, list);
        tvLiveTimeAdapter.setOnUpdateRightItemListener(new WosuTvLiveTimeAdapter.UpdateRightItemListener() {
            // selectDateIndex indexes both list and channelDetailData.epg.EPG, which hold the same
            // dates after initData. That makes initData's result a precondition for tapping a
            // date. If the new date has no blockTime, the block list is emptied.
            @Override
            public void UpdateRightItem(int selectDateIndex) {
                right_list.clear();
                right_list.addAll(list.get(selectDateIndex).Data);
                if (channelDetailData.epg.EPG != null && channelDetailData.epg.EPG.size() > 0) {
                    if (channelDetailData.epg.EPG.get(selectDateIndex).blockTime != null) {
                        blockTimeList = channelDetailData.epg.EPG.get(selectDateIndex).blockTime;
                    } else {
                        blockTimeList = new ArrayList<>();
                    }
                }
                changeEpg(selectDateIndex);
            }
        });
        rv_time.setAdapter(tvLiveTimeAdapter);

        tvLiveContentAdapter = new WosuTvLiveContentAdapter(context, right_list,
                new WosuTvLiveContentAdapter.OnPlayListener() {

                    @Override
                    public void onPlay(int position, EPGDetailBean rightBean, boolean isEpgBack) {
                        // Stores the tapped row's position for outside readers before the play
                        // checks run.
                        index = position;
                        getCurrentPlay(rightBean, isEpgBack);

                    }


                }, new WosuTvLiveContentAdapter.AppointMentListener() {
            @Override
            public void appointment(EPGDetailBean rightBean, int position, int ishaveAppointment) {
                // 0 means the row has no reminder yet, so one is added. Any other value cancels
                // it.
                if (ishaveAppointment == 0) {
                    addAppointment(rightBean, position);
                } else {
                    cancalAppointment(rightBean, position);
                }

            }
        });
        // Copies the int as it is at construction. Nothing has set articletype yet, so the adapter
        // gets 0, and later assignments to the field do not reach it.
        tvLiveContentAdapter.articletype = articletype;
        rv_content.setAdapter(tvLiveContentAdapter);

        setContentView(view);
        initDialog();
    }

    private void getCurrentPlay(EPGDetailBean rightBean, boolean isEpgBack) {
        dragPlayDelay = null;
        // Marks the viewed date as the playing date and redraws before any early return. The
        // highlight therefore moves even when nothing ends up playing.
        tvLiveContentAdapter.currentDateIndex = tvLiveContentAdapter.selectDateIndex;
        nowPlayDateIndex = tvLiveContentAdapter.currentDateIndex;
        tvLiveContentAdapter.notifyDataSetChanged();
        int networkState = NetTools.getInstance().getNetworkState(context);
        // Under these two settings a tap only moves the highlight and leaves the dialog open.
        if (networkState == 3 && MyApplication.automaticallPlay ==
                0) {
            return;
        }
        if (TextUtils.isEmpty(rightBean.url)) {
            return;
        }
        // The blocking flag is worked out per program name. The dialog dismisses only after a
        // listener received the url, so without a listener it stays open.
        if (listener != null) {
            listener.playUrl(rightBean.url, isEpgBack, blockingtime(rightBean.ProgramName),
                    rightBean);
            dismiss();
        }
    }

    /**
     * Until this is set, program taps refresh the list but never play anything or close the
     * dialog.
     */
    public void setOnPLayUrlListener(OnPlayTvUrlListener listener) {
        this.listener = listener;
    }

    public interface OnPlayTvUrlListener {
        void playUrl(String playUrl, boolean isEpgBack, boolean isBlocking,
                     EPGDetailBean rightBean);
    }

    public void setOnPortFinishListener(OnPortFinishListener onPortFinishListener) {
        this.onPortFinishListener = onPortFinishListener;
    }

    /**
     * Called once at the end of every initData response, whether it brought data or not.
     */
    public interface OnPortFinishListener {
        void portFinish();
    }


    /**
     * Pins the window to the bottom, full width, at 51% of the display height. For example, a 2000
     * px tall display gives a 1020 px dialog.
     */
    private void initDialog() {
        Window win = getWindow();
        if (win != null) {
            Display display = win.getWindowManager().getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            win.setGravity(Gravity.BOTTOM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            params.height = (int) (0.51f * p.y);
            win.setAttributes(params);
        }
    }


    /**
     * The local list hides the field. The adapter is given the dialog's right_list, which holds
     * this date's Data. Only when
     * the viewed date is the playing date does the list jump to the now-playing row. post defers
     * the jump until after the refresh. Any other date scrolls to the top. Always returns 0.
     */
    private int changeEpg(int position) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        // position must be below list.size(), so date taps depend on list and the time adapter
        // holding the same dates.
        EPGBean epgBean = list.get(position);
        List<EPGDetailBean> list = epgBean.Data;
        tvLiveContentAdapter.selectDateIndex = position;
        // Restoring the playing date lets the adapter and the test below tell the viewed date from
        // the playing one.
        tvLiveContentAdapter.currentDateIndex = nowPlayDateIndex;
        tvLiveContentAdapter.right_list = right_list;
        tvLiveContentAdapter.notifyDataSetChanged();
        if (tvLiveContentAdapter.selectDateIndex == tvLiveContentAdapter.currentDateIndex) {
            rv_content.post(new Runnable() {
                @Override
                public void run() {
                    rv_content.setSelection(epgBean.nowPlayEpgIndex);
                }
            });
        } else {
            rv_content.smoothScrollToPosition(0);
        }
        return 0;
    }

    /**
     * channelDetailData stays null until a response with data arrives. The date-tap handler and
     * addAppointment read it, so they depend on this call having completed.
     */
    public void initData(String uniqueId, String filePatch) {
        HomBiz.getInstance().getChannelDetail(getContext(), uniqueId, filePatch,
                6,
                0,
                new OnHttpRequestListener<ChannelDetailBean>() {
                    @Override
                    public void onResult(int status, String msg, ChannelDetailBean data) {
                        if (data != null) {
                            channelDetailData = data;
                            ChannelPlayBean livePlayBean = data.liveInfo;
                            if (data.epg != null && data.epg.EPG != null && data.epg.EPG.size() != 0) {
                                if (isFrist) {
                                    nowPlayDateIndex = data.epg.nowPlayDateIndex;
                                }

                                // 1 shows the replay entries and 0 hides them. Any other value
                                // leaves isShowEpg as the previous response set it.
                                if (1
                                        == data.isAllowReplay) {
                                    tvLiveContentAdapter.isShowEpg = true;
                                } else if (data.isAllowReplay == 0) {
                                    tvLiveContentAdapter.isShowEpg = false;
                                }
                                long systemstamp = System.currentTimeMillis();
                                list.clear();
                                right_list.clear();
                                list.addAll(data.epg.EPG);
                                tvLiveTimeAdapter.notifyDataSetChanged();
                                if (list != null && list.size() != 0) {
                                    // today_index -1 falls back to the last date. For example,
                                    // with 7 dates right_list gets date 6's programs, and both
                                    // play indices take its nowPlayEpgIndex, even on refreshes. A
                                    // real today_index sets the indices only on the first
                                    // response.
                                    if (data.today_index == -1) {
                                        right_list.addAll(list.get(list.size() - 1).Data);
                                        tvLiveContentAdapter.livePlayingIndex =
                                                tvLiveContentAdapter.currentPlayIndex = list.get(list.size() - 1).nowPlayEpgIndex;
                                    } else {
                                        right_list.addAll(list.get(data.today_index).Data);
                                        if (isFrist) {
                                            tvLiveContentAdapter.livePlayingIndex =
                                                    tvLiveContentAdapter.currentPlayIndex = list.get(data.today_index).nowPlayEpgIndex;
                                        }
                                    }
                                    isFrist = false;
                                    // These always take the last date. With 7 dates,
                                    // selectDateIndex, currentDateIndex and epgLength all become
                                    // 6, even when right_list holds today_index's programs.
                                    currentDate = list.get(list.size() - 1).Date;
                                    currentPos = list.size() - 1;
                                    if (livePlayBean != null && livePlayBean.data != null && livePlayBean.data.size() > 0) {
                                        tvLiveContentAdapter.urlList =
                                                livePlayBean.data.get(0).playInfos;
                                    }

                                    tvLiveContentAdapter.selectDateIndex =
                                            tvLiveContentAdapter.currentDateIndex = tvLiveContentAdapter.epgLength = currentPos;
                                    if (data.epg.EPG != null && data.epg.EPG.size() >= data.today_index) {
                                        // blockTimeList changes only when today exists and has
                                        // block periods. Otherwise the earlier list stays.
                                        if (data.today_index != -1&&data.epg.EPG.get(data.today_index).blockTime != null) {
                                            blockTimeList = data.epg.EPG.get(data.today_index).blockTime;
                                        }
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    }, 1000);
                                    if (list != null && list.size() > 0) {
                                        // Once the clock is past the last date's DateStamp, that
                                        // date counts as playing. After layout, the list shows two
                                        // rows above the live row: livePlayingIndex 5 selects row
                                        // 3. Indexes 2 or below select the live row itself.
                                        if (systemstamp > list.get(list.size() - 1).DateStamp) {
                                            nowPlayDateIndex = list.size() - 1;
                                            rv_content.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (tvLiveContentAdapter.livePlayingIndex > 2) {
                                                        rv_content.setSelection(tvLiveContentAdapter.livePlayingIndex - 2);
                                                    } else {
                                                        rv_content.setSelection(tvLiveContentAdapter.livePlayingIndex);

                                                    }
                                                }
                                            });
                                        }

                                    }
                                    tvLiveContentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A response without dates, like a null one below, empties both
                                // lists. blockTimeList and the adapter indices keep their old
                                // values.
                                list.clear();
                                right_list.clear();
                                tvLiveTimeAdapter.notifyDataSetChanged();
                                tvLiveContentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            list.clear();
                            right_list.clear();
                            tvLiveTimeAdapter.notifyDataSetChanged();
                            tvLiveContentAdapter.notifyDataSetChanged();
                        }
                        if (onPortFinishListener != null) {
                            onPortFinishListener.portFinish();
                        }
                    }
                });

    }

    /**
     * Returns true at the first block period that covers the program and false if none does or the
     * list is empty. dragPlayDelay does not change inside the loop, so each call follows one of
     * three paths: the drag timestamp against [start, end); the now-playing row with a following
     * row; or the last row or no row.
     */
    public boolean blockingtime(String programname) {

        if (blockTimeList == null || blockTimeList.size() == 0) {
            return false;
        }

        for (int i = 0; i < blockTimeList.size(); i++) {
            if (!TextUtils.isEmpty(dragPlayDelay)) {
                BlockTimeBean blockTimeBean = blockTimeList.get(i);
                long dragplaystamp = Utils.calcTimeDiff(dragPlayDelay);
                long begin = Utils.changeDate2Stamp(blockTimeBean.startTime,
                        "yyyy-MM-dd HH:mm:ss");
                long last = Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss");
                if (dragplaystamp >= Utils.changeDate2Stamp(blockTimeBean.startTime,
                        "yyyy-MM-dd HH:mm:ss") && dragplaystamp < Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss")) {
                    return true;
                }
            } else {
                // Because currentPlayIndex is not the last row and right_list.size() is above it,
                // the next-row lookup below stays in range.
                if (tvLiveContentAdapter != null && tvLiveContentAdapter.currentPlayIndex != right_list.size() - 1 && tvLiveContentAdapter.currentPlayIndex != -1) {
                    BlockTimeBean blockTimeBean = blockTimeList.get(i);
                    // blockType 1 blocks by program name, regardless of time.
                    if (blockTimeBean.blockType == 1) {//按节目播放
                        if (blockTimeBean.programNames != null && blockTimeBean.programNames.size() > 0 && blockTimeBean.programNames.contains(programname)) {
                            return true;
                        }
                    } else if (right_list.size() > tvLiveContentAdapter.currentPlayIndex) {
                        EPGDetailBean nowPlayBean = right_list.get(tvLiveContentAdapter.currentPlayIndex);
                        // The row is blocked if it starts in [start, end) or the next row starts
                        // strictly inside the period. For example, with a period from 20:00:00 to
                        // 21:00:00, a row at 19:30 followed by one at 20:30 is blocked.
                        if ((nowPlayBean.timeStamp >= Utils.changeDate2Stamp(blockTimeBean.startTime, "yyyy-MM-dd HH:mm:ss") && nowPlayBean.timeStamp < Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss"))
                                || (right_list.get(tvLiveContentAdapter.currentPlayIndex + 1).timeStamp > Utils.changeDate2Stamp(blockTimeBean.startTime, "yyyy-MM-dd HH:mm:ss")
                                && right_list.get(tvLiveContentAdapter.currentPlayIndex + 1).timeStamp < Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss"))) {
                            return true;
                        }
                    }
                } else {
                    BlockTimeBean blockTimeBean = blockTimeList.get(i);
                    if (blockTimeBean.blockType == 1) {//按节目播放
                        if (blockTimeBean.programNames != null && blockTimeBean.programNames.size() > 0 && blockTimeBean.programNames.contains(programname)) {
                            return true;
                        }
                    } else {
                        if (right_list.size() > tvLiveContentAdapter.currentPlayIndex) {
                            // Reached only for the last row, or when currentPlayIndex is -1. Index
                            // -1 skips the time test, so only a name match can block in that case.
                            if (tvLiveContentAdapter.currentPlayIndex != -1) {
                                // The last row has no following row, so 23:59:59 of its own day
                                // stands in for the next start in the second half of the test.
                                EPGDetailBean nowPlayBean = right_list.get(tvLiveContentAdapter.currentPlayIndex);
                                //同一天的时间戳
                                String currentDate = Utils.changeTimestamp2Date(String.valueOf(nowPlayBean.timeStamp), "yyyy-MM-dd") + " " + "23:59:59";
                                long oneDateMill = Utils.changeDate2Stamp(currentDate, "yyyy-MM-dd HH:mm:ss");
                                //当前节目时间或当天结束时间在禁播区间
                                if ((nowPlayBean.timeStamp >= Utils.changeDate2Stamp(blockTimeBean.startTime, "yyyy-MM-dd HH:mm:ss") && nowPlayBean.timeStamp < Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss"))
                                        || (oneDateMill > Utils.changeDate2Stamp(blockTimeBean.startTime, "yyyy-MM-dd HH:mm:ss")
                                        && oneDateMill < Utils.changeDate2Stamp(blockTimeBean.endTime, "yyyy-MM-dd HH:mm:ss"))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    private void addAppointment(EPGDetailBean rightBean, int position) {
        // Uses channelDetailData.epg and currentDate from the latest initData. The list redraws
        // only when AppointmentUtils reports the reminder was added.
        boolean isAdd = AppointmentUtils.getInstance().addAppointment(context,
                currentDate,
                rightBean
                , channelDetailData.epg);
        if (isAdd) {
            tvLiveContentAdapter.notifyDataSetChanged();
        }
    }

    private void cancalAppointment(EPGDetailBean rightBean, int position) {
        AppointmentUtils.getInstance().cancalAppointment(context, rightBean, position);
        // The list redraws after every cancel, since no result is checked.
        tvLiveContentAdapter.notifyDataSetChanged();
    }

    /**
     * A Dialog gets here only for touches that no view in its window handled. Every such touch
     * cancels the dialog and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A freshly inflated, unattached view has not been measured, so getWidth and getHeight
            // return 0. The test below therefore compares against -10 to 10 across and -10 to 20
            // down.
            View rootView = LayoutInflater.from(context).inflate(Res.getLayoutID(
                    "dialog_tv_program_list"), null);
            if (!(event.getX() >= -10 && event.getY() >= -10 && event.getX() < rootView.getWidth() + 10 && event.getY() < rootView.getHeight() + 20)) {
                setLichiNewsTvFragmentTvProgramArrowdown();
            }
        }
        cancel();
        return true;
    }

    private void setLichiNewsTvFragmentTvProgramArrowdown() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_news_tv_header"), null);
    }


}
