/*
 * Handles the second action button on the auth error page by passing the tag of the second middle
 * entry to VideoAuthCallback.handlePlayError.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerVideoAuth;

class MiddleButtonClickListener2 implements View.OnClickListener {

	final VideoAuthCallback parent;
	final PlayerVideoAuth auth;
	final int position;
	
	MiddleButtonClickListener2(VideoAuthCallback parent, PlayerVideoAuth auth, int position) {
		this.parent = parent;
		this.auth = auth;
		this.position = position;
	}
	
	@Override
	public void onClick(View vView) {
		long now = System.currentTimeMillis();
		if (vView.getTag() == null || !(vView.getTag() instanceof Long)
				|| now - (Long) vView.getTag() >= 1000) {// 1秒内接受多次点击，只执行一次
			vView.setTag(now);
			// position carries the error code from showAuthError, which handlePlayError passes to
			// the error page. The login tip is empty.
			parent.handlePlayError(auth.data.middle.get(1).tag,
					position, "");
		}

	}

}
