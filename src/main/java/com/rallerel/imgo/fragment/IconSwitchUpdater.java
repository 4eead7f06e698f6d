/*
 * Applies the icon-link response on the UI thread. For both the app-recommendation entry and the
 * event entry, an opened value of 1 stores the subject id and name on the fragment and shows the
 * matching icon, and ChannelFragment.onClick passes those fields to SpecialActivity. Any other
 * value, or a missing entry, leaves the icon and the fields unchanged.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.IconSwitchEntity;

class IconSwitchUpdater implements Runnable {
	final IconSwitchCallback outer;
	final IconSwitchEntity entity;

	IconSwitchUpdater(IconSwitchCallback outer, IconSwitchEntity entity) {
		this.outer = outer;
		this.entity = entity;
	}

	@Override
	public void run() {
		if (entity != null) {
			if (entity.data != null) {
				if (entity.data.appRecommend != null) {
					if (entity.data.appRecommend.opened == 1) {
						outer.fragment.appSubjectId = entity.data.appRecommend.subjectId;
						outer.fragment.appSubjectName = entity.data.appRecommend.name;
						// 显示应用推荐
						View appButton = outer.fragment.rootView.findViewById(R.id.img_focus);
						appButton.setVisibility(View.VISIBLE);
					}
				}
				if (entity.data.event != null) {
					if (entity.data.event.opened == 1) {
						outer.fragment.eventSubjectId = entity.data.event.subjectId;
						outer.fragment.eventSubjectName = entity.data.event.name;
						// 显示活动图标
						View eventButton = outer.fragment.rootView.findViewById(R.id.img_event);
						eventButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
