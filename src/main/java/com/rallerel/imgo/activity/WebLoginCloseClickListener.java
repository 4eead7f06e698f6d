/*
 * Finishes the web login activity when the view it is attached to is clicked, without setting a
 * result first.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class WebLoginCloseClickListener implements View.OnClickListener {
    final WebViewLoginActivity activity;

    WebLoginCloseClickListener(WebViewLoginActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
