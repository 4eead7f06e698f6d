/*
 * Handles the privacy tip's three outcomes and sends each back to the splash activity, together
 * with the isUpdate flag the listener was built with.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;

import com.cyvenor.ui.guide.PrivacyTipManager;
import com.cyvenor.ui.guide.PureWebActivity;

class SplashActivity$1 implements PrivacyTipManager.OnEventListener {
	final com.rallerel.imgo.activity.SplashActivity this$0;
	/**
	 * Fixed at construction: onDeny passes it on unchanged, and onAgree passes its negation.
	 */
	final boolean val$isUpdate;

	SplashActivity$1(com.rallerel.imgo.activity.SplashActivity splashActivity, boolean isUpdate) {
        this.this$0 = splashActivity;
        this.val$isUpdate = isUpdate;
    }

	@Override
	public void onViewPrivacyTip() {
        this.this$0.startActivity(new Intent(this.this$0, PureWebActivity.class));
    }

	@Override
	public void onDeny() {
        this.this$0.showPrivacyAgreeDialog(this.val$isUpdate);
    }

	@Override
	public void onAgree() {
        // Negated here, so with isUpdate true, onUserConfirmPrivacy receives false.
        this.this$0.onUserConfirmPrivacy(!this.val$isUpdate);
    }
}
