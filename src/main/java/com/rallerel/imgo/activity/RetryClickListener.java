/*
 * Retry button on the auth failure overlay: it hides the overlay and calls requestSource(true) on
 * the handler's activity to start over.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    
    final AuthResponseHandler handler;
    
    RetryClickListener(AuthResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.preparingLayout.setVisibility(View.GONE);
        handler.activity.requestSource(true);
    }

}
