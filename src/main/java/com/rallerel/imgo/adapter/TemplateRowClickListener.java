/*
 * Hands each click to ChannelAdapter2.openTarget with the template entry and url given to the
 * constructor, which stay the same for the listener's whole life.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.ChannelDetailEntity;

class TemplateRowClickListener implements View.OnClickListener {
	
	final ChannelAdapter2 owner;
	final ChannelDetailEntity.TemplateData data;
	final String url;
	
	TemplateRowClickListener(ChannelAdapter2 owner, ChannelDetailEntity.TemplateData data, String url) {
		
		this.owner = owner;
		this.data = data;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		owner.openTarget(data, url);
	}
	
}
