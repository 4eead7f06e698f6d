/*
 * On click, opens the stored template through ChannelAdapter2.openTarget, taking the type from the
 * channel.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.ChannelDetailEntity.ChannelData;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;

final class ChannelClickListener implements View.OnClickListener {
    final ChannelData channel;
    final TemplateData template;
    final ChannelAdapter2 adapter;

    ChannelClickListener(ChannelAdapter2 adapter, TemplateData template, ChannelData channel) {
        this.adapter = adapter;
        this.template = template;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // The type is read from the channel at click time, so any change to it after binding is
        // used.
        adapter.openTarget(template, channel.type);
    }
}
