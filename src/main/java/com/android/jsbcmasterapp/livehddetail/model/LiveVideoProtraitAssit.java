package com.android.jsbcmasterapp.livehddetail.model;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;

/**
 * The portrait live room (liveShowType 1): the vertical stream fills the page and the chat runs
 * over its lower part in white rows (LiveChatFragment.isProtraitLive), under the room's title,
 * state and viewers.
 */
public class LiveVideoProtraitAssit extends LiveVideoDefaultAssit {

    public LiveVideoProtraitAssit(AppCompatActivity context, String globalId, String roomId) {
        super(context, globalId, roomId);
    }

    @Override
    public int getContentView() {
        return Res.getLayoutID("live_video_protrait_layout");
    }

    @Override
    protected boolean isProtraitLive() {
        return true;
    }
}
