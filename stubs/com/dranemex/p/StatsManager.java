// Stand-in for the landing-page SDK's ad statistics (com.dranemex.p), an ad service that no registry serves: events
// are only written to the Android log; nothing is sent.
package com.dranemex.p;

import java.util.ArrayList;
import java.util.HashMap;

public final class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();

    public static StatsManager instance() {
        return INSTANCE;
    }

    public static class Event {
        public String bid;
        public String spaceId;
        public long timestamp;
        public long type;
        public final Params params = new Params();
        public final HashMap<Integer, ArrayList<String>> extras = new HashMap<Integer, ArrayList<String>>();

        public void setType(long type) {
            this.type = type;
        }
    }

    public static class Params {
        public String apkUrl;
        public String appPkg;
        public int type;
        public boolean flag;
    }

    public void submit(Event event, int channel, int delay) {
        AppLog.debug("StatsManager", "event " + event.type + " of " + event.bid + " not sent");
    }

    public void record(long type, String apkUrl, String appPkg) {
        AppLog.debug("StatsManager", "record " + type + " " + appPkg + " not sent");
    }
}
