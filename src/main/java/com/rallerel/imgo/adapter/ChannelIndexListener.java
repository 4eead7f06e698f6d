/*
 * Opens the channel's template at a given index through ChannelAdapter2.openTarget, using the
 * channel's type.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.net.entity.ChannelDetailEntity.ChannelData;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.sensor.IntCallback;

final class ChannelIndexListener implements IntCallback {
    final ChannelAdapter2 adapter;
    final ChannelData channel;

    ChannelIndexListener(ChannelAdapter2 adapter, ChannelData channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void accept(int data) {
        // A null list, or an index at or past its end, is ignored: with 3 templates, index 3 fails
        // the test 3 >= 4.
        if (channel.templateData != null && channel.templateData.size() >= data + 1) {
            TemplateData info = channel.templateData.get(data);
            adapter.openTarget(info, channel.type);
        }
    }
}
