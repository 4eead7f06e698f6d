/*
 * Opens LoginActivity for result with request code 200, asking it to refresh. It also marks the
 * activity as waiting for a login result.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener2 implements View.OnClickListener {

	final VideoAuthCallback parent;
	
	LoginClickListener2(VideoAuthCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View vView) {
		long now = System.currentTimeMillis();
		// The view tag holds the time of the last accepted click. A missing or non-Long tag counts
		// as no earlier click.
		if (vView.getTag() == null || !(vView.getTag() instanceof Long)
				|| now - (Long) vView.getTag() >= 1000) {// 1秒内接受多次点击，只执行一次
			vView.setTag(now);
			parent.activity.waitingLoginResult = true;
			Intent intent = new Intent(parent.activity, LoginActivity.class);
			intent.putExtra("isNeedRefresh", true);
			parent.activity.startActivityForResult(intent, 200);
		}

	}

}
