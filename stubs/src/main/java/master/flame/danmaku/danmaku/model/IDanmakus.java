// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// A set of danmaku items.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    void clear();

    int size();

    boolean isEmpty();

    /** The items, ordered by time. */
    List<BaseDanmaku> getItems();
}
