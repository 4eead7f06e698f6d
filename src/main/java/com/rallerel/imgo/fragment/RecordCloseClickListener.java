/*
 * Stores mIsRecordClosed as true in shared preferences, then cancels the pending autoRunnable so
 * it cannot fire on the closed tip, and hides the tip.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.util.SharedPreferenceHelper;

class RecordCloseClickListener implements View.OnClickListener {
   final ChannelDetailFragment fragment;

   RecordCloseClickListener(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onClick(View view) {
      SharedPreferenceHelper.putBoolean("mIsRecordClosed", true);
      this.fragment.handler.removeCallbacks(this.fragment.autoRunnable);
      this.fragment.hideTip();
   }
}
