/*
 * Hosts one BaseAudioView chosen by audio type, and forwards player info, screen state, animation
 * start and stop, and size to it. The bean, cover, title, screen flags and parent size are cached,
 * so a newly created child can be given the same state. Each forwarding method skips its work
 * while no child exists, so setAudioType must run before they have any effect.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.beans.PlayerBean;

public class VCCenterAudioView extends LinearLayout {


    /**
     * Kept so resetAudioInfo can push the same bean again.
     */
    private PlayerBean playerBean;
    private LinearLayout linearAudio;
    private boolean fullScreen;
    private boolean portrait;
    private BaseAudioView baseAudioView;
    /**
     * Starts at 1 while baseAudioView is null, so the first setAudioType(1) still builds a child
     * through the null check.
     */
    private int audioType = 1;
    private String audioCover;
    private String title;
    /**
     * -1 differs from any real size, so the first setParentSize call always applies.
     */
    private int parentW = -1;
    private int parentH = -1;

    public VCCenterAudioView(Context context) {
        super(context);
        initViews(context);
    }

    public VCCenterAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VCCenterAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(Res.getLayoutID("layout_vc_center"), this);
        linearAudio = findViewById(R.id.linear_center);
    }

    public void setPlayerBean(PlayerBean playerBean) {
        this.playerBean = playerBean;
        if (baseAudioView != null && playerBean != null) {
            baseAudioView.setPlayerBean(playerBean);
        }
    }

    public void setVideoCurrentState(boolean fullScreen, boolean portrait) {
        this.fullScreen = fullScreen;
        this.portrait = portrait;
        // The child is removed and re-added after it rebuilds its own layout, so linearAudio holds
        // exactly one child.
        linearAudio.removeAllViews();
        if (baseAudioView != null) {
            baseAudioView.setVideoCurrentState(fullScreen, portrait);
            linearAudio.addView(baseAudioView);
        }
    }

    public void startAnim() {
        if (baseAudioView != null) {
            baseAudioView.onAudioStart();
        }
    }

    public void stopAnim() {
        if (baseAudioView != null) {
            baseAudioView.onAudioStop();
        }
    }

    public void setAudioType(int audioType) {

        // A new child is built only on a type change or when none exists; for example type 3
        // builds a VCAudioOneView but stores 3, so a later call with 1 builds another
        // VCAudioOneView.
        if (this.audioType != audioType || baseAudioView == null) {
            this.audioType = audioType;
            linearAudio.removeAllViews();

            baseAudioView = null;
            if (this.audioType == 1) {
                baseAudioView = new VCAudioOneView(getContext());
            } else if (this.audioType == 2) {
                baseAudioView = new VCAudioTwoView(getContext());
            } else {
                baseAudioView = new VCAudioOneView(getContext());
            }
            linearAudio.addView(baseAudioView);
        }

        // Params and screen state are applied on every call, including when the existing child is
        // kept.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        baseAudioView.setLayoutParams(layoutParams);
        baseAudioView.setVideoCurrentState(fullScreen, portrait);

        // Replays the cached cover and title into the child; both may be null early on, and the
        // child setters then return without change.
        setAudioImage(audioCover);
        setAudioTitle(title);
    }

    public void setAudioTitle(String title) {
        this.title = title;
        if (baseAudioView != null) {
            baseAudioView.setAudioTitle(title);
        }
    }

    public void setAudioImage(String audioCover) {
        this.audioCover = audioCover;
        if (baseAudioView != null) {
            baseAudioView.setAudioHeader(audioCover);
        }
    }

    public void setNextProgram() {
        if (baseAudioView != null) {
            baseAudioView.onNextProgram();
        }
    }

    public void resetAudioInfo() {
        if (playerBean != null) {
            // Forwards the cached bean again, so the child re-applies its title and cover.
            setPlayerBean(playerBean);
        }
    }

    public void setParentSize(int parentW, int parentH) {
        // Runs only when the size changed; this view's params are updated only once it has some,
        // while the child's were set by setAudioType.
        if (this.parentW != parentW || this.parentH != parentH) {
            this.parentW = parentW;
            this.parentH = parentH;

            if(getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = parentW;
                layoutParams.height = parentH;
                setLayoutParams(layoutParams);
            }
            if (baseAudioView != null) {
                ViewGroup.LayoutParams layoutParams = baseAudioView.getLayoutParams();
                layoutParams.width = parentW;
                layoutParams.height = parentH;
                baseAudioView.setLayoutParams(layoutParams);
            }
        }
    }
}
