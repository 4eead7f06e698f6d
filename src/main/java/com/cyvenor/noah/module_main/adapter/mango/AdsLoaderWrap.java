/*
 * Holds mutable state for one ad request: the ad loader, the VideoInfo it was made for, and a load
 * state. A new wrap starts with no loader and the state IDLE. The adapter's ad row reads the
 * state, but only SUCCEED and FAILED change what the row shows.
 */
package com.cyvenor.noah.module_main.adapter.mango;

import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.noah.datalib.media.VideoInfo;

public class AdsLoaderWrap {
    private AdConfig adsLoader;
    private VideoInfo videoInfo;
    private State state;

    AdsLoaderWrap() {
        adsLoader = null;
        state = State.IDLE;
    }

    State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }

    AdConfig getAdsLoader() {
        return adsLoader;
    }

    void setAdsLoader(AdConfig adsLoader) {
        this.adsLoader = adsLoader;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public enum State implements JsonInterface {
        IDLE,
        LOADING,
        SUCCEED,
        FAILED
    }
}
