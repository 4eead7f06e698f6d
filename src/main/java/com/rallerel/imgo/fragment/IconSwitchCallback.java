/*
 * Receives the icon-link response for ChannelFragment. A network success is posted to the UI
 * thread as an IconSwitchUpdater, or dropped when the fragment has no activity; a cached response
 * goes to applyIconSwitch on the calling thread.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.IconSwitchEntity;
import com.rallerel.imgo.net.entity.JsonEntity;

class IconSwitchCallback extends ResponseCallback {
	final ChannelFragment fragment;

	IconSwitchCallback(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	public void postIconSwitch(IconSwitchEntity iconSwitchEntity) {
		Activity activity = this.fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(
				new IconSwitchUpdater(this, iconSwitchEntity));
	}

	public void applyIconSwitch(IconSwitchEntity iconSwitchEntity) {
		
	}

	@Override
	public void onCache(JsonEntity vo) {
		IconSwitchEntity iconSwitchEntity = (IconSwitchEntity) vo;
		applyIconSwitch(iconSwitchEntity);
	}

	@Override
	public void onSuccess(JsonEntity vo) {
		IconSwitchEntity iconSwitchEntity = (IconSwitchEntity) vo;
		postIconSwitch(iconSwitchEntity);
	}
}
