/*
 * Passes a fresh more-apps response to the activity for display and ignores cached ones. When the
 * request finishes, it clears the activity's loading flag so the refresh listener may start
 * another load.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.MoreAppEntity;

class MoreAppHandler extends ResponseCallback {

	final MoreAppActivity activity;

	MoreAppHandler(MoreAppActivity activity) {
		this.activity = activity;
	}

	public void applyEntity(MoreAppEntity entity) {
		activity.showApps(entity);
	}
	
	public void applyCachedEntity(MoreAppEntity entity) {
		// Cached data is not shown.
	}
	
	@Override
	public void onCache(JsonEntity entity) {
		applyCachedEntity((MoreAppEntity) entity);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Cleared after the base finish handling; until then MoreAppRefreshListener skips new
		// loads.
		activity.loading = false;
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyEntity((MoreAppEntity) entity);
	}

}
