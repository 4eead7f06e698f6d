/*
 * Opens VideoPlayerActivity from the channel fragment's activity for the videoId of the play
 * record this listener was created with.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayRecordData;

class PlayRecordClickListener implements View.OnClickListener {
   final ChannelDetailFragment fragment;
   final PlayRecordData.VideoInfo info;

   PlayRecordClickListener(ChannelDetailFragment channelFragment, PlayRecordData.VideoInfo videoInfo) {
      this.fragment = channelFragment;
      this.info = videoInfo;
   }

   @Override
   public void onClick(View view) {
      VideoPlayerActivity.launch(this.fragment.mActivity, this.info.videoId);
   }
}
