/*
 * Portrait-only variant of the live room fragment: it always uses LiveVideoProtraitAssit and
 * forwards view creation, resume, pause, destroy and back presses to it. Unlike
 * LiveVideoDetailFragment it sets no isWindowClick, registers no broadcast or network receiver,
 * and does nothing on back once the assist is gone.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.base.BaseLiveFragment;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoAssist;
import com.android.jsbcmasterapp.livehddetail.model.LiveVideoProtraitAssit;

public class LiveVideoProtraitDetailFragment extends BaseLiveFragment {
    public String globalId;
    public String roomId;
    LiveVideoAssist assist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument key "id" carries the globalId, as with LiveVideoDetailFragment.
        globalId = getArguments().getString("id");
        roomId = getArguments().getString("roomId");
        assist = new LiveVideoProtraitAssit((AppCompatActivity) getActivity(), globalId,roomId);
        // Linking the fragment lets the assist reach it; the field's type accepts this fragment,
        // not only LiveVideoDetailFragment.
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
        // The assist is released before super.onDestroy() and nulled so later calls skip it.
        if (assist != null) {
            assist.onDestroy();
            assist = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPress() {
        // There is no else branch, so after onDestroy a back press here has no effect.
        if (assist != null) {
            assist.onBackPressed();
        }
    }
}
