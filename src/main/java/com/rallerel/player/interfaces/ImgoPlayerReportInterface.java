/*
 * Gives read-only access to a player's state for reporting. It covers position, duration, version,
 * decoder and source flags, data-source and render types, and flow statistics. The nested classes
 * return snapshots of stream, performance, buffering, seeking and timing data. Those classes are
 * plain holders with public mutable fields and no logic. Whatever code fills them decides the
 * units and the validity of each value.
 */
package com.rallerel.player.interfaces;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.report.ReportParams;

public interface ImgoPlayerReportInterface {

    int getCurrentPosition();
    int getDuration();
    String getPlayerVersion();
    boolean isHardware();
    boolean isBeforeFirstFrame();
    boolean isCompletion();
    boolean isImgoSourceModuleOpen();
    boolean isAccurateSeekEnable();

    String getErrorMsg();
    StreamInfo getStreamInfo();
    PerformanceInfo getPerformanceInfo();
    BufferingInfo getBufferingInfo();
    SeekingInfo getSeekingInfo();
    TimeCostInfo getTimeCostInfo();
    BufferTime getLastBufferTime();
    int getDataSourceType();
    int getRenderType();
    FlowDataStatistic getFlowDataStatistic();
    ReportParams getReportParams();
    MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo();


    class TimeCostInfo {
        public long first_frame_cost_ms;
        public long error_cost_ms;
    }

    /**
     * Pairs a count with an accumulated time. SeekingInfo below uses the same count-plus-long
     * shape.
     */
    class BufferingInfo {
        public int buffering_num;
        public long buffering_time;
    }

    class SeekingInfo {
        public int seeking_num;
        public long seeking_time;
    }

    class StreamInfo {
        public int videoW;
        public int videoH;
        public int bitRate;
        public int fps;
    }

    class PerformanceInfo {
        public int RSS;
        public int cpuRatio;
        public int pos_play;
    }

    /**
     * The type field is meant to hold TYPE_NORMAL or TYPE_SEEK. It is a plain int, though, so
     * nothing stops other values.
     */
    class BufferTime {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_SEEK = 1;
        public int type;
        public long buffertime;
    }
}
