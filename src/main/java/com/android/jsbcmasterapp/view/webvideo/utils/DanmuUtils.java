/*
 * Drives a DanmakuFlameMaster DanmakuView that shows right-to-left scrolling comments. initDanmu
 * must run first: it stores the view and configures a DanmakuContext. It then prepares the view
 * with a parser that yields an empty set and starts playback once preparation ends. The add
 * methods build each item from the context's factory, time it from the view's current time and
 * size its text from display density. The lifecycle methods skip a missing view; onDestroy and
 * onBackPressed release it and clear the field.
 */
package com.android.jsbcmasterapp.view.webvideo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuUtils {
    private DanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;
    private DanmakuContext danmakuContext;
    /**
     * Wall-clock milliseconds of the last comment accepted by the three-argument addDanmaku, used
     * for its 50 ms throttle.
     */
    private long lastDanmu = 0;
    private Context context;

    public void initDanmu(Context context,DanmakuView danmakuView){
        this.context = context;
        mDanmakuView = danmakuView;
        danmakuContext = DanmakuContext.create();
        //初始化解析DanmakuParser(暂时弹幕数在外面塞进来,方便点 XD)
        mParser = createParser(null);
        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext.setDanmakuStyle(2, 3) // 弹幕样式
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)//设置滚动弹幕滚动速度系数,只对滚动弹幕有效(速度=屏幕宽度 / 弹幕到达的时间).
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }
            @Override
            public void drawingFinished() {
            }
            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }
            @Override
            public void prepared() {
                // Starting inside prepared() rather than right after prepare() means start only
                // runs once the view has finished preparing.
                danmakuView.start();
            }
        });
        // The callback is set before prepare so the prepared event reaches it.
        danmakuView.prepare(mParser,danmakuContext);
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);//设置是否启用/禁用DrawingCache
    }
    /**
     * 创建BaseDanmakuParser
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        // The stream argument is ignored; parse returns an empty collection, so the view begins
        // with no comments and every item is added at runtime.
        return new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    //添加弹幕
    public void addDanmaku(boolean islive, String danmuInfo) {
        // Unlike the colored overload, this one has no 50 ms throttle and sets no timeOffset.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if(danmaku == null || mDanmakuView == null)
            return;
        danmaku.text = danmuInfo;
        danmaku.padding = 5;
        danmaku.priority = 1; //设置是否是高优先级的弹幕
        Random random = new Random();
        int nextInt = random.nextInt(3);
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime());
        // Text size follows density: at 3.0 it is 15 * 2.4 = 36, and at 2.0 it is 15 * 1.4 = 21.
        danmaku.textSize = 15 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.TRANSPARENT;
        //弹幕滚动速度
        mDanmakuView.getConfig().setScrollSpeedFactor(1.5f);
        mDanmakuView.addDanmaku(danmaku);
    }

    //添加弹幕
    public void addDanmaku(boolean islive, String danmuInfo, String color) {
        // Drops a comment that arrives within 50 ms of the last accepted one, so calls at 1000 and
        // 1030 ms keep only the first; the time is recorded before the null check below, so an
        // item rejected there still counts.
        if(System.currentTimeMillis() - lastDanmu < 50)
            return;
        lastDanmu = System.currentTimeMillis();
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if(danmaku == null || mDanmakuView == null)
            return;
        danmaku.text = danmuInfo;
        danmaku.padding = 5;
        danmaku.priority = 1; //设置是否是高优先级的弹幕
        Random random = new Random();
        int nextInt = random.nextInt(3);
        danmaku.timeOffset = 1500;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime());
        danmaku.textSize = 15 * (mParser.getDisplayer().getDensity() - 0.6f);
        // Normalises the color: null or empty becomes "#ffffff", "ff0000" becomes "#ff0000", and
        // anything Color.parseColor rejects falls back to white.
        if (TextUtils.isEmpty(color)) {
            color = "#ffffff";
        } else if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            danmaku.textColor =  Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            danmaku.textColor = Color.WHITE;
        }
        danmaku.textShadowColor = Color.TRANSPARENT;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Builds a multi-line item from lines with priority 0 and padding 15. Its duration is 6000 +
     * nextInt * 1000 ms, so 6, 7 or 8 seconds picked at random, and it starts 1200 ms after the
     * view's current time.
     */
    public void addDanmakuWithUser(boolean islive, String... lines) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if(danmaku == null || mDanmakuView == null)
            return;
        danmaku.lines = lines;
        danmaku.padding = 15;
        danmaku.priority = 0; //设置是否是高优先级的弹幕
        Random random = new Random();
        int nextInt = random.nextInt(3);
        danmaku.setDuration(new Duration(6000 + nextInt * 1000));
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = 15 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.TRANSPARENT;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Does nothing before initDanmu or after the view is released.
     */
    public void clearAllMsg(){
        if(mDanmakuView != null){
            mDanmakuView.clear();
            mDanmakuView.clearDanmakusOnScreen();
        }
    }
    public void onPause(){
        // Pauses only a prepared view, so calls made while it is still preparing do nothing.
        if(mDanmakuView != null && mDanmakuView.isPrepared()){
            mDanmakuView.pause();
        }
    }
    public void onResume(){
        // Resumes only a view that is both prepared and paused, so a second onResume has no
        // effect.
        if(mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()){
            mDanmakuView.resume();
        }
    }
    public void onDestroy(){
        if(mDanmakuView != null){
            // 不可缺少的释放
            mDanmakuView.release();
            // With the field null, later add calls return early, and initDanmu is needed before
            // comments can be shown again.
            mDanmakuView = null;
        }
    }

    /**
     * Cache stuffer whose stroke and background drawing are empty, so an item drawn with it has no
     * outline or background; measuring is left to the parent class.
     */
    private  class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        }
    }

    /**
     * Releases the view in the same way as onDestroy, so a later onDestroy finds null and does
     * nothing.
     */
    public void onBackPressed(){
        if(mDanmakuView != null){
            // 不可缺少的释放
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
