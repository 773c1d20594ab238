// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// Gives a DanmakuView its first items (parse) and learns the screen it is shown on.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    private IDisplayer mDisp;

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }

    /** The screen of the view this parser was prepared with, null before prepare. */
    public IDisplayer getDisplayer() {
        return mDisp;
    }

    /** The items to start with. */
    protected abstract IDanmakus parse();

    /** Runs parse() for the view. */
    public IDanmakus getDanmakus() {
        return parse();
    }
}
