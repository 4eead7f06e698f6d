// Stand-in for the Mango statistics SDK (com.manguo.statistic), which no registry serves.
// It keeps the events it is given, in order; nothing is sent.
package com.manguo.statistic.www;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataStatisticsSDK {
    private static final DataStatisticsSDK INSTANCE = new DataStatisticsSDK();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private boolean exited;

    public static DataStatisticsSDK getInstance() {
        return INSTANCE;
    }

    public void commitEvent(int type, String key, String value) {
        events.add("event|" + type + "|" + key + "|" + value);
    }

    public void commitVisitRoad(String time, String page, int type, String name) {
        events.add("visit|" + time + "|" + page + "|" + type + "|" + name);
    }

    public void commitPlayInfo(int type, int channelId, String videoName, String extra, int durationMillis) {
        events.add("play|" + type + "|" + channelId + "|" + videoName + "|" + extra + "|" + durationMillis);
    }

    public void exit() {
        exited = true;
    }

    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
