/*
 * A FrameLayout that holds at most one OrientationSource child. createPlayerView builds it from a
 * config, clears any other children and stretches it to fill the container; getPlayerView hands it
 * to package code.
 */
package com.caldalor.player.coreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PlayerContainer extends FrameLayout {
	private OrientationSource playerView;

	public PlayerContainer(Context context) {
		super(context);
	}

	public PlayerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void assertNoPlayerView() {
		if (playerView != null) {
			throw new IllegalStateException("mPlayerView is not null");
		}
	}

	/**
	 * Works once per container: playerView is never cleared, so a second call throws
	 * IllegalStateException.
	 */
	public void createPlayerView(OrientationSource.PlayerViewConfig config) {
		assertNoPlayerView();
		removeAllViews();
		playerView = new OrientationSource(getContext());
		playerView.setPlayerViewConfig(config);
		addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	OrientationSource getPlayerView() {
		return playerView;
	}
}
