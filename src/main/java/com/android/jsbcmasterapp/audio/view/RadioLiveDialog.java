/*
 * Shows a bottom dialog with the program guide of the channel RadioPlayManager is playing now,
 * using the same full-width content and half-height bottom panel layout. A TvLiveContentAdapter
 * gets the guide list plus two callbacks: one plays the tapped entry live or as playback, and one
 * adds or cancels an appointment through AppointmentUtils. Each action redraws the adapter. The
 * list scrolls to the current play index once posted. A local broadcast receiver also redraws the
 * adapter, and it is unregistered when a dismiss or cancel listener is set.
 */
package com.android.jsbcmasterapp.audio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.modules.tvlive.adapter.TvLiveContentAdapter;
import com.android.jsbcmasterapp.utils.AppointmentUtils;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

public class RadioLiveDialog extends UpPopBottomDialog {

    private ListView listview;
    /** 本地广播 监听 **/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    private Context context;
    private TvLiveContentAdapter adapter;

    /**
     * Used by both the close button and the empty area, so either tap dismisses the dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public RadioLiveDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        //设置页面
        setContentView(Res.getLayoutID("radio_live_dialog"));
        View view = findViewById(Res.getWidgetID("main_content"));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = MyApplication.width;
        view.setLayoutParams(params);
        RelativeLayout bottom_layout = (RelativeLayout) findViewById(Res.getWidgetID("bottom_layout"));
        RelativeLayout.LayoutParams bottomparams = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
        // Integer halving of the screen height, e.g. 1920 gives a 960 bottom panel.
        bottomparams.height = MyApplication.height / 2;
        bottomparams.width = MyApplication.width;
        bottom_layout.setLayoutParams(bottomparams);
        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(clickListener);
        findViewById(Res.getWidgetID("empty_view")).setOnClickListener(clickListener);
        listview = (ListView) findViewById(Res.getWidgetID("listview"));
        // The play callback records the live flag first. It then calls playLive, or playLiveBack
        // with the tapped entry, passing the now-playing channel detail, the current date index
        // and the tapped position. Finally it redraws the rows.
        adapter = new TvLiveContentAdapter(context, RadioPlayManager.getInstance().getEpgList(), new TvLiveContentAdapter.OnPlayListener() {
            @Override
            public void onPlay(int position, EPGDetailBean data, boolean isLive) {
                RadioPlayManager.getInstance().setLive(isLive);
                if (isLive) {
                    RadioPlayManager.getInstance().playLive(RadioPlayManager.getInstance().getNowPlay().channelDetailBean, RadioPlayManager.getInstance().getDateIndex(), position);
                } else {
                    RadioPlayManager.getInstance().playLiveBack(RadioPlayManager.getInstance().getNowPlay().channelDetailBean, data, RadioPlayManager.getInstance().getDateIndex(), position);
                }
                adapter.notifyDataSetChanged();
            }
        }, new TvLiveContentAdapter.AppointMentListener() {
            @Override
            public void appointment(EPGDetailBean epgDetailBean, int position, int type) {
                // type 0 adds the appointment, anything else cancels it
                if (type == 0) {
                    addAppointment(epgDetailBean, position);
                } else {
                    cancalAppointment(epgDetailBean, position);
                }
            }
        });
        // Read once and used both for the adapter's currentPlayIndex and for the scroll target, so
        // the two stay the same.
        int currentPlayIndex = RadioPlayManager.getInstance().getCurrenPlayIndex();
        adapter.currentPlayIndex = currentPlayIndex;
        // Flags the shared guide adapter as serving the radio live case rather than TV.
        adapter.isRadioLive = true;
        listview.setAdapter(adapter);

        // Posting defers setSelection to the list's message queue, so it runs after onCreate
        // returns and the adapter has been set.
        listview.post(new Runnable() {
            @Override
            public void run() {
                listview.setSelection(currentPlayIndex);
            }
        });
    }

    /**
     * Cancels through AppointmentUtils and then always redraws, whatever the cancel call did.
     */
    private void cancalAppointment(EPGDetailBean epgDetailBean, int position) {
        AppointmentUtils.getInstance().cancalAppointment(context, epgDetailBean, position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when nothing is playing. Otherwise it marks the entry as radio and copies the
     * now-playing extraId onto it. It then books it with the now-playing guide Date and channel
     * epg. The list is redrawn only when addAppointment returns true.
     */
    private void addAppointment(EPGDetailBean epgDetailBean, int position) {
        AudioBean nowPlay = RadioPlayManager.getInstance().getNowPlay();
        if (nowPlay != null) {
            epgDetailBean.isRadio = true;
            epgDetailBean.extraId = RadioPlayManager.getInstance().getNowPlay().extraId;
            if (AppointmentUtils.getInstance().addAppointment(context, nowPlay.epgBean.Date, epgDetailBean, nowPlay.channelDetailBean.epg)) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Unregisters as soon as any dismiss listener is set, so later broadcasts stop reaching
        // this dialog.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // Cancel listener setup unregisters the receiver before handing the listener to the
        // dialog.
        super.setOnCancelListener(listener);
    }

}
