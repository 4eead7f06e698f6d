/*
 * Fills the member-center library section from a libraries response. For a non-null entity it adds
 * the row built by createBenefitRow(3), reveals the libraries layout and binds a new adapter. It
 * also stores the type id, split item and channel name that MemberCenterClickListener later sends
 * to the channel library page. A null entity hides the section.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.MemberLibraryAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.MemberLibrariesData;
import com.rallerel.imgo.util.ScreenUtil;

class MemberCenterLibrariesHandler extends ResponseCallback{

	final MemberCenterActivity activity;

	MemberCenterLibrariesHandler(MemberCenterActivity activity) {
		this.activity = activity;
	}

	public void applyLibraries(MemberLibrariesData entity) {
		if (entity != null) {
			// Row height is 0.140625 of the screen width; for example, 1080 px gives 151.875,
			// which the cast truncates to 151 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() * 0.140625F));
			activity.extraLayout.addView(activity.createBenefitRow(3), params);
			activity.findViewById(R.id.libraries_layout).setVisibility(View.VISIBLE);
			activity.libraryAdapter = new MemberLibraryAdapter(activity, entity);
			activity.libraryList.setAdapter(activity.libraryAdapter);
			activity.typeId = entity.data.typeId;
			activity.splitItem = entity.data.splitItem;
			activity.channelName = entity.data.channelName;
			// Set after the fields it guards, so a tab-3 click never sends unfilled values.
			activity.hasLibraries = true;
		} else {
			activity.findViewById(R.id.libraries_layout).setVisibility(View.GONE);

		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyLibraries((MemberLibrariesData)entity);
	}

}
