/*
 * Turns a banner index into its template by taking it modulo the list size, then opens that
 * template through ChannelAdapter2.openTarget with the fixed type.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.sensor.IntCallback;

import java.util.List;

final class BannerIndexListener implements IntCallback {
    final List<TemplateData> list;
    final String type;
    final ChannelAdapter2 adapter;

    BannerIndexListener(ChannelAdapter2 adapter, List<TemplateData> list, String type) {
        this.adapter = adapter;
        this.list = list;
        this.type = type;
    }

    @Override
    public void accept(int data) {
        int current = data;

        // For example, index 5 with 3 templates selects item 2; the list must not be empty.
        int targetIndex = current % list.size();
        TemplateData info = list.get(targetIndex);
        adapter.openTarget(info, type);
    }
}
