/*
 * Click handler that passes a back-button tap to ChannelManagementActivity.onBackPressed, so the
 * tap runs the same path as the system back key.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class ChannelBackClickListener implements View.OnClickListener {

    final ChannelManagementActivity activity;

    ChannelBackClickListener(ChannelManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
