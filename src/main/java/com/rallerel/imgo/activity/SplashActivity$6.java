/*
 * Click listener that leaves the splash screen by calling enterMain on the activity it was built
 * with.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class SplashActivity$6 implements View.OnClickListener {
	final com.rallerel.imgo.activity.SplashActivity this$0;

	SplashActivity$6(com.rallerel.imgo.activity.SplashActivity splashActivity) {
        this.this$0 = splashActivity;
    }

	@Override
	public void onClick(View v) {
        this.this$0.enterMain();
    }
}
