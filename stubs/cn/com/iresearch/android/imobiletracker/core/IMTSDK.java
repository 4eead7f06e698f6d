// Stand-in for the iResearch mobile tracker (a closed analytics SDK that no registry serves), which
// the app starts when the application attaches. It keeps its app key and channel and whether it was
// started; nothing is collected or sent.
package cn.com.iresearch.android.imobiletracker.core;

import android.content.Context;

public class IMTSDK {
    private final Context context;
    private String appKey;
    private String channel;
    private boolean started;

    public IMTSDK(Context context) {
        this.context = context;
    }

    public IMTSDK setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public IMTSDK setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void start() {
        started = context != null && appKey != null;
    }
}
