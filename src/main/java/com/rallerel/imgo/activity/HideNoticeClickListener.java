/*
 * Retry action for the preparing screen: it hides that screen and asks the activity to load the
 * concert info again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class HideNoticeClickListener implements View.OnClickListener {
    final ConcertLiveResponseHandler handler;

    HideNoticeClickListener(ConcertLiveResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.preparingLayout.setVisibility(View.GONE);
        handler.activity.loadConcertInfo();
    }
}
