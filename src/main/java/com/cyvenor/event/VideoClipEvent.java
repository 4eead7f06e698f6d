package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.cyvenor.net.entity.VideoClipsEntity;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A short video's state changed on its detail screen (2: its praise, 3: it was disliked): an event
 * of the short-video (MAIN) module (1245184), where the list that opened the detail reads it.
 */
public class VideoClipEvent extends MGBaseEvent {

    private final VideoClipsEntity entity;

    public VideoClipEvent(int event, VideoClipsEntity entity) {
        super(1245184, event);
        this.entity = entity;
    }

    public VideoClipsEntity getEntity() {
        return entity;
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
