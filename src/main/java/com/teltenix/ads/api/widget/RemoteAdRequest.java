package com.teltenix.ads.api.widget;

import com.teltenix.ads.api.loader.AdRequest;

/**
 * A request for new ad points that the live room's server triggers: the players ask it after a
 * random delay of up to scatter milliseconds, so that they do not all ask at once.
 */
public class RemoteAdRequest extends AdRequest {

    private long scatter;

    public long getScatter() {
        return scatter;
    }

    public RemoteAdRequest setScatter(long scatter) {
        this.scatter = scatter;
        return this;
    }
}
