package com.android.jsbcmasterapp.view.webvideo.model;

/**
 * addDanmaku request of a web page: the player (tag) and the danmaku message to show on it.
 */
public class JsDanMu {
    public String tag;
    public Danmu danmaku;

    /**
     * A danmaku message: its text and its colour (e.g. "#FFFFFF").
     */
    public static class Danmu {
        public String content;
        public String color;
    }
}
