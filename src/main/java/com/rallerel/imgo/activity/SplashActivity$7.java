/*
 * Click listener that calls the splash activity's enterMain when the view it is attached to is
 * clicked.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class SplashActivity$7 implements View.OnClickListener {
	final com.rallerel.imgo.activity.SplashActivity this$0;

	SplashActivity$7(com.rallerel.imgo.activity.SplashActivity splashActivity) {
        this.this$0 = splashActivity;
    }

	@Override
	public void onClick(View v) {
        this.this$0.enterMain();
    }
}
