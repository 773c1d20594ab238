/*
 * Mounts native video players over a web page at the places the page's script gives, keyed by tag,
 * and passes most script commands (address, play, pause, stop, danmaku, screen mode, volume) to
 * the player with that tag. Each player gets two bodies. The small one is added inside the web
 * view at the page's place, so it scrolls with the content. The full one is a hidden black body
 * over the activity's content view. Both are handed to the player view. The players, bodies and
 * prepared collections share the same tags, and removePlay clears all three together.
 */
package com.android.jsbcmasterapp.activity.common;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.webvideo.WebMountPlayerView;
import com.android.jsbcmasterapp.view.webvideo.interfaces.WebJsAssistListener;
import com.android.jsbcmasterapp.view.webvideo.model.JsDanMu;
import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu;
import com.android.jsbcmasterapp.view.webvideo.model.WebPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The players a page of WebJSActivity mounts (addPlayer...), by tag. Each one lies over the page at
 * the page's place for it (x, y, w, h in page pixels), inside the web view so it scrolls with the
 * page; in full screen it moves to a body over the whole window.
 */
public class WebPlayerHost implements WebJsAssistListener {

    private final Activity activity;
    private final X5WebView webView;
    private final WebJsAssist webJsAssist;
    private final Map<String, WebMountPlayerView> players = new HashMap<>();
    /**
     * Each entry is {small, full}. Index 0 lives in the web view and index 1 in the activity's
     * content view, and removePlay relies on that order to detach them from the right parents.
     */
    private final Map<String, View[]> bodies = new HashMap<>();
    /** Players whose address is prepared for playing (prepared when their page asked to play). */
    private final Set<String> prepared = new HashSet<>();

    public WebPlayerHost(Activity activity, X5WebView webView, WebJsAssist webJsAssist) {
        this.activity = activity;
        this.webView = webView;
        this.webJsAssist = webJsAssist;
    }

    public WebMountPlayerView getPlayer(String tag) {
        return players.get(tag);
    }

