/*
 * Slow-live variant of the live room fragment: it always uses LiveVideoSlowAssist, reading
 * globalId from the "id" argument and roomId from "roomId", and forwards view creation, resume,
 * pause, destroy and back presses to that assist. It registers no broadcast or network receiver,
 * and falls back to the base back handling once the assist is released.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.base.BaseLiveFragment;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoAssist;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoSlowAssist;

public class LiveVideoSlowDetailFragment extends BaseLiveFragment {

    public String globalId;
    public String roomId;
    LiveVideoAssist assist;


    @Override
    public boolean dispatchBackEvent() {
        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalId = getArguments().getString("id");
        roomId = getArguments().getString("roomId");
        // The host activity must be an AppCompatActivity for this cast to succeed.
        assist = new LiveVideoSlowAssist((AppCompatActivity) getActivity(), globalId,roomId);
        assist.liveVideoDetailFragment = this;
        return inflater.inflate(assist.getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (assist != null) {
            assist.onViewCreated(view);
        }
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
        // The assist is destroyed and nulled before super.onDestroy(), so a later back press
        // reaches the else branch below.
        if (assist != null) {
            assist.onDestroy();
            assist = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPress() {
        if (assist != null) {
            assist.onBackPressed();
        } else {
            // With no assist left, the back press goes to BaseLiveFragment's own handling.
            super.onBackPress();
        }
    }
}
