/*
 * Ties a player screen to the RadioPlayManager singleton. Each button calls the manager and then
 * redraws at once. While the fragment is resumed, a handler also redraws every REFRESH_DELAY ms,
 * so changes made elsewhere, such as a track ending, show up. The arguments are read once in
 * onViewCreated. A list item that is not already playing is fetched with RadioBiz and started as a
 * one-item playlist. refreshUi reads everything it shows from the manager on each call, so the
 * screen keeps no playback state of its own.
 */
package com.android.jsbcmasterapp.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.audio.model.RadioBiz;
import com.android.jsbcmasterapp.audio.view.RadioDemandDialog;
import com.android.jsbcmasterapp.audio.view.RadioLiveDialog;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.RadioPlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio player page: the cover, title and programme of what RadioPlayManager plays, with
 * play/pause, previous, next and the list (programme guide of a channel, or the on-demand list).
 * Opened from a list item (arguments "globalId_string", "from_list", "list_cover") it first loads
 * that audio item and plays it.
 */
public class RadioPlayerFragment extends BaseFragment {
    /**
     * the page follows the player this often (ms)
     */
    private static final int REFRESH_DELAY = 1000;

    private ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_program;
    private ImageView iv_play;
    /**
     * Cover from the "list_cover" argument, used when the playing item has no thumbnail.
     */
    private String listCover;
    /**
     * Main-looper handler, so the refresher touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run; the chain stops only when onPause removes it.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refreshUi();
            handler.postDelayed(this, REFRESH_DELAY);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Res.getLayoutID("radio_player_fragment"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_cover = view.findViewById(Res.getWidgetID("iv_cover"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        tv_program = view.findViewById(Res.getWidgetID("tv_program"));
        iv_play = view.findViewById(Res.getWidgetID("iv_play"));
        view.findViewById(Res.getWidgetID("iv_play")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioPlayManager.getInstance().setStartOrPausePlay();
                // Redraw right away instead of waiting up to a second for the refresher.
                refreshUi();
            }
        });
        view.findViewById(Res.getWidgetID("tv_front")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioPlayManager.getInstance().frontMusic();
                refreshUi();
            }
        });
        view.findViewById(Res.getWidgetID("tv_next")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioPlayManager.getInstance().nextMusic();
                refreshUi();
            }
        });
        view.findViewById(Res.getWidgetID("tv_list")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            listCover = args.getString("list_cover");
            String globalId = args.getString("globalId_string");
            // Compared with the manager's current id so that reopening the screen for the item
            // already playing does not restart it. For example, with "a" playing, opening with "a"
            // just shows it.
            if (args.getBoolean("from_list") && !TextUtils.isEmpty(globalId)
                    && !globalId.equals(RadioPlayManager.getInstance().getId())) {
                playItem(globalId);
            }
        }
        // First draw before any fetch returns, showing what is playing now or the list cover.
        refreshUi();
    }

    /**
     * Loads the audio item globalId and plays it on its own.
     */
    private void playItem(String globalId) {
        RadioBiz.getInstance().obtainAudioDetail(getActivity(), globalId, new OnHttpRequestListener<AudioBean>() {
            @Override
            public void onResult(int code, String message, AudioBean data) {
                // A failed fetch, or a fragment no longer attached, leaves playback as it is.
                if (data == null || getActivity() == null) {
                    return;
                }
                List<AudioBean> list = new ArrayList<>();
                list.add(data);
                // Replaces the manager's playlist with this single item and starts at index 0.
                RadioPlayManager.getInstance().playMusic(list, 0);
                refreshUi();
            }
        });
    }

    private void showList() {
        // Without a play service nothing has been played, so there is no list to show.
        if (RadioPlayManager.getInstance().getPlayService() == null) {
            return;
        }
        // A live channel shows its programme guide; on demand shows the playlist. With neither,
        // nothing opens.
        if (RadioPlayManager.getInstance().isLive()) {
            new RadioLiveDialog(getActivity()).show();
        } else if (RadioPlayManager.getInstance().getPlayList() != null) {
            new RadioDemandDialog(getActivity(), RadioPlayManager.getInstance().getPlayList()).show();
        }
    }

    /**
     * Shows what RadioPlayManager plays now.
     */
    public void refreshUi() {
        // May be called by a network callback after the view is destroyed, when the bound widgets
        // belong to a dead view.
        if (getView() == null) {
            return;
        }
        AudioBean now = RadioPlayManager.getInstance().getNowPlay();
        // Starts from the list cover and switches to the playing item's first thumbnail when it
        // has one.
        String cover = listCover;
        if (now != null) {
            tv_title.setText(now.title);
            if (now.thumbnailsJson != null && !now.thumbnailsJson.isEmpty()) {
                cover = now.thumbnailsJson.get(0);
            }
        }
        String epg = RadioPlayManager.getInstance().getPlayEpg();
        tv_program.setText(epg == null ? "" : epg);
        // An empty cover leaves whatever image is already shown.
        if (!TextUtils.isEmpty(cover)) {
            NewsHolderUtil.showImage(getActivity(), iv_cover, cover);
        }
        boolean playing = RadioPlayManager.getInstance().isPlaying();
        // Both the selected state and the drawable follow the playing flag.
        iv_play.setSelected(playing);
        iv_play.setImageResource(Res.getDrawableID(playing ? "ic_player_pause" : "ic_player_play"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first means a repeated resume never leaves two chains running, which would
        // redraw twice per interval.
        handler.removeCallbacks(refresher);
        handler.post(refresher);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the chain while the page is not in the foreground.
        handler.removeCallbacks(refresher);
    }
}
