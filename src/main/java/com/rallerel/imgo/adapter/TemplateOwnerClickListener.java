/*
 * Passes each click on to ChannelAdapter2.openTarget, using the template entry and url captured
 * when the listener was built; it keeps no other state.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.ChannelDetailEntity;

class TemplateOwnerClickListener implements View.OnClickListener {
	
	final ChannelAdapter2 owner;
	final ChannelDetailEntity.TemplateData data;
	final String url;
	
	TemplateOwnerClickListener(ChannelAdapter2 owner, ChannelDetailEntity.TemplateData data, String url) {
		
		this.owner = owner;
		this.data = data;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		owner.openTarget(data, url);
	}
	
}
