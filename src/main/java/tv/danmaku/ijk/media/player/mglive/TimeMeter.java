/*
 * Measures one elapsed span in wall-clock milliseconds. start records only its first call after a
 * reset, and stop records only its first call after a start. getTimecost returns stop minus start,
 * e.g. 1250 - 1000 = 250, and 0 when either call is missing.
 */
package tv.danmaku.ijk.media.player.mglive;

public class TimeMeter {
    private long mStartTick = -1;
    private long mStopTick = -1;
    public void reset() {
        mStartTick = -1;
        mStopTick = -1;
    }
    
    public void start() {
        if (mStartTick < 0) {
            mStartTick = System.currentTimeMillis();
        }
    }

    public void stop() {
        if (mStartTick < 0 || mStopTick >= 0) {
            return;
        }
        mStopTick = System.currentTimeMillis();
    }

    public long getTimecost() {
        if (mStartTick < 0 || mStopTick < 0) {
            return 0;
        }

        long timecost = mStopTick - mStartTick;

        // currentTimeMillis can move backwards when the clock is set, so a negative span is
        // reported as 0.
        if (timecost < 0) {
            return 0;
        }

        return timecost;
    }

}
