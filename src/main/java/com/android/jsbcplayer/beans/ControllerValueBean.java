package com.android.jsbcplayer.beans;

/**
 * 播放器UI配置
 * The whole player configuration: the audio face style, whether the player follows the device
 * rotation, and the controls for half screen and for full screen in landscape and portrait.
 */
public class ControllerValueBean extends BaseControllerBean {
    // 音频界面样式：1 唱片，2 封面
    private int audioType;
    // 是否跟随重力感应旋转：0 否，其他 是
    private int autoRotation;
    private DefaultControllerBean half;
    private DefaultControllerBean fullLandscape;
    private DefaultControllerBean fullPortrait;

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getAutoRotation() {
        return autoRotation;
    }

    public void setAutoRotation(int autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setHalf(DefaultControllerBean half) {
        this.half = half;
    }

    public void setFullLandscape(DefaultControllerBean fullLandscape) {
        this.fullLandscape = fullLandscape;
    }

    public void setFullPortrait(DefaultControllerBean fullPortrait) {
        this.fullPortrait = fullPortrait;
    }

    /**
     * The controls for a screen state: half screen, or full screen in portrait or landscape.
     */
    public DefaultControllerBean getControllerBean(boolean fullScreen, boolean portrait) {
        if (!fullScreen) {
            return half;
        }
        return portrait ? fullPortrait : fullLandscape;
    }
}
