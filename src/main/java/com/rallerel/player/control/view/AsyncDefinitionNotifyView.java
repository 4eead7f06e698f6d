/*
 * Shows a closable tip whose text comes from the control layer's shared control data, inflating
 * its layout into itself at construction. Both the close icon and the optional timer hand hiding
 * back to the control layer rather than removing the view directly.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

public class AsyncDefinitionNotifyView extends MgFrameLayout {

	private static final String TAG = "AsyncDefinitionNotifyView";

	public ControlLayer mControlLayer;

	public TextView mTvNotifyTips;
	public ImageView mTvNotifyCloser;

	public AsyncDefinitionNotifyView(@NonNull Context context, ControlLayer controlLayer) {
		super(context);
		mControlLayer = controlLayer;
		initViews();
	}

	/**
	 * The tip text is read once here, so the control data must already hold it before this view is
	 * constructed.
	 */
	public void initViews() {

		LayoutInflater.from(getContext()).inflate(R.layout.layout_player_notify_async_definition, this, true);
		mTvNotifyTips = (TextView) findViewById(R.id.tvNotifyTips);
		mTvNotifyCloser = (ImageView) findViewById(R.id.ivNotifyCloser);
		mTvNotifyCloser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mControlLayer.hideAsyncDefinitionNotifyView();
			}
		});

		mTvNotifyTips.setText(mControlLayer.mControlData.mAsyncDefinitionNotifyTips);
	}

	public void autoHide() {

		// Does nothing unless the control data flag is set, and each call posts its own hide 3000
		// ms later.
		if (mControlLayer.mControlData.isAsyncDefinitionNotifyAutoHide) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mControlLayer.hideAsyncDefinitionNotifyView();
				}
			}, 3000);
		}
	}

}
