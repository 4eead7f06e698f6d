/*
 * Handles a tap on a channel template. With no connected network it shows the common error toast
 * and stops; otherwise it passes the template's name, desc and webUrl to
 * ChannelTemplateAdapter.requestDownload.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;

class TemplateClickListener implements View.OnClickListener {
	final ChannelTemplateAdapter adapter;
	final ChannelDetailEntity.TemplateData template;

	TemplateClickListener(ChannelTemplateAdapter adapter, ChannelDetailEntity.TemplateData template) {
		this.adapter = adapter;
		this.template = template;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.hasAnyConnectedNetwork()) {
			ToastUtils.showLongToast(R.string.global_error_common);
			return;
		}
		adapter.requestDownload(template.name, template.desc, template.webUrl);
	}
}
