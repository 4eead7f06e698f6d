/*
 * Shows one channel's list. It reads the type id, name and split item from the launching intent
 * and places a ChannelListFragment in the container. It also adds a navigation bar with the
 * channel name, a back control and a search control that opens SearchDetailActivity.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.fragment.ChannelListFragment;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;

public class ChannelLibraryActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ChannelListFragment channelFragment;
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.layout_ChannelNav_Search) {
			// isFastDoubleClick drops a second tap that comes in quick succession, so one tap
			// opens one search screen.
			if (!DeviceInfo.isFastDoubleClick()) {
				Intent intent = new Intent(ChannelLibraryActivity.this, SearchDetailActivity.class);
				intent.putExtra("slide_exit", true);
				startActivity(intent);
				// Called after BaseActivity.startActivity, so this slide-from-top pair replaces
				// the base transition for this launch.
				overridePendingTransition(R.anim.base_slide_in_from_top, R.anim.base_slide_remain);
			}
		} else if (i == R.id.layout_ChannelNav_Back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentTransaction ft;
		View mTempleToolView;
		
		// Defaults to type 1 when the intent carries no type_id. name and split_item may be null.
		int typeId = getIntent().getIntExtra("type_id", 1);
		String name = getIntent().getStringExtra("name");
		String splitItem = getIntent().getStringExtra("split_item");
		
		Logger.logInfo("devlog", "typeId=" + typeId + ",splitItem=" + splitItem);
		channelFragment = ChannelListFragment.newInstance(name, typeId, splitItem);
		// The transaction is built before setContentView and committed after it, so the container
		// exists when the commit runs.
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.container_ChannelLibrary, channelFragment);
		setContentView(R.layout.activity_channel_library);
		
		mTempleToolView = View.inflate(this, R.layout.view_channel_nav, null);
		ft.commitAllowingStateLoss();
		
		TextView channelName = (TextView) mTempleToolView.findViewById(R.id.txt_ChannelNav_ChannelName);
		channelName.setText(name);
		mTempleToolView.findViewById(R.id.layout_ChannelNav_Back).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.container_ChannelLibrary_ChannelNav)).addView(mTempleToolView);
		// Looked up on the whole window after the bar has been added, so the control is found
		// whether it lives in the layout or in the bar.
		findViewById(R.id.layout_ChannelNav_Search).setOnClickListener(this);
	}

}
