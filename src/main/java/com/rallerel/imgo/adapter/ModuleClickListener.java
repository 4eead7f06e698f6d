/*
 * When its view is clicked, opens its template through ChannelAdapter2.openTarget with the type
 * fixed at construction; nothing else is read at click time.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;

final class ModuleClickListener implements View.OnClickListener {
    final TemplateData template;
    final String type;
    final ChannelAdapter2 adapter;
    
    ModuleClickListener(ChannelAdapter2 adapter, TemplateData template, String type) {
        this.adapter = adapter;
        this.template = template;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        adapter.openTarget(template, type);
    }
}
