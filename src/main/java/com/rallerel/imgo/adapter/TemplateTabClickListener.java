/*
 * On click, opens the template at the captured index of the captured list through the adapter's
 * openTarget, passing the tab name as the second argument. The raw list element is cast to
 * TemplateData.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.ChannelDetailEntity;

import java.util.List;

class TemplateTabClickListener implements View.OnClickListener {
    final ChannelAdapter2 this$0;
    final String val$tabName;
    final List val$templates;
    final int val$templatesIndex;

    TemplateTabClickListener(ChannelAdapter2 channelAdapter2, List list, int i, String s) {
        this$0 = channelAdapter2;
        val$templates = list;
        val$templatesIndex = i;
        val$tabName = s;
    }

    @Override
    public void onClick(View view) {
        this$0.openTarget((ChannelDetailEntity.TemplateData) val$templates.get(val$templatesIndex), val$tabName);
    }
}
