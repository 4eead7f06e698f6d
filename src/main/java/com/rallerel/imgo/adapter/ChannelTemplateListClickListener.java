/*
 * Sends a tap on one ChannelTemplateAdapter2 cell to that adapter's IntCallback with the position
 * fixed when the cell was built, and does nothing when no callback is set.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

class ChannelTemplateListClickListener implements View.OnClickListener {
    
    final ChannelTemplateAdapter2 adapter;
    final int position;

    ChannelTemplateListClickListener(ChannelTemplateAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
    	// The callback is read at click time, so one replaced after binding is the one called.
    	if (adapter.listener != null) {
			adapter.listener.accept(position);
		}
    }
}
