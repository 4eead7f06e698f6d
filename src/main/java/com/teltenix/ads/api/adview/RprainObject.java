package com.teltenix.ads.api.adview;

import com.teltenix.net.AdNetManager;

import java.util.List;

/**
 * One red packet rain that an advertiser sponsors: the rain's id, the corner countdown that
 * leads to it, the channels it falls on (comma separated ids), when it starts, and the urls that
 * report it shown.
 */
public class RprainObject {

    public String rainId;
    public String countDownId;
    public String channelId;
    /** Milliseconds since the epoch. */
    public long startTime;
    public List<String> expose;

    public String getRainId() {
        return rainId;
    }

    public String getCountDownId() {
        return countDownId;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The rain showed: its exposure urls go. */
    public void onExpose() {
        AdNetManager.getInstance().getReporter().sendUrls(expose);
    }
}
