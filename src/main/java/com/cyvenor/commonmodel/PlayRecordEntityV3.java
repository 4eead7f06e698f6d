package com.cyvenor.commonmodel;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A page of the user's play history: the records, newest first, and the time of the last one
 * (lastRecondTime), which the next page asks from.
 */
public class PlayRecordEntityV3 extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public long lastRecondTime;
        public List<PlayListEntity> playList;
    }

    /**
     * One record: the video (vid) of a collection (pid, whose kind is pType: 2 a playlist, 3 a
     * clip), where it was left (watchTime, seconds; isEnd 1 when it was watched to the end), the
     * next video, and the playId that deletes the record.
     */
    public static class PlayListEntity implements JsonInterface {
        public int vid;
        public int pid;
        public int pType;
        public int playId;
        public int nextVid;
        public int watchTime;
        public int isEnd;
        public int videoType;
        public int point;
        /** 1: an interactive video. */
        public int contentType;
        /** 1: the video can only be watched on TV (OTT), not here. */
        public int watchOnlyOTT;

        public boolean isWatchOnlyOTT() {
            return watchOnlyOTT == 1;
        }
    }
}
