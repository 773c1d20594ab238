// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// A transparent View that shows text items ("bullet comments") over a video. Scroll items run from
// the right edge to the left in rows; fixed-top items stay centred in the top rows. Each item comes
// onto the screen at its time on the view's clock (started by start(), stopped by pause()) and
// stays for its duration. Rows, overlap and text size follow the DanmakuContext given to prepare().
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    /** An item on the screen and the rows it holds. */
    private static class Shown {
        BaseDanmaku danmaku;
        int row;
        int span;
        long start;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Danmakus pending = new Danmakus();
    private final List<Shown> onScreen = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private BaseDanmakuParser parser;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean showFps;
    private boolean drawingCache;
    private long startUptime;
    private long pauseUptime;
    private long pausedTotal;
    private long lastFrameUptime;
    private float fps;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        fpsPaint.setColor(Color.RED);
        fpsPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Loads the parser's items with the given settings, then reports prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.parser = parser;
        this.config = config;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return getResources().getDisplayMetrics().density;
            }

            @Override
            public int getWidth() {
                return DanmakuView.this.getWidth();
            }

            @Override
            public int getHeight() {
                return DanmakuView.this.getHeight();
            }
        });
        // The parser runs here, on the calling thread, while the library parses on its own drawing
        // thread.
        IDanmakus first = parser.getDanmakus();
        if (first != null) {
            for (BaseDanmaku d : first.getItems()) {
                pending.addItem(d);
            }
        }
        prepared = true;
        mainHandler.post(() -> {
            if (prepared && callback != null) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public DanmakuContext getConfig() {
        // Before prepare() this creates a fresh context, where the library returns null until
        // prepare() has set one.
        if (config == null) {
            config = DanmakuContext.create();
        }
        return config;
    }

    public void showFPS(boolean show) {
        showFps = show;
        invalidate();
    }

    /** Whether frames may be kept in a hardware layer. */
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Starts the clock at 0 and begins drawing. */
    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
        pausedTotal = 0;
        postInvalidateOnAnimation();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pauseUptime = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            pausedTotal += SystemClock.uptimeMillis() - pauseUptime;
            postInvalidateOnAnimation();
        }
    }

    /** Time on the view's clock, in ms; 0 before start(). */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        long now = paused ? pauseUptime : SystemClock.uptimeMillis();
        return now - startUptime - pausedTotal;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item == null || !prepared) {
            return;
        }
        pending.addItem(item);
        if (started && !paused) {
            postInvalidateOnAnimation();
        }
    }

    /** Removes every item, waiting or shown. */
    public void clear() {
        pending.clear();
        clearDanmakusOnScreen();
    }

    /** Removes the items now on the screen. */
    public void clearDanmakusOnScreen() {
        synchronized (onScreen) {
            onScreen.clear();
        }
        invalidate();
    }

    /** Stops, drops every item and forgets the callback; prepare() must be called again to reuse it. */
    public void release() {
        started = false;
        paused = false;
        prepared = false;
        callback = null;
        pending.clear();
        synchronized (onScreen) {
            onScreen.clear();
        }
        mainHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    private float textSizeOf(BaseDanmaku d) {
        float size = d.textSize > 0 ? d.textSize : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        return size * getConfig().scaleTextSize;
    }

    private void measure(BaseDanmaku d) {
        textPaint.setTextSize(textSizeOf(d));
        getConfig().cacheStuffer.measure(d, textPaint, false);
    }

    private float rowHeight() {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()) * getConfig().scaleTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent + 10;
    }

    private float leftOf(Shown s, long now) {
        BaseDanmaku d = s.danmaku;
        if (d.getType() == BaseDanmaku.TYPE_FIX_TOP) {
            return (getWidth() - d.paintWidth) / 2f;
        }
        long duration = Math.max(1, d.getDuration());
        float progress = (now - s.start) / (float) duration;
        return getWidth() - progress * (getWidth() + d.paintWidth);
    }

    /** Finds rows for an item; -1 when none is free and it may not overlap. */
    private int findRow(BaseDanmaku d, int span, long now, float rowStep) {
        DanmakuContext cfg = getConfig();
        int rows = Math.max(1, (int) (getHeight() / rowStep));
        Integer max = cfg.maximumLines.get(d.getType());
        if (max != null && max > 0) {
            rows = Math.min(rows, max);
        }
        boolean noOverlap = Boolean.TRUE.equals(cfg.overlappingPrevented.get(d.getType()));
        for (int row = 0; row + span <= Math.max(rows, span); row++) {
            if (rowsFree(d, row, span, now)) {
                return row;
            }
        }
        if (!noOverlap || d.priority > 0) {
            return 0;
        }
        return -1;
    }

    private boolean rowsFree(BaseDanmaku d, int row, int span, long now) {
        for (Shown s : onScreen) {
            if (s.danmaku.getType() != d.getType()) {
                continue;
            }
            boolean shares = s.row < row + span && row < s.row + s.span;
            if (!shares) {
                continue;
            }
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                return false;
            }
            // a scroll row is free once the item in it has fully come in from the right edge
            if (leftOf(s, now) + s.danmaku.paintWidth > getWidth()) {
                return false;
            }
        }
        return true;
    }

    private boolean isDuplicateOnScreen(BaseDanmaku d) {
        if (d.text == null) {
            return false;
        }
        for (Shown s : onScreen) {
            if (s.danmaku.text != null && s.danmaku.text.toString().equals(d.text.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Moves the items whose time has come onto the screen. */
    private void bringIn(long now, float rowStep) {
        for (BaseDanmaku d : pending.getItems()) {
            long at = d.getActualTime();
            if (at > now) {
                break;
            }
            if (at + d.getDuration() < now) {
                if (d.isLive) {
                    d.setTime(now - d.timeOffset);
                } else {
                    pending.removeItem(d);
                    continue;
                }
            }
            if (getConfig().duplicateMergingEnabled && isDuplicateOnScreen(d)) {
                pending.removeItem(d);
                continue;
            }
            measure(d);
            int span = Math.max(1, (int) Math.ceil(d.paintHeight / rowStep));
            int row = findRow(d, span, now, rowStep);
            if (row < 0) {
                continue; // waits for a free row until its time runs out
            }
            pending.removeItem(d);
            Shown s = new Shown();
            s.danmaku = d;
            s.row = row;
            s.span = span;
            s.start = now;
            onScreen.add(s);
            if (callback != null) {
                callback.danmakuShown(d);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || !started) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        DanmakuContext cfg = getConfig();
        float rowStep = rowHeight() + cfg.margin;
        boolean hadItems;
        synchronized (onScreen) {
            hadItems = !onScreen.isEmpty();
            Iterator<Shown> it = onScreen.iterator();
            while (it.hasNext()) {
                Shown s = it.next();
                if (now - s.start > s.danmaku.getDuration()) {
                    it.remove();
                }
            }
            bringIn(now, rowStep);
            boolean stroke = cfg.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN;
            for (Shown s : onScreen) {
                BaseDanmaku d = s.danmaku;
                textPaint.setTextSize(textSizeOf(d));
                textPaint.setColor(d.textColor);
                if (cfg.danmakuStyle == DanmakuContext.DANMAKU_STYLE_SHADOW) {
                    textPaint.setShadowLayer(cfg.styleSize, 0, 0, d.textShadowColor);
                } else {
                    textPaint.clearShadowLayer();
                }
                strokePaint.setTextSize(textPaint.getTextSize());
                strokePaint.setStrokeWidth(cfg.styleSize);
                strokePaint.setColor(d.textShadowColor);
                cfg.cacheStuffer.drawDanmaku(d, canvas, leftOf(s, now), s.row * rowStep, textPaint,
                        strokePaint, stroke);
            }
        }
        if (showFps) {
            long uptime = SystemClock.uptimeMillis();
            if (lastFrameUptime > 0 && uptime > lastFrameUptime) {
                fps = 1000f / (uptime - lastFrameUptime);
            }
            lastFrameUptime = uptime;
            canvas.drawText(String.format("fps %.1f", fps), 10, getHeight() - 10, fpsPaint);
        }
        if (callback != null) {
            callback.updateTimer(timer);
            if (hadItems && onScreen.isEmpty() && pending.isEmpty()) {
                callback.drawingFinished();
            }
        }
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
