/*
 * Turns a position received through IntCallback into opening the matching template of the captured
 * channel data, passing the channel's type.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.sensor.IntCallback;

class ChannelTemplateItemCallback implements IntCallback {
    final ChannelAdapter2 this$0;
    final ChannelDetailEntity.ChannelData val$channelData;

    ChannelTemplateItemCallback(ChannelAdapter2 channelAdapter2, ChannelDetailEntity.ChannelData channelData) {
        this$0 = channelAdapter2;
        val$channelData = channelData;
    }

    @Override
    public void accept(int position) {
        ChannelDetailEntity.ChannelData channelData = val$channelData;
        // For a list of 4, positions 0 to 3 pass; a null list or a larger position does nothing.
        if (channelData.templateData != null && val$channelData.templateData.size() >= position + 1) {
            ChannelDetailEntity.TemplateData templateData = val$channelData.templateData.get(position);
            this$0.openTarget(templateData, val$channelData.type);
        }
    }
}
