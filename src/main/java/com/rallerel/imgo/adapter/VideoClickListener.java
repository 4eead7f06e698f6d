/*
 * When clicked, starts VideoPlayerActivity for the template's video id using the adapter's
 * context; unlike the other channel listeners, it does not go through openTarget.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;

final class VideoClickListener implements View.OnClickListener {
    final TemplateData template;
    final ChannelAdapter2 adapter;

    VideoClickListener(ChannelAdapter2 adapter, TemplateData template) {
        this.adapter = adapter;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerActivity.launch(adapter.context, template.videoId);
    }
}
