// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): the play position of the comments.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long now) {
        long delta = now - currMillisecond;
        currMillisecond = now;
        return delta;
    }
}
