package com.cyvenor.ui.audioroom.main.mvp.scene;

import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;

/**
 * Builds the payload of the live source message: create(1) (an answer) hands the presenter the
 * source, create(2) (a failed request) hands none, which the presenter passes to the view as a
 * missing source. The result code, room, definition and request time describe the request.
 */
class AudioLiveDataBuilder {
    private LiveSourceEntity liveSourceEntity;
    int code;
    String sourceUrl;
    String ui;
    int time;

    AudioLiveDataBuilder setLiveSourceEntity(@Nullable LiveSourceEntity liveSourceEntity) {
        this.liveSourceEntity = liveSourceEntity;
        return this;
    }

    AudioLiveDataBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    AudioLiveDataBuilder setSourceUrl(@Nullable String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    AudioLiveDataBuilder setUi(@Nullable String ui) {
        this.ui = ui;
        return this;
    }

    AudioLiveDataBuilder setTime(int time) {
        this.time = time;
        return this;
    }

    @Nullable
    Object create(int type) {
        return type == 1 ? liveSourceEntity : null;
    }
}
