// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// One text item: what it says (text, or several lines), how it looks, and when it is shown.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays still, centred, in the top rows. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    /** When set, drawn instead of text, one line under another. */
    public String[] lines;
    public int padding;
    /** Above 0: shown even when no row is free. */
    public int priority;
    /** Added while playing live: shown from the moment it is added if its time has passed. */
    public boolean isLive;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    /** Extra delay, in ms, added to the time the item is shown at. */
    public long timeOffset;
    public Duration duration;

    /** Size measured for drawing, in pixels. */
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /** The moment the item comes onto the screen. */
    public long getActualTime() {
        return time + timeOffset;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration == null ? 0 : duration.value;
    }
}
