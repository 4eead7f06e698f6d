package com.ap.android.trunk.sdk.ad.wall;

import org.json.JSONObject;

/** Stand-in for the com.ap ad SDK's wall task (the SDK is not bundled): one app-launch task of the wall's list, as parsed by APWallDialog. */
public class ActiveMission {
    public String taskId;
    public String bundleId;
    public String trackingUrl;
    public int startHour;
    public int endHour;
    /** Seconds to wait before the task can run again. */
    public int interval;
    public int wakeupTime;
    public boolean endProcess;
    public String description;
    public JSONObject reward;
    public String rewardDesc;
    public String jumpUrl;
}