    /**
     * Converts page pixels to device pixels by the screen density. For example, 100 at density 3.0
     * gives 300, and 75 at density 1.5 gives 112.5, which rounds to 113.
     */
    private int px(int pagePixels) {
        return Math.round(pagePixels * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void addPlayer(WebPlayer webPlayer) {
        // A missing tag becomes "" so it can still be a map key; a second player without a tag
        // then replaces the first.
        String tag = webPlayer.getTag() == null ? "" : webPlayer.getTag();
        // Mounting a tag that is already present first releases the old player and detaches its
        // bodies, so they do not stay over the page.
        removePlay(tag);

        LinearLayout small = new LinearLayout(activity);
        // AbsoluteLayout params take width and height first, then x and y, all converted from page
        // pixels.
        webView.addView(small, new AbsoluteLayout.LayoutParams(px(webPlayer.getW()), px(webPlayer.getH()),
                px(webPlayer.getX()), px(webPlayer.getY())));
        LinearLayout full = new LinearLayout(activity);
        full.setBackgroundColor(Color.BLACK);
        // Stays invisible and fills the window; the player view shows it when it switches to full
        // screen.
        full.setVisibility(View.INVISIBLE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebMountPlayerView view = new WebMountPlayerView(activity);
        view.setTag(tag);
        view.setType(webPlayer.getType() == null ? "" : webPlayer.getType());
        view.setWebJsAssist(webJsAssist);
        view.addPlayer(new IjkMediaPlayer());
        view.initController();
        view.initWebPlayerInfo(webPlayer);
        view.setPlayScreenBody(full, small);
        small.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        view.standSizePlayer(px(webPlayer.getW()), px(webPlayer.getH()));
        view.setIsLive("1".equals(webPlayer.getIsLive()));
        view.setHideProgressbar(webPlayer.getHideProgressbar());
        if (!TextUtils.isEmpty(webPlayer.getThumb())) {
            view.setPlayCover(webPlayer.getThumb());
        }
        // Without a value from the page, auto play defaults to "0".
        view.setIsAutoPlay(webPlayer.getIsAutoPlay() == null ? "0" : webPlayer.getIsAutoPlay());

        players.put(tag, view);
        bodies.put(tag, new View[]{small, full});
        // The address is set last because setUrl reads the view's auto-play flag, which is only
        // known after setIsAutoPlay above.
        setUrl(tag, view, webPlayer.getUrl());
    }

    private void setUrl(String tag, WebMountPlayerView view, String url) {
        // An empty address, or the one already set, is passed on (null as "") without touching the
        // prepared mark. Repeating the same address therefore never causes a second prepareAsync.
        if (TextUtils.isEmpty(url) || url.equals(view.getPlayUrl())) {
            view.onPlayUrl(url == null ? "" : url);
            return;
        }
        view.onPlayUrl(url);
        // With auto play the view prepares the new address itself.
        if (view.isAutoPlay()) {
            prepared.add(tag);
        } else {
            prepared.remove(tag);
        }
    }

    @Override
    public void setMenu(PlayerMenu menu) {
        WebMountPlayerView view = players.get(menu.getTag());
        if (view != null) {
            view.initControllerMenu(menu);
        }
    }

    @Override
    public void playerSetUrl(String tag, String url) {
        WebMountPlayerView view = players.get(tag);
        if (view != null) {
            setUrl(tag, view, url);
        }
    }

    @Override
    public void playerPlay(String tag) {
        WebMountPlayerView view = players.get(tag);
        // Play is ignored until the player has both an address and a media player.
        if (view == null || TextUtils.isEmpty(view.getPlayUrl()) || view.getPlayer() == null) {
            return;
        }
        // prepareAsync runs only while the tag is unmarked; once marked, later plays just start or
        // resume playback.
        if (!prepared.contains(tag)) {
            view.getPlayer().prepareAsync();
            prepared.add(tag);
        }
        view.startPlay();
    }

    @Override
    public void playerPause(String tag) {
        WebMountPlayerView view = players.get(tag);
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void playerStop(String tag) {
        WebMountPlayerView view = players.get(tag);
        if (view != null && view.getPlayer() != null) {
            view.onPause();
            view.getPlayer().stop();
            // A stopped player must be prepared again, so the mark is cleared and the next
            // playerPlay prepares it anew.
            prepared.remove(tag);
        }
    }

    @Override
    public void addDanmaku(JsDanMu danmu) {
        WebMountPlayerView view = players.get(danmu.tag);
        if (view != null && danmu.danmaku != null) {
            view.addNewDanMu(danmu.danmaku);
        }
    }

    /**
     * WebJsAssist keeps the share data itself; WebJSActivity reads it when sharing.
     */
    @Override
    public void shareDataUpdate(String title, String shareDes, String shareLink, String shareImg) {
    }

    @Override
    public void playerGetInfo(String tag) {
        WebMountPlayerView view = players.get(tag);
        if (view != null) {
            view.playerGetInfo();
        }
    }

    @Override
    public void playerSetScreenMode(String tag, int full) {
        WebMountPlayerView view = players.get(tag);
        if (view != null) {
            view.playerSetScreenMode(tag, full);
        }
    }

    @Override
    public void setAutoRotate(int open, int delay) {
        for (WebMountPlayerView view : players.values()) {
            view.initAutomaticRotation(open, delay);
        }
    }

    /**
     * WebJsAssist shows or hides the top bar through the activity itself.
     */
    @Override
    public void needShowNavBar(int show) {
    }

    @Override
    public void removePlay(String tag) {
        // Entries leave all three collections before the player is released; an unknown tag makes
        // this a no-op.
        WebMountPlayerView view = players.remove(tag);
        prepared.remove(tag);
        View[] body = bodies.remove(tag);
        if (view != null) {
            view.onDestory();
            view.release();
            if (view.getPlayer() != null) {
                view.getPlayer().release();
            }
        }
        if (body != null) {
            // The full body's parent is the activity's content view it was added to in addPlayer.
            webView.removeView(body[0]);
            ((ViewGroup) body[1].getParent()).removeView(body[1]);
        }
    }

    @Override
    public void playerStateChanged(String tag) {
        WebMountPlayerView view = players.get(tag);
        if (view != null) {
            view.playerStateChanged();
        }
    }

    @Override
    public void setHalfScreenTopItems(String close, String all, String forward) {
        WebMountPlayerView view = players.get(close);
        if (view != null) {
            view.setHalfScreenTopItems(close, all, forward);
        }
    }

    @Override
    public void playerSetVol(String tag, int vol) {
        WebMountPlayerView view = players.get(tag);
        if (view != null) {
            view.setLrftAndRight(vol);
        }
    }

    /** The page is closing: every player stops and is released. */
    public void onDestroy() {
        // Iterates over a copy of the tags because removePlay removes entries from players;
        // looping over the live key set would throw ConcurrentModificationException.
        for (String tag : new HashSet<>(players.keySet())) {
            removePlay(tag);
        }
    }
}
