package com.talvibex.reconfiguration.statistic;

/**
 * The device, app and user fields that every game-hall report carries (the statistics' common
 * data), as the report's base parameters; app and system version, time and network are kept for
 * the reports that send them under their own keys.
 */
public class CommonData extends com.rallerel.mpdt.data.CommonData {

    protected String aver = getAver();
    protected String sver = getSver();
    protected String time = getTime();
    protected int net = getNet();
    /** The referral's channel fields that a report reads from the settings. */
    protected String rdc;
    protected String rch;

    public RequestParams createBaseRequestParams() {
        RequestParams params = new RequestParams();
        params.put("did", getDid());
        params.put("uuid", getUuid());
        params.put("isdebug", getIsdebug());
        params.put("mf", getMf());
        params.put("mod", getMod());
        params.put("gps", getGps());
        params.put("ch", getCh());
        params.put("abroad", getAbroad());
        params.put("rdc", rdc);
        params.put("rch", rch);
        return params;
    }
}
