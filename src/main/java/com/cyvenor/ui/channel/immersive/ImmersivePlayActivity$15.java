/*
 * Opens the playlist share dialog on click, except in teenager mode, where it shows a short toast
 * with the teen_mode_unavailable string instead.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.ToastUtil;

class ImmersivePlayActivity$15 implements View.OnClickListener {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$15(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // The mode is read from the AgeDataModel singleton on each click, so a change takes effect
        // without rebuilding the listener.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.teen_mode_unavailable));
        } else {
            this.this$0.showPlaylistShareDialog();
        }
    }
}
