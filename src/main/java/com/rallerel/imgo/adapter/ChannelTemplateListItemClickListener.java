/*
 * Sends a tap on one ChannelTemplateListAdapter cell to that adapter's IntCallback with the cell's
 * bound position, and does nothing when no callback is set.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

class ChannelTemplateListItemClickListener implements View.OnClickListener {

    final ChannelTemplateListAdapter adapter;
    final int position;

    ChannelTemplateListItemClickListener(ChannelTemplateListAdapter adapter, int position) {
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
