/*
 * Mirrors the JSON of a red-packet rain message. The payload holds a corner block, an activity
 * block with a list of packet entries, and an expire value. The classes hold public fields only
 * and contain no logic.
 */
package com.rallerel.imgo.redpacket.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class RedPacketRainMqttEntity extends JsonEntity {
    private static final long serialVersionUID = -3416509343240474367L;
    public DataBean data;
    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -584079226682038990L;

        public Corner cor;
        public ActivityInfo act;
        public long expire;

    }
    public static class Corner implements JsonInterface {
        private static final long serialVersionUID = -5213989017802494974L;

        public int c;
        public int cd;
        public int cdt;
        public int clo;
        public String i;
        public int jt;
        public String ju;
        public int l;
        public String t;
    }
    public static class ActivityInfo implements JsonInterface {
        private static final long serialVersionUID = 7667072337447308617L;

        public long a;
        public int t;
        public int let;
        public int lat;
        public int rr;
        public String ru;
        /**
         * Uses RedPacketItem, the same entry type that the room entity's ActiveData lists, so both
         * sources produce items of one shape.
         */
        public List<RedPacketItem> rp;

    }
}
