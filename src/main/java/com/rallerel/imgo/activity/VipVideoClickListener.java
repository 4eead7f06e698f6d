/*
 * Handles the first action button on the auth error page by passing the first middle entry's tag
 * and description to VideoAuthCallback.handlePlayError.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerVideoAuth;

class VipVideoClickListener implements View.OnClickListener {

	final VideoAuthCallback parent;
	final PlayerVideoAuth auth;
	final int position;
	
	VipVideoClickListener(VideoAuthCallback parent, PlayerVideoAuth auth, int position) {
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
			// The entry's desc becomes tipForLogin, which handlePlayError uses only for the auth
			// dialog of tag 10004. position goes to the error page.
			parent.handlePlayError(auth.data.middle.get(0).tag,
					position, auth.data.middle.get(0).desc);
		}

	}
}
