// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// Makes new items of a given type with the duration the context's speed gives.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFactory {
    /** Time a scroll item takes to cross the view at speed factor 1. */
    public static final long BASE_SCROLL_DURATION = 3800;
    /** Time a fixed item stays. */
    public static final long FIX_DURATION = 3800;

    private final DanmakuContext context;

    public DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** A new item, or null for a type the view cannot show. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
            return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku(type);
        long duration = type == BaseDanmaku.TYPE_SCROLL_RL
                ? (long) (BASE_SCROLL_DURATION * context.scrollSpeedFactor) : FIX_DURATION;
        danmaku.setDuration(new Duration(duration));
        return danmaku;
    }
}
