/*
 * Shows a live room by choosing a LiveVideoAssist from the liveShowType argument and letting it
 * supply the layout and handle the view, lifecycle, network and back events. Type 1 uses
 * LiveVideoProtraitAssit, 2 LiveVideoSlowAssist, 3 LiveVideoGraphicAssit, and any other value
 * LiveVideoDefaultAssit. Once the view exists, the fragment also keeps the screen on and listens
 * for the local "update_small_player" broadcast, which finishes the host activity. onDestroy
 * releases the assist and that receiver.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.base.BaseLiveFragment;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoAssist;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoDefaultAssit;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoGraphicAssit;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoProtraitAssit;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoSlowAssist;

public class LiveVideoDetailFragment extends BaseLiveFragment {
    LiveVideoAssist assist;
    public String roomId;
    public static final String TAG = "livehddetail";
    private boolean isWindowClick;
    public String globalId;
    private int liveShowType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, as LiveVideoActivity does, or getArguments() yields null here.
        globalId = getArguments().getString("id");
        roomId = getArguments().getString("roomId");
        liveShowType = getArguments().getInt("liveShowType");
        isWindowClick = getArguments().getBoolean("isWindowClick");
        //赋值LiveVideoAssist
        switch (liveShowType){
            case 1:
                // The host activity must be an AppCompatActivity, otherwise this cast throws
                // ClassCastException.
                assist = new LiveVideoProtraitAssit((AppCompatActivity) getActivity(), globalId,roomId);
                break;
            case 2:
                assist = new LiveVideoSlowAssist((AppCompatActivity) getActivity(), globalId,roomId);
                break;
            case 3:
                assist = new LiveVideoGraphicAssit((AppCompatActivity) getActivity(), globalId,roomId);
                break;
            default:
                // Missing or unknown types land here, e.g. liveShowType 0 or 7.
                assist = new LiveVideoDefaultAssit((AppCompatActivity) getActivity(), globalId,roomId);
                break;
        }

        // These fields are set after construction, so the assist's constructor runs without them.
        assist.isWindowClick = isWindowClick;
        assist.liveVideoDetailFragment = this;

        //使用LiveVideoAssist变更界面ContentView
        View view = inflater.inflate(assist.getContentView(), container, false);

        return view;
    }
    @Override
    public void netChangeResult() {
        super.netChangeResult();
        if (assist != null) {
            // After the base handling, a network change lets the assist decide whether to
            // reconnect.
            assist.checkReconnect();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (assist != null) {
            assist.onViewCreated(view);
        }
        registerNetChangeReceiver();
        // Registered here and unregistered in onDestroy using the same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
                new IntentFilter("com.android.jsbcmasterapp.fragment.update_small_player"));
        // The keep-screen-on flag is set on the activity window, and nothing in this class clears
        // it.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on the registered action closes the whole host activity, not just this
            // fragment.
            getActivity().finish();

        }
    };

    @Override
    public boolean dispatchBackEvent() {
        // Returns false only for type 1, e.g. type 2 or 0 returns true.
        return 1 != liveShowType;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (assist != null) {
            assist.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (assist != null) {
            assist.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (assist != null) {
            assist.onDestroy();
            // Nulling the assist makes later callbacks skip it, so onBackPress falls back to the
            // base behaviour.
            assist = null;
        }
        // getActivity() must still return the host here, so this runs before super.onDestroy().
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPress() {
        if (assist != null) {
            assist.onBackPressed();
        } else {
            super.onBackPress();
        }
    }
}
