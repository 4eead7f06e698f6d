/*
 * Sends a tap on one ChannelTemplateCardAdapter card to that adapter's IntCallback with the
 * position captured when the card was built, and does nothing when no callback is set.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

class ChannelTemplateCardClickListener implements View.OnClickListener {

    final ChannelTemplateCardAdapter adapter;
    final int position;

    ChannelTemplateCardClickListener(ChannelTemplateCardAdapter adapter, int position) {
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
