package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

/**
 * The server's answer to adding a video to the favourites: the record it made, which the app keeps
 * in its local favourites (VideoCollect).
 */
public class CollectPreAddEntity extends JsonEntity {

    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = 1L;
        /** The playlist or clip the video belongs to. */
        public String pid;
        public String vid;
        public int type;
        public int vType;
        public String createTime;
    }
}
