/*
 * Shows a video's like, dislike and play counts from a server response on VideoDetailFragment's
 * labels, and clears the fragment's supportLocked flag.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoLikeDislike;

class PlayerLikeDislikeCallback extends ResponseCallback {
   final VideoDetailFragment videoFragment;

   PlayerLikeDislikeCallback(VideoDetailFragment fragment) {
      this.videoFragment = fragment;
   }

   public void updateLikeDislike(PlayerVideoLikeDislike likeDislike) {
      // The counts are written as plain decimal text from data.up and data.down.
      this.videoFragment.likeLabel.setText(String.valueOf(likeDislike.data.up));
      this.videoFragment.dislikeLabel.setText(String.valueOf(likeDislike.data.down));
      this.videoFragment.supportLocked = false;
      // headerText may be absent; when present it shows the play count followed by a string
      // resource.
      if(this.videoFragment.headerText != null) {
         this.videoFragment.headerText.setText(likeDislike.data.playCount + this.videoFragment.getString(2131034524));
      }

   }

   @Override
   public boolean isValid() {
      // Responses arriving after the fragment is no longer added are dropped.
      return this.videoFragment.isAdded();
   }

   @Override
   public void onSuccess(JsonEntity entity) {
      this.updateLikeDislike((PlayerVideoLikeDislike)entity);
   }
}
