// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// The clock of a DanmakuView, in milliseconds since it was started (pauses excluded).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        currMillisecond = curr;
        return currMillisecond;
    }
}
