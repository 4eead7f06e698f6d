// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): a time-ordered set of comments.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();

    int size();

    boolean isEmpty();

    BaseDanmaku first();

    BaseDanmaku last();

    void clear();
}
