// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): ties the comments' clock to a
// player: while the state is SYNC_STATE_PLAYING the view follows getUptimeMillis().
package master.flame.danmaku.danmaku.model;

public abstract class AbsDanmakuSync {
    public static final int SYNC_STATE_HALT = 1;
    public static final int SYNC_STATE_PLAYING = 2;

    public abstract long getUptimeMillis();

    public abstract int getSyncState();
}
