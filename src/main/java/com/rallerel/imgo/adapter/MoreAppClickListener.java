/*
 * Handles a more-app row's download button. With no connected network it shows the common error
 * toast and returns; otherwise it passes the item's name, description and link to
 * MoreAppAdapter.startDownload for the remaining checks.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.MoreAppEntity;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;

class MoreAppClickListener implements View.OnClickListener {

	final MoreAppEntity.AppItem appItem;
	final MoreAppAdapter owner;

	MoreAppClickListener(MoreAppAdapter owner, MoreAppEntity.AppItem appItem) {
		this.owner = owner;
		this.appItem = appItem;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.hasAnyConnectedNetwork()) {
			ToastUtils.showLongToast(R.string.global_error_common);
			return;
		}

		owner.startDownload(appItem.appName, appItem.appDesc, appItem.appLink);
	}
}
