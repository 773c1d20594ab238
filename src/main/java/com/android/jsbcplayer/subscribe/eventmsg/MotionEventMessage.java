package com.android.jsbcplayer.subscribe.eventmsg;

import android.view.MotionEvent;

/**
 * 触摸事件消息
 * A touch on the player posted on MediaEventBus; the floating window (FloatingWindowService)
 * follows the drags that come from the small player.
 */
public class MotionEventMessage {

    private final MotionEvent motionEvent;
    // 是否来自小窗播放器
    private final boolean smallPlayer;

    public MotionEventMessage(MotionEvent motionEvent, boolean smallPlayer) {
        this.motionEvent = motionEvent;
        this.smallPlayer = smallPlayer;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public boolean isSmallPlayer() {
        return smallPlayer;
    }

    /**
     * Subscribers that read JSON messages get an object with a "type" they ignore.
     */
    @Override
    public String toString() {
        return "{\"type\":\"motionEvent\",\"action\":" + (motionEvent == null ? -1 : motionEvent.getAction())
                + ",\"smallPlayer\":" + smallPlayer + "}";
    }
}
