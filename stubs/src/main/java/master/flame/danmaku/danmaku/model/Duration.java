// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// How long an item stays on the screen, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long initialDuration) {
        value = initialDuration;
    }

    public void setValue(long initialDuration) {
        value = initialDuration;
    }
}
