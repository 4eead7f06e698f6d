/*
 * Click listener that forwards any click on its view to the owning fragment as message code 1,
 * whatever view was clicked.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

class ChannelIndexFragment$1 implements View.OnClickListener {
	final ChannelIndexFragment fragment;

	ChannelIndexFragment$1(final ChannelIndexFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.sendMessage(1);
	}
}
