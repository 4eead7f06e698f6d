/*
 * Callbacks through which ChannelPresenter delivers the tab list: a cached copy first, then the
 * fresh list or an error code and message.
 */
package com.ixvonor.gamecenter.ui.channel.view;

import com.ixvonor.gamecenter.global.entity.channel.ChannelTabEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

import java.util.List;

public interface ChannelView extends MGGBaseView {
    
    void onRequestTabCache(List<ChannelTabEntity> channelTabEntities);
    
    void onRequestTabSuccess(List<ChannelTabEntity> channelTabEntities);
    
    void onRequestTabFailure(int errCode, String message);
    
}
