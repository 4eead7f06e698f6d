package com.rallerel.imgo.adapter;

import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.sensor.IntCallback;

/**
 * Callback for an int index into the captured channel's template list; indexes past the end or a
 * null list are ignored.
 */
class ChannelTemplateCallback implements IntCallback{
    final ChannelAdapter2 this$0;
    final ChannelDetailEntity.ChannelData val$channelData;

    ChannelTemplateCallback(ChannelAdapter2 channelAdapter2, ChannelDetailEntity.ChannelData channelData) {
        this$0 = channelAdapter2;
        val$channelData = channelData;
    }

    @Override
    public void accept(int position) {
        ChannelDetailEntity.ChannelData channelData = val$channelData;
        // Size must be at least position + 1 so get(position) stays in range; for a list of 3,
        // only 0 to 2 pass. A negative position is not guarded.
        if (channelData.templateData != null && val$channelData.templateData.size() >= position + 1) {
            ChannelDetailEntity.TemplateData templateData = val$channelData.templateData.get(position);
            this$0.openTarget(templateData, val$channelData.type);
        }
    }
}
