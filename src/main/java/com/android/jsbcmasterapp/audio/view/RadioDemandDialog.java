/*
 * Shows a bottom dialog listing the given audio items in a vertical recycler list, with
 * full-screen-width content and a lower panel half the screen height. The list goes to a
 * RadioDemandAdapter built in onCreate. While the dialog is started, a local broadcast receiver
 * for the "com.android.jsbcmasterapp.myplay" action redraws that adapter. The receiver is
 * registered in onStart and unregistered in onStop, and also whenever a dismiss or cancel listener
 * is set.
 */
package com.android.jsbcmasterapp.audio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.radio.model.RadioDemandAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class RadioDemandDialog extends UpPopBottomDialog {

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
    private RadioDemandAdapter adapter;

    private XRecyclerView listview;
    /**
     * Shared by the close button and the empty area, so tapping either one dismisses the dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    /**
     * Handed to the adapter by plain field assignment in onCreate, so the adapter reads this same
     * list object.
     */
    public List<AudioBean> list;

    public RadioDemandDialog(Context context, List<AudioBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        //设置页面
        setContentView(Res.getLayoutID("radio_demand_dialog"));
        View view = findViewById(Res.getWidgetID("main_content"));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Widths come from MyApplication.width and the panel height is MyApplication.height halved
        // with integer division, e.g. a height of 1921 gives a 960 panel.
        params.width = MyApplication.width;
        view.setLayoutParams(params);
        RelativeLayout bottom_layout = (RelativeLayout) findViewById(Res.getWidgetID("bottom_layout"));
        RelativeLayout.LayoutParams bottomparams = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
        bottomparams.height = MyApplication.height / 2;
        bottomparams.width = MyApplication.width;
        bottom_layout.setLayoutParams(bottomparams);
        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(clickListener);
        findViewById(Res.getWidgetID("empty_view")).setOnClickListener(clickListener);
        listview = (XRecyclerView) findViewById(Res.getWidgetID("listview"));
        // ViewTool.setListviewStyleVertical is applied before setAdapter, so the list is styled
        // before any rows are bound.
        ViewTool.setListviewStyleVertical(context, listview);
        adapter = new RadioDemandAdapter(context);
        adapter.list = list;
        listview.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration only lasts between onStart and onStop, so a restarted dialog registers
        // again and receives no broadcasts while stopped.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("com.android.jsbcmasterapp.myplay"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Setting a dismiss listener also unregisters the receiver at once, even if the dialog is
        // still showing, so broadcast refreshes stop from this call on.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.setOnCancelListener(listener);
    }

}
