/*
 * Opens ChannelLibraryActivity from the channel fragment's activity, passing the fragment's name
 * and libId as the "name" and "type_id" extras.
 */
package com.rallerel.imgo.fragment;

import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.activity.ChannelLibraryActivity;

class ChannelLibraryClickListener implements View.OnClickListener {
   final ChannelDetailFragment fragment;

   ChannelLibraryClickListener(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onClick(View view) {
      // The fields are read at click time, so values set on the fragment after this listener was
      // attached are the ones sent.
      Intent intent = new Intent(this.fragment.mActivity, ChannelLibraryActivity.class);
      intent.putExtra("name", this.fragment.name);
      intent.putExtra("type_id", this.fragment.libId);
      this.fragment.mActivity.startActivity(intent);
   }
}
