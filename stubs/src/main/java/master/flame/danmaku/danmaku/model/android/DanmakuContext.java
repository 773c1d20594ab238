// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// The settings a DanmakuView draws with, set by chained calls, and the factory of new items.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    /** Creates the items added at run time; scroll items last as long as the speed factor says. */
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

    public int danmakuStyle = DANMAKU_STYLE_NONE;
    /** Shadow radius or stroke width, in pixels, for the chosen style. */
    public float styleSize;
    public boolean duplicateMergingEnabled;
    /** Scroll time is the base time multiplied by this factor. */
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    /** Most rows per item type; a type not in the map may use every row. */
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    /** Per item type: true keeps items of that type from drawing over each other. */
    public final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    /** Vertical gap between rows, in pixels. */
    public int margin;
    public SpannedCacheStuffer cacheStuffer = new SpannedCacheStuffer();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float size) {
        danmakuStyle = style;
        styleSize = size;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        if (factor > 0) {
            scrollSpeedFactor = factor;
        }
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        if (scale > 0) {
            scaleTextSize = scale;
        }
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingPrevented.clear();
        if (pairs != null) {
            overlappingPrevented.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        return this;
    }
}
