package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;

/**
 * An action on a feed of the immersive player page (event 1: collect it, 2: download it), with
 * the feed and its playlist id.
 */
public class ImmersiveFeedEvent extends MGBaseEvent {

    public FeedInfoEntity.DataBean mFeedInfo;
    public String plId;

    public ImmersiveFeedEvent(int event) {
        super(MGModuleContract.MAIN_IMMERSIVE, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_IMMERSIVE";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
