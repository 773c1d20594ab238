/*
 * Calls to create, configure, play, pause, stop, query and remove embedded players, each addressed
 * by a string tag. The same set also posts danmaku, updates share data, and sets rotation,
 * navigation-bar and half-screen top items. Integer arguments such as full, show, open and vol are
 * plain numbers whose meaning is left to the implementer.
 */
package com.android.jsbcmasterapp.view.webvideo.interfaces;

import com.android.jsbcmasterapp.view.webvideo.model.JsDanMu;
import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu;
import com.android.jsbcmasterapp.view.webvideo.model.WebPlayer;

public interface WebJsAssistListener {
    void addPlayer(WebPlayer player);
    void setMenu(PlayerMenu menu);
    void playerSetUrl(String tag, String url);
    void playerPlay(String tag);
    void addDanmaku(JsDanMu danmu);
    void shareDataUpdate(String title, String shareDes, String shareLink, String shareImg);
    void playerGetInfo(String tag);
    void playerSetScreenMode(String tag, int full);
    void playerStop(String tag);
    void playerPause(String tag);
    void setAutoRotate(int open, int delay);
    void needShowNavBar(int show);
    void removePlay(String tag);
    void playerStateChanged(String tag);
    void setHalfScreenTopItems(String close, String all, String forward);
    void playerSetVol(String tag, int vol);
}
