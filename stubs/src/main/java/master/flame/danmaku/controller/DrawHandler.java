// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// Holds the callback through which a DanmakuView reports its life cycle.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        /** The view has loaded what the parser gave and can be started. */
        void prepared();

        /** Called once per drawn frame with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** An item has just come onto the screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last item on the screen has gone and none is waiting. */
        void drawingFinished();
    }
}
